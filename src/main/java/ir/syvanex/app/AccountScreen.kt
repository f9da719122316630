/*
 * Shows a login or registration form when no one is signed in, and a profile editor with a logout
 * button otherwise, all inside one scrolling column. The branch is chosen by comparing the user
 * with a freshly constructed User(). Each submit button sets the shared busy flag, clears the
 * message and launches authenticate or accountUpdate on the caller's scope. Those helpers receive
 * the same message and busy states, so any text they report appears in the line at the bottom.
 * Both submit buttons stay disabled until busy is false again.
 */
package ir.syvanex.app

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.syvanex.app.data.OfferApi
import ir.syvanex.app.data.SessionStore
import ir.syvanex.app.data.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Single-line, full-width text field bound two ways to the given state; when secret is true, the
 * typed text is masked with the password transformation.
 */
@Composable
private fun Field(state: MutableState<String>, label: String, secret: Boolean = false) {
    OutlinedTextField(
        state.value,
        { state.value = it },
        Modifier.fillMaxWidth().padding(vertical = 4.dp),
        label = { Text(label) },
        singleLine = true,
        visualTransformation = if (secret) PasswordVisualTransformation() else VisualTransformation.None
    )
}

@Composable
fun AccountScreen(
    api: OfferApi,
    session: SessionStore,
    user: User,
    scope: CoroutineScope,
    onUserUpdated: (User) -> Unit,
    onUserRefreshed: (User) -> Unit,
    onLogout: () -> Unit,
) {
    // Keyed on user.id, so when the id changes (for example on sign-in or sign-out) the screen
    // starts again with an empty message.
    val message = remember(user.id) { mutableStateOf("") }
    // Not keyed on the user, so a pending request keeps both submit buttons disabled across a
    // change of user.
    val busy = remember { mutableStateOf(false) }
    Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(16.dp)) {
        // A user equal to the default User() counts as signed out and gets the login or
        // registration form.
        if (user == User()) {
            // These states are remembered inside this branch, so they are dropped when the other
            // branch is shown. The name field appears only in registration mode.
            val register = remember { mutableStateOf(false) }
            val name = remember { mutableStateOf("") }
            val phone = remember { mutableStateOf("") }
            val password = remember { mutableStateOf("") }
            Text(if (register.value) "ساخت حساب تازه" else "ورود به حساب", fontWeight = FontWeight.ExtraBold, fontSize = 20.sp)
            if (register.value) Field(name, "نام")
            Field(phone, "شماره موبایل")
            Field(password, "رمز عبور", secret = true)
            Button({
                busy.value = true
                message.value = ""
                // Runs on the scope passed in rather than one owned by this branch, so toggling
                // the form or switching branches does not cancel the request.
                scope.launch { authenticate(api, session, onUserRefreshed, register, name, phone, password, message, busy) }
            }, Modifier.fillMaxWidth(), enabled = !busy.value) { Text(if (register.value) "ثبت‌نام" else "ورود") }
            TextButton({ register.value = !register.value }) {
                Text(if (register.value) "حساب دارم؛ ورود" else "حساب ندارم؛ ثبت‌نام")
            }
        } else {
            // Prefilled from the current name and seeded again when user.id changes. The password
            // fields are not keyed and keep their contents.
            val name = remember(user.id) { mutableStateOf(user.name) }
            val password = remember { mutableStateOf("") }
            val confirm = remember { mutableStateOf("") }
            Text(user.name, fontWeight = FontWeight.ExtraBold, fontSize = 20.sp)
            Text(user.phone)
            Text("نقش: ${user.role}", fontSize = 12.sp)
            Field(name, "نام و نام خانوادگی")
            Field(password, "رمز عبور تازه", secret = true)
            Field(confirm, "تکرار رمز عبور تازه", secret = true)
            Button({
                // Checked locally before any request; on a mismatch nothing is launched and busy
                // stays false. Two empty fields count as equal, so a change to the name alone
                // still goes through.
                if (password.value != confirm.value) message.value = "رمز عبور تازه و تکرار آن یکسان نیستند."
                else {
                    busy.value = true
                    message.value = ""
                    scope.launch { accountUpdate(api, onUserUpdated, name, password, confirm, message, busy) }
                }
            }, Modifier.fillMaxWidth(), enabled = !busy.value) { Text("ذخیره تغییرات") }
            // Logout is not tied to busy and stays enabled while a save is running.
            OutlinedButton(onLogout, Modifier.fillMaxWidth().padding(top = 8.dp)) { Text("خروج از حساب") }
        }
        // The message line is shown only while it holds text, whether that text was set here or by
        // the launched helpers.
        if (message.value.isNotEmpty()) Text(message.value, Modifier.padding(top = 12.dp))
    }
}
