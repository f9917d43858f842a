/*
 * Hosts a Compose group-order flow inside a fragment, picking the first screen from its argument
 * bundle and giving the NavHost the activity-scoped MenuViewModel. Once the view exists, it
 * watches the view model's navigation events and error lists. It turns each event into activity
 * navigation, an added fragment, a bottom sheet or a dialog on the parent fragment manager. The
 * companion builders write the bundle that the lazy properties read later, so the builder used
 * decides the start screen. Errors are shown through a MenuDialogActions delegate created in
 * onViewCreated, and dismissing an error pops back to the "root_fragment" back stack entry.
 */
package com.renvalio.menu.valvivan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Scaffold
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.navigation.compose.rememberNavController
import app.allergy.OrderDialogs
import app.basket.display.DisplayGroupBasket
import app.basket.events.DeliveryScreenEvent
import app.basket.events.ErrorMessageShownEvent
import app.basket.events.GoToAgeVerificationScreenEvent
import app.basket.events.GoToBasketNotesScreenEvent
import app.basket.events.GoToCheckoutScreenEvent
import app.basket.events.GoToHelpEvent
import app.basket.events.GoToItemSelectorScreenEvent
import app.basket.events.GoToSerpScreenWithGeoLocationEvent
import app.basket.events.NavigateToBasketEvent
import app.basket.events.ScreenClosedDeliveryEvent
import app.basket4.getRole
import app.config2.CountryCode
import app.dorlenia.deeplink.LanraliaDeepLink
import app.logging3.CrashLogger
import app.nav.core.Navigator
import menu.R.anim as AnimationIds
import app.resources4.ViewIds
import app.serp.SerpDestination
import app.theme.JetBridgeTheme
import app.tracking.menu.schoolsWarningDialogView
import basket.offers.BasketFeeClickListeners
import basket.offers.BasketFeeClickListenersFactory
import checkout.dispatch.CheckoutCustomerDetailsDestination
import com.renvalio.analytics.EventLogger
import com.renvalio.experiment.fullstack.ServiceFeeLegalFeature
import com.renvalio.imageprovider.ImageUrlProvider
import com.renvalio.menu.valvivan.composable.ValviVanNavHost
import com.renvalio.menu.valvivan.composable.ValviVanRoute
import com.renvalio.menu.ui.ItemSelector
import com.renvalio.menu.ui.MenuAgeVerificationFragment
import com.renvalio.menu.ui.basketpage.baskenotes.BasketNotesBottomSheetFragment
import com.renvalio.menu.viewmodel.MenuViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import menu.dialogs.DialogResultRouter
import menu.dialogs.MenuDialogActions
import navigation4.HomeDestination

/**
 * Implements DialogResultRouter.DismissListener so that the router built in onViewCreated can call
 * onErrorDismissed on this fragment.
 */
@AndroidEntryPoint
class ValviVanFragment : Hilt_ValviVanFragment(), DialogResultRouter.DismissListener {

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var imageProvider: ImageUrlProvider

    @Inject
    lateinit var eventLogger: EventLogger

    @Inject
    lateinit var fragmentHelper: CrashLogger

    @Inject
    lateinit var settings: CountryCode

    @Inject
    lateinit var basketFeeClickListenersFactory: BasketFeeClickListenersFactory

    @Inject
    lateinit var serviceFeeLegalFeature: ServiceFeeLegalFeature

    /**
     * Lazy, so the factory is first called when composition reads this, after injection and
     * attachment have made parentFragmentManager usable.
     */
    private val basketFeeClickListeners: BasketFeeClickListeners by lazy {
        basketFeeClickListenersFactory.create(
            fragmentManager = parentFragmentManager,
            serviceFeeLegalFeature = serviceFeeLegalFeature,
        )
    }

    /**
     * Scoped to the activity, so this fragment and any other fragment of the same activity share
     * one MenuViewModel that outlives this fragment's view.
     */
    private val viewModel: MenuViewModel by activityViewModels()

    /**
     * requireArguments throws if no bundle was set, so instances should come from the companion
     * builders; this is null for newCreateInstance.
     */
    private val groupOrderId: String? by lazy {
        requireArguments().getString(EXTRA_GROUP_ORDER_ID)
    }

    private val createGroupOrderParams: CreateGroupOrderParams? by lazy {
        requireArguments().getParcelable(EXTRA_CREATE_GROUP_PARAM)
    }

    private val joinGroupParams: ParticipantGroupOrderParams? by lazy {
        requireArguments().getParcelable(EXTRA_JOIN_GROUP_PARAM)
    }

    /**
     * Create params win when both are set, but each builder stores at most one of them, so for
     * builder-made instances at most one is non-null.
     */
    private val groupParams: ParticipantOrderParams?
        get() = createGroupOrderParams ?: joinGroupParams

    /**
     * Assigned in onViewCreated; any read before that throws UninitializedPropertyAccessException.
     */
    private lateinit var displayErrorDialogDelegate: MenuDialogActions

    /**
     * A new delegate is built each time the view is created, bound to the current context, parent
     * fragment manager and shared view model.
     */
    private fun createDisplayErrorDialogDelegate(): MenuDialogActions {
        val orderDialogs = OrderDialogs(context = requireContext(), fragmentManager = parentFragmentManager)
        return MenuDialogActions(
            dialogBuilder = orderDialogs,
            fragment = this,
            viewModel = viewModel,
            eventLogger = eventLogger
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, so it does not
            // outlive the fragment's view while the fragment sits on the back stack.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Computed inside composition, so a configuration change that resizes the window
                // recomposes with the new class.
                val windowSizeClass = calculateWindowSizeClass(requireActivity())
                JetBridgeTheme(windowSizeClass = windowSizeClass) {
                    // Without a group order id a new group is created; otherwise the id is joined or shown
                    val startDestination = when {
                        // Example: newJoinInstance("g1", params with isOrderComplete = true) gives
                        // ORDER_COMPLETED, and newGroupOrderInstance("g1") gives GROUP_BASKET. A
                        // null or blank id gives CREATE_GROUP even when join params are present.
                        !groupOrderId.isNullOrBlank() -> {
                            if (joinGroupParams != null) {
                                // Compared with == true because joinGroupParams is a delegated
                                // property and cannot be smart-cast after the null check above.
                                if (joinGroupParams?.isOrderComplete == true)
                                    ValviVanRoute.ORDER_COMPLETED.screenRoute
                                else
                                    ValviVanRoute.JOIN_GROUP.screenRoute
                            } else {
                                ValviVanRoute.GROUP_BASKET.screenRoute
                            }
                        }
                        else -> {
                            ValviVanRoute.CREATE_GROUP.screenRoute
                        }
                    }

                    // remember keeps the same controller across recompositions, so recomputing
                    // startDestination does not reset the back stack inside the NavHost.
                    val navController = rememberNavController()
                    Scaffold { innerPadding ->
                        ValviVanNavHost(
                            orderParams = groupParams,
                            navController = navController,
                            imageProvider = imageProvider,
                            windowSizeClass = windowSizeClass,
                            startDestination = startDestination,
                            getMenuViewModel = { viewModel },
                            onBackPressed = { parentFragmentManager.popBackStack() },
                            basketFeeClickListeners = basketFeeClickListeners,
                            paddingValues = innerPadding,
                        )
                    }
                }
            }
        }
    }

    /**
     * The area id is passed in the postcode slot of the search-results location arguments.
     */
    private fun navigateToArea(areaId: String, latitude: Double, longitude: Double) {
        navigator.navigate(
            context = requireActivity(),
            destination = SerpDestination(
                SerpDestination.SerpArgs.LatLong(latitude = latitude, longitude = longitude, postcode = areaId)
            )
        )
    }

    /**
     * Only the first error of each emitted list is handled. The view model is then told that the
     * error was shown, through the same dispatch path other UI events use.
     */
    private fun observeErrorMessages() {
        viewModel.errorMessageData.observe(viewLifecycleOwner) { uiErrorEvents ->
            uiErrorEvents?.firstOrNull()?.let { error ->
                displayErrorDialogDelegate.handleError(error)
                viewModel.dispatchUiEvent(ErrorMessageShownEvent(error))
            }
        }
    }

    // Returns to the root fragment, removing it and everything above it from the back stack
    override fun onErrorDismissed() {
        parentFragmentManager.popBackStack("root_fragment", 1)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeNavigationEvents()
        observeErrorMessages()
        // Passing this fragment as the listener is what connects error-dialog dismissal to
        // onErrorDismissed.
        DialogResultRouter(viewModel, eventLogger, this).registerDialogListeners(this)
        displayErrorDialogDelegate = createDisplayErrorDialogDelegate()
    }

    private fun observeNavigationEvents() {
        viewModel.navigationEvent.observe(viewLifecycleOwner) {
            // A null result reaches the null branch and does nothing.
            when (val event = it.getContentIfNotHandled()) {
                // NavigateToBasketEvent is compared by equality rather than with is, so it matches
                // only that single object.
                NavigateToBasketEvent -> {
                    navigator.navigate(context = requireContext(), destination = HomeDestination())
                }
                is GoToHelpEvent -> {
                    // Help events do not navigate; they log a warning-dialog view and show a
                    // reminder dialog through openGroupBasket.
                    openGroupBasket()
                }
                is GoToAgeVerificationScreenEvent -> {
                    showAgeVerification()
                }
                is GoToCheckoutScreenEvent -> {
                    navigator.navigate(
                        requireActivity(),
                        CheckoutCustomerDetailsDestination(event.dispatcherData)
                    )
                }
                is GoToItemSelectorScreenEvent -> {
                    showItemSelector(event)
                }
                is GoToSerpScreenWithGeoLocationEvent -> {
                    navigateToArea(event.areaId, event.latitude, event.longitude)
                }
                is ScreenClosedDeliveryEvent -> {
                    navigator.navigate(requireActivity(), LanraliaDeepLink())
                }
                is GoToBasketNotesScreenEvent -> {
                    showBasketNote(event)
                }
                null -> Unit
                else -> Unit
            }
        }
    }

    private fun showAgeVerification() {
        // If the basket, its summary or the role is missing, the role name and group name both
        // fall back to empty strings and the fragment is still shown.
        val displayGroupBasket = viewModel.displayGroupBasket.value
        val groupSummary = displayGroupBasket?.groupSummary

        val role = groupSummary?.run {
            getRole()
        }

        val participantRoleName = role?.name ?: ""
        val groupName = groupSummary?.groupName ?: ""
        val ageVerificationFragment = MenuAgeVerificationFragment.newInstance(
            groupOrderParticipantRole = participantRoleName,
            groupOrderInitiatorName = groupName
        )

        // Uses add rather than replace, so the fragment already in menu_container stays beneath
        // it, and addToBackStack lets Back remove the age check. The two custom animations apply
        // as enter and exit for this transaction.
        parentFragmentManager.beginTransaction().setCustomAnimations(
            AnimationIds.age_verification_open_enter,
            AnimationIds.age_verification_close_exit
        ).add(
            ViewIds.menu_container,
            ageVerificationFragment,
            "AGE_VERIFICATION_TAG"
        ).addToBackStack(null).commit()
    }

    private fun showItemSelector(
        event: GoToItemSelectorScreenEvent
    ) {
        // The tag lookup stops repeated events from stacking a second item selector while one is
        // already attached.
        val bsTag = "BOTTOM_SHEET_TAG"
        val isBottomSheetAdded = parentFragmentManager.findFragmentByTag(bsTag)
        if (isBottomSheetAdded == null) {
            ItemSelector.newInstance(
                event.isComplexItem,
                event.offerBogof,
                event.offerBogohp,
                event.basketActionOriginTracking,
                event.restaurantAllergenUrl,
                event.restaurantPhoneNumber,
                event.restaurantSeoName,
                event.isProductDetailsItem,
                event.isInvisibleToolbarWorkaroundEnabled,
            ).show(parentFragmentManager, bsTag)
        }
    }

    private fun openGroupBasket() {
        // The analytics event is logged before the dialog is shown, each time this runs.
        eventLogger.logEvent(schoolsWarningDialogView())
        OrderDialogs(requireContext(),parentFragmentManager)
            .showMcDonaldsReminderDialog()
    }

    private fun showBasketNote(event: GoToBasketNotesScreenEvent) {
        // Same duplicate guard as the item selector: a second notes event is ignored while a sheet
        // with this tag exists.
        val tag = "TAG_BASKET_NOTE"
        if (parentFragmentManager.findFragmentByTag(tag) == null) {
            BasketNotesBottomSheetFragment.newInstance(event.data)
                .show(parentFragmentManager, tag)
        }
    }

    companion object {
        /**
         * These keys link the builders below to the lazy argument properties, so renaming one side
         * alone breaks the start-screen choice.
         */
        private const val EXTRA_GROUP_ORDER_ID = "EXTRA_GROUP_ORDER_ID"
        private const val EXTRA_CREATE_GROUP_PARAM = "EXTRA_CREATE_GROUP_PARAM"
        private const val EXTRA_JOIN_GROUP_PARAM = "EXTRA_JOIN_GROUP_PARAM"

        /**
         * No group id is stored, so the start screen is CREATE_GROUP and groupParams returns the
         * create params.
         */
        fun newCreateInstance(createGroupOrderParams: CreateGroupOrderParams) =
            ValviVanFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(EXTRA_CREATE_GROUP_PARAM, createGroupOrderParams)
                }
            }

        /**
         * The id may be null; in that case the start screen is CREATE_GROUP, even though
         * groupParams still returns the join params.
         */
        fun newJoinInstance(groupOrderId: String?, participantGroupOrderParams: ParticipantGroupOrderParams) =
            ValviVanFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_GROUP_ORDER_ID, groupOrderId)
                    putParcelable(EXTRA_JOIN_GROUP_PARAM, participantGroupOrderParams)
                }
            }

        /**
         * Stores only the id, so groupParams is null and a non-blank id starts at GROUP_BASKET.
         */
        fun newGroupOrderInstance(groupOrderId: String) =
            ValviVanFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_GROUP_ORDER_ID, groupOrderId)
                }
            }
    }
}
