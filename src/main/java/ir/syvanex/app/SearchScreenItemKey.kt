/*
 * Turns an item-based key function into an index-based one by applying it to items[index].
 */
package ir.syvanex.app

class SearchScreenItemKey(
    private val key: Function1<Any?, Any>,
    private val items: List<Any?>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
