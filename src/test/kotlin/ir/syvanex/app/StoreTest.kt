package ir.syvanex.app

import android.content.Intent
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf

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
        listOf("پیتزا نوین", "سبزینه").forEach { waitFor(it) }
        assertFalse(shows("مد آریا"))
    }

    @Test
    fun storeOpensFromItsRowWithCouponsAndWebsite() {
        click("فروشگاه‌ها")
        waitFor("دیجی‌سرا")
        click("دیجی‌سرا")
        waitFor("موبایل و لپ‌تاپ")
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
        synchronized(backend) { backend.stores.removeAll { it["slug"].asString == "digisara" } }
        click("دیجی‌سرا")
        waitFor("این فروشگاه پیدا نشد.")
    }
}
