/*
 * Bundles the coupons, categories and stores from the home call; each defaults to empty.
 */
package ir.syvanex.app.data

data class HomeData(
    val coupons: List<Coupon> = emptyList(),
    val categories: List<Category> = emptyList(),
    val stores: List<Store> = emptyList()
)
