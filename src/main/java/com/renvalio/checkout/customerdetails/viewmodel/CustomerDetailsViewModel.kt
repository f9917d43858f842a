package com.renvalio.checkout.customerdetails.viewmodel

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.address.picker.BestAddressPicker
import app.auth6.SessionProvider
import app.checkout.DisplayCustomerDetails
import app.checkout.action.AddressDisplayError
import app.checkout.action.CustomerDetailComposeUiState
import app.checkout.action.CustomerDetailsField
import app.checkout.action.FeedbackAction
import app.checkout.action.NavigationEvent
import app.checkout.action.NoEvent
import app.checkout.analytics.BrazePurchaseLogger
import app.checkout.analytics.CheckoutAnalytics
import app.checkout.features.CheckoutFeatures
import app.checkout.logging.CheckoutLogger
import app.config2.CountryCode
import app.coroutine.DispatcherSet
import app.credits.tracking.CreditsSnowplowTracker
import app.livedata.SingleEvent
import app.location.config.LocationUseDisplayLinesFeature
import app.location.geocode.GeolocationRepository
import app.location.snowplow.LocationSnowplowTracker
import app.location.usecase.GetUserLocationUseCase
import app.location.usecase.ProximityWarningUseCase
import app.orders.usecase2.FetchOrdersUseCase
import app.payment3.PaymentInfo
import app.payments.flow.LastUsedPaymentReader
import app.payments.flow.NativePollingPaymentValidator
import app.payments.googlepay.GooglePayPaymentsUtil
import app.payments.usecase.MembershipPaymentOptionResolver
import app.policy.ServiceFeeBodyProvider
import app.branotix.GenerateBranoTixSessionUseCase
import app.branotix.BranoTixDatastore
import app.ageverification.MitIdVerificationStatusUseCase
import checkout.customerdetails.errors.AgeVerificationErrorMapper
import checkout.customerdetails.errors.CheckoutErrorMapper
import checkout.customerdetails.errors.CustomerDetailsErrorMapper
import checkout.customerdetails.errors.DateOfBirthFlags
import checkout.customerdetails.errors.DisplayCustomerDetailsMapper
import checkout.customerdetails.errors.DisplayDataMapper
import checkout.customerdetails.handlers.CheckoutTrackingHandler
import checkout.customerdetails.handlers.CustomerDetailsCoordinator
import checkout.customerdetails.usecases.AutoAppliedVouchersUseCase
import checkout.customerdetails.usecases.CheckoutUseCases
import checkout.customerdetails.usecases.GarteRexUpsellModalUseCase
import checkout.customerdetails.usecases.OrdersTopUpUseCase
import checkout.dispatch.DispatcherData
import checkout.repository.CheckoutRepository
import customerdetails.nav.CustomerDetailsRoutes
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import location.resolution.LocationValidationState
import age.verification.tracking.AgeVerificationReporter
import paypal.checkout.PayPalCheckoutApi
import payments.prefs.PaymentDataStore
import ui.prompts.TimerState
import com.renvalio.basketapi.repository.BasketCacheRepository
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import com.renvalio.location.api.deliverynotes.DeliveryNotesRepository
import com.renvalio.app.prefs.AppPreferences
import feature.payments.PaymentFeatures

/**
 * View model for the customer details screen. It exposes screen state as flows, and one-off
 * feedback and navigation as channels and single events.
 */
class CustomerDetailsViewModel(
    savedStateHandle: SavedStateHandle,
    private val checkoutRepository: CheckoutRepository,
    private val checkoutFeatures: CheckoutFeatures,
    private val bestAddressPicker: BestAddressPicker,
    private val checkoutHandler: CustomerDetailsCoordinator,
    private val checkoutUseCase: CheckoutUseCases,
    private val googlePayPaymentsUtil: GooglePayPaymentsUtil,
    private val authStateProvider: SessionProvider,
    private val checkoutEventTracker: CheckoutAnalytics,
    private val trackingHandler: CheckoutTrackingHandler,
    private val brazeTracker: BrazePurchaseLogger,
    private val paymentsYourCreditsEventTracker: CreditsSnowplowTracker,
    private val checkoutLogger: CheckoutLogger,
    private val basketCacheRepository: BasketCacheRepository,
    private val countryCode: CountryCode,
    private val getUserLocationUseCase: GetUserLocationUseCase,
    private val renvaLioPreferences: AppPreferences,
    private val displayCustomerDetailsMapper: DisplayCustomerDetailsMapper,
    private val displayErrorDialogStateMapper: CustomerDetailsErrorMapper,
    private val displayErrorCodeMapper: CheckoutErrorMapper,
    private val displayDataMapper: DisplayDataMapper,
    private val resolveDateOfBirthRequiredValue: DateOfBirthFlags,
    private val paymentDataStore: PaymentDataStore,
    private val dispatchers: DispatcherSet,
    private val handleDateOfBirthDelegate: HandleDateOfBirthDelegate,
    private val locationSnowplowTracker: LocationSnowplowTracker,
    private val ageVerificationTrackingDelegate: AgeVerificationReporter,
    private val ageVerificationErrorMapper: AgeVerificationErrorMapper,
    private val mitIdVerificationStatusUseCase: MitIdVerificationStatusUseCase,
    private val getBranoRoUseCase: FetchOrdersUseCase,
    private val proximityWarningUseCase: ProximityWarningUseCase,
    private val generateNewBranoTixSessionUseCase: GenerateBranoTixSessionUseCase,
    private val isNativePollingPaymentTypeValidUseCase: NativePollingPaymentValidator,
    private val getLastUsedPaymentUseCase: LastUsedPaymentReader,
    private val geolocationRepository: GeolocationRepository,
    private val paymentsFeatures: PaymentFeatures,
    private val locationUseDisplayLinesFeature: LocationUseDisplayLinesFeature,
    private val selectAvailableMembershipPaymentOptionUseCase: MembershipPaymentOptionResolver,
    private val garteRexUpsellModalUseCase: GarteRexUpsellModalUseCase,
    private val branoTixDatastore: BranoTixDatastore,
    private val ordersTopUpUseCase: OrdersTopUpUseCase,
    private val deliveryNotesRepository: DeliveryNotesRepository,
    private val serviceFeeCompliantCountryConfig: ServiceFeeBodyProvider,
    private val getAutoAppliedVouchers: AutoAppliedVouchersUseCase,
) : ViewModel() {

    private var payPalPaymentsFacade: PayPalCheckoutApi? = null
    private var paymentInfo: PaymentInfo? = null
    private var savedStateBehaviour: Boolean = false
    private var displayCustomerDetails: DisplayCustomerDetails = DisplayCustomerDetails()
    private var currentBasketProductIds: String = ""
    private var braintreeClientToken: String = ""
    // Starts as Loaded with an empty DisplayCustomerDetails, so collectors get a value at once,
    // before any checkout data arrives.
    private val _customerDetailComposeUiState =
        MutableStateFlow<CustomerDetailComposeUiState>(CustomerDetailComposeUiState.Loaded(DisplayCustomerDetails()))
    val customerDetailComposeUiState: StateFlow<CustomerDetailComposeUiState> = _customerDetailComposeUiState
    // Rendezvous channel, since no capacity is given. A send suspends until a collector takes it,
    // and receiveAsFlow hands each event to exactly one collector.
    private val _customerDetailComposeScreenEvents = Channel<FeedbackAction>()
    val customerDetailComposeScreenEvents: Flow<FeedbackAction> = _customerDetailComposeScreenEvents.receiveAsFlow()
    private val _bottomSheetComposeScreenEvents = Channel<FeedbackAction>()
    val bottomSheetComposeScreenEvents: Flow<FeedbackAction> = _bottomSheetComposeScreenEvents.receiveAsFlow()
    // Starts at NOTHING, so the screen has a value to read before any route is chosen.
    private val _navigationRoute = mutableStateOf(SingleEvent(CustomerDetailsRoutes.NOTHING))
    val navigationRoute: State<SingleEvent<CustomerDetailsRoutes>> = _navigationRoute
    private val _locationValidationState = MutableStateFlow(LocationValidationState.NOT_REQUIRED)
    val locationValidationState: StateFlow<LocationValidationState> = _locationValidationState
    // Reset to NoEvent after each address action, so a handled event is not kept as the current
    // value.
    private val _navigationState = MutableStateFlow<SingleEvent<NavigationEvent>>(SingleEvent(NoEvent))
    val navigationState: StateFlow<SingleEvent<NavigationEvent>> = _navigationState
    private val _topUpTimerState = MutableStateFlow<TimerState?>(null)
    val topUpTimerState: StateFlow<TimerState?> = _topUpTimerState
    private val dispatcherData: DispatcherData

    // dispatcherData is a val assigned here. It must be set before being handed to
    // checkoutHandler, or the handler would read an unset field.
    init {

        // dispatcher data
        dispatcherData = savedStateHandle["EXTRA_DISPATCHER_PARAMS"] ?: DispatcherData()

        // Runs once per view model instance, with either the saved extra or the default
        // DispatcherData when the key is absent.
        checkoutHandler.dispatchCheckoutData(dispatcherData)

        // Called from init, so each new instance of this view model starts a new retail media
        // session.
        startNewBranoTixSession()
    }

    // Behaves the same as addressDeleted: track the change, then clear the pending navigation
    // event.
    private fun addressBookCancelled() {
        trackingHandler.trackAddressChange(dispatcherData, displayCustomerDetails)
        _navigationState.value = SingleEvent(NoEvent)
    }

    private fun addressDeleted() {
        trackingHandler.trackAddressChange(dispatcherData, displayCustomerDetails)
        _navigationState.value = SingleEvent(NoEvent)
    }

    // Maps an address error to the field keys to flag. Line1 and Line1Only give the same set. This
    // when is an expression with no else branch, so every new AddressDisplayError subtype needs a
    // branch here to compile.
    private fun addressFieldsErrorSet(addressDisplayError: AddressDisplayError): Set<String> {
        return when (addressDisplayError) {
            is AddressDisplayError.AllFields -> setOf(
                ADDRESS_LINE_1,
                ADDRESS_CITY,
                ADDRESS_POSTCODE,
            )
            is AddressDisplayError.Line1AndPostcode -> setOf(ADDRESS_LINE_1, ADDRESS_POSTCODE)
            is AddressDisplayError.CityAndPostcode -> setOf(ADDRESS_CITY, ADDRESS_POSTCODE)
            is AddressDisplayError.Line1AndCity -> setOf(ADDRESS_LINE_1, ADDRESS_CITY)
            is AddressDisplayError.Line1 -> setOf(ADDRESS_LINE_1)
            is AddressDisplayError.City -> setOf(ADDRESS_CITY)
            is AddressDisplayError.Line1Only -> setOf(ADDRESS_LINE_1)
            is AddressDisplayError.Postcode -> setOf(ADDRESS_POSTCODE)
        }
    }

    // Selecting the address that is already selected does nothing, so nothing is tracked or reset
    // twice.
    private fun addressSelected(address: ConsumerAddress) {
        if (address != displayCustomerDetails.selectedAddress) {
            // Tracked before mapSelectedAddress, so the tracker gets the details as they were
            // before this change.
            trackingHandler.trackAddressChange(dispatcherData, displayCustomerDetails)
            mapSelectedAddress(address)
            updateDeliveryNote(address)
            _navigationState.value = SingleEvent(NoEvent)
            // The stored geolocation and validation state belong to the previous address. They are
            // cleared before the proximity warning is recomputed.
            setDeliveryAddressGeolocation(null)
            updateProximityWarningState()
            _locationValidationState.value = LocationValidationState.NOT_REQUIRED
            checkoutEventTracker.markFieldEdited(CustomerDetailsField.ADDRESS)
            val initialAddress = displayCustomerDetails.initialAddress
            // Reads selectedAddress after mapSelectedAddress has run. Nothing is sent when there
            // is no initial address or the new selection equals it, e.g. when switching back to
            // the initial address.
            if (initialAddress != null && initialAddress != displayCustomerDetails.selectedAddress) {
                locationSnowplowTracker.trackLocationChange(
                    postCode = displayCustomerDetails.selectedAddress?.zipCode,
                    countryCode = countryCode,
                    addressId = displayCustomerDetails.selectedAddress?.addressId?.toString(),
                )
            }
        }
    }

}

/**
 * Field keys returned by addressFieldsErrorSet to mark which address inputs show an error.
 */
private const val ADDRESS_LINE_1 = "addressLine1"
private const val ADDRESS_CITY = "addressCity"
private const val ADDRESS_POSTCODE = "addressPostcode"
