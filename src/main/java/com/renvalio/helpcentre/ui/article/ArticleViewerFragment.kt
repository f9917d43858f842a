/*
 * Shows a help-centre article in a Compose screen and routes the user's taps on links and contact
 * actions. The article id and order id come from the launching activity's intent, either as
 * deep-link query parameters or as extras, and are passed to ArticleViewerViewModel once the view
 * exists. The Compose content is built in onCreateView, but the action handler it uses is only
 * assigned in onViewCreated. This works because the user cannot tap anything before onViewCreated
 * has run.
 */
package com.renvalio.helpcentre.ui.article

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.net.MailTo
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import app.helpcontext.model.dispatch
import app.analytics4.AnalyticsTracker
import app.config2.AppConfiguration
import article.ArticleRepository
import com.renvalio.help.livechat.zendesk.ZendeskViewModel
import com.renvalio.helpcentre.ui.article.compose.FaqArticleViewerScreenLayout
import configuration.HelpCentreConfiguration
import help.centre.bridge.HelpCentreActionHandler
import dagger.hilt.android.AndroidEntryPoint
import app.helpcentre.resources.HelpCentreIntentCreator
import javax.inject.Inject
import app.logging3.CrashLogger
import app.logging3.DebugLog.logTrace
import helpcentre.config.CustomerServiceConfig
import app.theme.JetBridgeTheme
import app.help.usage.HelpUsageTracker

@AndroidEntryPoint
public class ArticleViewerFragment : Hilt_ArticleViewerFragment() {

    @Inject
    internal lateinit var helpCentreConfiguration: HelpCentreConfiguration

    @Inject
    internal lateinit var eventLogger: CrashLogger

    @Inject
    internal lateinit var articleRepository: ArticleRepository

    @Inject
    internal lateinit var helpCentreIntentCreator: HelpCentreIntentCreator

    @Inject
    internal lateinit var supportConfig: CustomerServiceConfig

    @Inject
    internal lateinit var appConfig: AppConfiguration

    @Inject
    internal lateinit var jetEventTracker: AnalyticsTracker

    private lateinit var contactOnlyActionListener: HelpCentreActionHandler

    private val articleViewModel: ArticleViewerViewModel by viewModels()
    private val zendeskViewModel: ZendeskViewModel by viewModels()

    /**
     * Uses the deep-link query parameter first, then the intent extra, then an empty string when
     * neither is present.
     */
    private val articleIdFromIntent: String
        get() = requireActivity().intent.data
            ?.getQueryParameter("articleId")
            ?: requireActivity().intent.getStringExtra("com.renvalio.helpcentre.HelpCentreIntentCreator.EXTRA_ARTICLE_ID")
            ?: ""

    /**
     * Re-reads the intent on every access, so it always reflects the activity's current intent.
     */
    private val orderId: String
        get() = readOrderIdFromIntent()

    private fun readOrderIdFromIntent(): String = requireActivity().intent.data
        ?.getQueryParameter("orderId")
        ?: requireActivity().intent.getStringExtra("com.renvalio.dispatcher.help.EXTRA_ORDER_ID")
        ?: ""

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createComposeView()

    /**
     * Tries the creator's intent first and falls back to a generic viewer intent. If neither
     * resolves, the click only produces a trace log.
     */
    private fun openUrl(url: String) {
        logTrace("clicked on url $url")
        try {
            val helpCentreIntent = helpCentreIntentCreator.createIntent(requireContext(), url)
            startActivity(helpCentreIntent)
        } catch (activityNotFound: ActivityNotFoundException) {
            // Reached only when no activity resolves the created intent. When no app can view the
            // link either, nothing is opened.
            try {
                startActivity(helpCentreIntentCreator.createFallbackIntent(url))
            } catch (_: ActivityNotFoundException) {
                logTrace("no activity can open $url")
            }
        }
    }

    private fun handleLink(url: String) {
        // Only web URLs and mailto links are opened. Any other scheme is silently ignored.
        if (Patterns.WEB_URL.matcher(url).matches() || MailTo.isMailTo(url)) {
            openUrl(url)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one.
        articleViewModel.reloadActions()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Built here because it needs the activity. The onActionClicked lambda in
        // createComposeView reads this lateinit field, which must be assigned before any action is
        // dispatched.
        contactOnlyActionListener =
            HelpCentreActionHandler(
                requireActivity(),
                helpCentreIntentCreator,
                helpCentreConfiguration,
                zendeskViewModel
            )

        val newArticleId: String = articleIdFromIntent
        articleViewModel.setOrderId(readOrderIdFromIntent())
        // Writes the id only when it differs. If the view model already holds this id, for example
        // after the view is recreated, the same value is not assigned again.
        if (articleViewModel.getArticleId().value != newArticleId) {
            articleViewModel.getArticleId().value = newArticleId
        }
    }

    private fun createComposeView() = ComposeView(requireContext())
        .apply {
            // Ties disposal of the composition to the view's lifecycle rather than the fragment's,
            // since the fragment can outlive its view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
            setContent {
                JetBridgeTheme(true) {
                    // When an action is clicked, its analytics event is tracked if it has one. The
                    // handler is then given the current article and an email subject, which is the
                    // intent's order id or the view model's if the intent has none. Finally the
                    // action is dispatched to the handler.
                    FaqArticleViewerScreenLayout(
                        viewModel = articleViewModel,
                        zendeskViewModel = zendeskViewModel,
                        onLinkClicked = { url -> handleLink(url) },
                        onActionClicked = { action ->
                            action.buttonEvent
                            action.analyticsEvent?.let { jetEventTracker.track(it) }
                            contactOnlyActionListener.setEntryPoint(articleViewModel.getArticle())
                            contactOnlyActionListener.setEmailSubject(orderId.ifEmpty { articleViewModel.orderId })
                            action.dispatch(contactOnlyActionListener)
                        },
                        onRetryButtonClicked = {
                            articleViewModel.getArticleId().value = articleIdFromIntent
                        },
                        onToastDismissed = { zendeskViewModel.onMessagingErrorDismissed() }
                    )
                    HelpUsageTracker.articleViewCount++
                }
            }
        }
}
