/*
 * Gives every coupon a null content type, so all coupons share one type.
 */
package ir.syvanex.app

import ir.syvanex.app.data.Coupon

object StoreDetailDefaultContentType : Function1<Coupon, Nothing?> {
    override fun invoke(value: Coupon) = null
}
