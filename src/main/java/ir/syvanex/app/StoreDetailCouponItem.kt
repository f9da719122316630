/*
 * Renders the coupon at a given list index as a CouponCard. Before rendering, it copies in the
 * current store's name, logo and slug from the shared store state. Those three fields are null
 * while that state is still null.
 */
package ir.syvanex.app

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import ir.syvanex.app.data.Coupon
import ir.syvanex.app.data.OfferApi
import ir.syvanex.app.data.StoreDetail

class StoreDetailCouponItem(
    private val items: List<Coupon>,
    private val api: OfferApi,
    private val storeState: MutableState<StoreDetail?>
) {
    @Composable
    operator fun invoke(item: LazyItemScope, index: Int) {
        val coupon = items[index]
        CouponCard(
            coupon.copy(
                storeName = storeState.value?.name,
                storeLogo = storeState.value?.logo,
                storeSlug = storeState.value?.slug
            ),
            api
        )
    }
}
