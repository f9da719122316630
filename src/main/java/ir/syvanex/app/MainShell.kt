/*
 * Frames the app in a scaffold with a five-tab bottom bar, a theme toggle in the top bar and a
 * small navigation stack of its own. The current screen is held in one state. open pushes the
 * previous screen onto history before switching, back pops it, and picking a tab clears history.
 * The when block maps each Screen to its composable, and the session, the user and the account
 * callbacks are passed only to the account screen.
 */
package ir.syvanex.app

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.Category
import androidx.compose.material.icons.filled.DarkMode
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.LightMode
import androidx.compose.material.icons.filled.LocalOffer
import androidx.compose.material.icons.filled.Storefront
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ir.syvanex.app.data.OfferApi
import ir.syvanex.app.data.SessionStore
import ir.syvanex.app.data.User

/**
 * Each entry pairs a screen with its label and icon; list order sets bar order, and only these
 * five screens can be picked from the bar.
 */
private val tabs = listOf(
    Triple(Screen.Home, "خانه", Icons.Filled.Home),
    Triple(Screen.Coupons, "کدها", Icons.Filled.LocalOffer),
    Triple(Screen.Stores, "فروشگاه‌ها", Icons.Filled.Storefront),
    Triple(Screen.Categories, "دسته‌ها", Icons.Filled.Category),
    Triple(Screen.Account, "حساب", Icons.Filled.AccountCircle),
)

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MainShell(
    api: OfferApi,
    store: SessionStore,
    user: User,
    dark: Boolean,
    onUserUpdated: (User) -> Unit,
    onUserRefreshed: (User) -> Unit,
    onToggleDark: () -> Unit,
    onLogout: () -> Unit,
) {
    // Passed to AccountScreen, so sign-in and profile requests live as long as the shell rather
    // than the account tab.
    val scope = rememberCoroutineScope()
    val screen = remember { mutableStateOf<Screen>(Screen.Home) }
    // Screens opened from inside a tab; back returns to the one below.
    val history = remember { mutableStateListOf<Screen>() }
    // Shared between the home search field and the search screen, which reads its current value
    // when it is composed.
    val query = remember { mutableStateOf("") }
    // Example: from Home, tapping store A pushes Home onto history and shows StoreDetail(A). Back
    // then pops Home.
    val open: (Screen) -> Unit = { history.add(screen.value); screen.value = it }
    // Back with an empty history falls back to Home.
    val back: () -> Unit = { screen.value = history.removeLastOrNull() ?: Screen.Home }
    val onStore: (String) -> Unit = { open(Screen.StoreDetail(it)) }
    // System back is intercepted only while history has entries; with an empty stack the default
    // back behaviour applies.
    BackHandler(history.isNotEmpty(), back)
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("کد تخفیف") },
                navigationIcon = {
                    Image(painterResource(R.drawable.offercode_logo), null, Modifier.padding(12.dp).size(32.dp))
                },
                actions = {
                    IconButton(onToggleDark) {
                        // The icon shows the mode the tap switches to, not the current one.
                        if (dark) Icon(Icons.Filled.LightMode, "حالت روشن")
                        else Icon(Icons.Filled.DarkMode, "حالت تاریک")
                    }
                },
            )
        },
        bottomBar = {
            NavigationBar {
                // Choosing a tab clears history, so back after a tab switch cannot return into the
                // previous tab's stack.
                tabs.forEach { (tab, label, icon) ->
                    NavigationBarItem(
                        screen.value == tab,
                        { history.clear(); screen.value = tab },
                        { Icon(icon, null) },
                        label = { Text(label) },
                    )
                }
            }
        },
    ) { padding ->
        Box(Modifier.padding(padding)) {
            // Binding the value to current lets the data-carrying screens be smart-cast to read
            // their slug or category.
            when (val current = screen.value) {
                // Home's header actions set the screen directly, like the tab bar, but without
                // clearing history. Search and category taps go through open, so back returns to
                // Home.
                Screen.Home -> HomeScreen(api, query, { open(Screen.Search) }, { screen.value = it }, onStore) {
                    open(Screen.CategoryStores(it))
                }
                Screen.Coupons -> CouponsScreen(api, onStore)
                // The Stores tab uses the same screen with a null category, so no page title and
                // back button are drawn.
                Screen.Stores -> StoresScreen(api, null, onStore, back)
                Screen.Categories -> CategoriesScreen(api) { open(Screen.CategoryStores(it)) }
                Screen.Account -> AccountScreen(api, store, user, scope, onUserUpdated, onUserRefreshed, onLogout)
                Screen.Search -> SearchScreen(api, query.value, back)
                is Screen.StoreDetail -> StoreDetailScreen(api, current.slug, back)
                is Screen.CategoryStores -> StoresScreen(api, current.category, onStore, back)
            }
        }
    }
}
