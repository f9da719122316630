/*
 * Coupon decoded by Gson, with snake_case JSON keys mapped through SerializedName; every field
 * except id and title is nullable.
 */
package ir.syvanex.app.data

import com.google.gson.annotations.SerializedName

/**
 * Store name, logo and slug sit flat on the coupon, not nested.
 */
data class Coupon(
    val id: Long,
    val title: String,
    val description: String?,
    @SerializedName("coupon_code") val code: String?,
    @SerializedName("discount_label") val discount: String?,
    @SerializedName("store_name") val storeName: String?,
    @SerializedName("store_logo") val storeLogo: String?,
    @SerializedName("store_slug") val storeSlug: String?,
    @SerializedName("target_url") val targetUrl: String?,
    @SerializedName("expires_at") val expiresAt: String?,
)
