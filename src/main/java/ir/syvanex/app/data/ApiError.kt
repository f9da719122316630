/*
 * Error payload whose code and message may each be absent.
 */
package ir.syvanex.app.data

data class ApiError(val code: String?, val message: String?)
