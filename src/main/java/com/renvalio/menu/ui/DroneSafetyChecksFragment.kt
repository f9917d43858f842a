/*
 * Shows the drone safety checks info screen in Compose and routes its actions through the
 * activity-scoped MenuViewModel. Pressing continue dispatches DroneSafetyChecksContinueClicked,
 * and the fragment then waits for a SubmitEvent on the view model's navigationEvent. On that event
 * it logs analytics, dispatches DroneSafetyChecksSubmitted, navigates to a Destination built from
 * the event payload, and calls popBackStack. Both the system back button and the screen's own back
 * action also call popBackStack.
 */
package com.renvalio.menu.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import com.renvalio.analytics.EventLogger
import com.renvalio.menu.analytics.MenuAnalyticsEvents
import com.renvalio.menu.ui.event.DroneSafetyChecksContinueClicked
import com.renvalio.menu.ui.event.DroneSafetyChecksSubmitted
import com.renvalio.menu.viewmodel.MenuViewModel
import dagger.hilt.android.AndroidEntryPoint
import destinations.Destination
import events.NavigationEvent
import events.SubmitEvent
import javax.inject.Inject
import app.nav.core.Navigator
import screens.InfoScreen
import app.theme3.AppTheme

/**
 * Fragment to show drone safety checks.
 */
@AndroidEntryPoint
class DroneSafetyChecksFragment : Hilt_DroneSafetyChecksFragment() {
    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var eventLogger: EventLogger

    /**
     * Scoped to the host activity, so other fragments in the same activity share this instance and
     * its navigationEvent stream.
     */
    private val viewModel: MenuViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The callback is tied to this fragment's lifecycle, so it is removed when the fragment is
        // destroyed. It is created enabled, so it intercepts system back while active.
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    popBackStack()
                }
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        // Disposes the composition when the view tree's lifecycle owner is destroyed, so it
        // follows the fragment's view lifecycle.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            AppTheme {
                InfoScreen(
                    navigateBack = { popBackStack() },
                    navigateNext = { viewModel.dispatchUiEvent(DroneSafetyChecksContinueClicked) }
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner ties the observer to the current view, so it is
        // removed when the view is destroyed. Events where getContentIfNotHandled returns null are
        // ignored.
        viewModel.navigationEvent.observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled()?.let { handleEvent(it) }
        }
    }

    private fun popBackStack() {
        parentFragmentManager.i1()
    }

    private fun handleEvent(event: NavigationEvent) {
        when (event) {
            is SubmitEvent -> handleSubmitEvent(event)
            else -> Unit
        }
    }

    private fun handleSubmitEvent(event: SubmitEvent) {
        // The order matters: analytics is logged and the view model is notified before navigating.
        // The fragment is then popped from the parent manager. requireActivity throws if the
        // fragment is no longer attached when the event arrives.
        eventLogger.logEvent(MenuAnalyticsEvents.droneSafetyChecksCompleted())
        viewModel.dispatchUiEvent(DroneSafetyChecksSubmitted)
        navigator.navigate(requireActivity(), Destination(event.payload()))
        popBackStack()
    }
}
