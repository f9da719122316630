/*
 * Shows the current error text as a padded lazy-list item; reading error.value makes it recompose
 * whenever the text changes.
 */
package ir.syvanex.app

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun LazyItemScope.CategoriesErrorItem(error: MutableState<String>) {
    Text(error.value, modifier = Modifier.padding(16.dp))
}
