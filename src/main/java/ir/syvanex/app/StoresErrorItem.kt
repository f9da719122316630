/*
 * Shows the current error text as a list item, in the theme's error color with 16dp padding.
 * Because it reads the state's value during composition, a new message makes it recompose.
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

class StoresErrorItem(
    private val error: MutableState<String>
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        Text(
            error.value,
            color = MaterialTheme.colorScheme.error,
            modifier = Modifier.padding(16.dp)
        )
    }
}
