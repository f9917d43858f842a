/*
 * Hosts the basket screen as a Compose view inside a fragment, driven by the activity-scoped
 * MenuViewModel. In onViewCreated, the fragment subscribes to the view model's LiveData streams.
 * One-shot navigation events are routed by type to bottom sheets, back-stack transactions or
 * Navigator destinations. A service-type switch arms two flags. One makes the back press pop to
 * the "root_fragment" entry. The other makes the next BasketSyncView callback play a single haptic
 * cue. Error dialogs and the address-picker result flow back into the view model through
 * dispatchUiEvent.
 */
package com.renvalio.menu.ui.basketpage

import app.destination.OneAddressAutocompleteDestination
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import tracking.AnalyticsEventTracker
import basket.offers.BasketFeeClickListenersFactory
import basket.offers.FragmentBasketFeeClickListeners
import app.nav.destination.SignInDestination
import app.menu.display.BasketSyncPresenter
import app.menu.display.BasketSyncView
import checkout.dispatch.CheckoutCustomerDetailsDestination
import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.EventValue
import com.renvalio.analytics.carousel.EventTracker
import com.renvalio.experiment.fullstack.ServiceFeeLegalFeature
import com.renvalio.imageprovider.ImageUrlProvider
import com.renvalio.menu.ui.AutonomousDeliverySafetyChecksFragment
import com.renvalio.menu.ui.BasketBriroTixBottomSheetFragment
import com.renvalio.menu.ui.ItemSelector
import com.renvalio.menu.ui.MenuAgeVerificationFragment
import com.renvalio.menu.ui.MenuTopUpDetailsFragment
import com.renvalio.menu.ui.basketpage.baskenotes.BasketNotesBottomSheetFragment
import com.renvalio.menu.ui.basketpage.basket.composable.BasketNavHost
import com.renvalio.menu.ui.basketpage.basketcrosssell.CrossSellBottomSheetFragment
import com.renvalio.menu.ui.basketpage.selvolin.SelvoLinBottomSheetFragment
import com.renvalio.menu.ui.basketpage.brandedexperience.BrandedItemsBottomSheetFragment
import com.renvalio.menu.viewmodel.MenuViewModel
import app.core.R as CoreR
import app.config2.CountryCode
import app.logging3.CrashLogger
import dagger.hilt.android.AndroidEntryPoint
import app.menu.landingpage.DeliveryType
import app.menu.pricing2.dispatchOpenFreeItemWhenItemSelectorDisappears
import app.haptics2.ViewHapticHelper
import app.haptics.HapticPattern
import app.help.destination.HelpFormContactDestination
import app.analytics5.IconRenderer
import javax.inject.Inject
import freedelivery.membership.MembershipState
import app.text2.KeyboardUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.basket.display.MenuFilterType as SubstitutionPreference
import menu.dialogs.DialogResultRouter
import menu.dialogs.MenuDialogActions
import app.basket.events.ErrorMessageShownEvent
import app.basket.events.GoToAgeVerificationScreenEvent
import app.basket.events.GoToBasketNotesScreenEvent
import app.basket.events.GoToBrandedBottomSheetEvent
import app.basket.events.GoToCheckoutScreenEvent
import app.basket.events.GoToFreeItemScreenEvent
import app.basket.events.GoToHelpEvent
import app.basket.events.GoToHelpFormContactDestination
import app.basket.events.GoToItemSelectorScreenEvent
import app.basket.events.GoToBriroTixPremiumBottomSheetEvent
import app.basket.events.GoToLocationCaptureScreenEvent
import app.basket.events.GoToSafetyChecksEvent
import app.basket.events.GoToSerpScreenWithGeoLocationEvent
import app.basket.events.GoToLoginScreenEvent as GoToSignInEvent
import app.basket.events.GoToSubstitutionScreenEvent
import app.basket.events.GoToTopUpScreenEvent as GoToTopUpDetailsEvent
import app.basket.events.NavigateBackEvent
import app.basket.events.NoOpMenuEvent
import app.basket.events.OpenBrandedExperienceBottomSheet
import app.basket.events.OpenBriroTixPremiumBottomSheet
import app.basket.events.UpdateLocationEvent
import app.menu.logging.MenuLogger
import menuresources.R
import app.tracking.menu.basketScreen
import app.tracking.menu.basketViewEvent
import app.tracking.menu.basketViewV1Event
import app.tracking.menu.checkoutClick
import app.tracking.menu.schoolsWarningDialogView
import app.nav.core.Navigator
import observers.NoOpObserver
import app.allergy.OrderDialogs
import purchasesummary.PurchaseScreen
import app.nav.intent.ActivityResultDestination
import app.nav.intent.createActivityResultDestination
import app.serp.SerpDestination

@AndroidEntryPoint
class BasketFragment :
    Hilt_BasketFragment(),
    BasketSyncView,
    DialogResultRouter.DismissListener {

    companion object {
        /**
         * Builds the fragment with its argument bundle carrying showProgress under
         * "EXTRA_REORDER_PROGRESS".
         */
        fun newInstance(showProgress: Boolean): BasketFragment =
            BasketFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("EXTRA_REORDER_PROGRESS", showProgress)
                }
            }
    }

    @Inject
    lateinit var basketProgressViewBinder: BasketSyncPresenter
    @Inject
    lateinit var eventLogger: EventLogger
    @Inject
    lateinit var crashLogger: CrashLogger
    @Inject
    lateinit var eventTracker: EventTracker
    @Inject
    lateinit var featureFlags: CountryCode
    @Inject
    lateinit var navigator: Navigator
    @Inject
    lateinit var menuLogger: MenuLogger

    @Inject
    lateinit var sessionManager: IconRenderer

    @Inject
    lateinit var valneRaTracker: AnalyticsEventTracker

    @Inject
    lateinit var imageProvider: ImageUrlProvider

    @Inject
    lateinit var basketFeeClickListenersFactory: BasketFeeClickListenersFactory

    @Inject
    lateinit var serviceFeeLegalFeature: ServiceFeeLegalFeature

    /**
     * Created on first read, which happens inside the composition, so the injected factory and the
     * parent fragment manager are already available by then.
     */
    private val basketFeeClickListeners: FragmentBasketFeeClickListeners by lazy {
        basketFeeClickListenersFactory.create(parentFragmentManager, serviceFeeLegalFeature)
    }

    /**
     * Assigned in onViewCreated before observeViewModel runs; the error observer reads it, and
     * reading it earlier would throw for an uninitialised lateinit.
     */
    private lateinit var displayErrorDialogDelegate: MenuDialogActions
    private val menuViewModel by activityViewModels<MenuViewModel>()
    /**
     * Set once in onAttach. Each address-selection request reuses this object, overwriting its
     * destination before navigating.
     */
    private lateinit var addressAutoCompleteDestinationForResult: ActivityResultDestination

    /**
     * Armed by a wasServiceTypeSwitched event and kept across recreation via onSaveInstanceState.
     * When true, back presses pop to "root_fragment" instead of taking the default path.
     */
    private var serviceTypeSwitched = false

    /**
     * Armed together with serviceTypeSwitched and cleared by whichever sync callback fires first,
     * so at most one haptic plays per switch. It is not saved, so recreation drops a pending cue.
     */
    private var syncFeedbackPending = false

    /**
     * These start empty and are overwritten each time displayMenuData delivers a non-null menu.
     */
    private var restaurantId = ""
    private var menuId = ""
    private var basketId = ""

    private fun dismissItemSelector() {
        // The item selector is shown under this tag in showItemSelector; only an instance of
        // ItemSelector is dismissed, so another sheet sharing the tag is left alone.
        val current = parentFragmentManager.findFragmentByTag("BOTTOM_SHEET_TAG")
        if (current is ItemSelector) {
            current.dismiss()
        }
    }

    /**
     * Needs an attached context through requireContext, which is why it is only called from
     * onViewCreated.
     */
    private fun createDisplayErrorDialogDelegate(): MenuDialogActions =
        MenuDialogActions(
            dialogBuilder = OrderDialogs(requireContext(), parentFragmentManager),
            fragment = this,
            viewModel = menuViewModel,
            eventLogger = eventLogger
        )

    private fun showSignInPrompt() {
        navigator.navigate(requireActivity(), SignInDestination())
    }

    private fun openAddressSelection(areaId: String, latitude: Double, longitude: Double) {
        navigator.navigate(
            requireActivity(),
            SerpDestination(SerpDestination.SerpArgs.LatLong(
                latitude = latitude,
                longitude = longitude,
                postcode = areaId
            ))
        )
    }

    private fun hideNotesKeyboard(view: View) {
        // Registered against the view lifecycle, so re-registering after view recreation doesn't
        // stack observers from the old view.
        menuViewModel.keyBoardHideEvent.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let {
                // The 100 ms wait runs in the view's lifecycle scope, so it is cancelled if the
                // view is destroyed before the keyboard is hidden.
                viewLifecycleOwner.lifecycleScope.launch {
                    delay(100)
                    KeyboardUtils.hideKeyboard(view)
                }
            }
        }
    }

    private fun observeViewModel() {
        observeNavigationEvents()

        menuViewModel.displayMenuData.observe(viewLifecycleOwner) { menu ->
            menu?.let {
                // These copies are refreshed on every non-null emission; a null menu leaves the
                // previous values in place.
                restaurantId = it.restaurantPhoneNumber
                basketId = it.restaurantId
                menuId = it.allergenUrl
            }
        }

        // Only the first message of the list is shown per emission. The view model is then told
        // which error was displayed through ErrorMessageShownEvent.
        menuViewModel.errorMessageData.observe(viewLifecycleOwner) { errorMessages ->
            errorMessages?.firstOrNull()?.let { errorMessage ->
                displayErrorDialogDelegate.handleError(errorMessage)
                menuViewModel.dispatchUiEvent(
                    ErrorMessageShownEvent(error = errorMessage)
                )
            }
        }

        // The fragment passes itself as the BasketSyncView, so the presenter can call showSynced
        // or showUnsynced below.
        menuViewModel.basketSync.observe(viewLifecycleOwner) {
            it?.let {
                basketProgressViewBinder.dispatchBasketSync(this, it)
            }
        }

        // A single analytics payload fans out to three sinks: the payment tracker, then the V1 and
        // current basket-view events.
        menuViewModel.analyticsBasketViewData.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { data ->
                valneRaTracker.trackPaymentEvent(data.basketAnalyticsData)
                eventLogger.logEvent(basketViewV1Event(data.basketViewV1Data))
                eventLogger.logEvent(basketViewEvent(data.basketViewData))
            }
        }


        // The observer ignores every value; it only gives this LiveData an active observer while
        // the view is started, which LiveData needs before an active-aware source starts emitting.
        menuViewModel.menuFreeItemUiStateData.observe(
            viewLifecycleOwner,
            NoOpObserver()
        )

        // Any unconsumed event sets both flags to true, whatever switched value it carries;
        // nothing here resets serviceTypeSwitched to false.
        menuViewModel.wasServiceTypeSwitched.observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled()?.let { switched ->
                serviceTypeSwitched = true
                syncFeedbackPending = true
            }
        }
    }

    private fun observeNavigationEvents() {
        // When getContentIfNotHandled yields null, or the event matches none of the listed types,
        // the else branch leaves the screen unchanged.
        menuViewModel.navigationEvent.observe(viewLifecycleOwner) { navigationEvent ->
            when (val event = navigationEvent?.getContentIfNotHandled()) {
                is GoToSubstitutionScreenEvent -> showSelvoLin(event.substitutionPreference)

                is GoToSafetyChecksEvent -> showSafetyChecks(event.alternativeDelivery)

                is GoToBriroTixPremiumBottomSheetEvent -> showBriroTixBottomSheet(event.briroTixInfo)

                is GoToBrandedBottomSheetEvent -> showBrandedItems()

                is GoToLocationCaptureScreenEvent -> openAddressSelectionForResult()

                is GoToBasketNotesScreenEvent -> showBasketNotes(event)

                is NavigateBackEvent -> showCrossSell()

                is GoToHelpEvent -> showLoginPrompt()

                is GoToItemSelectorScreenEvent -> showItemSelector(event)

                is GoToFreeItemScreenEvent -> dispatchOpenFreeItemWhenItemSelectorDisappears(
                    lifecycleScope = lifecycleScope,
                    fragmentManager = parentFragmentManager,
                    viewModel = menuViewModel,
                    event = event,
                    menuLogger = menuLogger
                )

                is GoToAgeVerificationScreenEvent -> showAgeVerification()

                is GoToHelpFormContactDestination -> showContactUs()

                is GoToCheckoutScreenEvent -> {
                    // Logs the click and sends NoOpMenuEvent to the view model before navigating,
                    // in that order.
                    eventLogger.logEvent(checkoutClick())
                    menuViewModel.dispatchUiEvent(NoOpMenuEvent)
                    navigator.navigate(
                        requireActivity(),
                        CheckoutCustomerDetailsDestination(event.dispatcherData)
                    )
                }

                is GoToSerpScreenWithGeoLocationEvent -> openAddressSelection(
                    event.areaId,
                    event.latitude,
                    event.longitude
                )

                is GoToSignInEvent -> showSignInPrompt()

                is GoToTopUpDetailsEvent -> showTopUpDetails(event)

                else -> {
                    // No action required
                }
            }
        }
    }

    private fun showLoginPrompt() {
        // The dialog-view event is logged before the reminder dialog is shown from a fresh
        // OrderDialogs builder.
        eventLogger.logEvent(schoolsWarningDialogView())

        OrderDialogs(requireContext(), parentFragmentManager).showMcDonaldsReminderDialog()
    }

    private fun showItemSelector(event: GoToItemSelectorScreenEvent) {
        // The tag check stops a repeated event from stacking a second item selector while one is
        // still attached.
        if (parentFragmentManager.findFragmentByTag("BOTTOM_SHEET_TAG") == null) {
            ItemSelector.newInstance(
                event.isComplexItem,
                event.offerBogof,
                event.offerBogohp,
                event.basketActionOriginTracking,
                event.restaurantAllergenUrl,
                event.restaurantPhoneNumber,
                event.restaurantSeoName,
                event.isProductDetailsItem,
                event.isInvisibleToolbarWorkaroundEnabled
            )
                .show(parentFragmentManager, "BOTTOM_SHEET_TAG")
        }
    }

    private fun showBriroTixBottomSheet(briroTixInfo: MembershipState.Purchasable) {
        // This is an add rather than a replace, so the basket stays underneath. Because of
        // addToBackStack, back removes the sheet with the close animation.
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.age_verification_open_enter,
                R.anim.age_verification_close_exit
            )
            .add(
                R.id.menu_container,
                BasketBriroTixBottomSheetFragment.newInstance(briroTixInfo),
                "JET_PLUS_PREMIUM_BOTTOM_SHEET_TAG"
            )
            .addToBackStack(null)
            .commit()
    }

    private fun showAgeVerification() {
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.age_verification_open_enter,
                R.anim.age_verification_close_exit
            )
            .add(
                R.id.menu_container,
                MenuAgeVerificationFragment.newInstance(),
                "AGE_VERIFICATION_TAG"
            )
            .addToBackStack(null)
            .commit()
    }

    private fun showSafetyChecks(alternativeDelivery: DeliveryType) {
        // The four animations are enter, exit, pop-enter and pop-exit. The screen slides in from
        // the right, the basket doesn't animate, and on back the screen slides out to the right.
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(
                CoreR.anim.slide_in_right,
                R.anim.no_anim,
                R.anim.no_anim,
                CoreR.anim.slide_out_right
            )
            .replace(
                R.id.menu_container,
                com.renvalio.menu.ui.AutonomousDeliverySafetyChecksFragment.newInstance(
                    alternativeDelivery
                )
            )
            .addToBackStack(null)
            .commit()
    }

    private fun showTopUpDetails(event: GoToTopUpDetailsEvent) {
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.age_verification_open_enter,
                R.anim.age_verification_close_exit
            )
            .add(
                R.id.menu_container,
                MenuTopUpDetailsFragment.newInstance(event.item),
                "AGE_VERIFICATION_TAG"
            )
            .addToBackStack(null)
            .commit()
    }

    private fun showCrossSell() {
        // The tag lookup guards against showing a second cross-sell sheet while one is attached.
        if (parentFragmentManager.findFragmentByTag("TAG_CROSS_SELL") == null) {
            CrossSellBottomSheetFragment()
                .show(parentFragmentManager, "TAG_CROSS_SELL")
        }
    }

    private fun showBrandedItems() {
        // Unlike the other sheets, this one uses the child fragment manager and has no duplicate
        // check, so each call shows a new sheet.
        BrandedItemsBottomSheetFragment()
            .show(childFragmentManager, "BRANDED_ITEMS")
    }

    private fun showContactUs() {
        navigator.navigate(
            requireActivity(),
            HelpFormContactDestination(
                contactReason = getString(R.string.menu_contact_us_reason),
                origin = "default"
            )
        )
    }

    private fun openAddressSelectionForResult() {
        // The result comes back through the callback registered in onAttach, which forwards it as
        // UpdateLocationEvent.
        navigator.navigate(
            requireActivity(),
            addressAutoCompleteDestinationForResult.apply {
                destination =
                    OneAddressAutocompleteDestination(
                        OneAddressAutocompleteDestination.AddressAutocompleteParams(
                            screenName = EventValue.Screen.Name.MENU_BASKET
                        )
                    )
            }
        )
    }

    private fun showBasketNotes(event: GoToBasketNotesScreenEvent) {
        // If a notes sheet is already attached under this tag, the event is dropped instead of
        // opening a second one.
        if (parentFragmentManager.findFragmentByTag("TAG_BASKET_NOTE") == null) {
            BasketNotesBottomSheetFragment
                .newInstance(event.data)
                .show(parentFragmentManager, "TAG_BASKET_NOTE")
        }
    }

    private fun showSelvoLin(substitutionPreference: SubstitutionPreference) {
        // As with the other sheets, the tag lookup keeps a single substitutions sheet on screen.
        if (parentFragmentManager.findFragmentByTag("TAG_BASKET_SUBSTITUTIONS") == null) {
            SelvoLinBottomSheetFragment
                .newInstance(substitutionPreference)
                .show(parentFragmentManager, "TAG_BASKET_SUBSTITUTIONS")
        }
    }

    override fun onErrorDismissed() {
        // The item selector is dismissed first; then the back stack is popped up to and including
        // the "root_fragment" entry.
        dismissItemSelector()
        parentFragmentManager.popBackStack("root_fragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    override fun showSynced() {
        // Plays the soft pattern only if a service-type switch armed the flag, then disarms it so
        // later syncs stay silent.
        if (syncFeedbackPending) {
            ViewHapticHelper.playPattern(requireView(), HapticPattern.Soft, "BasketFragment.performSyncSuccessFeedback")
            syncFeedbackPending = false
        }
    }

    override fun showUnsynced() {
        // Same one-shot rule as showSynced, but with the warning pattern.
        if (syncFeedbackPending) {
            ViewHapticHelper.playPattern(requireView(), HapticPattern.Warning, "BasketFragment.performSyncFailedFeedback")
            syncFeedbackPending = false
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered during attach, which is before creation, so the result callback exists before
        // any navigation can request it.
        addressAutoCompleteDestinationForResult = createActivityResultDestination(this) { result ->
            menuViewModel.dispatchUiEvent(UpdateLocationEvent(result))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tied to this fragment's lifecycle, so the callback is active only while the fragment is
        // started and is removed when it is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (serviceTypeSwitched) {
                        parentFragmentManager.popBackStack(
                            "root_fragment",
                            FragmentManager.POP_BACK_STACK_INCLUSIVE
                        )
                    } else {
                        // Disabling the callback first makes the dispatcher skip it, so
                        // onBackPressed runs the default handling instead of calling back here; it
                        // is re-enabled for the next press.
                        isEnabled = false
                        activity?.onBackPressed()
                        isEnabled = true
                    }
                }
            }
        )

        // Sent on every onCreate, including recreation after a configuration change.
        menuViewModel.dispatchUiEvent(OpenBrandedExperienceBottomSheet)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).also { composeView ->
        menuViewModel.isPurchaseSummarySingleContributorEnabled.observe(viewLifecycleOwner) { isEnabled ->
            composeView.setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            // Content is set again whenever the flag emits, so the screen swaps between
            // PurchaseScreen and BasketNavHost when the value changes.
            composeView.setContent {
                // Computed inside the composition so that a change in window size recomposes
                // BasketNavHost with the new class.
                val windowSizeClass: WindowSizeClass = calculateWindowSizeClass(requireActivity())

                if (isEnabled){
                    PurchaseScreen()
                }else{
                    BasketNavHost(
                        getDishImageUri = imageProvider::getDishImage,
                        basketFeeClickListeners = basketFeeClickListeners,
                        viewModel = menuViewModel,
                        windowSizeClass = windowSizeClass,
                        crashLogger = crashLogger,
                        onBriroTixMessageClick = { briroTixInfo ->
                            menuViewModel.dispatchUiEvent(OpenBriroTixPremiumBottomSheet(briroTixInfo))
                        }
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        crashLogger.logBreadcrumb("onResume", "BasketFragment")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only this flag is saved; syncFeedbackPending and the menu-derived ids are rebuilt after
        // recreation.
        outState.putBoolean("STATE_SERVICE_TYPE_SWITCHED", serviceTypeSwitched)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registers dialog listeners with this fragment as the dialog actions, which is how
        // onErrorDismissed is reached.
        DialogResultRouter(
            viewModel = menuViewModel,
            eventLogger = eventLogger,
            dialogActions = this@BasketFragment
        ).registerDialogListeners(this)

        displayErrorDialogDelegate = createDisplayErrorDialogDelegate()

        // Restored before the observers are attached; a later switch event can still only set the
        // flag to true.
        savedInstanceState?.let { serviceTypeSwitched = it.getBoolean("STATE_SERVICE_TYPE_SWITCHED") }

        observeViewModel()
        hideNotesKeyboard(view)

        // The basket screen view is logged once per view creation, after all observers are
        // attached.
        eventLogger.logEvent(basketScreen())
    }
}
