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
import com.privomex.dorlenia.api.components.CustomChannelActivity
import com.privomex.dorlenia.api.components.CustomChannelFragment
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
import org.robolectric.Shadows.shadowOf
import session.SendbirdSession
import userinfo.UserProvider

/**
 * p8s21 (P8): the courier chat screen, opened with the intent the order details' chat engine builds
 * (ChannelActivity.newIntent moved to CustomChannelActivity, with the order's event data) once the chat
 * SDK is started and signed in as the engine does: its own header, no attach button, and a message
 * sent from the input shows in the list.
 */
@RunWith(RobolectricTestRunner::class)
class CourierChatScreenTest : BackendAppTest() {

    @Test
    fun aSentMessageShowsInTheChat() {
        val engine = object : SendbirdSession, ReconnectHandler {
            override val sendbirdAppId = "courier-chat-app"
            override val sendbirdAccessToken = "token-1"
            override fun getUserProvider() = object : UserProvider {
                override fun getUserId() = "customer-1"
                override fun getNickname() = ""
                override fun getProfileUrl() = ""
            }
            override fun self() = this
            override fun onReconnectStarted() {}
            override fun onReconnectSucceeded() {}
            override fun onReconnectFailed(e: SendbirdException) {}
        }
        SendbirdUIKit.init(engine, app)
        var error: SendbirdException? = null
        SendbirdUIKit.connect(object : UserCompletionHandler {
            override fun onResult(user: User?, exception: SendbirdException?) { error = exception }
        })
        assertNull(error)
        // The engine's channel fragments are the courier chat's own (SendbirdChatEngine sets this at its start).
        ChannelFragmentFactory.setCreator { url, args ->
            ChannelFragment.Builder(url).withArguments(args).setCustomFragment(CustomChannelFragment()).setUseHeader(true).build()
        }

        val intent = ChannelActivity.newIntent(app, "courier-channel-500001")
            .setClass(app, CustomChannelActivity::class.java)
            .putExtra("dorleNia_event_data", DorleNiaEventData("500001", 21.5, "2026-12-16T12:00:00Z", null))
        val activity = Robolectric.buildActivity(CustomChannelActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView

        assertEquals("Channel", root.findViewById<TextView>(R.id.title).text.toString())
        assertTrue(root.findViewById<Button>(R.id.backButton) != null)
        assertTrue(views(root).none { it is Button && it.text == "+" })
        root.findViewById<EditText>(R.id.etInputText).setText("Where is my order?")
        root.findViewById<Button>(R.id.ibtnSend).performClick()
        shadowOf(Looper.getMainLooper()).idle()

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
