package ir.syvanex.app

import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** MainActivity as a user starts it, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
abstract class AppHarness {
    /**
     * Order 0 makes before() run ahead of the activity launch; after() stops the server once the
     * test is done.
     */
    @get:Rule(order = 0) val standIns = StandIns()
    @get:Rule(order = 1) val app = createAndroidComposeRule<MainActivity>()
    val backend get() = standIns.backend

    /**
     * Matching is exact unless substring is set; the check returns false when nothing matches and
     * does not throw.
     */
    fun shows(text: String, substring: Boolean = false) =
        app.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()

    fun waitFor(text: String, substring: Boolean = false) = app.waitUntil(10_000) { shows(text, substring) }

    /**
     * onNodeWithText fails when no node or more than one node has this text.
     */
    fun click(text: String) = app.onNodeWithText(text).performClick()

    fun type(label: String, text: String) = app.onNodeWithText(label).performTextInput(text)

    /** Scrolls the outermost list until the text is composed. */
    fun scrollTo(text: String) = app.waitUntil(10_000) {
        // performScrollToNode throws while the target is not yet in the list, for example before
        // its page has loaded; runCatching turns that into false, so waitUntil keeps retrying.
        runCatching { app.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText(text)) }.isSuccess
    }

    /**
     * The default phone is free in every test, because each test starts with an empty backend.
     */
    fun register(name: String = "سارا", phone: String = "09120000001", password: String = "secret1") {
        click("حساب")
        click("حساب ندارم؛ ثبت‌نام")
        type("نام", name)
        type("شماره موبایل", phone)
        type("رمز عبور", password)
        click("ثبت‌نام")
        // The logout button appears only once sign-in has finished, so later steps see a signed-in
        // app.
        waitFor("خروج از حساب")
    }
}
