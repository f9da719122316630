/*
 * Maps a lazy-list index to the content type of the store there.
 */
package ir.syvanex.app

import ir.syvanex.app.data.Store

class StoresItemContentType(
    private val contentType: Function1<Store, Any?>,
    private val items: List<Store>
) : Function1<Int, Any?> {
    override fun invoke(index: Int) = contentType(items[index])
}
