package app.di

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import androidx.activity.compose.setContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performTouchInput
import app.assistant.prefs.AssistantPreferences
import app.theme3.JetTheme
import com.privomex.assistant.sdk.realtime.RtaCallService
import com.privomex.assistant.sdk.realtime.uievents.RtaUiEvent
import com.privomex.assistant.sdk.realtime.uievents.RtaUiSessionCreatedEvent
import com.privomex.assistant.sdk.ui.realtime.RealtimeCallScreen
import com.privomex.assistant.sdk.vm.AssistantViewModel
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import pm.CallControls

/**
 * a dish named in a call comes back from the realtime server of stubs/ as a card whose drop
 * action targets the basket; while the card is dragged the call shows the basket drop target
 * (BasketDropTarget), and the card dropped on it sends its drop, which puts the dish in the call's
 * basket (the call bar's basket count).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RealtimeCallBasketDropTest : BackendAppTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun aDishCardDroppedOnTheBasketGoesInTheBasket() {
        validateNetwork()
        shadowOf(app).grantPermissions(Manifest.permission.FOREGROUND_SERVICE_MICROPHONE)
        // The first-run tutorial was done on an earlier call.
        AssistantPreferences(app).onboardingVersion = 1
        val realtimeServer = backend!!.startRealtimeServer()
        val intent = Intent(app, RtaCallService::class.java)
            .putExtra("RtaCallService::BeginCallArgs", realtimeCallArgs(realtimeServer.url()))
        val service = Robolectric.buildService(RtaCallService::class.java, intent).create().get()
        try {
            shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, RtaCallService::class.java), service.onBind(intent))
            val realtime = MainViewModels.assistantViewModelFactory2(app, component.appBindings)
                .create(AssistantViewModel::class.java)
            val uiEvents = Collections.synchronizedList(mutableListOf<RtaUiEvent>())
            val collecting = CoroutineScope(Dispatchers.Unconfined).launch { realtime.realtimeUiEvents.collect { uiEvents += it } }
            val controller = mainActivity()
            controller.get().setContent {
                JetTheme(darkTheme = false) { RealtimeCallScreen(assistant = realtime, callControls = CallControls()) }
            }
            while (shadowOf(app).nextStartedService != null) Unit
            realtime.beginRealtimeCall()
            waitUntil("the call service started", seconds = 20) { shadowOf(app).peekNextStartedService() != null }
            service.onStartCommand(intent, 0, 1)
            waitUntil("the call's session", seconds = 20) { uiEvents.toList().any { it is RtaUiSessionCreatedEvent } }

            realtime.message("I would like a Margherita")

            val dish = hasText("Margherita") and hasAnyAncestor(hasTestTag("TAG_CALL_CARDS"))
            waitUntil("the dish's card", seconds = 20) { compose.onAllNodes(dish).fetchSemanticsNodes().isNotEmpty() }
            assertTrue(compose.onAllNodesWithTag("TAG_CALL_BASKET_TARGET").fetchSemanticsNodes().isEmpty())
            // The deck holds the one card: its centre is the deck's.
            val cardCenter = compose.onNodeWithTag("TAG_CALL_CARDS").fetchSemanticsNode().boundsInRoot.center

            // Picked up (moved past the touch slop), the card brings up the basket target.
            compose.onAllNodes(dish)[0].performTouchInput {
                down(center)
                moveBy(Offset(0f, -(viewConfiguration.touchSlop + 1f)))
            }
            waitUntil("the basket target") { compose.onAllNodesWithTag("TAG_CALL_BASKET_TARGET").fetchSemanticsNodes().isNotEmpty() }
            val basketCenter = compose.onNodeWithTag("TAG_CALL_BASKET_TARGET").fetchSemanticsNode().boundsInRoot.center

            // Dragged onto the basket and dropped there.
            compose.onAllNodes(dish)[0].performTouchInput {
                val step = (basketCenter - cardCenter + Offset(0f, 1f)) / 4f
                repeat(4) { moveBy(step) }
            }
            compose.onAllNodes(dish)[0].performTouchInput { up() }

            // The card settles on the basket (an animation: the test's frame clock is moved on) and
            // its drop is sent.
            waitUntil("the dish in the call's basket") {
                compose.mainClock.advanceTimeBy(100)
                realtime.basketItemCount.intValue == 1
            }
            waitUntil("the basket target gone") { compose.onAllNodesWithTag("TAG_CALL_BASKET_TARGET").fetchSemanticsNodes().isEmpty() }
            collecting.cancel()
            realtime.endRealtimeCall()
            controller.pause().stop().destroy()
        } finally {
            service.onDestroy()
            realtimeServer.close()
        }
    }
}
