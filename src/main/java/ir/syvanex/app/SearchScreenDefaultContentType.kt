/*
 * Maps every item to a null content type, so all items share one type.
 */
package ir.syvanex.app

object SearchScreenDefaultContentType : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
