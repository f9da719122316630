package ir.syvanex.app

import android.content.Intent
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import ir.syvanex.app.data.OfferApi
import ir.syvanex.app.data.Store
import java.net.ServerSocket
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class StoreTest : AppHarness() {
    @Test
    fun storesTabLoadsTheNextPageWhenScrolled() {
        click("فروشگاه‌ها")
        waitFor("مد آریا")
        scrollTo("نان‌آور")
    }

    @Test
    fun categoryShowsOnlyItsStores() {
        click("دسته‌ها")
        waitFor("غذا")
        click("غذا")
        waitFor("نان‌آور")
        // The stores route keeps only stores whose category equals the category query.
        listOf("پیتزا نوین", "سبزینه").forEach { waitFor(it) }
        assertFalse(shows("مد آریا"))
    }

    @Test
    fun storeOpensFromItsRowWithCouponsAndWebsite() {
        click("فروشگاه‌ها")
        waitFor("دیجی‌سرا")
        click("دیجی‌سرا")
        waitFor("موبایل و لپ‌تاپ")
        // storeOut counts the coupons whose store_slug equals the store's slug, and the page shows
        // that count.
        waitFor("2 پیشنهاد")
        app.onNodeWithText("سایت فروشگاه", substring = true).performClick()
        val intent = shadowOf(app.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://digisara.example", intent.dataString)
        scrollTo("تخفیف هدفون")
    }

    @Test
    fun unknownStoreShowsTheRefusal() {
        click("فروشگاه‌ها")
        waitFor("دیجی‌سرا")
        // route runs under synchronized(backend) on the server's threads, so the list is changed
        // under the same lock; the row already shown stays, but opening it now gets not_found.
        synchronized(backend) { backend.stores.removeAll { it["slug"].asString == "digisara" } }
        click("دیجی‌سرا")
        waitFor("این فروشگاه پیدا نشد.")
    }

    @Test
    fun leavingDuringAPageRequestShowsNoError() = runBlocking {
        // Port 0 picks a free port; nothing ever reads from or answers this socket, so a request
        // to it hangs.
        val silent = ServerSocket(0)
        val api = Retrofit.Builder().baseUrl("http://localhost:${silent.localPort}/")
            .addConverterFactory(GsonConverterFactory.create()).build().create(OfferApi::class.java)
        // error starts empty, so any message written to it during the cancelled request makes the
        // final assertion fail.
        val error = mutableStateOf("")
        val loaded = mutableStateOf(listOf(Store(1, "الف", "alef", null, null, null)))
        val job = launch {
            StoresPageCollector(this, mutableStateOf(false), loaded, mutableIntStateOf(9), mutableIntStateOf(1), api, "", mutableStateOf(""), error).emit(0)
        }
        // The delay gives the request time to start and block before the job is cancelled.
        delay(500)
        job.cancel()
        // join waits until cancellation has finished, so error has its final value before the
        // assertion reads it.
        job.join()
        silent.close()
        assertEquals("", error.value)
    }
}
