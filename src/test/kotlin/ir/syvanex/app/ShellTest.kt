/*
 * Checks that the app starts with home data and all five bottom tabs, and that the dark-mode
 * toggle's description switches back and forth.
 */
package ir.syvanex.app

import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertTrue
import org.junit.Test

class ShellTest : AppHarness() {
    @Test
    fun startShowsHomeDataAndBottomNavigation() {
        waitFor("دسته‌بندی‌ها")
        assertTrue(shows("دیجیتال") && shows("مد آریا"))
        listOf("خانه", "کدها", "فروشگاه‌ها", "دسته‌ها", "حساب").forEach { assertTrue(it, shows(it)) }
    }

    @Test
    fun darkToggleSwitchesTheme() {
        app.onNodeWithContentDescription("حالت تاریک").performClick()
        app.onNodeWithContentDescription("حالت روشن").performClick()
        // After two clicks the toggle is back on its first description.
        app.onNodeWithContentDescription("حالت تاریک").assertExists()
    }
}
