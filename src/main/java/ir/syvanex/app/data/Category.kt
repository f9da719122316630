/*
 * Category as decoded from JSON; only icon is declared nullable.
 */
package ir.syvanex.app.data

data class Category(
    val id: Long,
    val name: String,
    val slug: String,
    val icon: String?,
)
