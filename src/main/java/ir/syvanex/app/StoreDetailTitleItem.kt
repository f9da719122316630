/*
 * Draws the title header of a store detail list, reading the store from shared state on each
 * composition.
 */
package ir.syvanex.app

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import ir.syvanex.app.data.StoreDetail

internal class StoreDetailTitleItem(
    private val onBack: () -> Unit,
    private val store: MutableState<StoreDetail?>,
) {
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
    ) {
        // While the store is still null, a fixed fallback title is shown and the subtitle is null.
        val title = store.value?.name ?: "جزئیات فروشگاه"
        PageTitle(
            title = title,
            subtitle = store.value?.category,
            onBack = onBack,
        )
    }
}
