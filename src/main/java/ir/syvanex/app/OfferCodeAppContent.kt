/*
 * Renders the app's root content from shared mutable state. A centered progress spinner shows
 * until tokenReady becomes true; after that, MainShell gets the current user and the dark flag.
 * Every callback passed to MainShell writes back into the same MutableState holders, so user
 * edits, refreshes, theme toggles and logout all cause recomposition. Logout runs in the supplied
 * coroutine scope and resets the session state.
 */
package ir.syvanex.app

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import ir.syvanex.app.data.OfferApi
import ir.syvanex.app.data.SessionStore
import ir.syvanex.app.data.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class OfferCodeAppContent(
    private val api: OfferApi,
    private val store: SessionStore,
    private val scope: CoroutineScope,
    private val tokenReady: MutableState<Boolean>,
    private val user: MutableState<User>,
    private val dark: MutableState<Boolean>,
    private val loggedIn: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        if (!tokenReady.value) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) { CircularProgressIndicator() }
        } else {
            val currentUser = user.value
            val isDark = dark.value

            // remember with no keys keeps one lambda instance across recompositions, so MainShell
            // gets stable callbacks.
            val onUserUpdated: (User) -> Unit =
                remember { { updatedUser -> user.value = updatedUser } }

            // Unlike onUserUpdated, a refreshed user also marks the session as logged in.
            val onUserRefreshed: (User) -> Unit = remember {
                { updatedUser ->
                    user.value = updatedUser
                    loggedIn.value = true
                }
            }

            val onToggleDark: () -> Unit = remember { { dark.value = !dark.value } }

            // Rebuilt whenever the scope, api or session store instance changes
            val onLogout: () -> Unit = remember(scope, api, store) {
                {
                    scope.launch {
                        // runCatching swallows a failing logout call, so the stored session is
                        // still cleared and the state is still reset.
                        runCatching { api.logout() }
                        store.clear()
                        loggedIn.value = false
                        user.value = User()
                    }
                }
            }
            MainShell(
                api = api,
                store = store,
                user = currentUser,
                dark = isDark,
                onUserUpdated = onUserUpdated,
                onUserRefreshed = onUserRefreshed,
                onToggleDark = onToggleDark,
                onLogout = onLogout,
            )
        }
    }
}
