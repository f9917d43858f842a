/*
 * Hosts a Compose screen inside a fragment and routes its actions and the system back press to an
 * activity-scoped MenuViewModel as UI events. The fragment also observes the view model's
 * navigationEvent while its view exists. It handles two of those events: opening a restaurant menu
 * through the injected Navigator, and popping the back stack to the "root_fragment" entry. Any
 * other event type is ignored here.
 */
package com.renvalio.menu.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import com.renvalio.menu.viewmodel.MenuViewModel
import dagger.hilt.android.AndroidEntryPoint
import menu.destination.MenuBySeoNameDestination
import app.basket.events.BackToLandingEvent
import app.basket.events.ChangeDeliveryTypeEvent
import app.basket.events.DeliveryScreenEvent
import app.basket.events.GoBackToLandingEvent
import app.basket.events.RestaurantIdEvent
import javax.inject.Inject
import app.livedata.SingleEvent
import app.nav.core.Navigator
import menu.ui.composable.DroneNeedToKnowScreen
import app.theme.JetBridgeTheme

@AndroidEntryPoint
class DroneNeedToKnowFragment : Hilt_DroneNeedToKnowFragment() {

    /**
     * The view model belongs to the activity, so events dispatched here can reach observers in
     * other fragments of the same activity.
     */
    private val viewModel: MenuViewModel by activityViewModels()

    @Inject
    lateinit var navigator: Navigator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is enabled from the start and bound to this fragment's lifecycle, so while
        // the fragment is active it replaces default back handling. It sends the same
        // BackToLandingEvent as the screen's back action.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.dispatchUiEvent(BackToLandingEvent)
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return  ComposeView(requireContext()).apply {
            // The composition is disposed when the view tree's lifecycle is destroyed, which
            // matches the fragment's view lifecycle rather than the fragment's own.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                JetBridgeTheme {
                    // The first lambda requests a delivery type change and the second goes back to
                    // landing, both only through view model events.
                    DroneNeedToKnowScreen(
                        {viewModel.dispatchUiEvent(ChangeDeliveryTypeEvent) },
                        { viewModel.dispatchUiEvent(BackToLandingEvent) }
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view doesn't stack duplicate observers.
        viewModel.navigationEvent.observe(viewLifecycleOwner) { handleNavigationEvent(it) }
    }

    private fun handleNavigationEvent(singleEvent: SingleEvent<DeliveryScreenEvent?>?) {
        // A null event, or a null result from getContentIfNotHandled, leads to no action.
        singleEvent?.getContentIfNotHandled()?.let { event ->
            handleUiEvent(event)
        }
    }

    private fun handleUiEvent(event: DeliveryScreenEvent) {
        when (event) {
            is RestaurantIdEvent ->{ val restaurantSeoName = event.restaurantSeoName
                openRestaurant(restaurantSeoName)
            }
            is GoBackToLandingEvent -> popToRootFragment()
            else -> Unit
        }
    }

    private fun openRestaurant(restaurantSeoName: String) {
        val restaurantDestination =
            MenuBySeoNameDestination(restaurantSeoName)
        navigator.navigate(requireContext(), restaurantDestination)
    }

    private fun popToRootFragment() {
        // This pops every entry above and including the one named "root_fragment". If no entry has
        // that name, nothing is popped.
        parentFragmentManager.popBackStack(
            "root_fragment",
            FragmentManager.POP_BACK_STACK_INCLUSIVE
        )
    }
}
