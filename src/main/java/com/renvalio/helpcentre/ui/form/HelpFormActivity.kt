/*
 * Hosts the contact form screen. It reads the order, contact reason, query types, origin and
 * article from a deep link or intent extras, hands the article to HelpFormViewModel, and renders
 * HelpFormScreen with the rest as initial data. Up navigation, the toolbar home item and the back
 * press all leave through closeWithTracking, which logs a navigation event before finishing, while
 * the form's own close action finishes without it. Each resume logs a screen view event.
 */
package com.renvalio.helpcentre.ui.form

import android.os.Bundle
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import app.analytics4.AnalyticsTracker
import app.help.events.HelpContactFormScreenEvent
import app.help.events.createNavigationSelectEvent
import app.help.article.Article
import app.helpcentre.query.QueryType
import app.processdeath.ProcessDeathRerouter.rerouteIfNotReady
import app.support.InitialFormData
import app.support.SupportOrigin
import app.theme.JetBridgeTheme
import com.renvalio.analytics.EventLogger
import helpcentre.compose.HelpFormScreen
import helpcentre.compose.NavigationAction
import javax.inject.Inject

class HelpFormActivity : HiltHelpFormActivity() {

    @Inject lateinit var eventLogger: EventLogger

    private val viewModel: HelpFormViewModel by viewModels()
    @Inject lateinit var jetEventTracker: AnalyticsTracker

    private fun getOrderId(): String = readStringParam("orderId", "com.renvalio.dispatcher.help.EXTRA_ORDER_ID")

    private fun getContactReason(): String = readStringParam("contact_reason", "com.renvalio.dispatcher.help.EXTRA_CONTACT_REASON")

    private fun getContactReasonId(): String = readStringParam("contact_reason_id", "com.renvalio.dispatcher.help.EXTRA_CONTACT_REASON_ID")

    /**
     * Unlike readStringParam, the deep link wins whenever data is present: the extra is ignored
     * even if the origin parameter is missing, so fromValue may receive null.
     */
    private fun getEntryOrigin(): SupportOrigin {
        val origin = if (intent.data != null) {
            intent.data!!.getQueryParameter("origin")
        } else {
            intent.getStringExtra("com.renvalio.dispatcher.help.EXTRA_CONTACT_ORIGIN")
        }
        return SupportOrigin.fromValue(origin)
    }

    /*
     * Returns the value of the given parameter name from a deep link,
     * or the string value of an intent extra if the parameter is missing or blank.
     */
    private fun readStringParam(queryParameterName: String, extraKeyName: String): String {
        // The takeIf drops the URI when the parameter is absent or blank, so ?orderId=%20 gives
        // null and the intent extra is used instead; a missing extra becomes an empty string.
        val paramFromQuery = intent.data
            ?.takeIf { it.getQueryParameter(queryParameterName)?.isNotBlank() == true }
            ?.getQueryParameter(queryParameterName)

        return paramFromQuery ?: intent.getStringExtra(extraKeyName).orEmpty()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // When rerouteIfNotReady returns true, setup stops here; the lambda it is given calls
        // super.onCreate with null saved state.
        if (rerouteIfNotReady(this) { super.onCreate(null) }) return

        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        // These values are read once and captured by the setContent lambda, so recomposition does
        // not read the intent again.
        val orderId = getOrderId()
        val contactReason = getContactReason()
        val contactReasonId = getContactReasonId()
        val helpQueries = getHelpQueriesFromExtras()
        val entryOrigin = getEntryOrigin()

        // This is set before setContent, so the view model already holds the article, possibly
        // null, when the screen first composes.
        viewModel.setArticleOrigin(getArticleFromExtras())

        setContent {
            JetBridgeTheme(userInfo = true) {
                HelpFormScreen(
                    formViewModel = viewModel,
                    initialFormData = InitialFormData(
                        orderId = orderId,
                        contactReason = contactReason,
                        queryTypes = helpQueries,
                        contactReasonId = contactReasonId,
                        origin = entryOrigin
                    )
                ) { navigationAction ->
                    when (navigationAction) {
                        // Finishes without the navigation event that closeWithTracking sends.
                        NavigationAction.CloseForm -> finish()
                        NavigationAction.UpNavigation -> closeWithTracking()
                    }
                }
            }
        }

        onBackPressedDispatcher.addCallback(
            owner = this,
            onBackPressedCallback = object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Disabling the callback first means a repeated back press goes to default
                    // handling instead of logging a second event.
                    this.isEnabled = false
                    closeWithTracking()
                }
            }
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            closeWithTracking()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun closeWithTracking() {
        jetEventTracker.sendEvent(createNavigationSelectEvent())
        finish()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so returning from another screen logs the screen event again.
        jetEventTracker.sendEvent(HelpContactFormScreenEvent())
    }

    /**
     * Missing extras or a missing list give an empty list rather than null.
     */
    private fun getHelpQueriesFromExtras() = intent.extras?.getParcelableArrayList<QueryType>("com.renvalio.dispatcher.help.EXTRA_HELP_QUERIES").orEmpty()

    private fun getArticleFromExtras(): Article? = intent.extras?.getParcelable("com.renvalio.dispatcher.help.EXTRA_ARTICLE")
}
