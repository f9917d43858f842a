/*
 * Shows a Compose help screen and opens the Zendesk classic messaging activity for live chat,
 * closing itself when the chat is over. On each onStart it sets up the chat config and registers
 * itself as the view model's listener. It then builds a ChatConfiguration from the intent extras
 * and, once the view model's setIdentity callback runs, launches the messaging activity a single
 * time. A lifecycle status of ENDED, or any result coming back from the messaging activity,
 * finishes both activities.
 */
package com.renvalio.help.livechat

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import chatbot.HelpZendeskChatbotScreen
import com.renvalio.di.config.JetBuildConfig
import com.zendesk.logger.Logger
import helpcentre.config.CustomerServiceConfig
import javax.inject.Inject
import app.theme.JetBridgeTheme
import com.renvalio.app.R
import livechat.LiveChatConfig
import app.logging3.CrashLogger
import app.processdeath.ProcessDeathRerouter
import app.help.usage.HelpUsageTracker
import zendesk.chat.ChatConfiguration
import zendesk.chat.ChatEngine
import zendesk.classic.messaging.MessagingActivity

class LivechatActivity : HiltLivechatActivity(), LivechatLifecycleListener {

    private val viewModel: LiveChatViewModel by viewModels()

    @Inject
    lateinit var livechatChatConfig: LiveChatConfig

    @Inject
    lateinit var chatEventLogger: CrashLogger

    @Inject
    lateinit var analyticsTracker: CustomerServiceConfig

    @Inject
    lateinit var jetBuildConfig: JetBuildConfig

    /**
     * Set only in startLivechat and never reset, so an activity instance launches the messaging
     * screen at most once, even though onStart runs every time it returns to the foreground.
     */
    private var livechatStarted = false

    private fun startLivechat(chatConfiguration: ChatConfiguration) {
        val intent = MessagingActivity.builder()
            .withEngines(ChatEngine.engine())
            .withToolbarTitle(R.string.livechat_title)
            .intent(this, chatConfiguration)
        // The request code sends the child's result to onActivityResult and lets finishLivechat
        // close that same child with finishActivity.
        startActivityForResult(intent, RESULT_REQUEST_CODE)
        livechatStarted = true

        HelpUsageTracker.setLivechatStarted(true)
    }

    private fun finishLivechat() {
        // Closes the messaging activity started with this request code before this activity
        // finishes itself.
        finishActivity(RESULT_REQUEST_CODE)
        finish()
    }

    override fun onLifecycleStatusChanged(livechatLifecycleStatus: LivechatLifecycleStatus) {
        // Only ENDED acts; the other statuses are listed so the when stays exhaustive.
        when (livechatLifecycleStatus) {
            LivechatLifecycleStatus.ENDED -> finishLivechat()
            LivechatLifecycleStatus.CONNECTED,
            LivechatLifecycleStatus.DISCONNECTED,
            LivechatLifecycleStatus.STARTED,
            -> {
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result from the messaging activity, whatever its request or result code, closes this
        // screen too.
        finishLivechat()
    }

    @OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        // Saved state isn't restored; reroute instead when the app isn't ready
        val rerouted = ProcessDeathRerouter.rerouteIfNotReady(this) { super.onCreate(null) }

        // When rerouted, content setup and logger configuration are skipped entirely.
        if (rerouted) {
            return
        }

        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContent {
            JetBridgeTheme(true, windowSizeClass = calculateWindowSizeClass(activity = this)) {
                HelpZendeskChatbotScreen()
            }
        }

        // Zendesk SDK logging follows the build's debug flag.
        Logger.setLoggable(jetBuildConfig.isDebug)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The superclass result is returned unchanged; the home item only adds finish.
        val result = super.onOptionsItemSelected(item)
        when (item.itemId) {
            android.R.id.home -> finish()
        }

        return result
    }

    override fun onStart() {
        super.onStart()

        livechatChatConfig.setUp()

        viewModel.liveChatViewModelListener = this

        // Throws if the activity was started without extras.
        val chatConfiguration =
            viewModel.initChatConfiguration(intent.extras!!)

        if (!livechatStarted) {
            viewModel.setIdentity {
                // Checked again inside the callback because several onStart calls can each queue a
                // setIdentity call before any completes, and the activity may be finishing by
                // then.
                if (!livechatStarted && !isFinishing) {
                    startLivechat(chatConfiguration)
                }
            }
        }
    }

    private companion object {
        const val RESULT_REQUEST_CODE = 1251
    }
}
