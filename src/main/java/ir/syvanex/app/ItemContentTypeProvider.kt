/*
 * Turns an item-based content-type function into an index-based one over items.
 */
package ir.syvanex.app

internal class ItemContentTypeProvider(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
