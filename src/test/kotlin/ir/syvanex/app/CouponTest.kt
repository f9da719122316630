package ir.syvanex.app

import android.content.ClipboardManager
import android.content.Intent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class CouponTest : AppHarness() {
    @Test
    fun homeShowsCategoriesStoresAndLatestCoupons() {
        waitFor("فروشگاه‌های محبوب")
        // The home route sends only the first four stores, which is how one store is shown on the
        // home screen and another is not.
        assertTrue(shows("دیجی‌سرا") && !shows("نان‌آور"))
        // The home route sends the five coupons with the highest ids; scrolling past them reaches
        // the categories further down.
        scrollTo("ساعت هوشمند")
        scrollTo("غذا")
        click("غذا")
        waitFor("نان‌آور")
        assertFalse(shows("مد آریا"))
    }

    @Test
    fun searchFindsByStoreNameAndRefusesBlank() {
        // The search field is found by its set-text action instead of by a text.
        app.onNode(hasSetTextAction()).performTextInput("دیجی‌سرا")
        click("جستجو")
        waitFor("تخفیف هدفون")
        // findCoupons matches the query against title, description and store_name, ignoring case,
        // so another store's coupon stays out.
        assertFalse(shows("ارسال رایگان کفش"))
        app.onNodeWithContentDescription("بازگشت").performClick()
        app.onNode(hasSetTextAction()).performTextClearance()
        click("جستجو")
        waitFor("عبارت جستجو را بنویسید.")
    }

    @Test
    fun couponsTabListsCouponsAndCopyReachesClipboardAndStandIn() {
        click("کدها")
        waitFor("۲۰٪ تخفیف پوشاک")
        click("ARIA20")
        waitFor("کد کپی شد.")
        val clipboard = app.activity.getSystemService(ClipboardManager::class.java)
        assertEquals("ARIA20", clipboard!!.primaryClip!!.getItemAt(0).text.toString())
        assertEquals(1, backend.copies[101L])
    }

    @Test
    fun cardVotesOpensTargetAndStore() {
        click("کدها")
        waitFor("۲۰٪ تخفیف پوشاک")
        // onFirst picks the first card; its down-vote is counted under the key (101, "down").
        app.onAllNodesWithContentDescription("مفید نبود").onFirst().performClick()
        waitFor("رأی شما ثبت شد.")
        assertEquals(1, backend.votes[101L to "down"])
        app.onAllNodesWithContentDescription("رفتن به فروشگاه").onFirst().performClick()
        // Robolectric records the started intent here instead of opening anything, so its action
        // and URL can be checked.
        val intent = shadowOf(app.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://aria-mode.example/autumn", intent.dataString)
        click("مد آریا")
        waitFor("پوشاک زنانه و مردانه")
    }
}
