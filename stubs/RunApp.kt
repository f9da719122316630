// The app's start, not a test (Surefire's default includes leave it out): `mvn -B test -Dtest=RunApp`.
// It puts the stand-ins in place, launches MainActivity under Robolectric against the backend
// stand-in, waits until the home screen has its data and prints the texts on screen.
package ir.syvanex.app

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RunApp {
    @get:Rule(order = 0) val standIns = StandIns()
    @get:Rule(order = 1) val app = createAndroidComposeRule<MainActivity>()

    @Test
    fun run() {
        app.waitUntil(30_000) { app.onAllNodesWithText("دسته‌بندی‌ها").fetchSemanticsNodes().isNotEmpty() }
        app.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
            .fetchSemanticsNodes().flatMap { it.config[SemanticsProperties.Text] }.forEach { println(it) }
    }
}
