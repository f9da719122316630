/*
 * One store's details plus its coupons, sharing most fields with Store.
 */
package ir.syvanex.app.data

data class StoreDetail(
    val id: Long,
    val name: String,
    val slug: String,
    val description: String?,
    val logo: String?,
    val website: String?,
    val category: String?,
    val coupons: List<Coupon> = emptyList()
)
