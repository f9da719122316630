/*
 * Gives every store a null content type, so all stores share one type.
 */
package ir.syvanex.app

import ir.syvanex.app.data.Store

object StoresDefaultContentType : Function1<Store, Nothing?> {
    override fun invoke(value: Store) = null
}
