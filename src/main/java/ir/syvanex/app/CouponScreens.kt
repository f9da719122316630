/*
 * Shows three coupon listings as lazy columns. Each screen fetches through load into remembered
 * state and shows an error item while the error text is not empty. HomeScreen fetches one home
 * payload and renders categories, popular stores and the newest coupons under headers whose
 * actions switch tabs through onTab. CouponsScreen lists all coupons, and SearchScreen fetches
 * again whenever its query changes. Taps on stores and categories go up through the onStore and
 * onCategory callbacks.
 */
package ir.syvanex.app

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ir.syvanex.app.data.Category
import ir.syvanex.app.data.Coupon
import ir.syvanex.app.data.HomeData
import ir.syvanex.app.data.OfferApi

@Composable
fun HomeScreen(
    api: OfferApi,
    query: MutableState<String>,
    onSearch: (String) -> Unit,
    onTab: (Screen) -> Unit,
    onStore: (String) -> Unit,
    onCategory: (Category) -> Unit,
) {
    val home = remember { mutableStateOf<HomeData?>(null) }
    val error = remember { mutableStateOf("") }
    // Runs once each time the screen enters composition. A failed load leaves home null, so only
    // the search item and the error item show.
    LaunchedEffect(Unit) { home.value = load(error) { api.home() } }
    LazyColumn {
        // The search item is always first, even before any data has arrived.
        item { HomeSearchItem(onSearch, query)(this) }
        if (error.value.isNotEmpty()) item { CouponsErrorItem(error)(this) }
        home.value?.let { data ->
            val categories = data.categories
            item { SectionHeader("دسته‌بندی‌ها", "همه دسته‌ها") { onTab(Screen.Categories) } }
            item {
                LazyRow(Modifier.padding(horizontal = 12.dp)) {
                    // Chips are keyed by category id, so the ids must be unique within the list,
                    // as lazy layouts require for keys.
                    items(categories.size, CategoriesItemsKey({ it.id }, categories)) {
                        AssistChip(CategoryClick(categories[it], onCategory), { Text(categories[it].name) }, Modifier.padding(4.dp))
                    }
                }
            }
            item { SectionHeader("فروشگاه‌های محبوب", "همه فروشگاه‌ها") { onTab(Screen.Stores) } }
            // Stores and coupons are keyed by id, so a duplicate id in either list breaks the rule
            // that lazy list keys must be unique.
            items(data.stores.size, { data.stores[it].id }) { StoreRow(data.stores[it], StoreClickAction(onStore, data.stores[it])) }
            item { SectionHeader("تازه‌ترین کدها", "همه کدها") { onTab(Screen.Coupons) } }
            items(data.coupons.size, { data.coupons[it].id }) { CouponCard(data.coupons[it], api, onStore) }
        }
    }
}

@Composable
fun CouponsScreen(api: OfferApi, onStore: (String) -> Unit) {
    val coupons = remember { mutableStateOf(listOf<Coupon>()) }
    val error = remember { mutableStateOf("") }
    // Only the items of the page are kept; a failed load leaves the list empty, and only the error
    // item shows.
    LaunchedEffect(Unit) { load(error) { api.coupons() }?.let { coupons.value = it.items } }
    val items = coupons.value
    LazyColumn {
        if (error.value.isNotEmpty()) item { CouponsErrorItem(error)(this) }
        items(items.size, ItemKeyProvider({ (it as Coupon).id }, items), ItemContentTypeProvider(NullItemFunction, items)) {
            CouponItemContent(items, api, onStore)(this, it)
        }
    }
}

@Composable
fun SearchScreen(api: OfferApi, query: String, onBack: () -> Unit) {
    // Keyed by query, so a new query starts with null results and an empty error.
    val results = remember(query) { mutableStateOf<List<Coupon>?>(null) }
    val error = remember(query) { mutableStateOf("") }
    // Restarts when the query changes and cancels the previous request. A failure stores null, so
    // results return to their unloaded state.
    LaunchedEffect(query) { results.value = load(error) { api.search(query) }?.items }
    val items = results.value.orEmpty()
    LazyColumn {
        item { PageTitle("نتایج جستجو", query, onBack) }
        if (error.value.isNotEmpty()) item { CouponsErrorItem(error)(this) }
        // "Nothing found" appears only after a successful load with an empty list. While loading
        // or after a failure, results are null and nothing is shown.
        if (results.value?.isEmpty() == true) item { Text("چیزی پیدا نشد.", Modifier.padding(16.dp)) }
        items(items.size, SearchScreenItemKey({ (it as Coupon).id }, items), SearchScreenItemContentType(SearchScreenDefaultContentType, items)) {
            SearchScreenItemContent(items, api)(this, it)
        }
    }
}
