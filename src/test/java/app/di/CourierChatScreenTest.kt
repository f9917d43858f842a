package app.di

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.handlers.ReconnectHandler
import app.chat.handlers.UserCompletionHandler
import chat.manager.ChatManager
import com.privomex.dorlenia.api.components.CustomChannelActivity
import com.privomex.dorlenia.api.components.CustomChannelFragment
import com.google.gson.JsonParser
import com.renvalio.app.R
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.user.User
import com.sendbird.uikit.SendbirdUIKit
import com.sendbird.uikit.activities.ChannelActivity
import com.sendbird.uikit.fragments.ChannelFragment
import fragmentfactory.ChannelFragmentFactory
import dorlenia.analytics.DorleNiaEventData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.Shadows.shadowOf
import session.SendbirdSession
import userinfo.UserProvider

/**
 * the courier chat screen, opened with the intent the order details' chat engine builds
 * (ChannelActivity.newIntent moved to CustomChannelActivity, with the order's event data) once the chat
 * SDK is started and signed in as the engine does: its own header, no attach button, and a message
 * sent from the input shows in the list. The UI kit hands on to the chat SDK (ChatManager), which logs
 * in to the backend replacement's chat server with the session token the courier chat start issued; the sent
 * message shows once the server has stored it in the order's channel. In the background the chat keeps no socket
 * open at the server, and on return it connects again.
 */
@RunWith(RobolectricTestRunner::class)
class CourierChatScreenTest : BackendAppTest() {

    @Test
    fun aSentMessageShowsInTheChat() {
        val chat = backend!!.startChatServer()
        System.setProperty("chat.socket.url", chat.url())
        val orderId = backend!!.placeCopyNow("500001", "Accepted")
        val form = FormBody.Builder().add("grant_type", "password").add("username", "demo@example.com").add("password", "demo-pass-1").build()
        val http = OkHttpClient()
        val access = JsonParser.parseString(
            http.newCall(Request.Builder().url(backend!!.url() + "identity/connect/token").post(form).build()).execute().use { it.body!!.string() },
        ).asJsonObject["access_token"].asString
        val started = JsonParser.parseString(
            http.newCall(
                Request.Builder().url(backend!!.url() + "ccchat/chat/$orderId/start").header("Authorization", "Bearer $access")
                    .put("{\"chatId\":\"$orderId\"}".toRequestBody("application/json".toMediaType())).build(),
            ).execute().use { it.body!!.string() },
        ).asJsonObject
        val channelUrl = started["channelId"].asString
        var ready = false
        val engine = object : SendbirdSession, ReconnectHandler {
            override val sendbirdAppId = "courier-chat-app"
            override val sendbirdAccessToken = started["token"].asString
            override fun getUserProvider() = object : UserProvider {
                override fun getUserId() = started["userId"].asString
                override fun getNickname() = ""
                override fun getProfileUrl() = ""
            }
            override fun self() = this
            override fun onReconnectStarted() {}
            override fun onReconnectSucceeded() { ready = true }
            override fun onReconnectFailed(e: SendbirdException) {}
        }
        SendbirdUIKit.init(engine, app)
        waitUntil("the chat SDK ready") { ready }
        var connected = false
        var error: SendbirdException? = null
        SendbirdUIKit.connect(object : UserCompletionHandler {
            override fun onResult(user: User?, exception: SendbirdException?) { error = exception; connected = true }
        })
        waitUntil("the chat SDK connected") { connected }
        assertNull(error)
        // The engine's channel fragments are the courier chat's own (SendbirdChatEngine sets this at its start).
        ChannelFragmentFactory.setCreator { url, args ->
            ChannelFragment.Builder(url).withArguments(args).setCustomFragment(CustomChannelFragment()).setUseHeader(true).build()
        }

        val intent = ChannelActivity.newIntent(app, channelUrl)
            .setClass(app, CustomChannelActivity::class.java)
            .putExtra("dorleNia_event_data", DorleNiaEventData("500001", 21.5, "2026-12-16T12:00:00Z", null))
        val screen = Robolectric.buildActivity(CustomChannelActivity::class.java, intent).setup()
        val activity = screen.get()
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView

        assertEquals("Channel", root.findViewById<TextView>(R.id.title).text.toString())
        assertTrue(root.findViewById<Button>(R.id.backButton) != null)
        assertTrue(views(root).none { it is Button && it.text == "+" })
        root.findViewById<EditText>(R.id.etInputText).setText("Where is my order?")
        root.findViewById<Button>(R.id.ibtnSend).performClick()
        waitUntil("the sent message stored") { chat.messages(channelUrl).isNotEmpty() }
        waitUntil("the sent message shown") { views(root).filterIsInstance<RecyclerView>().single().adapter!!.itemCount == 1 }
        assertEquals("Where is my order?", chat.messages(channelUrl).single()["message"].asString)

        // The user leaves the app: in the background the chat's socket is closed, and no other is opened; on return
        // the chat connects again (with its session key).
        screen.pause()
        waitUntil("the chat disconnected in the background") { !ChatManager.isConnected }
        waitUntil("its socket closed at the server") { chat.openSockets(started["userId"].asString) == 0 }
        Thread.sleep(1_000)
        assertEquals(0, chat.openSockets(started["userId"].asString))
        screen.resume()
        waitUntil("the chat connected again") { ChatManager.isConnected }
        assertEquals(1, chat.openSockets(started["userId"].asString))
        chat.close()
        System.clearProperty("chat.socket.url")

        val list = views(root).filterIsInstance<RecyclerView>().single()
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 720, 1200)
        assertEquals(1, list.adapter!!.itemCount)
        val texts = views(list).filterIsInstance<TextView>().map { it.text.toString() }
        assertTrue(texts.toString(), "Where is my order?" in texts)
    }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()
}
