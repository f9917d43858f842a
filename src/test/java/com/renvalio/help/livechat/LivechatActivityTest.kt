package com.renvalio.help.livechat

import androidx.lifecycle.ViewModelProvider
import app.di.BackendAppTest
import app.help.destination.HelpDestination
import app.processdeath.ProcessDeathState
import com.renvalio.helpcentre.ui.helpcentre.HelpCentreActivity
import com.renvalio.helpcentre.ui.helpcentre.viewmodel.HelpActionViewModel
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import zendesk.classic.messaging.MessagingActivity

/**
 * with the help desk's messaging flag off, the help centre's "chat with us" opens the older live chat
 * (LivechatActivity) with the user's message, which starts the help desk's classic messaging screen for the
 * chosen department.
 */
@RunWith(RobolectricTestRunner::class)
class LivechatActivityTest : BackendAppTest() {

    companion object {
        @BeforeClass
        @JvmStatic
        fun turnMessagingOff() {
            backend!!.setFeature("app::helpcentre_zendesk_messaging_enabled", false)
        }
    }

    @Test
    fun theHelpCentresChatOpensTheOlderLiveChat() {
        validateNetwork()
        waitUntil("the app ready") { ProcessDeathState.ready.value }
        val help = Robolectric.buildActivity(HelpCentreActivity::class.java, HelpDestination().createIntent(app)).create().start().resume().get()
        ViewModelProvider(help)[HelpActionViewModel::class.java].startLivechat("Hello", "orders", "notes", listOf("order"), emptyMap())

        var opened: android.content.Intent? = null
        waitUntil("the older live chat", 20) { opened = shadowOf(help).nextStartedActivity; opened != null }
        assertEquals(LivechatActivity::class.java.name, opened!!.component!!.className)
        assertEquals("orders", opened!!.getStringExtra("com.renvalio.dispatcher.help.EXTRA_CHAT_DEPARTMENT"))
        assertEquals("Hello", opened!!.getStringExtra("com.renvalio.dispatcher.help.EXTRA_CHAT_MESSAGE"))

        val chat = Robolectric.buildActivity(LivechatActivity::class.java, opened).create().start().resume().get()
        var messaging: android.content.Intent? = null
        waitUntil("the messaging screen", 20) { messaging = shadowOf(chat).nextStartedActivity; messaging != null }
        assertEquals(MessagingActivity::class.java.name, messaging!!.component!!.className)
    }
}
