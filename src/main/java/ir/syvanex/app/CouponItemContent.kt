/*
 * Draws one lazy-list row as a CouponCard, passing along the shared API and store callback.
 */
package ir.syvanex.app

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ir.syvanex.app.data.Coupon
import ir.syvanex.app.data.OfferApi

internal class CouponItemContent(
    private val items: List<Any>,
    private val api: OfferApi,
    private val onStore: Function1<String, Unit>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The items list is untyped, so anything other than a Coupon at this index throws
        // ClassCastException.
        val coupon = items[index] as Coupon
        CouponCard(coupon, api, onStore)
    }
}
