/*
 * Draws the store's header card as a lazy-list item: a logo or fallback icon, the name and
 * category, then an optional description and website button. The card reads the shared nullable
 * store state on each recomposition, so it shows nothing until a store is set and redraws when the
 * store changes. The context passed in is used only to launch a view intent for the website link.
 */
package ir.syvanex.app

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Language
import androidx.compose.material.icons.filled.Storefront
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import ir.syvanex.app.data.StoreDetail

internal class StoreDetailHeaderItem(
    private val store: MutableState<StoreDetail?>,
    private val context: Context
) {
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope
    ) {
        // A null store renders nothing, and the lambda parameter shadows the field so the rest of
        // the block reads the unwrapped StoreDetail.
        store.value?.let { store ->
            Column(
                Modifier.fillMaxWidth().padding(14.dp).clip(RoundedCornerShape(24.dp))
                    .background(MaterialTheme.colorScheme.surface).padding(18.dp),
                Arrangement.Top,
                Alignment.Start
            ) {
                // The row puts the logo and text side by side, while the description and website
                // below it appear only when they are non-null and non-blank.
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                    // A null, empty or whitespace-only logo falls back to a 65 dp tinted icon;
                    // otherwise the URL loads asynchronously at 72 dp with rounded corners.
                    if (store.logo.isNullOrBlank()) androidx.compose.material3.Icon(
                        Icons.Default.Storefront,
                        null,
                        Modifier.size(65.dp),
                        tint = Pink
                    ) else AsyncImage(
                        store.logo,
                        null,
                        Modifier.size(72.dp).clip(RoundedCornerShape(18.dp))
                    )
                    // The spacer separates the image from the text column, which stacks the name
                    // over the category.
                    Spacer(Modifier.width(14.dp)); Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                        // A null category renders as an empty Text rather than being omitted.
                        Text(store.name, fontWeight = FontWeight.ExtraBold, fontSize = 20.sp); Text(
                            store.category ?: "",
                            color = Pink,
                            fontSize = 12.sp
                        )
                    }
                }; if (!store.description.isNullOrBlank()) Text(
                store.description,
                Modifier.padding(top = 12.dp),
                color = MaterialTheme.colorScheme.onSurface.copy(alpha = .72f),
                lineHeight = 22.sp
            ); if (!store.website.isNullOrBlank()) TextButton({
                // runCatching swallows any failure to start the activity, such as
                // ActivityNotFoundException when no app handles the link, so tapping the button
                // does nothing instead of crashing.
                runCatching {
                    context.startActivity(
                        android.content.Intent(
                            android.content.Intent.ACTION_VIEW,
                            android.net.Uri.parse(store.website)
                        )
                    )
                }
            }) { androidx.compose.material3.Icon(Icons.Default.Language, null); Text(" سایت فروشگاه") }
            }
        }
    }
}
