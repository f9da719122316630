/*
 * A shared function that ignores its argument and always returns null.
 */
package ir.syvanex.app

internal object NullItemFunction : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? = null
}
