/*
 * Fetches the next page of stores when an emitted index comes near the end of the loaded list, and
 * appends that page to shared Compose state. The loading flag stops requests from overlapping, and
 * total caps how far paging goes. The page counter holds the last page fetched. Results, page and
 * error are all written back for the screen to read.
 */
package ir.syvanex.app

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import ir.syvanex.app.data.OfferApi
import ir.syvanex.app.data.Store
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class StoresPageCollector(
    private val launchedEffectScope: CoroutineScope,
    private val loading: MutableState<Boolean>,
    private val results: MutableState<List<Store>>,
    private val total: MutableIntState,
    private val page: MutableIntState,
    private val api: OfferApi,
    private val category: String,
    private val q: MutableState<String>,
    private val error: MutableState<String>
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // For example, with 20 of 50 loaded, index 15 is skipped because 15 < 16, while index 16
        // starts a fetch.
        if (
            loading.value ||
            results.value.isEmpty() ||
            results.value.size >= total.intValue ||
            value < results.value.size - 4
        ) {
            // Already loading, nothing loaded yet, everything loaded, or not near the end of the list
        } else {
            loading.value = true
            // The page counter advances only on success, so after a failure a later emission asks
            // for the same page again.
            val next = page.intValue + 1
            // Blank search text is sent as null.
            val query = q.value.ifBlank { null }
            val result = runCatching { api.stores(query, next, category) }
            val response = result.getOrNull()
            val data = response?.data
            val pageItems = data?.items.orEmpty()
            result.onSuccess {
                results.value = results.value + pageItems
                page.intValue = next
            }
            result.exceptionOrNull()?.let {
                // A cancelled collector (the screen left) stops here instead of reporting a failure.
                if (it is CancellationException) { loading.value = false; throw it }
                error.value = "دریافت ادامه فهرست ناموفق بود؛ دوباره کمی پایین برو."
            }
            // Cleared after both success and a non-cancellation failure, so later emissions can
            // fetch again.
            loading.value = false
        }
    }
}
