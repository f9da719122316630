/*
 * Generic response wrapper with a success flag, optional payload and optional error.
 */
package ir.syvanex.app.data

data class ApiEnvelope<T>(val ok: Boolean, val data: T? = null, val error: ApiError? = null)
