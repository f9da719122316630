/*
 * A store summary; JSON coupon_count maps to couponCount, and category may be null.
 */
package ir.syvanex.app.data

import com.google.gson.annotations.SerializedName

data class Store(
    val id: Long,
    val name: String,
    val slug: String,
    val description: String?,
    val logo: String?,
    val website: String?,
    @SerializedName("coupon_count") val couponCount: Int = 0,
    val category: String? = null
)
