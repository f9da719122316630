package ir.syvanex.app

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextClearance
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class AccountTest : AppHarness() {
    @Test
    fun registerShowsTheAccount() {
        register()
        assertTrue(shows("09120000001") && shows("نقش: user"))
        // single() also fails unless registration made exactly one account.
        assertEquals("سارا", backend.accounts.single().name)
    }

    @Test
    fun loginRefusesAWrongPasswordThenLogsIn() {
        backend.accounts += BackendStandIn.Account(1, "رضا", "09350000000", "right1")
        click("حساب")
        type("شماره موبایل", "09350000000")
        type("رمز عبور", "wrong")
        click("ورود")
        waitFor("شماره موبایل یا رمز عبور نادرست است.")
        // Without clearing, the typed text would be added to "wrong" rather than replacing it.
        app.onNodeWithText("رمز عبور").performTextClearance()
        type("رمز عبور", "right1")
        click("ورود")
        waitFor("خروج از حساب")
        assertTrue(shows("رضا"))
    }

    @Test
    fun unreachableServerShowsTheConnectionMessage() {
        // With the server stopped, the request fails to connect instead of getting a refusal
        // envelope, which is what selects the connection message.
        backend.stop()
        click("حساب")
        type("شماره موبایل", "09350000000")
        type("رمز عبور", "right1")
        click("ورود")
        waitFor("ارتباط با سرور برقرار نشد. اتصال اینترنت را بررسی کنید.")
    }

    @Test
    fun savedTokenRestoresTheUserAndAForgottenOneStaysLoggedOut() {
        register()
        val token = backend.tokens.keys.single()
        // After recreation, the account screen can only show the signed-in state if the app
        // brought back the token by itself.
        app.activityRule.scenario.recreate()
        waitFor("دسته‌بندی‌ها")
        click("حساب")
        waitFor("خروج از حساب")
        // lastAuthorization keeps only the latest request's header, so this shows that the most
        // recent call carried the saved token.
        assertEquals("Bearer $token", backend.lastAuthorization)
        backend.tokens.clear()
        app.activityRule.scenario.recreate()
        waitFor("دسته‌بندی‌ها")
        click("حساب")
        waitFor("ورود به حساب")
    }

    @Test
    fun updateSendsTheNameButNotDifferingPasswords() {
        register()
        type("رمز عبور تازه", "new-one")
        type("تکرار رمز عبور تازه", "new-two")
        click("ذخیره تغییرات")
        waitFor("رمز عبور تازه و تکرار آن یکسان نیستند.")
        // The unchanged password shows that the mismatch stopped the save before anything reached
        // PUT me.
        assertEquals("secret1", backend.accounts.single().password)
        // Clearing the name as well makes the new name replace the old one rather than be appended
        // to it.
        listOf("رمز عبور تازه", "تکرار رمز عبور تازه", "نام و نام خانوادگی").forEach { app.onNodeWithText(it).performTextClearance() }
        type("نام و نام خانوادگی", "سارا کریمی")
        click("ذخیره تغییرات")
        waitFor("اطلاعات حساب با موفقیت به‌روزرسانی شد.")
        assertTrue(shows("سارا کریمی"))
        assertEquals("سارا کریمی", backend.accounts.single().name)
    }

    @Test
    fun logoutReturnsToTheFormAndTheTokenIsRefused() {
        register()
        val token = backend.tokens.keys.single()
        click("خروج از حساب")
        waitFor("ورود به حساب")
        assertFalse(token in backend.tokens)
    }
}
