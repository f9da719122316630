/*
 * Renders the message held in a shared string state as error-colored, padded text for use as one
 * item in a lazy list.
 */
package ir.syvanex.app

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class StoreDetailErrorItem(
    private val error: MutableState<String>
) {
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope
    ) {
        // An empty message still occupies the 18 dp padding.
        Text(error.value, Modifier.padding(18.dp), color = MaterialTheme.colorScheme.error)
    }
}
