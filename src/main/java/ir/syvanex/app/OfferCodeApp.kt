/*
 * Sets up the app root: the theme, the startup check of a saved token, and the user, login and
 * dark-mode states. These states and the shared scope are handed to OfferCodeAppContent, which
 * decides what to show.
 */
package ir.syvanex.app

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import ir.syvanex.app.data.OfferApi
import ir.syvanex.app.data.SessionStore
import ir.syvanex.app.data.User

/**
 * Shared accent colour, used as the theme's primary colour and as a tint by the components.
 */
val Pink = Color(0xFFE91E63)

private val Vazirmatn = FontFamily(Font(R.font.vazirmatn_regular))

private fun TextStyle.vazirmatn() = copy(fontFamily = Vazirmatn)

/**
 * Starts from the default Material typography and replaces only the font family of every style,
 * keeping sizes and weights.
 */
private val AppTypography = Typography().run {
    Typography(
        displayLarge.vazirmatn(), displayMedium.vazirmatn(), displaySmall.vazirmatn(),
        headlineLarge.vazirmatn(), headlineMedium.vazirmatn(), headlineSmall.vazirmatn(),
        titleLarge.vazirmatn(), titleMedium.vazirmatn(), titleSmall.vazirmatn(),
        bodyLarge.vazirmatn(), bodyMedium.vazirmatn(), bodySmall.vazirmatn(),
        labelLarge.vazirmatn(), labelMedium.vazirmatn(), labelSmall.vazirmatn(),
    )
}

@Composable
fun OfferCodeApp(api: OfferApi, session: SessionStore) {
    val scope = rememberCoroutineScope()
    // Becomes true after the startup check whether it succeeded, failed or was skipped.
    val tokenReady = remember { mutableStateOf(false) }
    val user = remember { mutableStateOf(User()) }
    val dark = remember { mutableStateOf(false) }
    val loggedIn = remember { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        // A saved token is checked once; whatever the answer, the shell shows afterwards.
        if (session.token() != null) {
            // Any exception from me() becomes null, so a network failure leaves the app signed out
            // instead of crashing it.
            val response = runCatching { api.me() }.getOrNull()
            val data = response?.data
            // Only an ok response with data signs the user in; otherwise the user stays the
            // default User().
            if (response?.ok == true && data != null) {
                user.value = data
                loggedIn.value = true
            }
        }
        tokenReady.value = true
    }
    // Only the primary colour is overridden; the rest comes from the stock light or dark scheme.
    val colors = if (dark.value) darkColorScheme(primary = Pink) else lightColorScheme(primary = Pink)
    MaterialTheme(colors, typography = AppTypography) {
        Surface { OfferCodeAppContent(api, session, scope, tokenReady, user, dark, loggedIn)() }
    }
}
