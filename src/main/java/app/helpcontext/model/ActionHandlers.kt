/*
 * Routes a help action to a HelpActions listener according to its type, and opens URLs through a
 * chain of fallbacks. dispatch passes the action's null-safe getters and its metadata map as
 * arguments. openUrl tries the primary intent first, then a fallback intent, and shows a toast if
 * neither finds an activity.
 */
package app.helpcontext.model

import android.content.ActivityNotFoundException
import android.content.Context
import android.widget.Toast
import app.helpcentre.resources.HelpCentreIntentCreator
import app.helpcentre.resources.StringIds
import app.logging3.DebugLog
import help.centre.bridge.HelpActions
import orders.model.OrderSummary

/**
 * Most branches pass the action string as their payload, for example a phone number, link, article
 * or livechat message. VALNOREN_POST also sends the data map.
 */
internal fun Action2.dispatch(listener: HelpActions) {
    when (type) {
        ActionType2.CALL -> listener.callPhoneNumber(action)
        ActionType2.VALNOREN_GET -> listener.valnorenGet(action)
        ActionType2.VALNOREN_POST -> listener.valnorenPost(action, data)
        ActionType2.END_FLOW -> listener.endFlow()
        ActionType2.HELP_ARTICLE_LINK -> listener.openArticle(action)
        ActionType2.LINK -> listener.openLink(action)
        ActionType2.LIVECHAT -> listener.startLivechat(
            message = action,
            department = department,
            notes = notes,
            tags = tags,
            zendeskMetadata = metadataMap(),
        )

        ActionType2.LOGIN -> listener.login()
        // Passes the whole action rather than a single field.
        ActionType2.DEFERRED -> listener.deferredAction(this)
        ActionType2.MAIL -> listener.sendEmail(queries)
        ActionType2.OPEN_MODAL -> listener.openModal(action)
        ActionType2.CLOSE_MODAL -> listener.closeModal()
        ActionType2.FAQ -> listener.openFaqArticleList()
        // These two types are accepted but trigger nothing here.
        ActionType2.NO_ACTION -> Unit
        ActionType2.CHAT_BOT -> Unit
    }
}

fun openUrl(context: Context, helpCentreIntentCreator: HelpCentreIntentCreator, url: String, orderWrapper: OrderSummary? = null) {
    try {
        context.startActivity(helpCentreIntentCreator.createIntent(context, url))
    } catch (activityNotFoundException: ActivityNotFoundException) {
        // The first failure is only logged, and a null message is logged as an empty string.
        DebugLog.logInfo(activityNotFoundException.message.orEmpty())
        try {
            context.startActivity(helpCentreIntentCreator.createFallbackIntent(url))
        } catch (activityNotFoundException: ActivityNotFoundException) {
            // Reached only when both intents fail to find an activity, so the user sees a generic
            // error instead of a crash.
            Toast.makeText(context, StringIds.help_error_generic_description, Toast.LENGTH_LONG).show()
        }
    }
}
