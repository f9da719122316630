/*
 * Turns an item-based key function into an index-based one over items.
 */
package ir.syvanex.app

internal class ItemKeyProvider(
    private val key: Function1<Any?, Any>,
    private val items: List<Any>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items[index])
}
