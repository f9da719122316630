/*
 * Logs in or registers through OfferApi, chosen by register, then keeps the session. Register
 * sends the trimmed name and phone; login sends only the trimmed phone. Both send the password
 * untrimmed. On success, the access token is saved before onSuccess gets the user.
 */
package ir.syvanex.app

import androidx.compose.runtime.MutableState
import ir.syvanex.app.data.OfferApi
import ir.syvanex.app.data.SessionStore
import ir.syvanex.app.data.User

suspend fun authenticate(
    api: OfferApi,
    session: SessionStore,
    onSuccess: (User) -> Unit,
    register: MutableState<Boolean>,
    name: MutableState<String>,
    phone: MutableState<String>,
    password: MutableState<String>,
    message: MutableState<String>,
    busy: MutableState<Boolean>,
) {
    try {
        val response = if (register.value) api.register(
            mapOf(
                "name" to name.value.trim(),
                "phone" to phone.value.trim(),
                "password" to password.value
            )
        )
        else api.login(mapOf("phone" to phone.value.trim(), "password" to password.value))
        val data = response.data
        if (response.ok && data != null) {
            session.save(data.accessToken)
            onSuccess(data.user)
        } else {
            message.value = response.error?.message ?: "عملیات انجام نشد. دوباره تلاش کنید."
        }
    } catch (e: Exception) {
        // Any exception ends here, including one thrown by session.save or onSuccess, and it is
        // reported as a connection failure.
        message.value = "ارتباط با سرور برقرار نشد. اتصال اینترنت را بررسی کنید."
    } finally {
        busy.value = false
    }
}
