/*
 * Shows the FAQ article list in Compose, using a FaqArticleListViewModel that belongs to the host
 * activity. Section and order ids are read from the activity intent each time they are used. The
 * fragment asks the view model to load articles once its view exists, and again on Retry. Screen
 * events from the layout pass through handleUiAction, which logs analytics and then navigates to
 * an article or finishes the activity. Search is offered only when no section id was supplied.
 */
package com.renvalio.helpcentre.ui.article

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import app.analytics4.AnalyticsTracker
import dagger.hilt.android.AndroidEntryPoint
import app.help.destination.HelpArticleDestination
import app.help.events.createArticleSelectEvent
import app.help.events.createNavigationSelectEvent
import app.help.events.createSearchClearEvent
import app.help.events.createSearchStartEvent
import app.help.events.createSearchSuccessEvent
import app.nav.core.Navigator
import app.text2.KeyboardUtils
import app.theme.JetBridgeTheme
import com.renvalio.analytics.EventLogger
import com.renvalio.helpcentre.ui.article.compose.ArticleEvent
import com.renvalio.helpcentre.ui.article.compose.FaqArticleListScreenLayout
import javax.inject.Inject

@AndroidEntryPoint
class FaqArticleListFragment : Hilt_FaqArticleListFragment() {

    @Inject
    lateinit var navigator: Navigator
    @Inject
    lateinit var eventLogger: EventLogger
    @Inject
    lateinit var jetEventTracker: AnalyticsTracker

    /**
     * activityViewModels scopes this to the activity, so loaded state outlives the fragment's view
     * and is shared with other fragments of the same activity.
     */
    private val viewModel: FaqArticleListViewModel by activityViewModels()

    /**
     * Recomputed on every access: a query parameter on the intent's data URI wins over the extra,
     * and an empty string stands for no id.
     */
    private val orderId: String
        get() {
            val intent = requireActivity().intent
            return intent?.data?.getQueryParameter(ORDER_ID)
                ?: intent?.getStringExtra(EXTRA_ORDER_ID)
                ?: ""
        }

    private val sectionId: String
        get() {
            val intent = requireActivity().intent
            return intent?.data?.getQueryParameter(SECTION_ID)
                ?: intent?.getStringExtra(EXTRA_SECTION_ID)
                ?: ""
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the destruction of the view tree's lifecycle,
            // which here is the fragment's view lifecycle.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                JetBridgeTheme(true) {
                    FaqArticleListScreenLayout(
                        viewModel = viewModel,
                        showSearch = sectionId.isEmpty()
                    ) {
                        handleUiAction(it)
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Hides any soft keyboard still open, for example from the search field, when the fragment
        // pauses.
        KeyboardUtils.hideKeyboard(requireView())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs on every view creation, so a recreated view triggers a fresh load of the same
        // section.
        viewModel.loadArticles(sectionId)
    }

    private fun handleUiAction(uiAction: ArticleEvent) {
        when (uiAction) {
            is ArticleEvent.ArticleClicked -> {
                jetEventTracker.sendEvent(
                    createArticleSelectEvent(
                        with(uiAction.article) {
                            // Builds the analytics article model; when the article has no section,
                            // its id and name become empty strings.
                            app.help.article.Article(id, slug, title, sectionId, section?.id.orEmpty(), section?.name.orEmpty())
                        },
                    ),
                )
                // Opens the article by slug and passes the order id along, which may be empty.
                navigator.navigate(requireContext(), HelpArticleDestination(uiAction.article.slug, orderId = orderId))
            }

            ArticleEvent.SearchStarted -> {
                jetEventTracker.sendEvent(createSearchStartEvent())
            }

            ArticleEvent.SearchClear -> {
                jetEventTracker.sendEvent(createSearchClearEvent())
            }

            is ArticleEvent.SearchInputChanged -> {
                // Sent for each input change the layout reports, whether or not the query matches
                // anything.
                jetEventTracker.sendEvent(createSearchSuccessEvent())
            }

            ArticleEvent.Retry -> {
                // Repeats the same load with the intent's current section id.
                viewModel.loadArticles(sectionId)
            }
            ArticleEvent.Close -> {
                jetEventTracker.sendEvent(createNavigationSelectEvent())
                // Logs the navigation event first, then finishes the whole host activity.
                requireActivity().finish()
            }
        }
    }

    companion object {
        /**
         * Extra keys and URI query names read by the orderId and sectionId getters.
         */
        private const val EXTRA_ORDER_ID = "com.renvalio.dispatcher.help.EXTRA_ORDER_ID"
        private const val EXTRA_SECTION_ID = "com.renvalio.helpcentre.HelpCentreIntentCreator.EXTRA_SECTION_ID"
        private const val ORDER_ID = "orderId"
        private const val SECTION_ID = "sectionId"
    }
}
