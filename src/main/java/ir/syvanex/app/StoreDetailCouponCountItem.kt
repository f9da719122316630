/*
 * Shows a section header that counts the held store's coupons; reading the shared state makes the
 * count follow store updates.
 */
package ir.syvanex.app

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import ir.syvanex.app.data.StoreDetail

internal class StoreDetailCouponCountItem(
    private val store: MutableState<StoreDetail?>
) {
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope
    ) {
        // A null store or a null coupon list both show 0.
        SectionHeader(
            "کدهای تخفیف این فروشگاه",
            "${store.value?.coupons?.size ?: 0} پیشنهاد"
        ) {}
    }
}
