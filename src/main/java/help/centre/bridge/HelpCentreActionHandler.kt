/*
 * Carries out three of the help actions on an Android activity and leaves every other action as
 * the inherited empty handler. Phone calls go to PhoneDialer, and a failed dial shows a snackbar
 * naming the number. Emails are built by the intent creator from a subject and entry article that
 * callers store beforehand through the two setters. Unset values go through as null. Live chat
 * runs in two steps: the view model first builds a chat configuration asynchronously, then the
 * delegate launches chat with it and reports success or failure back to the same view model.
 */
package help.centre.bridge

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.helpcentre.resources.HelpCentreIntentCreator
import app.helpcentre.resources.StringIds
import app.support.SupportOrigin
import app.text2.PhoneDialer
import com.google.android.material.snackbar.Snackbar
import com.privomex.widgets.legacy.ui.display
import com.renvalio.help.livechat.zendesk.ZendeskViewModel
import app.help.model.LivechatData
import app.livechat.zendesk.ZendeskChatConfiguration
import app.help.model.ZendeskEvent
import app.help.model.ZendeskMessagingConfig
import app.help.model.ZendeskMessagingData
import configuration.HelpCentreConfiguration
import model.Article
import app.helpcentre.query.QueryType

/**
 * Handler for help-context actions (phone, mail, chat)
 */
public class HelpCentreActionHandler(
    private val context: FragmentActivity,
    private val intentCreator: HelpCentreIntentCreator,
    private val configuration: HelpCentreConfiguration,
    private val zendeskViewModel: ZendeskViewModel,
) : NoOpHelpActions() {
    /**
     * Kept until it is replaced, so every later sendEmail reuses it and a subject set for one
     * email stays for the next unless it is cleared with null.
     */
    private var emailSubject: String? = null
    private var entryPoint: Article? = null

    private fun showDialUnavailableSnackbar(phoneNumber: String) {
        val message = context.getString(StringIds.help_label_dial_unavailable, phoneNumber)
        val rootView = context.window.decorView

        // LENGTH_INDEFINITE has no timeout, so the message stays up until the user taps OK.
        Snackbar
            .make(context, rootView, message, Snackbar.LENGTH_INDEFINITE)
            .setAction(context.getString(StringIds.help_label_ok), ::onSnackbarAction)
            .display()
    }

    /**
     * Empty because Snackbar dismisses itself when its action is tapped, so the OK button needs no
     * further work.
     */
    private fun onSnackbarAction(view: View) {}

    private fun startValnorenChat(
        zendeskMetadata: Map<String, String>,
        department: String?,
        message: String?,
        notes: String?,
        tags: List<String>,
        config: ZendeskChatConfiguration,
    ) {
        // The channel key and sessions come from the configured chat state. Only the routing
        // fields come from the caller.
        val zendeskDelegate = zendeskViewModel.chatDelegate
        // The orderId lookup runs again here, separately from the one in startLivechat, so the
        // chat data takes the order summary current at launch time.
        zendeskDelegate.launch(
            isZendeskMessagingEnabled = config.isMessagingEnabled,
            context = context,
            zendeskMessagingData = ZendeskMessagingData(
                channelKey = config.channelKey,
                config = ZendeskMessagingConfig(),
                lastZendeskChatSession = config.savedSession,
                newZendeskChatSession = config.authenticatedSession,
                zendeskMetadata = zendeskMetadata,
            ),
            zendeskChatData = LivechatData(
                department = department,
                contactOrigin = "valnoren_flow",
                notes = notes,
                message = message,
                tags = tags,
                orderId = configuration.getCurrentOrderSummary()?.orderId,
            ),
            onSuccess = { onChatOpened(config) },
            onFailure = ::onChatInitError,
        )
    }

    private fun onChatOpened(config: ZendeskChatConfiguration) {
        // Hands back the authenticated session from the same config that launched the chat.
        zendeskViewModel.onChatOpened(config.authenticatedSession)
    }

    private fun onChatInitError(error: ZendeskEvent) {
        zendeskViewModel.onMessagingInitialisationError(error)
    }

    override fun callPhoneNumber(phoneNumber: String) {
        // The failure callback captures the number so the snackbar can show which one could not be
        // dialled.
        PhoneDialer.dial(context, phoneNumber, onFailure = { showDialUnavailableSnackbar(phoneNumber) })
    }

    public fun setEntryPoint(entryPoint: Article?) {
        this.entryPoint = entryPoint
    }

    public fun setEmailSubject(emailSubject: String?) {
        this.emailSubject = emailSubject
    }

    /**
     * Reads the stored subject and entry point at call time, so setEmailSubject and setEntryPoint
     * must run first for their values to reach the intent.
     */
    override fun sendEmail(queries: List<QueryType>) {
        context.startActivity(
            intentCreator.createIntent(
                context = context,
                queries = queries,
                emailSubject = emailSubject,
                origin = SupportOrigin.HelpCenter.value,
                entryPoint = entryPoint,
            ),
        )
    }

    /**
     * Opens Zendesk live chat.
     */
    override fun startLivechat(
        message: String?,
        department: String?,
        notes: String?,
        tags: List<String>,
        zendeskMetadata: Map<String, String>,
    ) {
        // Chat opens only inside this callback, since the channel key and sessions come from the
        // config it yields. Tags are passed to both calls.
        zendeskViewModel.configureChat(
            tenant = null,
            locale = java.util.Locale.getDefault().toLanguageTag(),
            source = "valnoren_flow",
            tags = tags,
            subject = department,
            orderId = configuration.getCurrentOrderSummary()?.orderId,
        ) { config ->
            // The config comes on a background thread; the chat starts on the main thread.
            context.runOnUiThread {
                startValnorenChat(
                    zendeskMetadata = zendeskMetadata,
                    department = department,
                    message = message,
                    notes = notes,
                    tags = tags,
                    config = config,
                )
            }
        }
    }
}
