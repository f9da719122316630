/*
 * The account returned by me and updateMe; absent JSON fields fall back to defaults.
 */
package ir.syvanex.app.data

data class User(
    val id: Long = 0,
    val name: String = "",
    val phone: String = "",
    val role: String = ""
)
