/*
 * Lets the user browse stores. StoresScreen lists stores with a name search and loads pages as the
 * list scrolls, CategoriesScreen lists categories, and StoreDetailScreen shows one store with its
 * coupons. Each screen keeps its data in remembered state and fetches through load. StoresScreen's
 * first page is driven by a search counter, while later pages are requested by StoresPageCollector
 * as the last visible row changes. The collector shares the loading, results, total, page, query
 * and error states with the first-page effect.
 */
package ir.syvanex.app

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Category
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import ir.syvanex.app.data.Category
import ir.syvanex.app.data.OfferApi
import ir.syvanex.app.data.Store
import ir.syvanex.app.data.StoreDetail

/** All stores (the Stores tab, category null) or one category's stores, paged as the list scrolls. */
@Composable
fun StoresScreen(api: OfferApi, category: Category?, onStore: (String) -> Unit, onBack: () -> Unit) {
    // With no category, an empty slug is passed to every store request.
    val slug = category?.slug ?: ""
    // The query is read only when a search runs; typing alone does not fetch.
    val q = remember { mutableStateOf("") }
    val loading = remember { mutableStateOf(false) }
    val results = remember { mutableStateOf(listOf<Store>()) }
    val total = remember { mutableIntStateOf(0) }
    val page = remember { mutableIntStateOf(1) }
    val error = remember { mutableStateOf("") }
    // Each increment restarts the first-page effect below. Its initial value of zero runs that
    // effect once on entry.
    val searches = remember { mutableIntStateOf(0) }
    val listState = rememberLazyListState()
    LaunchedEffect(searches.intValue) {
        loading.value = true
        error.value = ""
        // A blank query is sent as null, so "  " searches like an empty field. On success the
        // results are replaced and page is reset to 1, so paging starts over.
        load(error) { api.stores(q.value.ifBlank { null }, 1, slug) }?.let {
            results.value = it.items
            total.intValue = it.total
            page.intValue = 1
        }
        // Cleared even after a failure, because load reports failures through error and returns
        // null instead of throwing.
        loading.value = false
    }
    // Keyed on the list state, so the collector starts once. The flow emits the last visible
    // index, or 0 while nothing is visible.
    LaunchedEffect(listState) {
        snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0 }
            .collect(StoresPageCollector(this, loading, results, total, page, api, slug, q, error))
    }
    val stores = results.value
    Column {
        // The title and back button appear only when browsing one category.
        if (category != null) PageTitle(category.name, null, onBack)
        OutlinedTextField(
            q.value,
            { q.value = it },
            Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
            singleLine = true,
            placeholder = { Text("نام فروشگاه") },
            trailingIcon = { IconButton({ searches.intValue++ }) { Icon(Icons.Filled.Search, "جستجوی فروشگاه") } }
        )
        LazyColumn(state = listState) {
            items(stores.size, StoresItemKey({ it.id }, stores), StoresItemContentType(StoresDefaultContentType, stores)) {
                StoresItemContent(stores, onStore)(this, it)
            }
            // The error item sits after the stores, so a failure while paging shows at the bottom
            // of what is already loaded.
            if (error.value.isNotEmpty()) item { StoresErrorItem(error)(this) }
        }
    }
}

@Composable
fun CategoriesScreen(api: OfferApi, onCategory: (Category) -> Unit) {
    val categories = remember { mutableStateOf(listOf<Category>()) }
    val error = remember { mutableStateOf("") }
    LaunchedEffect(Unit) { load(error) { api.categories() }?.let { categories.value = it } }
    val items = categories.value
    LazyColumn {
        if (error.value.isNotEmpty()) item { CategoriesErrorItem(error) }
        items(items.size, CategoriesItemsKey({ it.id }, items), CategoriesItemsContentType(CategoriesDefaultContentType, items)) {
            ListItem(
                { Text(items[it].name) },
                Modifier.clickable(onClick = CategoryClick(items[it], onCategory)),
                leadingContent = { Icon(Icons.Filled.Category, null) }
            )
        }
    }
}

@Composable
fun StoreDetailScreen(api: OfferApi, slug: String, onBack: () -> Unit) {
    // Keyed by slug, so opening another store starts from null with an empty error.
    val store = remember(slug) { mutableStateOf<StoreDetail?>(null) }
    val error = remember(slug) { mutableStateOf("") }
    val context = LocalContext.current
    LaunchedEffect(slug) { store.value = load(error) { api.store(slug) } }
    // Empty until the store loads, so only the title, header and count items are composed at
    // first.
    val coupons = store.value?.coupons.orEmpty()
    LazyColumn {
        item { StoreDetailTitleItem(onBack, store)(this) }
        item { StoreDetailHeaderItem(store, context)(this) }
        if (error.value.isNotEmpty()) item { StoreDetailErrorItem(error)(this) }
        item { StoreDetailCouponCountItem(store)(this) }
        items(coupons.size, StoreDetailCouponKey({ it.id }, coupons), StoreDetailCouponContentType(StoreDetailDefaultContentType, coupons)) {
            // Each card gets the store's name, logo and slug from the loaded store.
            StoreDetailCouponItem(coupons, api, store)(this, it)
        }
    }
}
