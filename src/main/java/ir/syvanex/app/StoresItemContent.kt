/*
 * Renders the store at a given list index as a StoreRow. Clicking the row reports that store's
 * slug through the supplied callback.
 */
package ir.syvanex.app

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ir.syvanex.app.data.Store

class StoresItemContent(
    private val items: List<Store>,
    private val onStore: Function1<String, Unit>
) {
    @Composable
    operator fun invoke(item: LazyItemScope, index: Int) {
        val store = items[index]
        StoreRow(
            store,
            StoreRowClick(onStore, store)
        )
    }
}
