/*
 * Saves account edits through OfferApi and writes the outcome into Compose state. On success, the
 * returned user goes to onUserChanged and both password fields are emptied. Otherwise, message
 * takes the server error or a fallback. busy is reset on every exit path.
 */
package ir.syvanex.app

import androidx.compose.runtime.MutableState
import ir.syvanex.app.data.OfferApi
import ir.syvanex.app.data.User

suspend fun accountUpdate(
    api: OfferApi,
    onUserChanged: (User) -> Unit,
    name: MutableState<String>,
    password: MutableState<String>,
    confirm: MutableState<String>,
    message: MutableState<String>,
    busy: MutableState<Boolean>,
) {
    try {
        val response = api.updateMe(mutableMapOf("name" to name.value.trim()).apply {
            // A blank password such as "  " is left out of the map, so only the trimmed name is
            // sent.
            if (password.value.isNotBlank()) put("password", password.value)
        })
        val data = response.data
        if (response.ok && data != null) {
            onUserChanged(data)
            password.value = ""
            confirm.value = ""
            message.value = "اطلاعات حساب با موفقیت به‌روزرسانی شد."
        } else message.value = response.error?.message ?: "ذخیره اطلاعات انجام نشد"
    } catch (e: Exception) {
        message.value = "ارتباط با سرور برقرار نشد."
    } finally {
        busy.value = false
    }
}
