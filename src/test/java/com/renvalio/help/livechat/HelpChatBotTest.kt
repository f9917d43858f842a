package com.renvalio.help.livechat

import app.di.BackendAppTest
import app.help.destination.HelpChatBotDestination
import app.processdeath.ProcessDeathState
import com.renvalio.help.livechat.messaging.HelpZendeskChatBotActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import zendesk.messaging.android.internal.messagingscreen.MessagingActivity

/**
 * the chatbot's link ("dispatcher://help_chat_bot", as the help centre and the order's help start it) opens the
 * chatbot entry, which configures the chat for the order, starts the help desk's messaging screen and closes.
 */
@RunWith(RobolectricTestRunner::class)
class HelpChatBotTest : BackendAppTest() {

    @Test
    fun theChatbotLinkStartsTheHelpDesksMessagingAndCloses() {
        val link = HelpChatBotDestination("1001", "1001", "delivery").createIntent(app)
        assertEquals(HelpZendeskChatBotActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)

        validateNetwork()
        waitUntil("the app ready") { ProcessDeathState.ready.value }
        val screen = Robolectric.buildActivity(HelpZendeskChatBotActivity::class.java, link).create().start().resume().get()
        waitUntil("the chat started") { screen.isFinishing }

        assertEquals(MessagingActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
