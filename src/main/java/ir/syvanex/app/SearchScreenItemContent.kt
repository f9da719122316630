/*
 * Draws one search result as a CouponCard by looking up the item at the given index in the
 * supplied list.
 */
package ir.syvanex.app

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ir.syvanex.app.data.Coupon
import ir.syvanex.app.data.OfferApi

class SearchScreenItemContent(
    private val items: List<Any?>,
    private val api: OfferApi,
) {
    /**
     * The method to implement the content of each item.
     */
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
        index: Int,
    ) {
        // Entries must be Coupon instances; any other type throws on the cast.
        CouponCard(
            coupon = items[index] as Coupon,
            api = api,
        )
    }
}
