/*
 * Provides shared pieces for the screens. load turns one API call into either its data or null,
 * with failure text written into a caller-owned state. The composables cover a coupon card, a
 * store row, a section header and a page title. CouponCard sends its copy and vote reports through
 * load and writes either the failure or a confirmation into a note line kept for each card. Store
 * logos in both the card and the row fall back to a tinted storefront icon when the logo is
 * missing.
 */
package ir.syvanex.app

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.OpenInNew
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Storefront
import androidx.compose.material.icons.filled.ThumbDown
import androidx.compose.material.icons.filled.ThumbUp
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import ir.syvanex.app.data.ApiEnvelope
import ir.syvanex.app.data.Coupon
import ir.syvanex.app.data.OfferApi
import ir.syvanex.app.data.Store
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.launch

/** Runs one request; a refusal or a failed connection is written to error and gives null. */
suspend fun <T> load(error: MutableState<String>, call: suspend () -> ApiEnvelope<T>): T? = try {
    // call may throw; connection failures are caught below, and a response that arrives is checked
    // through its ok flag.
    val response = call()
    // A refused response uses the server's error message when one is present and generic text
    // otherwise. A success never clears error, so callers that retry must reset it themselves.
    if (!response.ok) error.value = response.error?.message ?: "دریافت اطلاعات انجام نشد."
    // Data is returned only when ok is true. A refusal gives null even if data is set, and an ok
    // response with null data also gives null without writing any error.
    response.data.takeIf { response.ok }
} catch (e: Exception) {
    // Cancellation is rethrown so that a coroutine cancelled when its screen leaves composition is
    // not reported as a connection failure.
    if (e is CancellationException) throw e
    error.value = "ارتباط با سرور برقرار نشد."
    null
}

@Composable
private fun StoreLogo(logo: String?, size: Int) {
    // A null or blank logo shows the tinted icon instead of trying to load an empty address.
    if (logo.isNullOrBlank()) Icon(Icons.Filled.Storefront, null, Modifier.size(size.dp), tint = Pink)
    else AsyncImage(logo, null, Modifier.size(size.dp).clip(RoundedCornerShape(10.dp)))
}

@Composable
fun CouponCard(coupon: Coupon, api: OfferApi, onStore: (String) -> Unit = {}) {
    // This scope is tied to the card's composition, so scrolling the card away cancels its pending
    // reports.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val clipboard = LocalClipboardManager.current
    // Holds this card's feedback: load writes failures into it, and a success overwrites it with
    // the confirmation text.
    val note = remember { mutableStateOf("") }
    // Only a non-null result counts as success. For example, a vote answered with ok and a data
    // map sets the note to the given text. An answer with ok false leaves the server's message in
    // the note instead.
    val send: (String, suspend () -> ApiEnvelope<Map<String, Any>>) -> Unit = { done, call ->
        scope.launch { if (load(note, call) != null) note.value = done }
    }
    Card(Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 6.dp)) {
        Column(Modifier.padding(14.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                StoreLogo(coupon.storeLogo, 36)
                Text(
                    coupon.storeName ?: "",
                    Modifier.padding(horizontal = 8.dp).clickable { coupon.storeSlug?.let(onStore) },
                    fontWeight = FontWeight.Bold
                )
            }
            Text(coupon.title, Modifier.padding(top = 8.dp), fontWeight = FontWeight.ExtraBold, fontSize = 17.sp)
            coupon.discount?.let { Text(it, color = Pink, fontWeight = FontWeight.Bold) }
            coupon.description?.let { Text(it, color = MaterialTheme.colorScheme.onSurfaceVariant) }
            coupon.expiresAt?.let { Text("اعتبار تا $it", fontSize = 12.sp) }
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                val code = coupon.code
                // Shown only for a non-blank code. The clipboard is written before the report is
                // sent, so copying works even if the report fails.
                if (!code.isNullOrBlank()) OutlinedButton({
                    clipboard.setText(AnnotatedString(code))
                    send("کد کپی شد.") { api.copied(coupon.id) }
                }) { Icon(Icons.Filled.ContentCopy, "کپی کد"); Text(code, Modifier.padding(start = 6.dp)) }
                IconButton({ send("رأی شما ثبت شد.") { api.vote(coupon.id, mapOf("vote" to "up")) } }) {
                    Icon(Icons.Filled.ThumbUp, "مفید بود")
                }
                IconButton({ send("رأی شما ثبت شد.") { api.vote(coupon.id, mapOf("vote" to "down")) } }) {
                    Icon(Icons.Filled.ThumbDown, "مفید نبود")
                }
                if (!coupon.targetUrl.isNullOrBlank()) IconButton({
                    // runCatching drops any failure to start the activity, such as no app able to
                    // open the address, so the tap then does nothing.
                    runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(coupon.targetUrl))) }
                }) { Icon(Icons.AutoMirrored.Filled.OpenInNew, "رفتن به فروشگاه") }
            }
            if (note.value.isNotEmpty()) Text(note.value, fontSize = 12.sp)
        }
    }
}

/**
 * The whole row is clickable. The name column takes the remaining width through weight, which
 * keeps the coupon count at the end.
 */
@Composable
fun StoreRow(store: Store, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        StoreLogo(store.logo, 44)
        Column(Modifier.weight(1f).padding(horizontal = 12.dp)) {
            Text(store.name, fontWeight = FontWeight.Bold)
            Text(store.category ?: "", color = Pink, fontSize = 12.sp)
        }
        Text("${store.couponCount} کد", fontSize = 12.sp)
    }
}

@Composable
fun SectionHeader(title: String, action: String, onAction: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(start = 16.dp, end = 8.dp, top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(title, Modifier.weight(1f), fontWeight = FontWeight.ExtraBold, fontSize = 18.sp)
        TextButton(onAction) { Text(action) }
    }
}

@Composable
fun PageTitle(title: String, subtitle: String?, onBack: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "بازگشت") }
        Column {
            Text(title, fontWeight = FontWeight.ExtraBold, fontSize = 20.sp)
            subtitle?.let { Text(it, fontSize = 12.sp) }
        }
    }
}
