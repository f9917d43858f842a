package app.di

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.recyclerview.widget.RecyclerView
import app.orders.destination.OrderScreenType
import com.privomex.dorlenia.api.components.CustomChannelActivity
import com.privomex.singleactivity.ui.NavigationRoute
import com.renvalio.app.R
import orders.ui.addOrdersDestination
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import chat.manager.ChatManager
import dorlenia.DorleNiaFeature
import dorlenia.config.CountryAppIdProvider
import dorlenia.config.SendbirdAppIdFeature
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import sendbird.SendbirdInitializer
import session2.SessionKeyStore

/**
 * the order details' courier chat through the app's own code: the details of a delivery order in progress
 * show the chat entry; its button starts the order's chat at the backend (which issues the chat session token), the
 * app's chat engine (SendbirdChatEngine, started by sendbirdInitializer) connects the chat SDK to the backend
 * replacement's chat server with it and opens the channel's screen; a message sent there is stored in the order's
 * channel by the server and comes back into the screen's list. Then the order's courier posts through the
 * chat server, and its message reaches the open screen's list through the SDK (the channel manager's new-message
 * handling, the channel fetched from the chat server's API, the handler the screen registered).
 * The user leaves the chat screen (it stays in the background) and the chat is opened again: the new screen
 * sets up with a channel fragment of its own and sends. The chat's session key is kept, encrypted, for the next start.
 */
@RunWith(RobolectricTestRunner::class)
class OrderCourierChatSendTest : BackendAppTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun aMessageSentInTheOrdersCourierChatComesBackThroughTheServer() {
        val chat = backend!!.startChatServer()
        System.setProperty("chat.socket.url", chat.url())
        try {
            validateNetwork()
            signIn("demo@example.com", "demo-pass-1")
            val orderId = backend!!.placeCopyNow("500001", "Accepted")
            val controller = mainActivity()
            controller.get().setContent {
                NavHost(rememberNavController(), startDestination = NavigationRoute.Orders(orderId, OrderScreenType.DETAILS.name)) {
                    addOrdersDestination()
                }
            }
            val entryButton = hasClickAction() and hasAnyAncestor(hasTestTag("orders_courier_chat_component"))
            waitUntil("the courier chat entry") {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
                compose.onAllNodes(entryButton).fetchSemanticsNodes().isNotEmpty()
            }
            // The app's start brings the chat SDK up in the background (sendbirdInitializer, by the courier chat's flag, read
            // once). When the flags had not come from the backend yet (the network is validated after the start), the
            // start left it off: it starts as the next app start would, on the component's engine and flags.
            runBlocking { withTimeout(20_000) { component.featureManagement().observeChanges().first { it } } }
            if (!ChatManager.isInitialized) {
                val bindings = component.appBindings
                SendbirdInitializer(
                    bindings.appComponentConfig, bindings.chatEngine, DorleNiaFeature(bindings.featureFactory()), app,
                    bindings.applicationScope, bindings.dispatchers,
                    SendbirdAppIdFeature(CountryAppIdProvider(bindings.jetBuildConfig.environment, bindings.countryCode()), bindings.featureFactory()),
                ).initialize()
            }
            waitUntil("the chat SDK started") {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
                ChatManager.isReady
            }
            // The button's click action: an injected touch does not reach it on the host's screen.
            compose.onAllNodes(entryButton)[0].performSemanticsAction(SemanticsActions.OnClick)
            var started: Intent? = null
            waitUntil("the courier chat screen started") {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
                // The screen recomposes with the opened channel (its effect starts the chat screen) on the rule's clock.
                compose.mainClock.advanceTimeByFrame()
                // Other screens the start opens (the country switcher's dispatcher) come first.
                generateSequence { shadowOf(app).nextStartedActivity }
                    .firstOrNull { it.component?.className == CustomChannelActivity::class.java.name }?.let { started = it }
                started != null
            }
            assertEquals(CustomChannelActivity::class.java.name, started!!.component!!.className)

            val chatScreen = Robolectric.buildActivity(CustomChannelActivity::class.java, started).setup()
            val activity = chatScreen.get()
            shadowOf(Looper.getMainLooper()).idle()
            val root = activity.window.decorView
            root.findViewById<EditText>(R.id.etInputText).setText("Where is my order?")
            root.findViewById<Button>(R.id.ibtnSend).performClick()

            waitUntil("the message stored in the order's channel") { chat.messages("courier-chat-$orderId").isNotEmpty() }
            assertEquals("Where is my order?", chat.messages("courier-chat-$orderId").single()["message"].asString)
            assertNotNull(SessionKeyStore(app).loadSession(ChatManager.currentUser!!.userId)?.sessionKey)
            waitUntil("the message back in the chat's list") {
                views(root).filterIsInstance<RecyclerView>().single().adapter!!.itemCount == 1
            }

            // The order's courier posts through the chat server: its message shows in the open screen's list.
            chat.send("courier-chat-$orderId", "courier-$orderId", "On my way")
            waitUntil("the courier's message in the chat's list") {
                views(root).filterIsInstance<RecyclerView>().single().adapter!!.itemCount == 2
            }

            // The user leaves the chat (its screen stays in the background) and opens it again: a second chat screen
            // from the same start sets up with its own channel fragment, and a message sent there reaches the channel.
            chatScreen.pause().stop()
            val again = Robolectric.buildActivity(CustomChannelActivity::class.java, started).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            again.window.decorView.findViewById<EditText>(R.id.etInputText).setText("Are you close?")
            again.window.decorView.findViewById<Button>(R.id.ibtnSend).performClick()
            waitUntil("the second screen's message stored in the order's channel") {
                chat.messages("courier-chat-$orderId").any { it["message"].asString == "Are you close?" }
            }
            controller.pause().stop().destroy()
        } finally {
            chat.close()
            System.clearProperty("chat.socket.url")
        }
    }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()
}
