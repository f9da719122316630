/*
 * One page of list results, with JSON per_page mapped to perPage and defaults for absent fields.
 */
package ir.syvanex.app.data

import com.google.gson.annotations.SerializedName

data class PageData<T>(
    val items: List<T> = emptyList(),
    val page: Int = 1,
    @SerializedName("per_page") val perPage: Int = 20,
    val total: Int = 0
)
