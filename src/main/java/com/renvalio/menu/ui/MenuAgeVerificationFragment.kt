/*
 * Shows a Compose warning about an age-restricted menu item and reports what the user chooses.
 * Hilt injects the factory, logger and navigator, and the first composition builds the widget
 * config from the two group-order strings in the arguments. Continue logs a submit event, sends
 * NoDataEvent to the activity-scoped MenuViewModel and pops the parent back stack. Dismiss logs a
 * cancel event and goes back through the activity.
 */
package com.renvalio.menu.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import app.deposit.info.GroupOrderRestrictedItemConfig
import com.renvalio.analytics.EventLogger
import com.renvalio.menu.viewmodel.MenuViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import legal.TermsAndConditionsItem
import app.basket.events.NoDataEvent
import app.nav.core.Navigator
import menu.ui.composable.AgeRestrictedItemWarning
import app.theme.JetBridgeTheme
import app.tracking.menu.ageVerificationCancel
import app.tracking.menu.ageVerificationStart
import app.tracking.menu.ageVerificationSubmit

@AndroidEntryPoint
public class MenuAgeVerificationFragment : Hilt_MenuAgeVerificationFragment() {

    @Inject
    public lateinit var menuAgeVerificationWidgetConfigFactory: GroupOrderRestrictedItemConfig.Factory

    @Inject
    public lateinit var eventLogger: EventLogger

    @Inject
    public lateinit var navigator: Navigator

    /**
     * requireArguments throws if the fragment has no arguments, so create it through newInstance.
     * A missing key falls back to an empty string.
     */
    private val groupOrderParticipantRole: String by lazy {
        requireArguments().getString(EXTRA_GROUP_ORDER_PARTICIPANT_ROLE) ?: ""
    }

    private val groupOrderInitiatorName: String by lazy {
        requireArguments().getString(EXTRA_GROUP_ORDER_INITIATOR_NAME) ?: ""
    }

    /**
     * This is first read inside the first composition, when the injected factory and the arguments
     * are both in place. Later recompositions reuse the same config.
     */
    private val widgetConfig: GroupOrderRestrictedItemConfig by lazy {
        menuAgeVerificationWidgetConfigFactory.create(
            groupOrderParticipantRole,
            groupOrderInitiatorName
        )
    }

    /**
     * Scoped to the host activity, so the continue event reaches the view model that the rest of
     * the activity shares.
     */
    private val viewModel: MenuViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val composeView = ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle, so the
            // composition is not kept after the view is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        }

        composeView.setContent {
            JetBridgeTheme(true) {
                val uiConfig = widgetConfig.get()
                AgeRestrictedItemWarning(
                    title = uiConfig.title.textRes,
                    subtitle = uiConfig.subtitle.textRes,
                    items = uiConfig.items,
                    itemsFooter = uiConfig.itemsFooter,
                    alcoholConsumptionWarning = uiConfig.warning,
                    showDisclaimer = uiConfig.shouldShowDisclaimer,
                    footer = uiConfig.footer,
                    onDialogDismissed = ::onDialogDismissed,
                    onContinuePressed = ::onContinuePressed,
                    onTermsOfServiceLinkClick = ::onTermsOfServiceLinkClick,
                )
            }
        }

        return composeView
    }

    private fun onContinuePressed() {
        eventLogger.logEvent(ageVerificationSubmit())
        viewModel.dispatchUiEvent(NoDataEvent)
        // Pops the parent manager's top entry, which closes this screen only when the screen was
        // added as that entry.
        parentFragmentManager.popBackStack()
    }

    private fun onDialogDismissed() {
        eventLogger.logEvent(ageVerificationCancel())

        // The ?. call makes this do nothing once the fragment is detached.
        activity?.onBackPressed()
    }

    private fun onTermsOfServiceLinkClick() {
        navigator.navigate(requireActivity(), TermsAndConditionsItem())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs on every view creation, so a recreated view logs another start event.
        eventLogger.logEvent(ageVerificationStart())
    }

    public companion object {

        /**
         * The defaults match the lazy properties' fallback, so empty values and missing keys give
         * the same config.
         */
        public fun newInstance(
            groupOrderParticipantRole: String = "",
            groupOrderInitiatorName: String = ""
        ): MenuAgeVerificationFragment {
            return MenuAgeVerificationFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_GROUP_ORDER_PARTICIPANT_ROLE, groupOrderParticipantRole)
                    putString(EXTRA_GROUP_ORDER_INITIATOR_NAME, groupOrderInitiatorName)
                }
            }
        }
    }
}

private const val EXTRA_GROUP_ORDER_PARTICIPANT_ROLE = "EXTRA_GROUP_ORDER_PARTICIPANT_ROLE"
private const val EXTRA_GROUP_ORDER_INITIATOR_NAME = "EXTRA_GROUP_ORDER_INITIATOR_NAME"
