/*
 * Shows the current error message as one padded lazy-list row in the theme's error color.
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

internal class CouponsErrorItem(
    private val error: MutableState<String>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Reading error.value here subscribes this row to the state, so changing the message
        // recomposes the row.
        Text(error.value, Modifier.padding(16.dp), color = MaterialTheme.colorScheme.error)
    }
}
