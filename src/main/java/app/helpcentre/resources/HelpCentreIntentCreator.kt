package app.helpcentre.resources

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.help.destination.HelpFormContactDestination
import app.helpcentre.query.QueryType
import model.Article

/**
 * Builds the intents the help centre opens links with (ActionHandlers.openUrl): first the app's
 * own handling of the link (its deep-link dispatcher and screens), then, when nothing in the app
 * takes it, any app that views the link (the browser).
 */
class HelpCentreIntentCreator {

    fun createIntent(context: Context, url: String): Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(context.packageName)

    fun createFallbackIntent(url: String): Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse(url))

    /**
     * The help actions' "email" (HelpCentreActionHandler.sendEmail): the app's contact form for
     * these queries, with the default query's reason (else the first query's), as the help centre
     * opens it; the subject is the order the mail is about. The article the user came from is not
     * part of the form.
     */
    @Suppress("UNUSED_PARAMETER")
    fun createIntent(
        context: Context,
        queries: List<QueryType>,
        emailSubject: String?,
        origin: String,
        entryPoint: Article?,
    ): Intent {
        val query = queries.firstOrNull { it.isDefault } ?: queries.firstOrNull()
        return HelpFormContactDestination(
            orderId = emailSubject,
            contactReason = query?.contactReason,
            contactReasonId = query?.contactReasonId,
            origin = origin,
        ).createIntent(context)
    }
}
