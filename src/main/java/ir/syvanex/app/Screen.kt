/*
 * Closed set of navigation destinations; detail screens carry the store slug or the whole category
 * they open.
 */
package ir.syvanex.app

import ir.syvanex.app.data.Category

sealed class Screen {
    data object Home : Screen()
    data object Coupons : Screen()
    data object Stores : Screen()
    data object Categories : Screen()
    data object Account : Screen()
    data object Search : Screen()
    data class StoreDetail(val slug: String) : Screen()
    data class CategoryStores(val category: Category) : Screen()
}
