/*
 * Maps a lazy-list index to the content type of the coupon at that position.
 */
package ir.syvanex.app

import ir.syvanex.app.data.Coupon

class StoreDetailCouponContentType(
    private val contentType: Function1<Coupon, Any?>,
    private val items: List<Coupon>
) : Function1<Int, Any?> {
    override fun invoke(index: Int) = contentType(items[index])
}
