/*
 * A no-argument click handler that passes this store's slug to onStore.
 */
package ir.syvanex.app

import ir.syvanex.app.data.Store

internal class StoreClickAction(
    private val onStore: Function1<String, Unit>,
    private val store: Store
) : Function0<Unit> {
    override fun invoke() {
        onStore(store.slug)
    }
}
