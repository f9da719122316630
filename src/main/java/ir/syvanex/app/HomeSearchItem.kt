/*
 * Draws the search header row of a lazy list: a rounded gradient card with a title, a subtitle, a
 * single-line text field and a full-width button. The typed text lives in the query state supplied
 * by the caller, so the caller can read or reset it and it lasts as long as that state does. Both
 * the field's trailing icon and the button pass the current query to onSearch. Nothing here trims
 * or checks the query, so an empty query is passed on as it is.
 */
package ir.syvanex.app

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class HomeSearchItem(
    private val onSearch: Function1<String, Unit>,
    private val query: MutableState<String>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Modifier order matters: the outer padding sits outside the clipped gradient, and the
        // later 20dp padding insets the content inside it.
        Column(
            Modifier
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .clip(RoundedCornerShape(22.dp))
                .background(
                    Brush.linearGradient(listOf(Color(0xFF24214D), Color(0xFF68164E)))
                )
                .padding(20.dp),
            Arrangement.Top,
            Alignment.Start
        ) {
            Text("هوشمندانه\u200cتر خرید کن", color = Color.White, fontSize = 23.sp, fontWeight = FontWeight.Black)
            Text(
                "کد تخفیف فروشگاه\u200cهای محبوبت را پیدا کن",
                color = Color.White.copy(alpha = 0.82f)
            )
            Spacer(Modifier.height(14.dp))
            OutlinedTextField(
                query.value,
                { query.value = it },
                Modifier.fillMaxWidth(),
                singleLine = true,
                placeholder = { Text("جستجوی فروشگاه") },
                trailingIcon = {
                    IconButton({ onSearch(query.value) }) {
                        Icon(Icons.Filled.Search, contentDescription = null)
                    }
                }
            )
            // Does the same thing as the trailing icon, so either control submits the same query
            // value.
            Button(
                { onSearch(query.value) },
                Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                shape = RoundedCornerShape(14.dp),
                content = { Text("جستجو") }
            )
        }
    }
}
