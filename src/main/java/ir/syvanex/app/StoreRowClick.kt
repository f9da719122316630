/*
 * Click handler for a single store row that passes that store's slug to the given callback.
 */
package ir.syvanex.app

import ir.syvanex.app.data.Store

class StoreRowClick(
    private val onStore: Function1<String, Unit>,
    private val store: Store
) : Function0<Unit> {
    override fun invoke() = onStoreSelected()

    private fun onStoreSelected() {
        return onStore(store.slug)
    }
}
