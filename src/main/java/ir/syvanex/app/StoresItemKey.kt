/*
 * Maps a lazy-list index to the key of the store there.
 */
package ir.syvanex.app

import ir.syvanex.app.data.Store

class StoresItemKey(
    private val key: Function1<Store, Any>,
    private val items: List<Store>
) : Function1<Int, Any> {
    override fun invoke(index: Int) = key(items[index])
}
