package app.di

import android.app.Activity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import com.privomex.freedelivery.unlinking.RalnoRiaActivity
import com.renvalio.legal.ui.LegalItemActivity
import management.ThirdPartyMembershipDestination
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * the free-delivery partner unlinking screen as the navigator opens ThirdPartyMembershipDestination (the
 * Settings hub's row): it shows the partner's conditions, and its privacy statement link opens the legal page.
 */
@RunWith(RobolectricTestRunner::class)
class RalnoRiaScreenTest : BackendAppTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theUnlinkingScreenOpensThePrivacyStatement() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        component.navigator().navigate(host, ThirdPartyMembershipDestination)
        val intent = shadowOf(host).nextStartedActivity
        val screen = Robolectric.buildActivity(RalnoRiaActivity::class.java, intent).setup().get()
        waitUntil("the screen") { compose.onAllNodesWithText("Get help").fetchSemanticsNodes().isNotEmpty() }

        // The legal links are the grid's last row.
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Privacy statement"))
        compose.onNodeWithText("Privacy statement").performSemanticsAction(SemanticsActions.OnClick)
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(LegalItemActivity::class.java.name, app.packageManager.resolveActivity(next, 0)!!.activityInfo.name)
    }
}
