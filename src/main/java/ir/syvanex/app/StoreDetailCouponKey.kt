/*
 * Maps a lazy-list index to the key of the coupon at that position.
 */
package ir.syvanex.app

import ir.syvanex.app.data.Coupon

class StoreDetailCouponKey(
    private val key: Function1<Coupon, Any>,
    private val items: List<Coupon>
) : Function1<Int, Any> {
    override fun invoke(index: Int) = key(items[index])
}
