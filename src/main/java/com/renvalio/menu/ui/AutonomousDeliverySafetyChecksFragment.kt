/*
 * Shows a drone or robot safety-check screen in Compose, chosen by the DeliveryType stored in the
 * arguments. Back, whether from the system or the screen, pops this fragment. Confirm does not
 * navigate directly: it sends SafetyToCheckoutScreenEvent to the activity-scoped MenuViewModel.
 * The fragment then observes navigationEvent, and when a GoToCheckoutScreenEvent comes back it
 * logs the checkout click, opens the checkout customer details destination and pops itself, so
 * checkout depends on that round trip through the view model.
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
import com.renvalio.menu.viewmodel.MenuViewModel
import menu.ui.composable.DroneSafetyChecksScreen
import menu.ui.composable.RobotSafetyChecksScreen
import app.menu.landingpage.DeliveryType
import checkout.dispatch.CheckoutCustomerDetailsDestination
import app.basket.events.DeliveryScreenEvent
import app.basket.events.GoToCheckoutScreenEvent
import app.basket.events.NoOpMenuEvent
import app.basket.events.SafetyToCheckoutScreenEvent
import app.livedata.SingleEvent
import app.nav.core.Navigator
import app.theme.JetBridgeTheme
import app.tracking.menu.checkoutClick
import javax.inject.Inject

class AutonomousDeliverySafetyChecksFragment : Hilt_AutonomousDeliverySafetyChecksFragment() {

    @Inject
    internal lateinit var navigator: Navigator

    @Inject
    internal lateinit var eventLogger: EventLogger

    private val viewModel: MenuViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this fragment as lifecycle owner, so the callback is removed when the
        // fragment is destroyed; while active, system back pops this fragment instead of running
        // the default handling.
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(enabled = true) {
                override fun handleOnBackPressed() {
                    popBackStack()
                }
            },
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Disposes the composition when the view tree lifecycle is destroyed, which ties the
        // Compose content to the fragment's view lifecycle.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            // If the argument is missing, nothing is composed and the fragment shows an empty
            // view.
            arguments?.getParcelable<DeliveryType>(ARG_AUTONOMOUS_DELIVERY)?.let { alternativeDelivery ->
                JetBridgeTheme(true) {
                    // Only DRONE and ROBOT draw a screen; any other DeliveryType renders nothing
                    // inside the theme.
                    when (alternativeDelivery) {
                        DeliveryType.DRONE -> {
                            DroneSafetyChecksScreen(
                                onBack = { onDroneDismiss(this@AutonomousDeliverySafetyChecksFragment) },
                                toCheckout = { onDroneConfirm(this@AutonomousDeliverySafetyChecksFragment) },
                            )
                        }
                        DeliveryType.ROBOT -> {
                            RobotSafetyChecksScreen(
                                onBack = { onRobotDismiss(this@AutonomousDeliverySafetyChecksFragment) },
                                toCheckout = { onRobotConfirm(this@AutonomousDeliverySafetyChecksFragment) },
                            )
                        }
                        else -> Unit
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observed with viewLifecycleOwner, so the observer is dropped when the view is destroyed
        // and is added again if the view is recreated.
        viewModel.navigationEvent.observe(viewLifecycleOwner) { onNavigationEvent(this@AutonomousDeliverySafetyChecksFragment, it) }
    }

    private fun popBackStack() {
        parentFragmentManager.popBackStack()
    }

    /**
     * The steps run in a fixed order: log the click, send NoOpMenuEvent to the view model,
     * navigate with the event's dispatcherData, then remove this fragment from the back stack.
     */
    private fun onSafetyCheckConfirmed(event: GoToCheckoutScreenEvent) {
        eventLogger.logEvent(checkoutClick())
        viewModel.dispatchUiEvent(NoOpMenuEvent)
        // requireActivity throws if the fragment is no longer attached when the event arrives.
        navigator.navigate(requireActivity(), CheckoutCustomerDetailsDestination(event.dispatcherData))
        popBackStack()
    }

    companion object {

        private const val ARG_AUTONOMOUS_DELIVERY = "ARG_AUTONOMOUS_DELIVERY"

        /**
         * The delivery type goes into the arguments so it can be read again in onCreateView after
         * recreation.
         */
        fun newInstance(alternativeDelivery: DeliveryType): AutonomousDeliverySafetyChecksFragment {
            return AutonomousDeliverySafetyChecksFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_AUTONOMOUS_DELIVERY, alternativeDelivery)
                }
            }
        }

        private fun onDroneDismiss(fragment: AutonomousDeliverySafetyChecksFragment) {
            fragment.popBackStack()
        }

        /**
         * Sends a request only; navigation waits for the view model to emit
         * GoToCheckoutScreenEvent on navigationEvent.
         */
        private fun onDroneConfirm(fragment: AutonomousDeliverySafetyChecksFragment) {
            fragment.viewModel.dispatchUiEvent(SafetyToCheckoutScreenEvent)
        }

        private fun onRobotDismiss(fragment: AutonomousDeliverySafetyChecksFragment) {
            fragment.popBackStack()
        }

        /**
         * Same path as the drone confirm: the view model decides whether checkout follows.
         */
        private fun onRobotConfirm(fragment: AutonomousDeliverySafetyChecksFragment) {
            fragment.viewModel.dispatchUiEvent(SafetyToCheckoutScreenEvent)
        }

        /**
         * A null eventInfo, or a null result from getContentIfNotHandled, leads to no dispatch.
         */
        private fun onNavigationEvent(fragment: AutonomousDeliverySafetyChecksFragment, eventInfo: SingleEvent<DeliveryScreenEvent>?) {
            eventInfo?.getContentIfNotHandled()?.let { fragment.dispatchEvent(it) }
        }
    }

    /**
     * Only GoToCheckoutScreenEvent triggers any action; every other DeliveryScreenEvent is ignored
     * here.
     */
    private fun dispatchEvent(deliveryScreenEvent: DeliveryScreenEvent) {
        when (deliveryScreenEvent) {
            is GoToCheckoutScreenEvent -> onSafetyCheckConfirmed(deliveryScreenEvent)
            else -> Unit
        }
    }
}
