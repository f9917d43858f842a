/*
 * Runs the checkout customer-details screen. It loads the checkout and the saved addresses, keeps
 * one DisplayCustomerDetails value as the screen's data, and publishes it as
 * CustomerDetailsComposeUiState.Content after each change. Events enter through sendUiEvent, which
 * splits them between handleRegularUiEvent and handleComposeUiEvent, and most local changes pass
 * through updateComposeState and the state update use case. Voucher, tip, credit, delivery benefit
 * and address changes go to the repository as updateCheckout calls, and onUpdateCheckoutSuccess
 * folds each successful response back in, together with paymentInfo and the basket product ids.
 * Paying validates the form, sends a fresh full update and checks the basket before
 * payForCheckout, then branches on the returned action status.
 */
package com.renvalio.checkout.customerdetails.viewmodel

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.address.picker.BestAddressPicker
import app.auth6.SessionProvider
import app.auth6.AuthState
import app.checkout.DisplayCustomerDetails
import app.checkout.action.AddressDisplayError
import com.renvalio.checkout.customerdetails.view.events.toCheckoutInput
import app.checkout.action.HelpClickedCompose
import app.checkout.action.InfoClickedCompose
import app.checkout.action.AddressValidationCompose
import app.checkout.action.ApplyPrePaidOptionsCompose
import app.checkout.action.ClearCustomTipTextCompose
import app.checkout.action.ClearVoucherErrorCompose
import app.checkout.action.ConsentAcceptedCompose
import app.checkout.action.ConsentErrorCompose
import app.checkout.action.DeleteNoteCompose
import app.checkout.action.DeliveryBenefitCheckedCompose
import app.checkout.action.DeliveryOptionsLoadedCompose
import app.checkout.action.DismissDeliveryBenefitsCompose
import app.checkout.action.ExpandNotesCompose
import app.checkout.action.HideDialogCompose
import app.checkout.action.MembershipConsentCompose
import app.checkout.action.MembershipConsentReminderCompose
import app.checkout.action.OrderStateChangedCompose
import app.checkout.action.PaymentMethodErrorCompose
import app.checkout.action.PlaceOrderEnabledCompose
import app.checkout.action.PrefillCustomerDetailsCompose
import app.checkout.action.RefreshAddressCompose
import app.checkout.action.ResetTipCompose
import app.checkout.action.ScrollToFieldCompose
import app.checkout.action.SelectPaymentOptionCompose
import app.checkout.action.SelectTipCompose
import app.checkout.action.ShowBottomSheetCompose
import app.checkout.action.ShowDialogCompose
import app.checkout.action.ToggleSaveDetailsCompose
import app.checkout.action.UpdateCourierNoteCompose
import app.checkout.action.UpdateCustomTipTextCompose
import app.checkout.action.UpdateMembershipCompose
import app.checkout.action.UpdateNameCompose
import app.checkout.action.UpdateNoteCompose
import app.checkout.action.UpdateProjectCodeCompose
import app.checkout.action.UpdateScrollPositionCompose
import app.checkout.action.UpdateTipAmountCompose
import app.checkout.action.ShowBottomSheetWithDataCompose
import app.checkout.action.CustomerDetailsComposeUiState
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
import tracking.LocationSnowplowTracker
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
import checkout.customerdetails.handlers.CheckoutAnalytics as CheckoutTrackingHandler
import checkout.customerdetails.handlers.CustomerDetailsCoordinator
import checkout.customerdetails.usecases.GetAutoAppliedVouchersUseCase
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
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.viewModelScope
import app.checkout.action.ApplyTippingCompose
import app.checkout.action.CheckoutEnabledCompose
import app.checkout.action.CheckoutInput
import com.renvalio.checkout.customerdetails.view.events.VoucherSource
import app.checkout.action.CustomerDetailsUiEvent
import app.checkout.action.SelectedPaymentSuccessCompose
import app.checkout.cash.DisplayPaymentSelection
import app.delivery.fulfillment.toApiName
import checkout.customerdetails.errors.CustomerDetailsState
import checkout.update.UpdateType
import kotlinx.coroutines.launch
import result.Result
import app.checkout.analytics.TippingComponent
import app.landavel.PaymentMethodType
import app.checkout.action.AgeVerificationSubmitted
import app.checkout.action.ApplyAccountCreditCompose
import app.checkout.action.ApplyJetCreditBalancesCompose
import app.checkout.action.ApplyLanraLiaCompose
import app.checkout.action.ApplyOneTimePurchaseCompose
import app.checkout.action.ClearTipCompose
import app.checkout.action.ReferenceEvent
import app.checkout.action.RemoveJetPayCompose
import app.checkout.action.TipRangeInfoUpdate
import app.checkout.analytics.CheckoutEndpoint
import api.error.SyroBex
import app.checkout.action.GoToWebView
import app.checkout.action.OnlinePaymentCancelled
import app.checkout.action.OnlinePaymentFailed
import app.checkout.action.OnlinePaymentSuccess
import app.checkout.action.UpdateCustomerDetailsCompose
import app.brand2.BrandNames as DeepLinkScheme
import app.checkout.action.AfterPayTermsClickedCompose
import app.checkout.action.AgeVerificationErrorCompose
import app.checkout.action.AgeVerificationLoadingCompose
import app.checkout.action.AgeVerificationStartedCompose
import app.checkout.action.ApplyDeliveryBenefitCompose
import app.checkout.action.ApplyVoucherCompose
import app.checkout.action.ClearCheckoutErrorsCompose
import app.checkout.action.ClearTippingErrorsCompose
import app.checkout.action.ClearVoucherErrorsCompose
import app.checkout.action.CloseBottomSheetModel
import app.checkout.action.DeliveryOptionsCompose
import app.checkout.action.DepositInfoClickedCompose
import app.checkout.action.DeselectJetPayCompose
import app.checkout.action.DroneConsentErrorCompose
import app.checkout.action.ErrorLoadingCompose
import app.checkout.action.FieldFocusedCompose
import app.checkout.action.FreeDeliveryTermsAndConditionsClickedCompose
import app.checkout.action.GoToFreeDeliveryTermsAndConditions
import app.checkout.action.GoToNativePollingPayment
import app.checkout.action.GoToOpenBankingPrivacyPolicy
import app.checkout.action.GoToOpenBankingTermsAndConditions
import app.checkout.action.GoToPartnerPrivacyPolicy
import app.checkout.action.GoToAfterpayTerms
import app.checkout.action.GoToPartnerTerms
import app.checkout.action.GoToPrivacyPolicy
import app.checkout.action.GoToTermsAndConditions
import app.checkout.action.LoadAllVouchersCompose
import app.checkout.action.LoadCustomerDetails
import app.checkout.action.MembershipConsentErrorCompose
import app.checkout.action.OneTimePurchaseMoreInfoClicked
import app.checkout.action.OneTimePurchaseShownCompose
import app.checkout.action.OneTimePurchaseTermsClickedCompose
import app.checkout.action.OnlinePaymentUnknown
import app.checkout.action.OpenBankingPrivacyPolicyClickedCompose
import app.checkout.action.OpenBankingTermsAndConditionsClickedCompose
import app.checkout.action.OrderPlacedCompose
import app.checkout.action.PartnerPrivacyPolicyClickedCompose
import app.checkout.action.PartnerTermsAndConditionsClickedCompose
import app.checkout.action.PayWithGooglePayCompose
import app.checkout.action.PayWithPayPalCompose
import app.checkout.action.PayWithSelectedPaymentCompose
import app.checkout.action.PrivacyPolicyClickedCompose
import app.checkout.action.RemoveDeliveryBenefitCompose
import app.checkout.action.RemoveRenewalDeliveryBenefitCompose
import app.checkout.action.RemoveVoucherCompose
import app.checkout.action.RenewDeliveryBenefitCompose
import app.checkout.action.RetryLoadingCompose
import app.checkout.action.SaveNotesCompose
import app.checkout.action.SavePersonalDetailChangesCompose
import app.checkout.action.SelectQuadaRaCompose
import app.checkout.action.SelectJetPayCompose
import app.checkout.action.SelectPaymentCompose
import app.checkout.action.ShowOneTimePurchaseTermsAndConditions
import app.checkout.action.TermsAndConditionsClickedCompose
import app.checkout.action.TipAmountChangedCompose
import app.checkout.action.TipOptionSelectedCompose
import app.checkout.action.UpdateDeliveryMethod
import app.checkout.action.UpdateDroneSafetyConsent
import app.checkout.action.UpdateErrorDialogState
import app.checkout.action.UpdateGarteRexBottomSheet
import app.checkout.action.UpdateMarketingConsentCompose
import app.checkout.action.UpdateMembershipConsent
import app.checkout.action.UpdateProximityWarningState
import app.checkout.action.UpdateTipCompose
import app.checkout.action.VerifyAgeViaMitIdClickedCompose
import app.checkout.action.VoucherCodeChangedCompose
import app.checkout.action.BasketAssociationFailed
import app.checkout.action.ExitDispatcher
import app.checkout.QuadaRaError
import app.checkout.DisplayIssue
import api.error.DomainCheckoutPay
import checkout.customerdetails.errors.CustomerDetailsState.DisplayErrorState
import app.checkout.OrderPayResult.OrderPayError
import app.checkout.PaymentError2
import app.checkout.action.AddressBookCancelled
import app.checkout.action.AddressDeleted
import app.checkout.action.AddressSelected
import app.checkout.action.NoSelectableAddress
import app.checkout.action.ClearNavigation
import app.checkout.action.GoToBasketEvent
import app.checkout.action.GooglePayCancelledCompose
import app.checkout.action.GooglePayErrorCompose
import app.checkout.action.GooglePayPaymentDataFetched
import app.checkout.action.InitializePaypalLauncher
import app.checkout.action.LoginUser
import app.checkout.action.PaypalReturnIntent
import app.checkout.action.RefreshCheckout
import app.checkout.action.ReturnToBasket
import app.checkout.action.ReturnToBasketAndClear
import app.checkout.action.SelectAddress
import app.checkout.action.SelectLocationOnMap
import app.checkout.action.SetupCustomerDetailsPage
import app.checkout.action.UpdateCustomerDetailField
import app.checkout.action.UpdateCustomerDetailMarketingFlag
import charges.ActionStatus
import java.util.Locale
import app.checkout.action.SelectPaymentNavigation
import app.checkout.action.UpdateCustomerDetails
import app.checkout.analytics.BasketChangeError
import app.checkout.analytics.CheckoutTotals
import app.checkout.BasketMismatch
import com.renvalio.checkout.api.model.response.Purchase
import checkout.dispatch.SelectPaymentMethodParams
import app.checkout.analytics.CheckoutComponent
import app.checkout.analytics.CheckoutFormError
import app.checkout.action.CustomerDetailsInputEvent
import app.checkout.action.QuadaRaNotSelectedError
import app.checkout.action.IncompleteAddressError
import app.checkout.action.PaymentNotSelectedError
import app.order.fulfillment.FulfillmentType
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlin.time.measureTimedValue
import kotlinx.coroutines.delay
import com.renvalio.checkout.ageverification.AgeVerificationError
import android.app.Activity
import com.google.android.gms.common.api.ApiException
import app.checkout.action.GoToLogin
import app.checkout.action.GoToOnlinePaymentFlow
import checkout.request.PaymentOptionsRequest
import charges.BrowserType
import com.google.android.gms.wallet.AutoResolveHelper
import com.privomex.analytics.model.ContextVoucherV2_0_2
import result.Result as Result2
import ageverification.AgeVerificationTrackingData
import androidx.navigation.toRoute
import app.checkout.MitIdAgeVerificationState
import app.voucher.BenefitStatus
import app.checkout.action.GoToAddressBook
import app.checkout.action.GoToMitIdAgeVerification
import app.checkout.action.OrderConfirmedEvent
import java.math.BigDecimal
import locationevents.LocationEventSource
import app.checkout.BannerState.Display.BenefitRenewalTracking
import app.checkout.toModel
import app.checkout.action.Carousel
import app.checkout.action.GoToMenuEvent
import app.checkout.analytics.CheckoutAnalytics as CheckoutEventAnalytics
import app.config2.tenantName
import com.renvalio.checkout.api.model.types.NoteTypes as NoteType2
import com.renvalio.location.api.deliverynotes.DeliveryNote
import app.checkout.DataState
import app.checkout.VerificationError
import app.policy.toTrackingName
import checkout.customerdetails.errors.isNonBlocking
import app.landavel.LandaVelUiModel
import app.checkout.DeliveryDisplayState
import app.checkout.action.ApplyPrePaymentCompose
import com.renvalio.location.api.deliverynotes.DeliveryNotesQuery
import app.order.fulfillment.FulfillmentType.DELIVERY
import app.checkout.action.ShowDeliveryNote
import checkout.update.UpdateType.DELIVERY_OPTIONS_ADD
import checkout.update.UpdateType.DELIVERY_OPTIONS_EXTENSION_REMOVE
import checkout.update.UpdateType.DELIVERY_OPTIONS_REMOVE
import checkout.update.UpdateType.ONE_TIME_PURCHASE_REMOVE
import checkout.update.UpdateType.VOUCHER_REMOVE
import app.geocoding.GeoLocation
import checkout.customerdetails.usecases.CheckoutModalType
import kotlinx.coroutines.flow.asStateFlow
import app.checkout.action.VoucherLoadingCompose
import api.error.ConversationError
import app.voucher.VoucherErrorReason
import android.content.res.Resources
import com.google.android.gms.wallet.PaymentData
import com.renvalio.checkout.api.model.response.PaymentProviderAuthoriseResponse
import app.checkout.action.CustomerDetailsAction
import api.error.DomainPaymentProviderAuthorise
import kotlinx.coroutines.flow.MutableSharedFlow
import app.payment2.AddressSource
import consumer.toLogString
import androidx.compose.runtime.MutableState
import com.renvalio.checkout.customerdetails.model.GarteRexState as UiState
import kotlinx.coroutines.Job
import app.checkout.action.GoToMapEvent
import app.checkout.action.UpdateVoucherLabelCompose
import app.checkout.action.AgeVerificationStartEvent
import app.checkout.action.AgeVerificationPassedCompose
import app.checkout.action.AgeVerificationCompleteCompose
import app.checkout.action.ApplyCreditBalancesCompose
import app.checkout.action.ApplyPayCompose
import app.checkout.action.BasketUpdateEvent
import app.checkout.action.ClearFormEvent
import app.checkout.action.CustomerNoteClearedCompose
import app.checkout.action.DeliveryNotesChangedCompose
import app.checkout.action.DeliveryOptionsChangedCompose
import app.checkout.action.ErrorStateBase
import app.checkout.action.ExternalBrowserPaymentStatus
import app.checkout.action.NavigateToRoute
import app.checkout.action.NoteSelectedEvent
import app.checkout.action.OnClickVoucherSection
import app.checkout.action.OpenNoteDialogCompose
import app.checkout.action.PayForCheckoutEvent
import app.checkout.action.PayPalPaymentCompose
import app.checkout.action.PayPalPaymentPlatformCompose
import app.checkout.action.RefreshBasketCompose
import app.checkout.action.SelectFulfilmentEvent
import app.checkout.action.SetComposeScrollPosition
import app.checkout.action.StubEvent
import app.checkout.action.TermsAndConditionsSelectedCompose
import app.checkout.action.TipAmountEvent
import app.checkout.action.UpdateDateOfBirthCompose
import app.checkout.action.VerifyAgeClickedCompose
import app.checkout.action.VoucherCodeEvent
import app.geocoding.DeliveryAddressGeolocation
import app.geocoding.GeocodingMethod
import errors.GeocodingError
import app.geocoding.getPreferredLatitude
import app.geocoding.getPreferredLongitude
import app.geocoding.isDisplayable
import checkout.dispatch.isDelivery
import app.address2.toAddressModel
import javax.inject.Inject
import services.availability.MobileServicesChecker

/**
 * The view model owns all mutable screen data in displayCustomerDetails and hands itself to
 * ApplyAccountCreditCoroutine, ApplyJetCreditBalanceCoroutine, LanraLiaTrackCoroutine,
 * UpdateMembershipConsentCoroutine and the vouchers handler, so the members marked internal form
 * the surface those helpers can reach. Each state change replaces the whole DisplayCustomerDetails
 * value with a copy; the screen sees it only when a Content wrapper is put on
 * _customerDetailComposeUiState, so a write to displayCustomerDetails without that publish stays
 * invisible until the next one.
 */
class CustomerDetailsViewModel internal constructor(
    savedStateHandle: SavedStateHandle,
    internal val checkoutRepository: CheckoutRepository,
    private val checkoutFeatures: CheckoutFeatures,
    private val bestAddressPicker: BestAddressPicker,
    private val checkoutHandler: CustomerDetailsCoordinator,
    private val checkoutUseCase: CheckoutUseCases,
    private val googlePayPaymentsUtil: GooglePayPaymentsUtil,
    private val authStateProvider: SessionProvider,
    private val checkoutEventTracker: CheckoutAnalytics,
    internal val trackingHandler: CheckoutTrackingHandler,
    private val brazeTracker: BrazePurchaseLogger,
    private val paymentsYourCreditsEventTracker: CreditsSnowplowTracker,
    internal val checkoutLogger: CheckoutLogger,
    private val basketCacheRepository: BasketCacheRepository,
    private val countryCode: CountryCode,
    private val getUserLocationUseCase: GetUserLocationUseCase,
    private val renvaLioPreferences: AppPreferences,
    private val displayCustomerDetailsMapper: DisplayCustomerDetailsMapper,
    private val displayErrorDialogStateMapper: CustomerDetailsErrorMapper,
    internal val displayErrorCodeMapper: CheckoutErrorMapper,
    internal val displayDataMapper: DisplayDataMapper,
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
    internal val paymentsFeatures: PaymentFeatures,
    private val locationUseDisplayLinesFeature: LocationUseDisplayLinesFeature,
    private val selectAvailableMembershipPaymentOptionUseCase: MembershipPaymentOptionResolver,
    private val garteRexUpsellModalUseCase: GarteRexUpsellModalUseCase,
    private val branoTixDatastore: BranoTixDatastore,
    private val ordersTopUpUseCase: OrdersTopUpUseCase,
    private val deliveryNotesRepository: DeliveryNotesRepository,
    private val serviceFeeCompliantCountryConfig: ServiceFeeBodyProvider,
    private val getAutoAppliedVouchers: GetAutoAppliedVouchersUseCase,
    private val mobileServicesChecker: MobileServicesChecker,
) : ViewModel() {

    // Assigned only in loadPayPalPaymentsFacade, on SetupCustomerDetailsPage. The PayPal start,
    // the launcher dispose and the return-intent handling all read it, so any of those events
    // arriving before setup throws UninitializedPropertyAccessException, as lateinit does on a
    // read before assignment.
    private lateinit var payPalPaymentsFacade: PayPalCheckoutApi
    // The latest payment options from the checkout, replaced through updatePaymentInfo on the
    // first load, in handleCustomerDetails and on every successful update. Until the first load it
    // is null, and the callers that build offered payment type lists from it then fall back to an
    // empty list.
    private var paymentInfo: PaymentInfo? = null
    // Set to true at the end of a complete handleCustomerDetails run. While it is true,
    // loadCustomerDetails republishes the held details instead of fetching again; refreshCheckout
    // sets it back to false before asking for a retry, which forces a full reload.
    private var savedStateBehaviour: Boolean = false
    // The screen's data. Every handler reads it, builds a copy with changed fields and writes the
    // copy back here, then usually publishes it; the state update use case, the mappers and the
    // date-of-birth delegate all receive and return whole values of this type.
    private var displayCustomerDetails: DisplayCustomerDetails = DisplayCustomerDetails()
    /** The basket's product ids, comma separated, as last loaded (read by getCurrentBasketProductIds, from piece .18). */
    var currentBasketProductIds: String = ""
        // Written only by updateBasketProductIds after a successful checkout update;
        // isBasketStillValid compares it with the product ids of a later purchase, and an empty
        // string there skips the item comparison.
        private set
    // Taken from the loaded checkout in handleCustomerDetails, empty when the response carries
    // none, and passed on to the details mapper.
    private var braintreeClientToken: String = ""
    // Starts as Content with empty details so the screen has a state to draw before the first load
    // finishes; RetryLoadingCompose puts the same empty value back, and setErrorState replaces it
    // with an Error state.
    private val _customerDetailComposeUiState =
        MutableStateFlow<CustomerDetailsComposeUiState>(CustomerDetailsComposeUiState.Content(DisplayCustomerDetails()))
    val customerDetailComposeUiState: StateFlow<CustomerDetailsComposeUiState> = _customerDetailComposeUiState
    // A rendezvous channel: send suspends until the screen collects, and receiveAsFlow gives each
    // action to one collector only, so scroll, keyboard and feedback actions are delivered once
    // and a coroutine that sends one waits for the screen.
    private val _customerDetailComposeScreenEvents = Channel<FeedbackAction>()
    val customerDetailComposeScreenEvents: Flow<FeedbackAction> = _customerDetailComposeScreenEvents.receiveAsFlow()
    // Carries actions for the open bottom sheet: Retry after a custom tip is applied and Cancel
    // after a voucher typed or clicked by the user is accepted. Like the screen channel, a send
    // here suspends until the sheet collects it.
    private val _bottomSheetComposeScreenEvents = Channel<FeedbackAction>()
    val bottomSheetComposeScreenEvents: Flow<FeedbackAction> = _bottomSheetComposeScreenEvents.receiveAsFlow()
    // The bottom sheet route wrapped in SingleEvent; NOTHING means no sheet. openBottomSheetModal
    // sets it, and dismissBottomSheetModal peeks at it for close tracking before resetting it to
    // NOTHING.
    private val _navigationRoute = mutableStateOf(SingleEvent(CustomerDetailsRoutes.NOTHING))
    val navigationRoute: State<SingleEvent<CustomerDetailsRoutes>> = _navigationRoute
    // Whether the delivery location needs the customer's confirmation. Address selection resets it
    // to NOT_REQUIRED, and refreshValidationState recomputes it from the current details after a
    // new geolocation is set.
    private val _locationValidationState = MutableStateFlow(LocationValidationState.NOT_REQUIRED)
    val locationValidationState: StateFlow<LocationValidationState> = _locationValidationState
    // One-shot navigation requests for the screen. Handlers set a new SingleEvent for web views,
    // login, address book, map, payment flows and order confirmation; ClearNavigation and the
    // address book return paths put NoEvent back.
    private val _navigationState = MutableStateFlow<SingleEvent<NavigationEvent>>(SingleEvent(NoEvent))
    val navigationState: StateFlow<SingleEvent<NavigationEvent>> = _navigationState
    // Null until ordersTopUpUseCase is given this flow during a successful load, with the
    // checkout's top-up expiry time; the use case then writes the timer state into it.
    private val _topUpTimerState = MutableStateFlow<TimerState?>(null)
    val topUpTimerState: StateFlow<TimerState?> = _topUpTimerState
    // Read-only after init; holds the basket, restaurant and service type that every request and
    // tracking call in the class uses.
    internal val dispatcherData: DispatcherData

    // dispatcherData must be assigned first because it is a val without initialiser and the
    // coordinator call below uses it; missing saved params give an empty DispatcherData rather
    // than a failure.
    init {

        // dispatcher data
        dispatcherData = savedStateHandle["EXTRA_DISPATCHER_PARAMS"] ?: DispatcherData()

        // Hands the same params to the coordinator before any event can reach the view model.
        checkoutHandler.dispatchCheckoutData(dispatcherData)

        // Launches a check that creates a new session only when none is stored; the call returns
        // at once.
        startNewBranoTixSession()
    }

    // Also used for NoSelectableAddress. The address step is tracked with the unchanged details,
    // and the pending navigation event is replaced by NoEvent.
    private fun addressBookCancelled() {
        trackingHandler.trackAddressChange(dispatcherData, displayCustomerDetails)
        _navigationState.value = SingleEvent(NoEvent)
    }

    // Same tracking and navigation reset as a cancel; the deleted address is not removed from
    // displayCustomerDetails here.
    private fun addressDeleted() {
        trackingHandler.trackAddressChange(dispatcherData, displayCustomerDetails)
        _navigationState.value = SingleEvent(NoEvent)
    }

    // Turns an address validation error into the set of field keys reported to the tracker and the
    // logger in mapSelectedAddress. Example: CityAndPostcode gives {addressCity, addressPostcode},
    // while Line1 and Line1Only both give {addressLine1}. The when is an expression without else,
    // so a new AddressDisplayError subtype will not compile until it gets a branch here.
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

    // Choosing the address already selected does nothing. For a new address, the change is tracked
    // first with the old details, then mapSelectedAddress validates it and either publishes the
    // error state or launches the basket refresh. The delivery note lookup, proximity check and
    // validation reset follow; a location change is tracked only when an initial address existed
    // and differs from the one now selected.
    private fun addressSelected(address: ConsumerAddress) {
        if (address != displayCustomerDetails.selectedAddress) {
            trackingHandler.trackAddressChange(dispatcherData, displayCustomerDetails)
            mapSelectedAddress(address)
            updateDeliveryNote(address)
            _navigationState.value = SingleEvent(NoEvent)
            // Drops the geolocation resolved for the previous address so its coordinates are not
            // applied to the new one.
            setDeliveryAddressGeolocation(null)
            updateProximityWarningState()
            _locationValidationState.value = LocationValidationState.NOT_REQUIRED
            checkoutEventTracker.markFieldEdited(CustomerDetailsField.ADDRESS)
            val initialAddress = displayCustomerDetails.initialAddress
            // Compared after mapSelectedAddress, so selectedAddress here is the newly mapped
            // address in both the error and the success path.
            if (initialAddress != null && initialAddress != displayCustomerDetails.selectedAddress) {
                locationSnowplowTracker.trackLocationChange(
                    postCode = displayCustomerDetails.selectedAddress?.zipCode,
                    countryCode = countryCode,
                    addressId = displayCustomerDetails.selectedAddress?.addressId?.toString(),
                )
            }
        }
    }


    // Handles both user picks and picks made by selectAvailableMembershipPaymentOption, which
    // sends autoSelectedPaymentMethod = true. With remote summary calculations on and a non-null
    // selection, the selection goes to the checkout as a PAYMENT_OPTIONS update, flagged when it
    // moves to an offline method. Otherwise explicit picks first add or remove delivery benefits
    // to match the payment kind, and the event is reduced into the state.
    private fun applySelectedPayment(selectedPaymentCompose: SelectedPaymentSuccessCompose) {
        val displayPaymentSelection = selectedPaymentCompose.displayPaymentSelection
        // A null selection counts as neither online nor offline, so no benefit change is made for
        // it; for a non-null selection exactly one of the two flags is true.
        val isOnlinePayment = displayPaymentSelection?.isOnlinePayment ?: false
        val isOfflinePayment =
            displayPaymentSelection?.isOnlinePayment?.let { !it } ?: false
        val hasActiveMonthlyDeliverySubscription =
            selectedPaymentCompose.displayPaymentSelection?.hasActiveMonthlyDeliverySubscription
                ?: false
        // An auto-selected method leaves selectedPaymentSelection as it was. Only an explicit
        // choice replaces it, falling back to an empty DisplayPaymentSelection when the selection
        // is null, and clears the payment row's missing-method warning.
        if (!selectedPaymentCompose.autoSelectedPaymentMethod) {
            displayCustomerDetails = displayCustomerDetails.copy(
                displayPaymentSelection = displayPaymentSelection ?: DisplayPaymentSelection(),
                isPaymentTypeEmptyError = false
            )
        }
        // Runs as its own coroutine, so trackPaymentDetails below does not wait for the checkout
        // update and records the details as they stand when this method returns.
        viewModelScope.launch {
            if (paymentsFeatures.isRemoteSummaryCalculationsEnabled() &&
                displayPaymentSelection != null
            ) {
                // Publishes before the network call so an explicit pick shows at once; for an auto
                // pick this publishes the details without the new selection.
                _customerDetailComposeUiState.value =
                    CustomerDetailsComposeUiState.Content(displayCustomerDetails)
                // The update request always carries the new selection, including for an auto pick,
                // whose selection was not written to displayCustomerDetails above.
                val displayDetailsUpdated =
                    displayCustomerDetails.copy(displayPaymentSelection = displayPaymentSelection)

                updateAppliedPaymentOptions(
                    customerDetailsUiEvent =
                    selectedPaymentCompose,
                    displayCustomerDetailsUpdated =
                    displayDetailsUpdated,
                    updateType =
                    UpdateType.PAYMENT_OPTIONS,
                    isPaymentSwitchedToOffline =
                    isOfflinePayment
                )
            } else {
                if (!selectedPaymentCompose.autoSelectedPaymentMethod) {
                    if (isOfflinePayment) {
                        // Offline methods lose free delivery, extensions, one-time purchases and
                        // the voucher in that order; see updateDeliveryBenefitForOfflinePayment.
                        updateDeliveryBenefitForOfflinePayment()
                    }
                    if (isOnlinePayment) {
                        // The flag passed on is the selection's
                        // hasActiveMonthlyDeliverySubscription; when true, the online path also
                        // removes the selected one-time purchase.
                        updateDeliveryBenefitForOnlinePayment(
                            hasActiveMonthlyDeliverySubscription
                        )
                    }
                }
                // The reducer applies the selection only after the benefit updates above have
                // finished and changed displayCustomerDetails.
                updateComposeState(selectedPaymentCompose)
            }
        }
        trackingHandler.trackPaymentDetails(dispatcherData, displayCustomerDetails)
    }

    // Custom amounts are range-checked and tracked differently from preset amounts; both paths end
    // in a TIPPING_ADD update.
    private suspend fun applyTipping(customerDetailsUiEvent: ApplyTippingCompose) {
        if (customerDetailsUiEvent.tipUpdateDetails.isCustomTipAmount) {
            applyCustomTip(customerDetailsUiEvent)
        } else {
            applyDefaultTip(customerDetailsUiEvent)
        }
    }

    // The source only decides which tracking call runs: auto-applied vouchers are not tracked,
    // delivery-option vouchers go to free-delivery tracking with membership off, and typed or
    // clicked ones are tracked as a submit with the source's API name. The checkout update itself
    // is the same for all sources and is skipped by updateVoucher when the code is empty.
    suspend fun applyVoucher(
        voucher: String,
        voucherAmount: Double,
        source: CheckoutInput,
        isCommercialPartnership: Boolean
    ) {
        when (source) {
            CheckoutInput.AutoApply -> {}
            is CheckoutInput.DeliveryOption -> trackingHandler.trackFreeDeliveryVoucher(
                code = voucher,
                amount = voucherAmount,
                isCommercialPartnership = isCommercialPartnership,
                isMembershipEnabled = false
            )

            is CheckoutInput.UserClicked, CheckoutInput.UserTyped -> checkoutEventTracker.trackVoucherSubmit(
                voucher = voucher,
                applicationType = source.toApiName()
            )
        }
        trackingHandler.trackDeliveryOptionsError()
        updateVoucher(voucher, UpdateType.VOUCHER_ADD, source)
    }

    // Sends the whole form as an ALL update so the checkout holds the loaded customer details
    // before the screen is shown. On error the mapped dialog is shown and checkout is re-enabled;
    // on success the response is folded into displayCustomerDetails through
    // onUpdateCheckoutSuccess.
    private suspend fun associateBasketWithCustomer(
        customerDetailsUiEvent: CustomerDetailsUiEvent
    ): Boolean {
        // The dispatcher's preselected time is sent only when the feature is enabled and it
        // differs from the current fulfilment time. Otherwise quadaRa is null.
        val preSelectedQuadaRa =
            dispatcherData.preSelectedFulfillmentTime.takeIf {
                checkoutFeatures.isSelectFulfillmentTimeEnabled() &&
                    dispatcherData.preSelectedFulfillmentTime != displayCustomerDetails.quadaRa
            }
        val updateType = UpdateType.ALL
        // The preselected time is passed as quadaRa only when the condition above holds; a null
        // value leaves the fulfilment time to the rest of the mapped request.
        val result = checkoutRepository
            .updateCheckout(
                dispatcherData.basketId,
                displayDataMapper.mapCustomerDetailsToSyroBexRequest(
                    displayCustomerDetails,
                    checkoutFeatures.isDateOfBirthVerificationEnabled(),
                    quadaRa = preSelectedQuadaRa
                ),
                updateType = updateType,
            )
        when (result) {
            is Result.Error ->
                showErrorDialog(CustomerDetailsState.DomainErrorState(result.value), customerDetailsUiEvent).also {
                    updateComposeState(CheckoutEnabledCompose(isCheckoutEnabled = true))
                }

            is Result.Success -> result.value.onUpdateCheckoutSuccess(updateType)
        }
        // When a payment type is already selected and remote summaries are off, the selection is
        // replayed through the reducer so local totals match it; an empty payment type skips this.
        if (displayCustomerDetails.displayPaymentSelection.paymentType.isNotEmpty()) {
            if (!paymentsFeatures.isRemoteSummaryCalculationsEnabled()) {
                updateComposeState(
                    SelectedPaymentSuccessCompose(
                        displayCustomerDetails.displayPaymentSelection
                    )
                )
            }
        }
        return true
    }

    // Returns at once; the logging and the cancel request run in a coroutine.
    // GooglePayCancelledCompose calls this with the payment id stored after an AWAITING_ACTION pay
    // result.
    internal fun cancelOnlinePayment(paymentId: String, reason: String) {
        viewModelScope.launch {
            checkoutLogger.logPaymentDataCanceled(reason)
            // The outcome of the cancellation is not acted on.
            when (checkoutRepository.cancelPayment(paymentId)) {
                is Result.Error -> {}
                is Result.Success -> {}
            }
        }
    }

    // Hands date-of-birth handling to HandleDateOfBirthDelegate with callbacks instead of this
    // instance: a way to send events, a way to show API errors as domain error dialogs, the raw
    // state flow and screen channel, and a reload hook. The access lambdas read and write the live
    // displayCustomerDetails, so the delegate always sees the latest value and its writes replace
    // it here.
    private fun ageVerificationSubmitted(ageVerificationSubmitted: AgeVerificationSubmitted) {
        handleDateOfBirthDelegate.invoke(
            param = HandleDateOfBirthDelegate.Parameter(
                viewModelScope = viewModelScope,
                sendUiEvent = { uiEvent -> sendUiEvent(uiEvent) },
                showApiError = { error, uiEvent ->
                    showErrorDialog(
                        checkoutErrorType = CustomerDetailsState.DomainErrorState(
                            error = error
                        ),
                        action = uiEvent
                    )
                },
                uxStateUpdateParam = HandleDateOfBirthUxStateDelegate.Parameter(
                    ageVerificationSubmitted = ageVerificationSubmitted,
                    customerDetailComposeUiState = _customerDetailComposeUiState,
                    customerDetailComposeScreenEvents = _customerDetailComposeScreenEvents,
                    loadCustomerDetails = { uiEvent -> loadCustomerDetails(uiEvent) }
                )
            ),
            access = HandleDateOfBirthDelegate.DisplayCustomerDetailsAccess(
                updateDisplayCustomerDetails = { customerDetails -> displayCustomerDetails = customerDetails },
                getDisplayCustomerDetails = { displayCustomerDetails }
            ),
            checkoutDispatcherData = dispatcherData,
        )
    }

    // The coroutine object receives this instance and runs inside viewModelScope, so it is
    // cancelled with the view model.
    private fun applyAccountCredit(customerDetailsUiEvent: ApplyAccountCreditCompose) {
        viewModelScope.launch {
            ApplyAccountCreditCoroutine(customerDetailsUiEvent = customerDetailsUiEvent, viewModel = this@CustomerDetailsViewModel).run()
        }
    }

    // The amount is checked against the tipping range first. On failure only the range text is
    // updated and three error trackers run, so neither the state nor the checkout sees the
    // rejected amount. On success a copy of the tipping with loading on is published at once, sent
    // as a TIPPING_ADD update, and the bottom sheet is told to retry.
    private suspend fun applyCustomTip(customerDetailsUiEvent: ApplyTippingCompose) {
        val tipAmount = customerDetailsUiEvent.tipUpdateDetails.tipAmount
        val componentType = TippingComponent.TIP_SELECT_CUSTOM.componentName

        // Check if the requested custom tipping amount is valid.
        val validation = checkoutHandler.validationHandler.isTipWithinLimits(displayCustomerDetails, customerDetailsUiEvent)

        if (!validation) {
            // Update the error message in the custom tipping edit screen.
            updateComposeState(TipRangeInfoUpdate(displayCustomerDetails.displayTipping.tipRangeInfoText))
            // Tracking component error
            val reason = "Enter an amount between x and y"
            // The amount is tracked as its Double string, so 2.5 is sent as "2.5" and 3 as "3.0".
            checkoutEventTracker.trackTipError(errorReason = reason, amount = tipAmount.toString())
            trackingHandler.trackComponentError(componentType, dispatcherData, displayCustomerDetails, reason)
            trackingHandler.trackComponentTipError(componentType, tipAmount, reason)
        } else {
            trackingHandler.trackComponentAmount(componentType, tipAmount)

            trackingHandler.trackComponentTipSelection(componentType, dispatcherData, displayCustomerDetails, tipAmount)

            var tippingDetailsAfterSubmittingCustomTipping = customerDetailsUiEvent
            // The event copy's clearTip sends ClearTipCompose through sendUiEvent, so the
            // reducer's clear path runs the normal clearTip flow rather than editing the state
            // directly.
            tippingDetailsAfterSubmittingCustomTipping =
                tippingDetailsAfterSubmittingCustomTipping.copy(
                    tipUpdateDetails = tippingDetailsAfterSubmittingCustomTipping.tipUpdateDetails.copy(
                        clearTip = { sendUiEvent(ClearTipCompose) }
                    )
                )

            val displayDetails = displayCustomerDetails.copy(
                displayTipping = displayCustomerDetails.displayTipping.copy(
                    tippingAmount = tipAmount,
                    tipApplied = true,
                    isCustomTipAmount = true
                ),
                isLoadingPaymentOptions = true
            )

            _customerDetailComposeUiState.value = CustomerDetailsComposeUiState.Content(
                displayCustomerDetails = displayDetails
            )

            // With remote summaries off this only reduces the event, and the reducer's result
            // replaces the optimistic details published above.
            updateAppliedPaymentOptions(
                customerDetailsUiEvent = tippingDetailsAfterSubmittingCustomTipping,
                displayCustomerDetailsUpdated = displayDetails,
                updateType = UpdateType.TIPPING_ADD
            )
            // The send suspends until the bottom sheet collects, so trackTipSubmit runs only after
            // that.
            _bottomSheetComposeScreenEvents.send(FeedbackAction.Retry)
            checkoutEventTracker.trackTipSubmit(tipAmount.toString())
        }
    }

    // Preset tips skip the range check. The optimistic copy is published before the update, and
    // the selection tracking afterwards receives displayCustomerDetails as the update left it, not
    // the local copy.
    private suspend fun applyDefaultTip(customerDetailsUiEvent: ApplyTippingCompose) {
        val displayDetails = displayCustomerDetails.copy(
            displayTipping = displayCustomerDetails.displayTipping.copy(
                tippingAmount = customerDetailsUiEvent.tipUpdateDetails.tipAmount,
                tipApplied = true,
                isCustomTipAmount = false
            ),
            isLoadingPaymentOptions = true
        )

        _customerDetailComposeUiState.value = CustomerDetailsComposeUiState.Content(
            displayCustomerDetails = displayDetails
        )
        updateAppliedPaymentOptions(
            customerDetailsUiEvent = customerDetailsUiEvent,
            displayCustomerDetailsUpdated = displayDetails,
            updateType = UpdateType.TIPPING_ADD
        )

        checkoutEventTracker.trackTipSelect(
            available = true,
            selected = true,
            amount = customerDetailsUiEvent.tipUpdateDetails.tipAmount.toString()
        )

        trackingHandler.trackComponentTipSelection(
            componentName = TippingComponent.TIP_SELECT_DEFAULT.componentName,
            dispatcherData = dispatcherData,
            displayCustomerDetails = displayCustomerDetails,
            tipAmount = customerDetailsUiEvent.tipUpdateDetails.tipAmount
        )
    }

    // Only delivery-option sources are tracked as a free-delivery voucher; every source then
    // tracks the delivery options error and sends a DELIVERY_OPTIONS_ADD update with the voucher
    // as the code.
    private suspend fun applyDeliveryBenefit(
        voucher: String,
        voucherAmount: Double,
        source: CheckoutInput,
        isCommercialPartnership: Boolean,
        isMembershipEnabled: Boolean,
    ) {
        (source as? CheckoutInput.DeliveryOption)?.let {
            trackingHandler.trackFreeDeliveryVoucher(
                code = voucher,
                amount = voucherAmount,
                isCommercialPartnership = isCommercialPartnership,
                isMembershipEnabled = isMembershipEnabled
            )
        }

        trackingHandler.trackDeliveryOptionsError()

        updateDeliveryBenefit(
            code = voucher,
            updateType = UpdateType.DELIVERY_OPTIONS_ADD
        )
    }

    // Same pattern as applyAccountCredit: the coroutine object gets this instance and runs in
    // viewModelScope.
    private fun applyJetCreditBalance(customerDetailsUiEvent: ApplyJetCreditBalancesCompose) {
        viewModelScope.launch {
            ApplyJetCreditBalanceCoroutine(
                customerDetailsUiEvent = customerDetailsUiEvent,
                viewModel = this@CustomerDetailsViewModel
            ).run()
        }
    }

    // Works out the applied flag and reference code from the event: ApplyLanraLiaCompose uses the
    // checkbox and the current reference code, RemoveJetPayCompose keeps the current flag and
    // clears the code, and ReferenceEvent keeps the flag and takes the new code. Any other event
    // returns without a change.
    private fun applyLanraLia(uiEvent: CustomerDetailsUiEvent) {
        viewModelScope.launch {
            val paymentEnabled = paymentsFeatures.isRemoteSummaryCalculationsEnabled()
            val isApplied: Boolean
            val referenceCodeLanraLia: String

            when (uiEvent) {
                is ApplyLanraLiaCompose -> {
                    // Example: an ApplyLanraLiaCompose sent by the app rather than the user, with
                    // remote summaries on, does nothing; the same event with remote summaries off
                    // still updates through the reducer.
                    if (!uiEvent.appliedByUser && paymentEnabled) return@launch
                    isApplied = uiEvent.isLanraLiaChecked
                    referenceCodeLanraLia = displayCustomerDetails.displayLanraLiaPaymentOption.referenceCodeLanraLia
                }
                is RemoveJetPayCompose -> {
                    isApplied = displayCustomerDetails.displayLanraLiaPaymentOption.lanraLiaApplied
                    referenceCodeLanraLia = ""
                }
                is ReferenceEvent -> {
                    isApplied = displayCustomerDetails.displayLanraLiaPaymentOption.lanraLiaApplied
                    referenceCodeLanraLia = uiEvent.referenceCode
                }
                else -> return@launch
            }

            // Snapshot taken once, so the LanraLia option and the credit state are both derived from
            // the same details.
            val originalState = displayCustomerDetails
            val lanraLiaOption = originalState.displayLanraLiaPaymentOption.copy(
                lanraLiaApplied = isApplied,
                referenceCodeLanraLia = referenceCodeLanraLia
            )
            // The credit list entry for JET_PAY follows the same flag and code; when LandaVel is
            // off, or its state is null, the state is returned unchanged.
            val landaVel = updateCreditOption(
                currentState = originalState.landaVelState,
                type = PaymentMethodType.JET_PAY,
                isChecked = isApplied,
                referenceCode = referenceCodeLanraLia
            )
            val optimisticState = originalState.copy(
                displayLanraLiaPaymentOption = lanraLiaOption,
                isLoadingPaymentOptions = true,
                landaVelState = landaVel
            )
            // The optimistic state is shown only with remote summaries; with them off,
            // updateAppliedPaymentOptions reduces the event and publishes instead.
            if (paymentEnabled) {
                _customerDetailComposeUiState.value = CustomerDetailsComposeUiState.Content(displayCustomerDetails = optimisticState)
            }

            // Passed as onSuccess, so the tracking coroutine runs only after a successful checkout
            // update; with remote summaries off updateAppliedPaymentOptions returns before calling
            // it.
            val afterApply = LanraLiaTrackCoroutine(customerDetailsUiEvent = uiEvent, viewModel = this@CustomerDetailsViewModel)

            updateAppliedPaymentOptions(
                customerDetailsUiEvent = uiEvent,
                displayCustomerDetailsUpdated = optimisticState,
                updateType = UpdateType.PAYMENT_OPTIONS,
                onSuccess = afterApply
            )
        }
    }

    // The item price is tracked before the update; the update carries the voucher, the membership
    // id and whether it is a subscription, which later decides the membership payment option.
    private suspend fun applyOneTimePurchase(uiEvent: ApplyOneTimePurchaseCompose) {
        trackingHandler.trackItemPrice(uiEvent.membershipId, uiEvent.price)

        updateDeliveryBenefit(
            code = uiEvent.voucher,
            updateType = UpdateType.ONE_TIME_PURCHASE_ADD,
            membershipId = uiEvent.membershipId,
            isSubscription = uiEvent.isSubscription
        )
    }

    // Handles the deep link an external browser returns to after an online payment.
    private fun checkExternalBrowserPaymentStatus(
        uriScheme: String?,
        uriAuthority: String?,
        uriPath: String?,
        paymentStatus: String?,
        orderId: String?
    ) {
        // Nothing happens unless all four checks pass: the scheme equals the country's brand
        // scheme, the authority and path match the fixed values, and the status is not empty.
        // Example: "success" with an order id sends OnlinePaymentSuccess; "success" without an
        // order id, or any status other than "cancelled", sends OnlinePaymentFailed.
        if (uriScheme == DeepLinkScheme(countryCode).get() &&
            uriAuthority == "deeplink.example" &&
            uriPath == "/paymentStatus" &&
            !paymentStatus.isNullOrEmpty()
        ) {
            if (paymentStatus == "success" && !orderId.isNullOrEmpty()) {
                sendUiEvent(OnlinePaymentSuccess(orderId))
                return
            }
            if (paymentStatus == "cancelled") {
                sendUiEvent(OnlinePaymentCancelled)
                return
            }
            sendUiEvent(OnlinePaymentFailed)
        }
    }

    // Sets the tip to zero and not applied, marks payment options as loading, publishes that, and
    // sends a TIPPING_REMOVE update with the cleared details.
    private fun clearTip(customerDetails: ClearTipCompose) {
        viewModelScope.launch {
            var updatedCustomerDetailsModel = getDisplayCustomerDetails()
            val tipping = updatedCustomerDetailsModel.displayTipping.copy(
                tippingAmount = 0.0,
                isCustomTipAmount = false,
                tipApplied = false
            )
            updatedCustomerDetailsModel = updatedCustomerDetailsModel.copy(displayTipping = tipping, isLoadingPaymentOptions = true)
            _customerDetailComposeUiState.value =
                CustomerDetailsComposeUiState.Content(updatedCustomerDetailsModel)

            updateAppliedPaymentOptions(customerDetails, updatedCustomerDetailsModel, UpdateType.TIPPING_REMOVE)
        }
    }

    // Publishes a web view navigation with the given url and title.
    private fun goToWebView(url: String, activityTitle: String) {
        _navigationState.value = SingleEvent(GoToWebView(url, activityTitle))
    }

    // Called from isSyroBexValid when the checkout reports a changed basket and the response has
    // issues. A TIP_INVALID issue also tracks a payment error, plus an inline tip error when a
    // non-zero custom tip is set. Every issue is tracked as an API error using its code as both
    // message and code, and one issue dialog is built for all of them.
    private suspend fun handleSyroBexSuccessWithIssues(syroBex: SyroBex) {
        val customerDetailsModel = displayCustomerDetails
        if (syroBex.issues.any { it.code == "TIP_INVALID" }) {
            if (customerDetailsModel.displayTipping.isCustomTipAmount && customerDetailsModel.displayTipping.tippingAmount != 0.0) {
                checkoutEventTracker.trackTipInlineError(errorReason = "TIP_INVALID", amount = customerDetailsModel.displayTipping.tippingAmount.toString())
            }
            checkoutEventTracker.trackPaymentError(customerDetailsModel.displayPaymentSelection.paymentType)
        }

        syroBex.issues.forEach { issue ->
            trackingHandler.trackApiError(
                dispatcherData = dispatcherData,
                displayCustomerDetails = displayCustomerDetails,
                conversationId = syroBex.checkoutResponse?.conversationId,
                apiName = CheckoutEndpoint.UPDATE_CHECKOUT_API.apiName,
                errorMessage = issue.code,
                errorCode = issue.code
            )
        }

        showErrorDialog(
            CustomerDetailsState.IssueErrorState(
                issues = syroBex.issues,
                isDateOfBirthVerificationEnabled = checkoutFeatures.isDateOfBirthVerificationEnabled()
            ),
            UpdateCustomerDetailsCompose
        )
    }

    // Routes each compose UI event to its handler.
    private fun handleComposeUiEvent(event: CustomerDetailsUiEvent) {
        // Branches that launch a coroutine return at once, and events without a branch reach else
        // and are ignored. The long group of events below needs no logic of its own and goes
        // straight to the reducer, which also publishes.
        when (event) {
            is FieldFocusedCompose -> checkoutEventTracker.trackFieldSelect(event.customerDetailsField)

            is ErrorLoadingCompose -> setErrorState()

            is RetryLoadingCompose -> {
                // Empty details are shown first so stale data does not stay on screen;
                // LoadCustomerDetails then fetches only while savedStateBehaviour is false, which
                // refreshCheckout ensures before sending this event.
                _customerDetailComposeUiState.value = CustomerDetailsComposeUiState.Content(DisplayCustomerDetails())
                sendUiEvent(LoadCustomerDetails)
            }

            is SelectPaymentCompose -> handleSelectPayment()

            is ClearVoucherErrorsCompose,
            is UpdateTipCompose,
            is ClearCheckoutErrorsCompose,
            is AgeVerificationLoadingCompose,
            is SaveNotesCompose,
            is SavePersonalDetailChangesCompose,
            is ClearTippingErrorsCompose,
            is TipOptionSelectedCompose,
            is TipAmountChangedCompose,
            is MembershipConsentErrorCompose,
            is UpdateDroneSafetyConsent,
            is DroneConsentErrorCompose,
            is AddressValidationCompose,
            is ApplyPrePaidOptionsCompose,
            is ClearCustomTipTextCompose,
            is ClearVoucherErrorCompose,
            is ConsentAcceptedCompose,
            is ConsentErrorCompose,
            is DeleteNoteCompose,
            is DeliveryBenefitCheckedCompose,
            is DeliveryOptionsLoadedCompose,
            is DismissDeliveryBenefitsCompose,
            is ExpandNotesCompose,
            is HideDialogCompose,
            is MembershipConsentCompose,
            is MembershipConsentReminderCompose,
            is OrderStateChangedCompose,
            is PaymentMethodErrorCompose,
            is PlaceOrderEnabledCompose,
            is PrefillCustomerDetailsCompose,
            is RefreshAddressCompose,
            is ResetTipCompose,
            is ScrollToFieldCompose,
            is SelectPaymentOptionCompose,
            is SelectTipCompose,
            is ShowBottomSheetCompose,
            is ShowDialogCompose,
            is ToggleSaveDetailsCompose,
            is UpdateCourierNoteCompose,
            is UpdateCustomTipTextCompose,
            is UpdateMembershipCompose,
            is UpdateNameCompose,
            is UpdateNoteCompose,
            is UpdateProjectCodeCompose,
            is UpdateScrollPositionCompose,
            is UpdateTipAmountCompose,
            is ShowBottomSheetWithDataCompose,
            is SelectQuadaRaCompose -> viewModelScope.launch { updateComposeState(event) }

            is UpdateCustomerDetailsCompose -> viewModelScope.launch {
                // Reduced without a publish, so the screen sees the change with the next state
                // that is put on the flow.
                displayCustomerDetails = checkoutUseCase.stateUpdateUseCase.updateCustomerDetailState(event, displayCustomerDetails)
            }

            is DeliveryOptionsCompose -> viewModelScope.launch {
                // The free-delivery expiry limits are passed as a pair of maximum and urgent days
                // for the tracking.
                trackingHandler.trackDeliveryOptions(
                    event.data,
                    Pair(checkoutFeatures.getFreeDeliveryExpirationMaxDays(), checkoutFeatures.getFreeDeliveryExpirationUrgentDays()),
                )
                updateComposeState(event)
            }

            is SelectedPaymentSuccessCompose -> applySelectedPayment(event)

            is DeselectJetPayCompose,
            is SelectJetPayCompose,
            is ApplyLanraLiaCompose -> applyLanraLia(event)

            is ApplyAccountCreditCompose -> applyAccountCredit(event)
            is ApplyVoucherCompose -> viewModelScope.launch { ApplyVoucherCoroutine(event, this@CustomerDetailsViewModel).run() }
            is ApplyDeliveryBenefitCompose -> viewModelScope.launch {
                // Runs in a coroutine because the update suspends; the event's fields are passed
                // one by one.
                applyDeliveryBenefit(
                    event.voucher,
                    event.voucherAmount,
                    event.source,
                    event.isCommercialPartnership,
                    event.isMembershipEnabled,
                )
            }
            is ApplyOneTimePurchaseCompose -> viewModelScope.launch { applyOneTimePurchase(event) }

            is OrderPlacedCompose -> navigateToOrderConfirmation(event.order)
            is PrivacyPolicyClickedCompose -> _navigationState.value = SingleEvent(GoToPrivacyPolicy)

            is RemoveVoucherCompose -> viewModelScope.launch { removeVoucher(event.voucher, event.source.toCheckoutInput()) }
            is RemoveDeliveryBenefitCompose -> viewModelScope.launch { removeDeliveryBenefit(event) }

            is TermsAndConditionsClickedCompose -> _navigationState.value = SingleEvent(GoToTermsAndConditions)
            is PartnerTermsAndConditionsClickedCompose -> _navigationState.value = SingleEvent(GoToPartnerTerms)
            is PartnerPrivacyPolicyClickedCompose -> _navigationState.value = SingleEvent(GoToPartnerPrivacyPolicy)
            is FreeDeliveryTermsAndConditionsClickedCompose ->
                _navigationState.value = SingleEvent(GoToFreeDeliveryTermsAndConditions)
            is AfterPayTermsClickedCompose -> _navigationState.value = SingleEvent(GoToAfterpayTerms)
            is OpenBankingPrivacyPolicyClickedCompose ->
                _navigationState.value = SingleEvent(GoToOpenBankingPrivacyPolicy)
            is OpenBankingTermsAndConditionsClickedCompose ->
                _navigationState.value = SingleEvent(GoToOpenBankingTermsAndConditions)

            is OnlinePaymentCancelled -> {
                // Tracked with no offered methods, a blank message and no code, then shown as the
                // cancelled-payment dialog.
                trackingHandler.trackPaymentError(dispatcherData, displayCustomerDetails, emptyList(), "", null)
                showErrorDialog(CustomerDetailsState.DisplayErrorState(PaymentError2.OnlinePaymentCancelledError), event)
            }

            is OnlinePaymentFailed -> {
                trackingHandler.trackPaymentError(dispatcherData, displayCustomerDetails, emptyList(), "", null)
                showErrorDialog(CustomerDetailsState.DisplayErrorState(PaymentError2.OnlinePaymentFailedError), event)
            }

            is OnlinePaymentUnknown -> viewModelScope.launch {
                // Fall back to native polling when the payment type supports it
                if (isNativePollingPaymentTypeValidUseCase.isValidPollingPaymentType(displayCustomerDetails.displayPaymentSelection.paymentType)) {
                    // A payment type that supports polling skips the error dialog entirely.
                    // Nothing is tracked as an error on this path. The id comes from
                    // displayCustomerDetails.checkout, not from dispatcherData.basketId as in
                    // the pay handlers.
                    _navigationState.value = SingleEvent(
                        GoToNativePollingPayment(displayCustomerDetails.displayPaymentDetails.orderId),
                    )
                } else {
                    // Only payment types that cannot be polled reach this error dialog.
                    trackingHandler.trackPaymentError(dispatcherData, displayCustomerDetails, emptyList(), "", null)
                    showErrorDialog(CustomerDetailsState.DisplayErrorState(PaymentError2.OnlinePaymentUnknownError), event)
                }
            }

            is ExternalBrowserPaymentStatus -> checkExternalBrowserPaymentStatus(
                event.uriScheme,
                event.uriAuthority,
                event.uriPath,
                event.paymentStatus,
                event.orderId,
            )

            // The form's pay buttons send PayForCheckoutEvent, PayPalPaymentCompose and, for Google Pay,
            // BasketUpdateEvent (CustomerDetailsEvents).
            is PayWithSelectedPaymentCompose, is PayForCheckoutEvent -> handlePayForCheckout(
                dispatcherData.basketId,
                event,
                displayCustomerDetails.displayPaymentSelection.paymentType,
            ) { loadPaymentWebView() }

            is PayWithPayPalCompose, is PayPalPaymentCompose -> handlePayForCheckout(
                dispatcherData.basketId,
                event,
                "PayPalBraintree",
            ) { loadPayPalSdk(event) }

            is PayWithGooglePayCompose, is BasketUpdateEvent -> handlePayForCheckout(
                dispatcherData.basketId,
                event,
                "GooglePay",
            ) { payWithGooglePay(event) }

            is ApplyTippingCompose -> viewModelScope.launch { applyTipping(event) }
            is ClearTipCompose -> clearTip(event)
            is LoadAllVouchersCompose -> loadAllVouchers(event)
            is VerifyAgeViaMitIdClickedCompose -> onVerifyAgeViaMitIdClicked()
            is VoucherCodeChangedCompose -> checkoutEventTracker.markFieldEdited(CustomerDetailsField.VOUCHER)
            is OneTimePurchaseShownCompose -> trackingHandler.trackOneTimePurchaseShown()
            is OneTimePurchaseMoreInfoClicked -> openBottomSheetModal(CustomerDetailsRoutes.ONE_TIME_PURCHASE_INFO)
            is NavigateToRoute -> openBottomSheetModal(event.bottomSheetType)
            is CloseBottomSheetModel -> dismissBottomSheetModal()
            is DepositInfoClickedCompose -> goToWebView(event.title, event.url)
            is ShowOneTimePurchaseTermsAndConditions -> goToWebView(event.title, event.url)
            is OneTimePurchaseTermsClickedCompose -> trackingHandler.trackOneTimePurchaseTermsClicked()

            is AgeVerificationErrorCompose -> viewModelScope.launch {
                // The error is tracked and reduced into the state even when the mapper gives no
                // bottom sheet for it; a null mapping opens nothing.
                trackAgeVerificationErrorEvent(event.error)
                val bottomSheetContent = ageVerificationErrorMapper.mapAgeVerificationError(event.error)
                updateComposeState(event)
                bottomSheetContent?.let { openBottomSheetModal(it) }
            }

            is AgeVerificationStartedCompose -> viewModelScope.launch {
                trackAgeVerificationAddEvent()
                // Runs before the reducer, so the verification status cache for this basket is
                // queried while age verification starts.
                mitIdVerificationStatusUseCase.queryIfSuccessfulVerificationStatusCached(dispatcherData.basketId)
                updateComposeState(event)
            }

            is UpdateProximityWarningState -> viewModelScope.launch {
                // Re-wraps the state in a new event before reducing it.
                updateComposeState(UpdateProximityWarningState(event.state))
            }

            is RenewDeliveryBenefitCompose -> viewModelScope.launch { renewDeliveryBenefit(event.trackingValues) }
            is RemoveRenewalDeliveryBenefitCompose -> viewModelScope.launch {
                removeRenewalDeliveryBenefit(event.trackingValues)
            }

            is UpdateMembershipConsent -> updateMembershipConsent(event.membershipId, event.membershipDuration, event.isConsented)
            is UpdateErrorDialogState -> Unit
            is UpdateGarteRexBottomSheet -> updateOrReloadGarteRexBottomSheet(event)
            is UpdateMarketingConsentCompose -> viewModelScope.launch { updateComposeState(event) }
            is UpdateDeliveryMethod -> viewModelScope.launch { updateComposeState(event) }
            is ApplyJetCreditBalancesCompose -> applyJetCreditBalance(event)
            else -> Unit
        }
    }

    // Turns a loaded checkout into screen state, in order: fail on empty fulfilment times, map the
    // response with the best address, clear loading flags, resolve the delivery geolocation, send
    // the details to the checkout, then add age verification, service fee and issue data. Only
    // after all of that is the state published, tracked and savedStateBehaviour set, so a run that
    // stops early leaves the next load free to fetch again.
    private suspend fun handleCustomerDetails(
        syroBex: SyroBex,
        addresses: List<ConsumerAddress>,
        customerDetailsUiEvent: CustomerDetailsUiEvent
    ) {
        // Without fulfilment times the dialog is shown and nothing else is set, including
        // savedStateBehaviour.
        if (syroBex.fulfilmentTimes.isEmpty()) {
            showErrorDialog(
                CustomerDetailsState.DisplayErrorState(QuadaRaError.FulfilmentTimesEmpty),
                customerDetailsUiEvent
            )
            return
        }

        braintreeClientToken = syroBex.braintreeClientToken
            ?: ""

        // Null for non-delivery orders; otherwise the best saved address or the most recent
        // searched one.
        val prefilledAddress = pickBestMatchedAddress(addresses)
        // The date of birth and basket breakdown are carried over from the current details because
        // the mapper builds a new value from the response.
        val dob = displayCustomerDetails.dateOfBirth
        val basket = displayCustomerDetails.displayBasketBreakdown
        val shouldEnableUseDisplayLinesFeature = isUseDisplayLinesFeatureEnabled()
        val displayCustomerInfo = displayCustomerDetailsMapper
            .mapSyroBexToCustomerDetailState(
                authStateProvider = authStateProvider,
                syroBex = syroBex,
                prefilledAddress = prefilledAddress,
                dateOfBirth = dob,
                displayBasketBreakdown = basket,
                braintreeClientToken = braintreeClientToken,
                // A voucher code counts only while the checkout's voucher is valid
                isVoucherValid = { voucherCode ->
                    syroBex.voucherStatusType == BenefitStatus.VALID &&
                        checkoutHandler.vouchersHandler.hasVoucherCode(voucherCode)
                },
                onExitDispatcher = {
                    sendUiEvent(ExitDispatcher)
                },
                dispatcherData = dispatcherData,
                shouldEnableUseDisplayLinesFeature = shouldEnableUseDisplayLinesFeature,
            ).displayCustomerDetails

        // The loading, refreshing and placing-order flags are cleared whatever the mapper
        // returned. The map preview is offered only with Google services on the device.
        displayCustomerDetails = displayCustomerInfo.copy(
            isLoading = false,
            isRefreshing = false,
            isPlacingOrder = false,
            isGooglePlayServicesAvailable = mobileServicesChecker.isGoogleServicesAvailable
        )

        // The geolocation, proximity check and validation state are only worked out when the
        // prefilled address carries no strong warning and the mapper finds it eligible for
        // delivery.
        if (displayCustomerDetails.prefillAddressWarningType != DisplayCustomerDetails.WarningType.STRONG_WARNING
            && displayDataMapper.isAddressEligibleForDelivery(displayCustomerDetails)
        ) {
            setDeliveryAddressGeolocation(
                checkoutUseCase.locationResolutionUseCase.resolveDeliveryAddressGeolocation(
                    displayCustomerDetails.toModel()
                )
            )
            updateProximityWarningState()
            refreshValidationState()
            trackMapValidationComponentView()
        }

        // The basket is sent with the mapped details here, so the checkout holds the prefilled
        // address before payment info and age state are added.
        if (!associateBasketWithCustomer(customerDetailsUiEvent)) {
            sendUiEvent(BasketAssociationFailed)
            return
        }

        // The checkout's payment options are held in paymentInfo
        updatePaymentInfo(syroBex.paymentInfo)
        // A cached successful verification for this basket marks the state Verified; otherwise the
        // current status is kept.
        val mitIdAgeVerificationState = displayCustomerDetails.mitIdAgeVerificationState.copy(
            isFeatureEnabled = checkoutFeatures.isApprovedAgeVerificationEnabled(),
            verificationStatus = queryMitIdVerificationStatus()
        )
        // The issues are stored as their codes only.
        displayCustomerDetails = displayCustomerDetails.copy(
            mitIdAgeVerificationState = mitIdAgeVerificationState,
            isLegallyCompliantServiceFeeModalEnabled = checkoutFeatures.isServiceFeeLegalEnabled(),
            issues = syroBex.issues.map { DisplayIssue(it.code) },
            serviceFeeCompliantText = serviceFeeCompliantCountryConfig.get()
        )
        _customerDetailComposeUiState.value = CustomerDetailsComposeUiState.Content(displayCustomerDetails)
        trackingHandler.trackPaymentDetails(
            dispatcherData,
            displayCustomerDetails,
        )
        trackAutoAppliedVoucher(syroBex)

        // Set before the start and view tracking, so a later LoadCustomerDetails republishes
        // instead of fetching.
        savedStateBehaviour = true
        checkoutEventTracker.trackCheckoutStart(
            dispatcherData.restaurantId.toLong(),
            CheckoutTotals.orderTotal(displayCustomerDetails),
            dispatcherData.basketId
        )
        checkoutEventTracker.trackCheckoutView(
            dispatcherData.restaurantId.toLong(),
            dispatcherData.restaurantName,
            dispatcherData.menuId,
            dispatcherData.menuVersion,
            dispatcherData.serviceType.rawValue,
            dispatcherData.basketId,
            CheckoutTotals.orderTotal(displayCustomerDetails),
            dispatcherData.minimumOrderValue,
            displayCustomerDetails.displayBasketBreakdown.deliveryCharge,
        )
        trackPrefillAddress()
    }

    // Acts on the pay result's status. AWAITING_ACTION stores the payment details and starts the
    // online payment; ACCEPTED goes to order confirmation; REJECTED and FAILED re-enable checkout,
    // track and show a dialog. The address is saved and update success logged before the status is
    // looked at, so that happens for every status.
    private suspend fun handlePayForCheckoutSuccess(
        customerDetailsUiEvent: CustomerDetailsUiEvent,
        domainCheckoutPay: DomainCheckoutPay,
        triggerOnlinePayment: () -> Unit,
        paymentType: String
    ) {

        // Compared case-insensitively, so "paypal" and "PAYPAL" both reset the flag;
        // "PayPalBraintree", sent by the PayPal pay events, lowercases to "paypalbraintree" and
        // does not match.
        if (paymentType.lowercase(Locale.ROOT) == ("PayPal".lowercase(Locale.ROOT))) {
            paymentDataStore.resetFirstTimeRecurringFlowUser()
        }

        // A tip of 3.0 is tracked as "3.0"; a zero tip is not tracked.
        if (displayCustomerDetails.displayTipping.tippingAmount != 0.0) {
            val tipDiscountAmount = "${displayCustomerDetails.displayTipping.tippingAmount}"
            checkoutEventTracker.trackTipSuccess(tipDiscountAmount)
        }

        // Logs the update-checkout conversation id with a FIRST_NAME field event carrying an empty
        // value.
        checkoutEventTracker.logApiSuccess(
            UpdateCustomerDetailField(CustomerDetailsField.FIRST_NAME, ""),
            domainCheckoutPay.conversationIdUpdateCheckout
        )
        checkoutEventTracker.trackGeolocation(displayCustomerDetails.deliveryAddressGeolocation)
        checkoutHandler.addressHandler.saveSelectedAddress(displayCustomerDetails.selectedAddress)
        when (domainCheckoutPay.payStatusCode) {
            // The payment details must be stored before triggerOnlinePayment runs, because the web
            // view, Google Pay and PayPal starters read the psp url, payment id and amount from
            // displayCustomerDetails.
            ActionStatus.AWAITING_ACTION -> {
                checkoutEventTracker.logApiSuccess(
                    customerDetailsUiEvent,
                    domainCheckoutPay.conversationIdOrderAndPay,
                    ActionStatus.AWAITING_ACTION
                )
                displayCustomerDetails = displayCustomerDetails.copy(
                    displayPaymentDetails = displayCustomerDetails.displayPaymentDetails.copy(
                        orderId = domainCheckoutPay.orderId,
                        paymentId = domainCheckoutPay.paymentId,
                        totalPaymentAmountToAuthorise = domainCheckoutPay.totalPaymentAmountToAuthorise,
                        browser = domainCheckoutPay.browser,
                        pspUrl = domainCheckoutPay.pspUrl,
                        pollingUrl = domainCheckoutPay.pollingUrl,
                        lineItems = domainCheckoutPay.lineItems
                    )
                )

                triggerOnlinePayment()
                // Checkout is re-enabled while the online payment continues outside the form.
                updateComposeState(CheckoutEnabledCompose(true))
                _customerDetailComposeScreenEvents.send(
                    FeedbackAction.FeedbackMedium(
                        "Checkout.OrderAndPay"
                    )
                )
            }

            ActionStatus.ACCEPTED -> {
                checkoutEventTracker.logApiSuccess(
                    customerDetailsUiEvent,
                    domainCheckoutPay.conversationIdOrderAndPay,
                    ActionStatus.ACCEPTED
                )
                // Checkout stays disabled on this path; the screen leaves for the confirmation.
                navigateToOrderConfirmation(domainCheckoutPay.orderId)
                _customerDetailComposeScreenEvents.send(
                    FeedbackAction.FeedbackMedium(
                        "Checkout.OrderAndPay"
                    )
                )
            }

            // The API error is logged with a literal "200" code because the pay call itself
            // succeeded and only the payment was rejected.
            ActionStatus.REJECTED -> {
                updateComposeState(CheckoutEnabledCompose(true))
                checkoutEventTracker.logApiError(
                    CheckoutEndpoint.PAY_FOR_CHECKOUT_API.apiName,
                    "200",
                    domainCheckoutPay.rejectedReason.code,
                    domainCheckoutPay.conversationIdOrderAndPay
                )
                trackPaymentSelectionError(
                    "Pay for checkout - rejected - ${domainCheckoutPay.rejectedReason.code}",
                    domainCheckoutPay.failedMessage
                )
                checkoutLogger.logPaymentUrlError(
                    "Pay for checkout - rejected - ${domainCheckoutPay.rejectedReason.code}"
                )
                showErrorDialog(
                    DisplayErrorState(
                        OrderPayError(
                            rejectedReason = domainCheckoutPay.rejectedReason,
                            failedMessage = domainCheckoutPay.failedMessage
                        )
                    ),
                    customerDetailsUiEvent
                )
                _customerDetailComposeScreenEvents.send(
                    FeedbackAction.FeedbackError(
                        "Checkout.OrderAndPay"
                    )
                )
            }

            // Unlike REJECTED, no error feedback action is sent to the screen on this path.
            ActionStatus.FAILED -> {
                updateComposeState(CheckoutEnabledCompose(true))
                checkoutLogger.logPaymentUrlError("Pay for checkout - failed - ${domainCheckoutPay.failedMessage}")
                trackPaymentSelectionError(
                    "Pay for checkout - failed - ${domainCheckoutPay.failedMessage}",
                    domainCheckoutPay.failedMessage
                )
                showErrorDialog(
                    DisplayErrorState(OrderPayError(failedMessage = domainCheckoutPay.failedMessage)),
                    customerDetailsUiEvent
                )
            }
        }
    }

    private fun handleRegularUiEvent(
        uiEvent: CustomerDetailsUiEvent
    ) {
        // Events here deal with setup, addresses, navigation and the Google Pay and PayPal
        // callbacks; any other event reaching this method is ignored.
        when (uiEvent) {
            is SetupCustomerDetailsPage -> loadPayPalPaymentsFacade(uiEvent.payPalPaymentsFacade)
            is LoadCustomerDetails -> loadCustomerDetails(uiEvent)
            is LoginUser -> loginUser()
            is AgeVerificationSubmitted -> ageVerificationSubmitted(uiEvent)
            is SelectAddress -> openAddressBook(uiEvent.displayGeocodingError)
            is AddressSelected -> addressSelected(uiEvent.address)
            is AddressBookCancelled -> addressBookCancelled()
            is NoSelectableAddress -> addressBookCancelled()
            is AddressDeleted -> addressDeleted()
            is SelectLocationOnMap -> onLocationNotificationLabelClick()

            is UpdateCustomerDetailField -> {
                viewModelScope.launch {
                    updateComposeState(uiEvent)
                }
            }
            is UpdateCustomerDetailMarketingFlag -> {
                // With marketing consent off, the checkbox event is ignored: the details are not
                // changed and the field is not marked edited.
                if (checkoutFeatures.isMarketingConsentEnabled()) {
                    displayCustomerDetails = checkoutHandler.marketingCheckboxHandler.applyMarketingCheckbox(
                        displayCustomerDetails,
                        uiEvent.isMarketingCheckboxChecked
                    )
                    if (uiEvent.isMarketingCheckboxChecked) {
                        checkoutEventTracker.markFieldEdited(CustomerDetailsField.MARKETING_OPT_IN)
                    } else {
                        checkoutEventTracker.unmarkFieldEdited(CustomerDetailsField.MARKETING_OPT_IN)
                    }
                }
            }
            is ReturnToBasket -> _navigationState.value = SingleEvent(GoToBasketEvent)

            is ReturnToBasketAndClear -> returnToBasketAndClear()

            is ClearNavigation -> _navigationState.value = SingleEvent(NoEvent)

            is GooglePayPaymentDataFetched -> {
                checkoutLogger.logPaymentDataFetched("GooglePay")
                // Uses the payment id stored from the AWAITING_ACTION pay result; the Google Pay
                // data is turned into a token in getDomainPaymentProviderAuthorise.
                authorizePayment(
                    uiEvent,
                    uiEvent.paymentData,
                    domainPaymentProviderAuthorise = null,
                    paymentId = displayCustomerDetails.displayPaymentDetails.paymentId,
                    paymentTypeName = "GooglePay"
                )
            }

            is GooglePayErrorCompose -> {
                checkoutLogger.logPaymentFetchError(
                    "GooglePay",
                    uiEvent.errorMessage,
                    uiEvent.errorMessage
                )
                showErrorDialog(
                    DisplayErrorState(PaymentError2.GooglePayError(uiEvent.errorMessage)),
                    uiEvent
                )
            }

            is GooglePayCancelledCompose -> {
                // The payment started by the pay call is cancelled before the cancelled dialog is
                // shown.
                cancelOnlinePayment(
                    displayCustomerDetails.displayPaymentDetails.paymentId,
                    "GooglePay"
                )
                showErrorDialog(
                    DisplayErrorState(PaymentError2.GooglePayCancelledError),
                    uiEvent
                )
            }

            is InitializePaypalLauncher -> checkoutUseCase.paypalPaymentUseCase.disposeFacade(
                payPalPaymentsFacade
            )

            is PaypalReturnIntent -> checkoutUseCase.paypalPaymentUseCase.handleReturnIntent(
                uiEvent.intent,
                payPalPaymentsFacade
            )

            is RefreshCheckout -> {
                // Clears savedStateBehaviour and sends a retry, which resets the screen and loads
                // again.
                refreshCheckout()
            }

            else -> {
                // Other events are not handled here.
            }
        }
    }

    // Tracks the offered payment types, adds the deduction labels to the selection and navigates
    // to payment selection with the current payment info and the basket, fee and currency data the
    // picker needs.
    private fun handleSelectPayment() {
        viewModelScope.launch {
            trackingHandler.trackPaymentOptions(
                dispatcherData,
                displayCustomerDetails,
                paymentInfo?.options?.availablePaymentTypes?.map { it.paymentType } ?: emptyList()
            )

            // An empty label list hides the alert card; any label shows it.
            val displayLabels = displayDataMapper.buildDisplayLabels(displayCustomerDetails)
            displayCustomerDetails = displayCustomerDetails.copy(
                displayPaymentSelection = displayCustomerDetails.displayPaymentSelection.copy(
                    deductionsUnavailableTextResourceList = displayLabels,
                    isDisplayAlertCardVisible = displayLabels.isNotEmpty(),
                )
            )

            _navigationState.value = SingleEvent(SelectPaymentNavigation(
                displayPayment = displayCustomerDetails.displayPaymentSelection,
                paymentInfo = paymentInfo,
                selectPaymentParams = SelectPaymentMethodParams(
                    restaurantId = dispatcherData.restaurantId,
                    basketId = dispatcherData.basketId,
                    basketTotal = dispatcherData.basketTotal,
                    deliveryFee = displayCustomerDetails.displayBasketBreakdown.deliveryCharge,
                    serviceFee = CheckoutTotals.serviceFeeAmount(displayCustomerDetails),
                    serviceType = dispatcherData.serviceType.rawValue,
                ),
                currencyCode = displayCustomerDetails.currency
            ))
        }
    }

    /**
     * Validate - Start
     */
    private fun isBasketStillValid(
        purchase: Purchase?,
        customerDetailsUiEvent: CustomerDetailsUiEvent,
        conversationId: String? = null,
    ): Boolean {
        // The delivery fee change blocks payment only once: the flag set below makes the next pay
        // attempt skip this branch, and the published state carries the flag so the screen can
        // show the fee change.
        if (checkoutFeatures.isDynamicDeliveryFeeEnabled() &&
            !displayCustomerDetails.hasDeliveryFeeChangeBottomSheetDisplayed &&
            displayCustomerDetails.displayBasketBreakdown.hasDeliveryFeeChanged) {
            trackingHandler.trackApiError(
                dispatcherData,
                displayCustomerDetails,
                conversationId,
                CheckoutEndpoint.GET_BASKET_API.apiName,
                BasketChangeError.DELIVERY_FEE_CHANGE_ERROR.errorMessage
            )
            displayCustomerDetails = displayCustomerDetails.copy(
                hasDeliveryFeeChangeBottomSheetDisplayed = true,
            )
            _customerDetailComposeUiState.value = CustomerDetailsComposeUiState.Content(displayCustomerDetails)
            return false
        }

        // Product ids are compared as comma-separated strings built by the purchase manager.
        val purchaseBasketProductIds =
            checkoutHandler.checkoutPurchaseManager.toProductIds(purchase)

        val isPriceChanged = checkoutHandler.checkoutPurchaseManager.hasSubtotalChanged(
            purchase,
            displayCustomerDetails.displayBasketBreakdown.subTotal,
            dispatcherData.basketSubTotal,
        )

        // The price check comes first. Example: held "a,b,c" and new "a,b" pass because every new
        // id is held; new "a,d" shows the mismatched basket dialog. When either string is empty
        // the items are not compared and the basket counts as valid.
        return if (currentBasketProductIds.isNotEmpty() && purchaseBasketProductIds.isNotEmpty()) {
            val basketProductIds = currentBasketProductIds.split(",")
            val newBasketProductIds = purchaseBasketProductIds.split(",")

            if (isPriceChanged) {
                trackingHandler.trackApiError(
                    dispatcherData,
                    displayCustomerDetails,
                    conversationId,
                    CheckoutEndpoint.GET_BASKET_API.apiName,
                    BasketChangeError.PRICE_CHANGE_ERROR.errorMessage
                )
                showErrorDialog(
                    CustomerDetailsState.DisplayErrorState(BasketMismatch.MismatchedPriceBasket),
                    customerDetailsUiEvent
                )
                false
            } else if (basketProductIds.containsAll(newBasketProductIds)) {
                true
            } else {
                trackingHandler.trackApiError(
                    dispatcherData,
                    displayCustomerDetails,
                    conversationId,
                    CheckoutEndpoint.GET_BASKET_API.apiName,
                    BasketChangeError.BASKET_ITEMS_CHANGE_ERROR.errorMessage
                )
                showErrorDialog(
                    CustomerDetailsState.DisplayErrorState(BasketMismatch.MismatchedBasket),
                    customerDetailsUiEvent
                )
                false
            }
        } else {
            true
        }
    }

    /**
     * Validate - End
     */


    private suspend fun isSyroBexValid(): Boolean {
        // Sends the full form as an ALL update just before authorising or paying. An error shows
        // the domain dialog and returns false. On success the response is folded in first; when
        // the checkout reports the basket unchanged, or gives no response, the result is decided
        // by isBasketStillValid, otherwise issues are shown and false is returned.
        val updateType = UpdateType.ALL
        return when (val result = checkoutRepository.updateCheckout(
            orderId = dispatcherData.basketId,
            request = displayDataMapper.mapCustomerDetailsToSyroBexRequest(
                displayCustomerDetails,
                checkoutFeatures.isDateOfBirthVerificationEnabled()
            ),
            updateType = updateType
        )) {
            is Result2.Error -> {
                showErrorDialog(
                    CustomerDetailsState.DomainErrorState(result.value),
                    UpdateCustomerDetails
                )
                false
            }
            is Result2.Success -> {
                val syroBex = result.value

                syroBex.onUpdateCheckoutSuccess(
                    updateType = updateType,
                )

                val response = syroBex.checkoutResponse
                // A null response also takes the basket check, with a null purchase and
                // conversation id.
                if (response == null || response.isBasketUnchanged) {
                    isBasketStillValid(
                        purchase = response?.purchase,
                        customerDetailsUiEvent = UpdateCustomerDetails,
                        conversationId = response?.conversationId
                    )
                } else {
                    if (syroBex.issues.isNotEmpty()) {
                        handleSyroBexSuccessWithIssues(syroBex)
                    }
                    false
                }
            }
        }
    }

    // Returns true only when the validation handler reports the details as complete. Otherwise it
    // sets the matching error states, scrolls to the first failing field, tracks one order-submit
    // component error and returns false.
    private suspend fun isCustomerDataValid(): Boolean {

        val customerData = displayCustomerDetails
        val hasPrefillAddressWarning =
            this.checkoutHandler.validationHandler.isIncomplete(displayCustomerDetails)

        if (!hasPrefillAddressWarning) return true

        var checkoutFormError: CheckoutFormError? = null
        val addressLines = customerData.addressLines

        // Example: a delivery order whose first address line is blank, or whose prefill warning is
        // strong, gets the incomplete address error and the prefill address tracking.
        if (customerData.serviceType == FulfillmentType.DELIVERY
            && (addressLines.getOrElse(0) { "" }.isBlank() || customerData.prefillAddressWarningType == DisplayCustomerDetails.WarningType.STRONG_WARNING)
        ) {
            updateComposeState(IncompleteAddressError)
            trackOnPayPrefillAddressError()
        }
        // The handler checks here set the payment-not-selected, time-not-selected and drone
        // consent errors independently, so several can be set in one pass, each with its own
        // scroll event.
        if (this.checkoutHandler.validationHandler.isAddressMissing(displayCustomerDetails)) {
            updateComposeState(PaymentNotSelectedError)
            checkoutFormError = CheckoutFormError.PAYMENT_ERROR
        }
        if (this.checkoutHandler.validationHandler.isPaymentDeferred(displayCustomerDetails)) {
            updateComposeState(QuadaRaNotSelectedError)
            sendScrollToEvent(
                customerDetailsField = CustomerDetailsField.FULFILMENT_TIME,
                scrollToPosition = customerData.scrollPositionQuadaRa,
            )
        }

        if (this.checkoutHandler.validationHandler.isDroneDelivery(displayCustomerDetails)) {
            updateComposeState(DroneConsentErrorCompose)
            sendScrollToEvent(
                customerDetailsField = CustomerDetailsField.DELIVERY_METHOD,
                scrollToPosition = customerData.scrollPositionDeliveryMethod,
            )
        }

        // Only one field error is recorded: a missing first name or a last name error wins over a
        // missing phone, which wins over the address, the notes and then the age and membership
        // checks.
        if (customerData.firstName.isNullOrBlank() || customerData.isLastNameError) {
            checkoutFormError = CheckoutFormError.NAME_ERROR
            checkInputValidation(CustomerDetailsInputEvent.FirstNameChanged(""))
            sendScrollToEvent(
                customerDetailsField = CustomerDetailsField.FIRST_NAME,
                scrollToPosition = customerData.scrollPositionFirstName,
            )
        } else if (customerData.phoneNumber.isNullOrBlank()) {
            checkoutFormError = CheckoutFormError.PHONE_ERROR
            checkInputValidation(CustomerDetailsInputEvent.PhoneChanged(""))
            sendScrollToEvent(
                customerDetailsField = CustomerDetailsField.FIRST_NAME,
                scrollToPosition = customerData.scrollPositionFirstName,
            )
        } else {
            if (customerData.serviceType == FulfillmentType.DELIVERY
                && (addressLines.getOrElse(0) { "" }.isBlank() || customerData.prefillAddressWarningType == DisplayCustomerDetails.WarningType.STRONG_WARNING)
            ) {
                checkoutFormError = CheckoutFormError.ADDRESS_ERROR
                sendScrollToEvent(
                    customerDetailsField = CustomerDetailsField.ADDRESS,
                    scrollToPosition = customerData.scrollPositionAddress,
                )
            } else if (customerData.isKitchenNoteError || customerData.isCourierNoteError) {
                // Note errors scroll using the first name position.
                sendScrollToEvent(
                    customerDetailsField = CustomerDetailsField.NOTE,
                    scrollToPosition = customerData.scrollPositionFirstName,
                )
            } else {
                if (this.checkoutHandler.validationHandler.isMitIdVerified(
                        displayCustomerDetails
                    )
                ) {
                    updateComposeState(AgeVerificationErrorCompose(AgeVerificationError.TriedToSkipAgeVerification))
                } else if (this.checkoutHandler.validationHandler.hasInvalidSavedAddress(
                        displayCustomerDetails
                    )
                ) {
                    updateComposeState(MembershipConsentErrorCompose)
                }
            }
        }
        // An empty message is tracked when no name, phone, address or payment error was recorded.
        trackingHandler.trackComponentError(
            dispatcherData = dispatcherData,
            displayCustomerDetails = displayCustomerDetails,
            componentName = CheckoutComponent.ORDER_SUBMIT_COMPONENT.componentName,
            errorMessage = checkoutFormError?.errorMessage ?: ""
        )
        return !hasPrefillAddressWarning
    }

    private fun isUseDisplayLinesFeatureEnabled(): Boolean {
        return locationUseDisplayLinesFeature.isFeatureEnabled()
    }

    // The voucher view is tracked on every call; a second call while the list is still loading
    // returns without starting another fetch.
    private fun loadAllVouchers(event: LoadAllVouchersCompose) {
        checkoutEventTracker.trackVoucherView()
        if (displayCustomerDetails.allVouchers is DataState.LoadingState) return
        viewModelScope.launch {
            updateAllVouchersState(event, DataState.LoadingState(event.errorHeight))

            val (allVouchers, duration) = measureTimedValue {
                checkoutHandler.vouchersHandler.getVouchers()
            }
            // On reload, keep the loading state visible for at least one second.
            val remaining = 1.seconds - duration
            // Example: a reload whose fetch took 300 ms waits 700 ms more; one that took 1.2 s, or
            // a first load, shows the result at once.
            if (event.reload && remaining > Duration.ZERO) {
                delay(remaining)
            }
            updateAllVouchersState(event, allVouchers)
        }
    }

    // With savedStateBehaviour set, the held details are republished and nothing is fetched.
    // Otherwise the view is tracked and a coroutine builds the payment options request, loads the
    // checkout, stops on blocking issues, and then prepares vouchers, addresses, the customer
    // state, delivery options and the top-up timer in that order.
    private fun loadCustomerDetails(
        customerDetailsUiEvent: CustomerDetailsUiEvent
    ) {
        if (savedStateBehaviour) {
            _customerDetailComposeUiState.value =
                CustomerDetailsComposeUiState.Content(displayCustomerDetails)
        } else {
            checkoutEventTracker.trackCompleteBasket(
                dispatcherData.basketRestaurantId,
                dispatcherData.basketTotal
            )
            checkoutEventTracker.trackCustomerDetailsView()

            viewModelScope.launch {
                val isDateOfBirthVerificationEnabled =
                    checkoutFeatures.isDateOfBirthVerificationEnabled()
                val basketId = dispatcherData.basketId
                val restaurantId = dispatcherData.basketRestaurantId.toString()
                val fulfilmentType = dispatcherData.serviceType
                // The flag string may be null; it is sent as an empty url detail in that case.
                val dateOfBirthRequired: String? =
                    resolveDateOfBirthRequiredValue.toFlagString(isDateOfBirthVerificationEnabled)
                val isMembershipSubscriptionEnabled =
                    checkoutFeatures.isMembershipSubscriptionEnabled()
                val isRemoteSummaryCalculationsEnabled =
                    paymentsFeatures.isRemoteSummaryCalculationsEnabled()
                val lastUsedPayment = getLastUsedPaymentUseCase.getLastUsedPayment()
                // The auto-applied voucher lookup result is sent as the topped-up voucher id.
                val toppedUpVoucherId = getAutoAppliedVouchers()
                val paymentOptionsRequest = PaymentOptionsRequest(
                    basketId = basketId,
                    restaurantId = restaurantId,
                    fulfilmentType = fulfilmentType,
                    urlDetails = dateOfBirthRequired.orEmpty(),
                    isMembershipPhase1Enabled = isMembershipSubscriptionEnabled,
                    isRemoteSummaryEnabled = isRemoteSummaryCalculationsEnabled,
                    lastUsedPayment = lastUsedPayment,
                    toppedUpVoucherId = toppedUpVoucherId
                )
                when (
                    val checkoutResult =
                        checkoutRepository.getCustomerDetails(
                            paymentOptionsRequest
                        )
                ) {
                    is Result2.Error ->
                        showErrorDialog(
                            CustomerDetailsState.DomainErrorState(checkoutResult.value),
                            customerDetailsUiEvent
                        )

                    is Result2.Success -> {
                        // Blocking issues stop the load before any state is built, so the screen
                        // keeps its current state beside the dialog.
                        val hasBlockingIssue =
                            checkoutHandler.customerDetailsLogicHandler.hasUnorderableIssues(
                                checkoutResult.value.issues
                            )
                        if (hasBlockingIssue) {
                            showErrorDialog(
                                CustomerDetailsState.IssueErrorState(
                                    checkoutResult.value.issues,
                                    isDateOfBirthVerificationEnabled = isDateOfBirthVerificationEnabled
                                ),
                                customerDetailsUiEvent
                            )
                            return@launch
                        }
                        checkoutHandler.vouchersHandler.apply {
                            // The handler needs this instance before loadVouchers or the later
                            // delivery option calls use it.
                            customerDetailsViewModel = this@CustomerDetailsViewModel

                            val isDeliveryOptionsListEmpty =
                                checkoutResult.value.domainDeliveryOptions == null

                            if (isDeliveryOptionsListEmpty) {
                                loadVouchers()
                            }
                        }

                        // Stored before handleCustomerDetails so the mapping steps there already
                        // see the new options.
                        updatePaymentInfo(checkoutResult.value.paymentInfo)

                        val addresses = checkoutHandler.addressHandler.fetchAddresses()
                        handleCustomerDetails(
                            syroBex = checkoutResult.value,
                            addresses = addresses,
                            customerDetailsUiEvent = customerDetailsUiEvent
                        )
                        val isDeliveryOptionsListEmpty =
                            checkoutResult.value.domainDeliveryOptions == null

                        // With no delivery options the unlimited voucher is applied; with them,
                        // the options are processed instead.
                        if (isDeliveryOptionsListEmpty) {
                            checkoutHandler.vouchersHandler.applyUnlimitedVoucher(checkoutResult.value)
                        } else {
                            checkoutHandler.vouchersHandler.processDeliveryOptions(
                                checkoutResult.value
                            )
                        }

                        // The use case receives viewModelScope, a way to send events and the
                        // expiry time, and writes into _topUpTimerState.
                        ordersTopUpUseCase(
                            OrdersTopUpUseCase.Parameters(
                                viewModelScope = viewModelScope,
                                sendUiEvent = this@CustomerDetailsViewModel::sendUiEvent,
                                topUpExpiryTime = checkoutResult.value.topUpExpiryTime
                            ),
                            _topUpTimerState
                        )
                    }
                }
            }
        }
    }

    /**
     * Show the google pay sdk asking user to tap to pay with card stored in Google Pay.
     */
    private suspend fun loadGooglePaySdk(activity: Activity, basketTotal: Double) {
        // Builds the price string and payment request, then hands the task to AutoResolveHelper,
        // which shows the Google Pay sheet and returns the result to the activity under the given
        // request code. Checkout is enabled both before and after the call.
        updateComposeState(CheckoutEnabledCompose(isCheckoutEnabled = true))
        googlePayPaymentsUtil.apply {
            val priceJson = formatPrice(basketTotal)
            val task = createPaymentRequestTask(priceJson, displayCustomerDetails.currency)
            // 2213 is the request code of the Google Pay payment data result
            AutoResolveHelper
                .resolveTask(
                    task,
                    activity,
                    2213
                )
        }

        updateComposeState(CheckoutEnabledCompose(isCheckoutEnabled = true))
    }

    // Stores the facade for the PayPal paths and passes it to the display mapper too.
    private fun loadPayPalPaymentsFacade(payPalPaymentsFacade: PayPalCheckoutApi) {
        this.payPalPaymentsFacade = payPalPaymentsFacade
        displayDataMapper.bindPayPalFacade(payPalPaymentsFacade)
    }

    /**
     * Starts the PayPal checkout with the current customer details and dispatcher data.
     */
    private fun loadPayPalSdk(uiEvent: CustomerDetailsUiEvent) {
        // The listener reduces the original event into the state whatever the PayPal result passed
        // to it is.
        viewModelScope.launch {
            checkoutUseCase.paypalPaymentUseCase.startPayPal(
                displayCustomerDetails = getDisplayCustomerDetails(),
                checkoutData = dispatcherData,
                payPalPaymentsFacade = payPalPaymentsFacade,
                isPaypalLineItemsFeatureEnabled = paymentsFeatures.isPaypalLineItemsEnabled(),
                listener = { _ ->
                    viewModelScope.launch {
                        updateComposeState(uiEvent)
                    }
                }
            )
        }
    }

    /**
     * Navigates to the online payment flow with the current payment details.
     */
    private fun loadPaymentWebView() {
        // Uses the payment details stored from the AWAITING_ACTION pay result;
        // isExternalBrowserLaunch is true only for EXTERNAL_BROWSER.
        displayCustomerDetails.displayPaymentDetails.apply {
            val event = GoToOnlinePaymentFlow(
                pspUrl = pspUrl,
                pollingUrl = pollingUrl,
                paymentId = paymentId,
                browser = browser,
                isExternalBrowserLaunch = browser == BrowserType.EXTERNAL_BROWSER
            )

            _navigationState.value = SingleEvent(event)
        }
    }

    private fun loginUser() {
        _navigationState.value = SingleEvent(GoToLogin)
    }

    // Examples: null or "" give null; "food" becomes "FOOD" and is looked up in the enum; a name
    // with no matching constant gives null, since runCatching swallows the exception valueOf
    // throws.
    private fun mapVoucherCategory(category: String?): ContextVoucherV2_0_2.Category? =
        category?.takeIf { it.isNotEmpty() }
            ?.uppercase(Locale.ROOT)
            ?.let { uppercaseValue ->
                runCatching { ContextVoucherV2_0_2.Category.valueOf(uppercaseValue) }.getOrNull()
            }

    // Stores the order id, clears the cached basket, tracks the order with the consumer type, logs
    // the purchase total, starts a new session, saves the last used payment and turns off the
    // allergy reminder before navigating. The confirmation event is set only after these steps,
    // inside the coroutine.
    private fun navigateToOrderConfirmation(orderId: String) {
        viewModelScope.launch {
            displayCustomerDetails =
                displayCustomerDetails.copy(
                    displayPaymentDetails = displayCustomerDetails.displayPaymentDetails
                        .copy(orderId = orderId),
                )
            basketCacheRepository.clearCurrentBasket()

            val branoRo = getBranoRoUseCase.load()
            checkoutEventTracker.trackOrderPlaced(
                displayCustomerDetails,
                dispatcherData,
                branoRo ?: app.consumer2.ConsumerType.UNKNOWN
            )
            // The total is converted through its string form, so 12.5 becomes BigDecimal("12.5")
            // rather than the binary value of the double.
            brazeTracker.logPurchase(
                displayCustomerDetails.currency,
                dispatcherData.restaurantId,
                BigDecimal(displayCustomerDetails.displayBasketBreakdown.totalCheckout.toString()),
                orderId,
            )
            generateNewBranoTixSessionUseCase()

            val paymentSelection = displayCustomerDetails.displayPaymentSelection
            // Stored as payment type and choice id joined by "|", for example a type "Card" with
            // choice "x1" gives "Card|x1".
            renvaLioPreferences.paymentLastUsed =
                "${paymentSelection.paymentType}|${paymentSelection.choiceId}"
            renvaLioPreferences.setAppShouldShowAllergyReminder(false)
            _navigationState.value = SingleEvent(OrderConfirmedEvent(orderId))

            checkoutLogger.logPaymentEvent(paymentSelection.paymentType, "OrderConfirmed")
        }
    }

    // Folds a successful checkout update into the state: payment info, the mapped details, the
    // basket product ids, and a publish. The voucher check inside accepts a code only when the
    // response's voucher status is VALID and the vouchers handler holds that code.
    internal suspend fun SyroBex.onUpdateCheckoutSuccess(
        updateType: UpdateType,
        membershipId: String? = null
    ) {
        updatePaymentInfo(paymentInfo)

        displayCustomerDetails =
            displayCustomerDetailsMapper.mapSyroBex(
                displayCustomerDetails = displayCustomerDetails,
                syroBexType = updateType,
                clearTip = { sendUiEvent(ClearTipCompose) },
                dispatcherData = dispatcherData,
                // A voucher only counts as valid when the response marks it valid and it is applied
                isVoucherValid = { voucherCode ->
                    checkoutResponse?.voucher?.status?.code == BenefitStatus.VALID.value &&
                        checkoutHandler.vouchersHandler.hasVoucherCode(voucherCode)
                },
                membershipId = membershipId,
                syroBex = this
            )
        updateBasketProductIds(checkoutResponse?.purchase)
        _customerDetailComposeUiState.value =
            CustomerDetailsComposeUiState.Content(displayCustomerDetails)
    }

    // Tracks the age verification start and navigates with the partner, basket and order totals
    // the verification flow records.
    private fun onVerifyAgeViaMitIdClicked() {
        trackAgeVerificationAddEvent()

        _navigationState.value = SingleEvent(
            GoToMitIdAgeVerification(
                ageVerificationTrackingData = AgeVerificationTrackingData(
                    partnerId = dispatcherData.restaurantId,
                    basketId = dispatcherData.basketId,
                    basketTotal = CheckoutTotals.orderTotal(displayCustomerDetails),
                    deliveryFee = displayCustomerDetails.displayBasketBreakdown.deliveryCharge,
                    serviceFee = CheckoutTotals.serviceFeeAmount(displayCustomerDetails),
                )
            )
        )
    }

    // The flag received becomes isPrefillAddress, while displayGeocodingError is always false in
    // this request. The address book emptiness is fetched before navigating, and the address
    // selection tracking runs after the navigation is set.
    private fun openAddressBook(isPrefill: Boolean) {
        viewModelScope.launch {
            val consumerAddress = displayDataMapper.mapToConsumerAddress(displayCustomerDetails)
            _navigationState.value = SingleEvent(
                GoToAddressBook(
                    consumerAddress = consumerAddress.toAddressModel(),
                    displayGeocodingError = false,
                    isPrefillAddress = isPrefill,
                    shouldCheckAccuracy = displayCustomerDetails.isUsingPrefilledAddress,
                    isAddressBookEmpty = checkoutHandler.addressHandler.fetchAddresses()
                        .isEmpty(),
                )
            )

            locationSnowplowTracker.trackAddressSelectionStarted()
            if (displayCustomerDetails.shouldShowProximityWarning) {
                locationSnowplowTracker.trackWarningShown(LocationEventSource.CHECKOUT_PROXIMITY_WARNING)
            }

            checkoutEventTracker.trackAddressSelect()
            checkoutEventTracker.trackAddressBookClick()
        }
    }

    // A cached success for this basket always wins; without it the status already in the details
    // is kept.
    private suspend fun queryMitIdVerificationStatus(): MitIdAgeVerificationState.MitIdVerificationStatus =
        if (mitIdVerificationStatusUseCase.queryIfSuccessfulVerificationStatusCached(dispatcherData.basketId)) {
            MitIdAgeVerificationState.MitIdVerificationStatus.Verified
        } else displayCustomerDetails.mitIdAgeVerificationState.verificationStatus

    // Disables checkout, sends the full form as an ALL update and re-enables checkout on both
    // outcomes. On success the delivery fee is recomputed before the response is folded in, and
    // address issues show a dialog with only the recoverable ones. Errors use a Carousel event as
    // the dialog action.
    private suspend fun refreshBasket() {
        updateComposeState(CheckoutEnabledCompose(false))
        val syroBexType = UpdateType.ALL
        val syroBexRequest = displayDataMapper.mapCustomerDetailsToSyroBexRequest(
            displayCustomerDetails,
            checkoutFeatures.isDateOfBirthVerificationEnabled()
        )
        val result = checkoutRepository.updateCheckout(
            dispatcherData.basketId,
            syroBexRequest,
            syroBexType
        )
        when (result) {
            is Result2.Error -> {
                showErrorDialog(
                    CustomerDetailsState.DomainErrorState(result.value),
                    Carousel()
                )
                updateComposeState(CheckoutEnabledCompose(true))
                return
            }

            is Result2.Success -> {
                updateDeliveryOptionsFee(result.value)
                result.value.onUpdateCheckoutSuccess(syroBexType, null)
                // The dialog shows only when address issues exist, and lists the recoverable
                // issues the logic handler keeps.
                if (checkoutHandler.customerDetailsLogicHandler.hasAddressIssues(result.value.issues)) {
                    showErrorDialog(
                        CustomerDetailsState.IssueErrorState(
                            checkoutHandler.customerDetailsLogicHandler.filterRecoverableIssues(result.value.issues)
                        ),
                        Carousel()
                    )
                }
                updateComposeState(CheckoutEnabledCompose(true))
            }
        }
    }

    private fun refreshCheckout() {
        savedStateBehaviour = false
        sendUiEvent(RetryLoadingCompose)
    }

    // Recomputes the validation state from the current details; any state other than NOT_REQUIRED
    // is tracked, and UNCONFIRMED also starts a user location lookup in its own coroutine.
    private fun refreshValidationState() {
        _locationValidationState.value =
            checkoutUseCase.locationResolutionUseCase.resolveConfirmationType(displayCustomerDetails.toModel())
        if (_locationValidationState.value != LocationValidationState.NOT_REQUIRED) {
            locationSnowplowTracker.trackValidationState(
                _locationValidationState.value
            )
        }
        if (_locationValidationState.value == LocationValidationState.UNCONFIRMED) {
            viewModelScope.launch {
                getUserLocationUseCase()
            }
        }
    }

    // Example: a null or empty membership id removes a delivery option voucher with
    // DELIVERY_OPTIONS_REMOVE; any other id removes a one-time purchase with
    // ONE_TIME_PURCHASE_REMOVE. An auto-applied source is passed on as isAutoApply.
    private suspend fun removeDeliveryBenefit(customerDetailsUiEvent: RemoveDeliveryBenefitCompose) {
        val membershipId = customerDetailsUiEvent.membershipId
        val updateType =
            if (membershipId.isNullOrEmpty()) UpdateType.DELIVERY_OPTIONS_REMOVE
            else UpdateType.ONE_TIME_PURCHASE_REMOVE
        trackingHandler.trackCheckoutExit()
        updateDeliveryBenefit(
            customerDetailsUiEvent.voucher,
            customerDetailsUiEvent.membershipId,
            updateType,
            customerDetailsUiEvent.source == CheckoutInput.AutoApply
        )
    }

    // Tracks the renewal's voucher when tracking data is present, then removes the extension with
    // an empty code.
    private suspend fun removeRenewalDeliveryBenefit(
        benefitRenewalTracking: BenefitRenewalTracking?
    ) {
        benefitRenewalTracking?.let {
            trackingHandler.trackFreeDeliveryVoucher(
                it.voucherCode,
                it.voucherAmount,
                it.isCommercialPartnership,
                it.isMembershipEnabled
            )
        }
        updateDeliveryBenefit(
            code = "",
            updateType = UpdateType.DELIVERY_OPTIONS_EXTENSION_REMOVE
        )
    }

    // Only typed or clicked vouchers are tracked as a removal; delivery-option vouchers track a
    // checkout exit and auto-applied ones track nothing.
    private suspend fun removeVoucher(voucher: String, source: CheckoutInput) {
        when (source) {
            CheckoutInput.AutoApply -> Unit

            is CheckoutInput.DeliveryOption -> {
                trackingHandler.trackCheckoutExit()
            }

            // TODO: can the source just be user clicked?

            CheckoutInput.UserTyped, is CheckoutInput.UserClicked -> {
                checkoutEventTracker.trackVoucherRemove(voucher)
            }
        }
        updateVoucher(voucher, UpdateType.VOUCHER_REMOVE, source)
    }

    // Tracks the free delivery days when tracking data is present, then adds the extension with an
    // empty code.
    private suspend fun renewDeliveryBenefit(benefitRenewalTracking: BenefitRenewalTracking?) {
        benefitRenewalTracking?.let {
            trackingHandler.trackFreeDeliveryDays(it)
        }
        updateDeliveryBenefit(
            code = "",
            updateType = UpdateType.DELIVERY_OPTIONS_EXTENSION_ADD
        )
    }

    // The cached basket is cleared before navigating to the menu with the restaurant's name,
    // postcode and the preferred delivery coordinates.
    private fun returnToBasketAndClear() {
        basketCacheRepository.clearCurrentBasket()
        _navigationState.value =
            SingleEvent(
                GoToMenuEvent(
                    dispatcherData.restaurantSeoName,
                    dispatcherData.restaurantPostcode,
                    displayCustomerDetails.deliveryAddressGeolocation.getPreferredLatitude(),
                    displayCustomerDetails.deliveryAddressGeolocation.getPreferredLongitude()
                )
            )
    }

    // Saves one delivery note per COURIER note for the selected address; missing address parts are
    // sent as empty strings and a missing address id as null.
    private suspend fun saveDeliveryNote() {
        displayCustomerDetails.notes.forEach {
            if (it.type == NoteType2.COURIER) {
                val deliveryNote = DeliveryNote(
                    displayCustomerDetails.selectedAddress?.city ?: "",
                    displayCustomerDetails.selectedAddress?.zipCode ?: "",
                    it.note,
                    displayCustomerDetails.selectedAddress?.line1 ?: "",
                    displayCustomerDetails.selectedAddress?.line2 ?: "",
                    displayCustomerDetails.selectedAddress?.line3 ?: "",
                    displayCustomerDetails.selectedAddress?.line4 ?: "",
                    displayCustomerDetails.selectedAddress?.addressId,
                    countryCode.tenantName()
                )

                deliveryNotesRepository.saveDeliveryNote(deliveryNote)
            }
        }
    }

    // With remote summaries on, nothing is selected here. Otherwise the resolver may return a
    // payment option for the membership update, which is applied as an auto-selected payment so
    // the shown selection is not replaced.
    private suspend fun selectAvailableMembershipPaymentOption(
        isMembershipProduct: Boolean,
        updateType: UpdateType,
    ) {
        if (paymentsFeatures.isRemoteSummaryCalculationsEnabled()) return

        selectAvailableMembershipPaymentOptionUseCase
            .updatePaymentOption(
                paymentInfo,
                updateType,
                displayCustomerDetails.lastSelectedPaymentMethod,
                isMembershipProduct,
            )?.let { selectedPaymentOption ->
                applySelectedPayment(SelectedPaymentSuccessCompose(selectedPaymentOption, true))
            }
    }

    // A null or blank stored session id creates a new session; an existing one is left as it is.
    private fun startNewBranoTixSession() {
        viewModelScope.launch {
            val newSessionId = branoTixDatastore.getSessionId()
            if (newSessionId.isNullOrBlank()) {
                generateNewBranoTixSessionUseCase()
            }
        }
    }

    private fun trackAgeVerificationAddEvent() {
        ageVerificationTrackingDelegate.reportStatus(
            displayCustomerDetails,
            dispatcherData,
        )
    }

    private fun trackAgeVerificationErrorEvent(ageVerificationError: AgeVerificationError) {
        ageVerificationTrackingDelegate.reportError(
            displayCustomerDetails,
            dispatcherData,
            ageVerificationError.toTrackingName(),
        )
    }

    // The voucher is tracked as applied only when an auto-applied voucher exists, the response has
    // a voucher and its status is VALID; the category goes through mapVoucherCategory first.
    private suspend fun trackAutoAppliedVoucher(syroBex: SyroBex) {
        val isAutoAppliedVoucher = getAutoAppliedVouchers()
        val voucher = syroBex.voucherResponse
        if (isAutoAppliedVoucher != null &&
            voucher != null &&
            syroBex.voucherStatusType == BenefitStatus.VALID
        ) {
            val contextVoucherCategory = mapVoucherCategory(voucher.category)
            trackingHandler.trackVoucherApplied(
                code = voucher.code,
                amount = syroBex.voucherAmount,
                category = contextVoucherCategory,
            )
        }
    }

    // The prefill warning is tracked only while the location is UNCONFIRMED.
    private fun trackMapValidationComponentView() {
        val isAddressUnconfirmed = _locationValidationState.value == LocationValidationState.UNCONFIRMED
        val addressSource = displayCustomerDetails.selectedAddress?.addressType
        val warningType = displayCustomerDetails.prefillAddressWarningType

        if (isAddressUnconfirmed) {
            trackingHandler.trackPrefillAddressWarning(addressSource, warningType)
        }
    }

    // Only a strong prefill warning tracks the address validation.
    private fun trackOnPayPrefillAddressError() {
        if (displayCustomerDetails.prefillAddressWarningType == DisplayCustomerDetails.WarningType.STRONG_WARNING)
            trackingHandler.trackAddressValidation(
                displayCustomerDetails.selectedAddress,
            )
    }

    // Offered methods are the available payment type names, or an empty list when payment info or
    // its types are null.
    private fun trackPaymentSelectionError(errorMessage: String, errorCode: String) {
        trackingHandler.trackPaymentError(
            dispatcherData = dispatcherData,
            displayCustomerDetails = displayCustomerDetails,
            offeredPaymentMethods = paymentInfo
                ?.takeIf { it.options?.availablePaymentTypes != null }
                ?.let { paymentInfo ->
                    paymentInfo.options?.availablePaymentTypes?.map {
                        it.paymentType
                    }
                } ?: emptyList(),
            errorMessage = errorMessage,
            errorCode = errorCode,
        )
    }

    // Nothing is tracked when the credits state is null or LandaVel is off.
    internal suspend fun trackPaymentsYourCreditsToggleSelectEvent(
        creditType: PaymentMethodType,
        choiceId: String? = null,
    ) {
        displayCustomerDetails.landaVelState?.let { creditsState ->
            if (paymentsFeatures.isLandaVelEnabled())
                paymentsYourCreditsEventTracker.trackToggle(
                    creditType = creditType,
                    uiModel = creditsState,
                    choiceId = choiceId,
                )
        }
    }

    // Soft warnings track the map validation result and strong ones the full address requirement;
    // both report whether the map validation is shown, which is true while UNCONFIRMED.
    private fun trackPrefillAddress() {
        val isAddressUnconfirmed = _locationValidationState.value == LocationValidationState.UNCONFIRMED
        val address = displayCustomerDetails.selectedAddress?.addressType

        when (displayCustomerDetails.prefillAddressWarningType) {
            DisplayCustomerDetails.WarningType.SOFT_WARNING ->
                trackingHandler.trackMapValidationResult(
                    addressType = address,
                    isMapValidationShown = isAddressUnconfirmed,
                )

            DisplayCustomerDetails.WarningType.STRONG_WARNING ->
                trackingHandler.trackFullAddressRequired(
                    addressType = address,
                    isMapValidationShown = isAddressUnconfirmed,
                )

            DisplayCustomerDetails.WarningType.NO_WARNING -> Unit
        }
    }

    // The send runs in a new coroutine on the unconfined dispatcher, so the caller does not
    // suspend while the screen has yet to collect the scroll action.
    private fun sendScrollToEvent(
        customerDetailsField: CustomerDetailsField,
        scrollToPosition: Float,
    ) {
        viewModelScope.launch(dispatchers.unconfinedDispatcher()) {
            _customerDetailComposeScreenEvents.send(
                FeedbackAction.ScrollTo(
                    customerDetailsField = customerDetailsField,
                    scrollToPosition = scrollToPosition,
                ),
            )
        }
    }

    // Stores the voucher list state and reduces the event, which publishes it.
    private suspend fun updateAllVouchersState(
        event: LoadAllVouchersCompose,
        allVouchersState: DataState,
    ) {
        displayCustomerDetails =
            displayCustomerDetails.copy(allVouchers = allVouchersState)
        updateComposeState(event)
    }

    // Replaces the content with an Error state carrying a retry server error; RetryLoadingCompose
    // returns to content.
    private fun setErrorState() {
        _customerDetailComposeUiState.value = CustomerDetailsComposeUiState.Error(
            error = listOf(VerificationError.RetryServerError("user retry")),
            fromState = ErrorLoadingCompose,
        )
    }

    // The mapper receives this instance and the action so the dialog can replay it. The dialog
    // state is stored and published only for non-blocking error types; both action branches
    // publish the same Content.
    private fun showErrorDialog(
        checkoutErrorType: CustomerDetailsState,
        action: CustomerDetailsUiEvent,
    ) {
        val errorDialog =
            displayErrorDialogStateMapper.mapCheckoutErrorType(
                checkoutErrorType,
                this,
                action,
            )

        if (checkoutErrorType.isNonBlocking()) {
            viewModelScope.launch {
                displayCustomerDetails =
                    checkoutUseCase.stateUpdateUseCase
                        .updateErrorDialogState(
                            UpdateErrorDialogState(errorDialog),
                            displayCustomerDetails,
                        )
                when (action) {
                    is LoadCustomerDetails ->
                        _customerDetailComposeUiState.value =
                            CustomerDetailsComposeUiState.Content(
                                displayCustomerDetails,
                            )

                    else -> _customerDetailComposeUiState.value =
                        CustomerDetailsComposeUiState.Content(
                            displayCustomerDetails,
                        )
                }
            }
        }
    }

    // With remote summaries off the event is reduced locally and no request is sent. Otherwise the
    // updated copy, not displayCustomerDetails, is mapped into the request, so the checkout sees
    // the new tip or payment choice before the state holds it. An error republishes the last
    // confirmed details, undoing any optimistic state; success folds the response in and then runs
    // onSuccess.
    internal suspend fun updateAppliedPaymentOptions(
        customerDetailsUiEvent: CustomerDetailsUiEvent,
        displayCustomerDetailsUpdated: DisplayCustomerDetails,
        updateType: UpdateType,
        isPaymentSwitchedToOffline: Boolean = false,
        onSuccess: suspend () -> Unit = {}
    ) {
        // When remote summary calculations are disabled, skip the checkout update and update compose state directly
        if (!paymentsFeatures.isRemoteSummaryCalculationsEnabled()) {
            updateComposeState(customerDetailsUiEvent)
            return
        }

        val basketId = dispatcherData.basketId
        val isDateOfBirthVerificationEnabled = checkoutFeatures.isDateOfBirthVerificationEnabled()

        val syroBexRequest = displayDataMapper.mapCustomerDetailsToSyroBexRequest(
            displayCustomerDetails = displayCustomerDetailsUpdated,
            isDateOfBirthVerificationEnabled = isDateOfBirthVerificationEnabled,
        )

        when (val result = checkoutRepository.updateCheckout(
            orderId = basketId,
            request = syroBexRequest,
            updateType = updateType,
            isPaymentSwitchedToOffline = isPaymentSwitchedToOffline,
        )) {
            is Result2.Error -> {
                val conversationError = result.value
                showErrorDialog(CustomerDetailsState.DomainErrorState(conversationError), customerDetailsUiEvent)
                _customerDetailComposeUiState.value =
                    CustomerDetailsComposeUiState.Content(this.displayCustomerDetails)
            }

            is Result2.Success -> {
                val syroBex = result.value

                syroBex.onUpdateCheckoutSuccess(updateType)
                onSuccess()
            }
        }
    }

    // A null purchase is passed to the purchase manager as is; the ids it returns replace the held
    // string.
    private fun updateBasketProductIds(checkoutPurchase: Purchase?) {
        currentBasketProductIds =
            checkoutHandler.checkoutPurchaseManager.toProductIds(checkoutPurchase)
    }

    // Marks matching credit options as applied or not and sets their reference code. A null
    // choiceId matches every option of the type, while a given choiceId matches only that option.
    // When LandaVel is off, or the state is null, the state is returned unchanged.
    internal suspend fun updateCreditOption(
        currentState: LandaVelUiModel?,
        type: PaymentMethodType,
        isChecked: Boolean,
        referenceCode: String = "",
        choiceId: String? = null
    ): LandaVelUiModel? {
        if (!paymentsFeatures.isLandaVelEnabled()) return currentState
        return currentState?.let { landaVel ->
            landaVel.copy(
                creditOptions = landaVel.creditOptions.map { creditOptionItem ->
                    if (creditOptionItem.type == type && (choiceId == null || creditOptionItem.choiceId == choiceId)) {
                        creditOptionItem.copy(
                            applied = isChecked,
                            referenceCode = referenceCode,
                        )
                    } else {
                        creditOptionItem
                    }
                }
            )
        }
    }

    // Rebuilds the details from the new address, then resolves its geolocation, refreshes the
    // proximity warning and the validation state in that order, so the last two work on the new
    // coordinates.
    private suspend fun updateCustomerDetailsAddress(consumerAddress: ConsumerAddress?) {
        this.displayCustomerDetails = displayDataMapper.buildCustomerDetailsFromAddress(
            consumerAddress = consumerAddress,
            displayCustomerDetails = this.displayCustomerDetails,
            isTaxIdEnabled = checkoutFeatures.isTaxIdFieldEnabled(),
            useDisplayLines = isUseDisplayLinesFeatureEnabled(),
        )
        setDeliveryAddressGeolocation(
            checkoutUseCase.locationResolutionUseCase.resolveDeliveryAddressGeolocation(
                this.displayCustomerDetails.toModel()
            )
        )
        updateProximityWarningState()
        refreshValidationState()
    }

    // Sends the voucher/membership update to the checkout and refreshes the compose state from the result.
    private suspend fun updateDeliveryBenefit(
        code: String,
        membershipId: String? = null,
        updateType: UpdateType,
        isAutoApply: Boolean = false,
        isSubscription: Boolean = false,
    ) {
        // Nothing is sent while delivery options are hidden.
        if (displayCustomerDetails.deliveryOptions is DeliveryDisplayState.Hide) return
        // Checkout is disabled only for the request; it is re-enabled below before the result is
        // looked at.
        updateComposeState(CheckoutEnabledCompose(false))

        val dynamicValue = dispatcherData.basketId
        val customerDetailsDisplayData = displayCustomerDetails
        val dateOfBirthVerificationEnabled: Boolean = checkoutFeatures.isDateOfBirthVerificationEnabled()
        val syroBexRequest = displayDataMapper.mapCustomerDetailsToSyroBexRequest(
            displayCustomerDetails = customerDetailsDisplayData,
            isDateOfBirthVerificationEnabled = dateOfBirthVerificationEnabled,
            nominatedMembershipId = membershipId,
            voucherCode = code,
        )

        val updateResult = checkoutRepository.updateCheckout(
            dynamicValue, syroBexRequest, updateType,
        )
        updateComposeState(CheckoutEnabledCompose(true))

        when (updateResult) {
            is Result.Success -> {
                val syroBex = updateResult.value
                syroBex.onUpdateCheckoutSuccess(updateType, membershipId)
                val benefitItem = syroBex.deliveryOptionsBenefit

                // An add counts as failed when the returned benefit is not VALID, including when
                // there is no benefit at all; remove updates never take the failure branch.
                val isBenefitValid =
                    benefitItem?.status == BenefitStatus.VALID
                val isDeliveryOptionsAdd = updateType in listOf(
                    UpdateType.DELIVERY_OPTIONS_ADD,
                    UpdateType.ONE_TIME_PURCHASE_ADD,
                )
                val isFailedBenefitUpdateOfDeliveryVoucherActivation =
                    !isBenefitValid && isDeliveryOptionsAdd
                val isVoucherNotApplied = updateType == UpdateType.DELIVERY_OPTIONS_REMOVE
                if (isFailedBenefitUpdateOfDeliveryVoucherActivation) {
                    checkoutLogger.logUnlimitedDeliveryFailure()
                    val conversationId = syroBex.checkoutResponse?.conversationId

                    val endpoint = CheckoutEndpoint.UPDATE_CHECKOUT_VOUCHER_API.apiName
                    // The failure is tracked as the benefit code and the error reason joined by
                    // "_", for example "FREE1_EXPIRED", and as "null_null" when no benefit was
                    // returned.
                    val updateType = benefitItem?.code + "_" + benefitItem?.errorReason?.reason
                    val error = null
                    trackingHandler.trackApiError(conversationId, endpoint, updateType, error)

                    updateComposeState(DeliveryOptionsCompose(displayCustomerDetails.deliveryOptions))
                } else {
                    if (isVoucherNotApplied) {
                        trackingHandler.trackVoucherUsage(code, syroBex.voucherAmount, null)
                    }
                    // The membership payment option is only reconsidered while delivery options
                    // are displayed.
                    if (displayCustomerDetails.deliveryOptions is DeliveryDisplayState.Display) {
                        selectAvailableMembershipPaymentOption(isSubscription, updateType)
                    }
                    if (isDeliveryOptionsAdd) {
                        checkoutEventTracker.trackVoucherStatus(
                            benefitItem?.status,
                            benefitItem?.errorReason?.reason,
                            code,
                            CheckoutInput.AutoApply.toApiName(),
                        )
                        trackingHandler.trackVoucherApplied(code, syroBex.voucherAmount)
                    }
                    // The membership benefit counts as enabled only for a given membership id
                    // whose consent item is checked; no matching item means false.
                    val checkedItem =
                        displayCustomerDetails.membershipConsentState?.firstOrNull { (it.membershipId == membershipId) }?.isChecked
                            ?: false
                    val isMembershipBenefitEnabled =
                        membershipId != null && checkedItem
                    updateComposeState(
                        DeliveryOptionsCompose(
                            displayCustomerDetails.deliveryOptions, isMembershipBenefitEnabled,
                        ),
                    )
                    if (paymentsFeatures.isRemoteSummaryCalculationsEnabled()) {
                        _customerDetailComposeUiState.value = CustomerDetailsComposeUiState.Content(
                            displayCustomerDetails
                        )
                    } else {
                        // With remote summaries off, an auto-applied change turns both prepaid
                        // options on; otherwise their current applied flags are kept.
                        updateComposeState(
                            ApplyPrePaymentCompose(
                                when (isAutoApply) {
                                    true -> true
                                    else -> displayCustomerDetails.displayLanraLiaPaymentOption.lanraLiaApplied
                                },
                                when (isAutoApply) {
                                    true -> true
                                    else -> displayCustomerDetails.displayAccountCredit.accountCreditApplied
                                },
                            )
                        )
                    }
                }
            }

            is Result.Error -> {
                // The tracked message falls back to the code when the mapped message is empty, for
                // example ("E1", "") is tracked as "E1".
                val errorInfo = displayErrorCodeMapper.toErrorPair(updateResult.value)
                val messageCode = errorInfo.first
                val errorMessage = errorInfo.second
                val updateType = CheckoutEndpoint.UPDATE_CHECKOUT_VOUCHER_API.apiName
                val error: String = errorMessage.ifEmpty { messageCode }
                trackingHandler.trackApiError(
                    conversationId = updateResult.value.conversationId,
                    apiName = updateType,
                    errorMessage = error,
                    errorCode = messageCode
                )
                _customerDetailComposeUiState.value = CustomerDetailsComposeUiState.Content(
                    displayCustomerDetails
                )
            }
        }
    }

    // Removes, one update after another, the applied free delivery, the applied extension, the
    // selected one-time purchase and the valid voucher. Each update replaces
    // displayCustomerDetails, which is why the one-time purchase is looked up again before its
    // removal.
    private suspend fun updateDeliveryBenefitForOfflinePayment() {
        val isVoucherApplied = displayCustomerDetails.displayVoucher.isVoucherValid &&
                displayCustomerDetails.displayVoucher.voucher.isNotEmpty()
        val deliveryOptions =
            displayCustomerDetails.deliveryOptions as? DeliveryDisplayState.Display
        val isDeliveryBenefitApplied =
            (deliveryOptions?.freeDeliveryOption?.isApplied) ?: false
        val listOfPurchases = deliveryOptions?.oneTimePurchase
        val isOneTimePurchaseApplied =
            listOfPurchases?.any { it.isSelected } ?: false
        val isOneTimePurchaseAvailable =
            listOfPurchases?.any { it.isAvailable } ?: false
        val isDeliveryBenefitExtensionEligible =
            deliveryOptions?.deliveryBenefitExtension != null
        val isDeliveryBenefitExtensionApplied =
            deliveryOptions?.deliveryBenefitExtension?.isSelected == true

        when {
            // The free delivery removal also runs when only the extension is applied, with the
            // free delivery voucher code or an empty code.
            isDeliveryBenefitApplied || isDeliveryBenefitExtensionApplied ->
                updateDeliveryBenefit(
                    code = deliveryOptions?.freeDeliveryOption?.voucherCode ?: "",
                    updateType = DELIVERY_OPTIONS_REMOVE,
                )
        }

        when {
            isDeliveryBenefitExtensionEligible && isDeliveryBenefitExtensionApplied ->
                updateDeliveryBenefit(
                    code = "",
                    updateType = DELIVERY_OPTIONS_EXTENSION_REMOVE,
                )
        }

        when {
            isOneTimePurchaseAvailable && isOneTimePurchaseApplied -> {
                // Read again, the updates above may have changed the delivery options
                val otpSelected = (displayCustomerDetails.deliveryOptions as? DeliveryDisplayState.Display)
                    ?.oneTimePurchase
                    ?.find { it.isSelected }
                updateDeliveryBenefit(
                    code = otpSelected?.voucherCode ?: "",
                    membershipId = otpSelected?.membershipId,
                    updateType = ONE_TIME_PURCHASE_REMOVE,
                )
            }
        }

        when {
            isVoucherApplied ->
                updateVoucher(
                    displayCustomerDetails.displayVoucher.voucher,
                    updateType = VOUCHER_REMOVE,
                    source = CheckoutInput.AutoApply,
                )
        }
    }

    // Adds the free delivery voucher when one is offered but not applied. When the flag is true,
    // the selected one-time purchase is then removed, with empty code and null membership when
    // none is selected.
    private suspend fun updateDeliveryBenefitForOnlinePayment(
        paymentMethodUpdatedFromPaymentOptions: Boolean,
    ) {
        val deliveryOptions =
            displayCustomerDetails.deliveryOptions as? DeliveryDisplayState.Display
        val isDeliveryBenefitApplied = deliveryOptions?.freeDeliveryOption?.isApplied
            ?: false
        if (!isDeliveryBenefitApplied) {
            deliveryOptions?.freeDeliveryOption?.voucherCode?.let {
                updateDeliveryBenefit(
                    code = it,
                    updateType = DELIVERY_OPTIONS_ADD,
                )
            }
        }
        if (paymentMethodUpdatedFromPaymentOptions) {
            val listOfPurchases = displayCustomerDetails
                .deliveryOptions as? DeliveryDisplayState.Display
            val otpSelected = listOfPurchases?.oneTimePurchase?.find { it.isSelected }
            updateDeliveryBenefit(
                code = otpSelected?.voucherCode ?: "",
                membershipId = otpSelected?.membershipId,
                updateType = ONE_TIME_PURCHASE_REMOVE,
            )
        }
    }

    // A note is looked up only for delivery orders with courier notes; a found non-empty note is
    // sent as ShowDeliveryNote, and missing address parts are queried as empty strings.
    private fun updateDeliveryNote(address: ConsumerAddress) {
        viewModelScope.launch {
            if (displayCustomerDetails.hasCourierNotes &&
                displayCustomerDetails.serviceType == DELIVERY
            ) {
                val deliveryNote = deliveryNotesRepository.getDeliveryNote(
                    addressId = address.addressId,
                    DeliveryNotesQuery(
                        city = address.city.orEmpty(),
                        postcode = address.zipCode.orEmpty(),
                        addressLine1 = address.line1.orEmpty(),
                        addressLine2 = address.line2.orEmpty(),
                        addressLine3 = address.line3.orEmpty(),
                        addressLine4 = address.line4.orEmpty(),
                    ),
                )

                deliveryNote
                    ?.note
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { note ->
                        sendUiEvent(ShowDeliveryNote(note))
                    }
            }
        }
    }

    // Example: a basket total of 20.0 with a benefit amount of 2.5 sets the delivery fee to 22.5,
    // and with no benefit to 20.0. Hidden delivery options are left as they are, but the delivery
    // options event is reduced in both cases.
    private suspend fun updateDeliveryOptionsFee(syroBex: SyroBex) {
        val deliveryOptions =
            displayCustomerDetails.deliveryOptions as? DeliveryDisplayState.Display

        deliveryOptions?.let {
            val basketTotal = displayCustomerDetails.displayBasketBreakdown.totalCheckout
            val newDeliveryFeeForExtensionOnly = syroBex.deliveryOptionsBenefit
            // The delivery fee is the basket total plus any delivery options benefit
            val newDeliveryFee =
                if (newDeliveryFeeForExtensionOnly != null) {
                    newDeliveryFeeForExtensionOnly.amount + basketTotal
                } else {
                    0.0 + basketTotal
                }
            displayCustomerDetails = displayCustomerDetails.copy(
                deliveryOptions = deliveryOptions.copy(
                    deliveryFee = newDeliveryFee,
                ),
            )
        }
        updateComposeState(
            DeliveryOptionsCompose(
                data = displayCustomerDetails.deliveryOptions,
            ),
        )
    }

    // The consent change runs in the coroutine object, which gets this instance.
    private fun updateMembershipConsent(
        membershipId: String,
        membershipDuration: Int,
        isConsented: Boolean,
    ) {
        viewModelScope.launch {
            UpdateMembershipConsentCoroutine(
                isConsented = isConsented,
                model = this@CustomerDetailsViewModel,
                membershipId = membershipId,
                membershipDuration = membershipDuration,
            ).run()
        }
    }

    // Reduces the given sheet state first; with reload set, the upsell modal is fetched again for
    // the checkout and reduced as a second update.
    private fun updateOrReloadGarteRexBottomSheet(
        garteRexBottomSheet: UpdateGarteRexBottomSheet
    ) {
        viewModelScope.launch {
            updateComposeState(garteRexBottomSheet)

            if (!garteRexBottomSheet.reload) {
                return@launch
            }

            val upsellModal = garteRexUpsellModalUseCase.invoke(CheckoutModalType.CHECKOUT)
            updateComposeState(UpdateGarteRexBottomSheet(upsellModal))
        }
    }

    /**
     * Asks Google Pay for the payment data of the amount to authorise; its answer comes back as
     * the payment data or error event, as from the Google Pay sheet.
     */
    private fun payWithGooglePay(event: CustomerDetailsUiEvent) {
        viewModelScope.launch {
            // Uses the amount stored from the AWAITING_ACTION pay result and the current currency.
            val total = googlePayPaymentsUtil.formatPrice(displayCustomerDetails.displayPaymentDetails.totalPaymentAmountToAuthorise)
            // Both listeners feed events back through sendUiEvent. A failure that is not an
            // ApiException has a null status code, which becomes the string "null".
            googlePayPaymentsUtil.createPaymentRequestTask(total, displayCustomerDetails.currency)
                .addOnSuccessListener { sendUiEvent(GooglePayPaymentDataFetched(it)) }
                .addOnFailureListener { e ->
                    sendUiEvent(GooglePayErrorCompose((e as? ApiException)?.statusCode.toString(), e.message.orEmpty()))
                }
        }
    }

    /** Logs the return from the provider's redirect after an authorisation. */
    private fun reportPaypalAvayaRedirect() {
        // Logs with the current payment type whichever way authorisation ended.
        checkoutLogger.logPaymentEvent(displayCustomerDetails.displayPaymentSelection.paymentType, "PaypalRedirect")
    }

    private fun updatePaymentInfo(updatedPaymentInfo: PaymentInfo) {
        this.paymentInfo = updatedPaymentInfo
    }

    // Without a selected address nothing is checked. Otherwise the warning is computed from the
    // address coordinates, tracked when shown, and sent as an UpdateProximityWarningState event
    // whether it is shown or not.
    private fun updateProximityWarningState() {
        viewModelScope.launch {
            val customerAddress = displayCustomerDetails.selectedAddress ?: return@launch

            val geoLocation = GeoLocation(
                latitude = customerAddress.latitude,
                longitude = customerAddress.longitude
            )

            val shouldShowWarning = proximityWarningUseCase(geoLocation)
            if (shouldShowWarning) {
                locationSnowplowTracker.trackWarningShown(LocationEventSource.CHECKOUT_PROXIMITY_WARNING)
            }
            sendUiEvent(UpdateProximityWarningState(state = shouldShowWarning))
        }
    }

    // Starts at DEFAULT_FALSE and is exposed read-only through filterUiState.
    private val _filterDateState = MutableStateFlow(DateOfBirthFlags.DEFAULT_FALSE)

    val filterUiState: StateFlow<DateOfBirthFlags> = _filterDateState.asStateFlow()

    // endregion

    // region add/remove vouchers

    private suspend fun updateVoucher(
        voucher: String,
        updateType: UpdateType,
        source: CheckoutInput,
    ) {
        // An empty code returns before any state change or request.
        if (voucher.isEmpty()) return

        // The voucher loading and disabled checkout are reduced before the request, and the
        // entered code and source are stored so the mapped request carries them.
        updateComposeState(VoucherLoadingCompose(isVoucherLoading = true))
        updateComposeState(CheckoutEnabledCompose(isCheckoutEnabled = false))
        displayCustomerDetails = displayCustomerDetails.copy(
            displayVoucher = displayCustomerDetails.displayVoucher.copy(
                voucher = voucher,
                source = source,
            ),
        )

        when (
            val result = checkoutRepository.updateCheckout(
                dispatcherData.basketId,
                displayDataMapper.mapCustomerDetailsToSyroBexRequest(
                    displayCustomerDetails,
                    checkoutFeatures.isDateOfBirthVerificationEnabled(),
                ),
                updateType,
            )
        ) {
            is Result.Error -> {
                val error = result.value
                updateComposeState(CheckoutEnabledCompose(isCheckoutEnabled = true))
                updateComposeState(VoucherLoadingCompose(isVoucherLoading = false))
                // Only a failed add clears the code and shows an error label; a failed remove
                // keeps the state and just re-enables checkout. An InvalidRequest error maps to
                // the UNAVAILABLE label, every other error to UNKNOWN.
                if (updateType == UpdateType.VOUCHER_ADD) {
                    // clear the entered voucher and show the error label mapped from the error status
                    displayCustomerDetails = displayCustomerDetails.copy(
                        displayVoucher = displayCustomerDetails.displayVoucher.copy(
                            voucher = "",
                            isVoucherValid = false,
                            isVoucherLoading = false,
                        ),
                        voucherErrorText = displayDataMapper.mapVoucherErrorText(
                            if (error is ConversationError.InvalidRequest) BenefitStatus.UNAVAILABLE else BenefitStatus.UNKNOWN,
                        ),
                    )
                    val (errorReason, errorMessage) = displayErrorCodeMapper.toErrorPair(error)

                    trackingHandler.trackApiError(
                        error.conversationId,
                        CheckoutEndpoint.UPDATE_CHECKOUT_VOUCHER_API.apiName,
                        errorMessage.ifEmpty { errorReason },
                        errorReason,
                    )
                    _customerDetailComposeScreenEvents.send(
                        FeedbackAction.FeedbackError("Checkout.AddVoucher"),
                    )
                }
                _customerDetailComposeUiState.value =
                    CustomerDetailsComposeUiState.Content(displayCustomerDetails)
            }

            is Result.Success -> {
                val syroBex = result.value
                updateComposeState(CheckoutEnabledCompose(isCheckoutEnabled = true))
                updateComposeState(VoucherLoadingCompose(isVoucherLoading = false))
                // Example: an add returning VALID is applied; an add returning any other status,
                // or any remove, is not.
                val isApplied = updateType != UpdateType.VOUCHER_REMOVE &&
                    syroBex.voucherStatusType == BenefitStatus.VALID
                val isAdd = updateType == UpdateType.VOUCHER_ADD
                val isRemove = updateType == UpdateType.VOUCHER_REMOVE
                val isJetPrimePrimaryPromoCodeApplied =
                    checkoutHandler.vouchersHandler.isJetPrimePromoCode(
                        voucher,
                    )
                // a rejected auto-applied voucher is only logged
                if (!isApplied && source == CheckoutInput.AutoApply && isAdd) {
                    // Returns before onUpdateCheckoutSuccess, so the state is not updated from
                    // this response; checkout and loading were already re-enabled above.
                    checkoutLogger.logUnlimitedDeliveryFailure()
                    return
                }

                if (isRemove) {
                    val voucherCategory =
                        mapVoucherCategory(displayCustomerDetails.displayVoucher.category)

                    trackingHandler.trackVoucherUsage(
                        code = voucher,
                        amount = syroBex.voucherAmount,
                        category = voucherCategory,
                    )
                }
                // Folded in before the status tracking so the state already reflects the
                // checkout's answer when feedback is sent.
                syroBex.onUpdateCheckoutSuccess(updateType)

                syroBex.run {
                    if (isAdd) {
                        checkoutEventTracker.trackVoucherStatus(
                            voucherStatusType, voucherErrorReason,
                            voucher, source.toApiName(),
                        )
                        if (!isApplied) {
                            // Example: status value "INVALID" with reason value "EXPIRED" gives
                            // "INVALID_EXPIRED"; missing values appear as "null".
                            val errorMessage = "${voucherStatusType?.value}_${voucherErrorReason?.value}"
                            trackingHandler.trackApiError(
                                checkoutResponse?.conversationId,
                                CheckoutEndpoint.UPDATE_CHECKOUT_VOUCHER_API.apiName,
                                errorMessage,
                                null,
                            )
                            _customerDetailComposeScreenEvents.send(
                                FeedbackAction.FeedbackError("Checkout.AddVoucher"),
                            )
                        } else {
                            trackingHandler.trackVoucherApplied(voucher, syroBex.voucherAmount)

                            _customerDetailComposeScreenEvents.send(
                                FeedbackAction.FeedbackSuccess("Checkout.AddVoucher"),
                            )
                        }
                    }
                }

                // With remote summaries off the local totals are updated: delivery options are
                // reset for the promo code case and the prepaid options are re-reduced with their
                // current flags.
                if (paymentsFeatures.isRemoteSummaryCalculationsEnabled().not()) {
                    // Reset the delivery options when the Jet Prime promo code is applied
                    if (isJetPrimePrimaryPromoCodeApplied) {
                        updateComposeState(
                            DeliveryOptionsCompose(
                                displayCustomerDetails.deliveryOptions,
                            ),
                        )
                    }
                    updateComposeState(
                        ApplyPrePaymentCompose(
                            isLanraLiaChecked = displayCustomerDetails.displayLanraLiaPaymentOption.lanraLiaApplied,
                            isAccountCreditChecked = displayCustomerDetails.displayAccountCredit.accountCreditApplied,
                        ),
                    )
                }

                // Close the bottom sheet and the keyboard if the voucher was applied from user input
                if (isApplied && isRemove.not() &&
                    (source is CheckoutInput.UserClicked || source == CheckoutInput.UserTyped)
                ) {
                    // Both sends suspend until collected, closing the sheet and then hiding the
                    // keyboard for typed or clicked vouchers that were applied.
                    _bottomSheetComposeScreenEvents.send(FeedbackAction.Cancel)
                    _customerDetailComposeScreenEvents.send(FeedbackAction.UpdateKeyboard(show = false))
                }
            }
        }
    }

    // The payment method comes from the current details; a Google Pay token is read only when
    // payment data is given, otherwise the token is null.
    suspend fun getDomainPaymentProviderAuthorise(
        paymentData: PaymentData?
    ): DomainPaymentProviderAuthorise {
        val paymentMethod = displayDataMapper.getPaymentMethodType(displayCustomerDetails)
        var token: String? = null
        if (paymentData != null) {
            token = googlePayPaymentsUtil.getPaymentTokenFromPaymentData(paymentData)
        }
        return DomainPaymentProviderAuthorise(
            paymentMethod = paymentMethod,
            token = token
        )
    }

    // A null response does nothing. Otherwise the order id is written to orderInfo and then, in
    // navigateToOrderConfirmation, to the payment details before navigating.
    fun handleAuthorizeSuccess(
        paymentProviderAuthorise: PaymentProviderAuthoriseResponse?,
        customerDetailsUiEvent: CustomerDetailsUiEvent
    ) {
        if (paymentProviderAuthorise != null) {
            checkoutEventTracker.logApiSuccess(
                customerDetailsUiEvent,
                paymentProviderAuthorise.orderId,
                ActionStatus.ACCEPTED
            )
            val orderId = paymentProviderAuthorise.orderId
            // Record the authorised order on the current display data
            displayCustomerDetails = displayCustomerDetails.copy(
                orderInfo = displayCustomerDetails.orderInfo.copy(orderId = orderId)
            )
            navigateToOrderConfirmation(paymentProviderAuthorise.orderId)
        }
    }

    // Runs the same checks as paying: form validation, then a fresh full update with checkout
    // disabled. A given authorise object has its payment method refreshed from the details;
    // without one it is built from the Google Pay data. Checkout is re-enabled on both outcomes,
    // and the redirect log runs in a child coroutine after each.
    fun authorizePayment(
        customerDetailsUiEvent: CustomerDetailsUiEvent,
        paymentData: PaymentData?,
        domainPaymentProviderAuthorise: DomainPaymentProviderAuthorise?,
        paymentId: String,
        paymentTypeName: String
    ) {
        viewModelScope.launch {
            // Validate customer data
            if (!isCustomerDataValid()) {
                return@launch
            }

            updateComposeState(CheckoutEnabledCompose(false))

            // Validate checkout update state
            if (!isSyroBexValid()) {
                updateComposeState(CheckoutEnabledCompose(true))
                return@launch
            }

            trackingHandler.trackCheckoutDetails(dispatcherData, displayCustomerDetails)
            checkoutHandler
                .marketingCheckboxHandler
                .setMarketingPreferences(displayCustomerDetails)

            val authorise = domainPaymentProviderAuthorise?.copy(
                paymentMethod = displayDataMapper.getPaymentMethodType(displayCustomerDetails)
            )
                ?: getDomainPaymentProviderAuthorise(paymentData)
            when (
                val result = checkoutRepository.authorizePayment(
                    paymentId,
                    authorise,
                    paymentTypeName,
                    displayCustomerDetails.conversationIdGetCheckout
                )
            ) {
                is Result2.Success -> {
                    val paymentProviderAuthorise = result.value
                    updateComposeState(CheckoutEnabledCompose(true))
                    handleAuthorizeSuccess(paymentProviderAuthorise, customerDetailsUiEvent)
                    // Launched as a child of the enclosing coroutine, so it runs after this block
                    // yields and is cancelled with it.
                    launch { reportPaypalAvayaRedirect() }
                }

                is Result2.Error -> {
                    updateComposeState(CheckoutEnabledCompose(true))
                    showErrorDialog(
                        CustomerDetailsState.DomainErrorState(result.value),
                        customerDetailsUiEvent
                    )
                    launch { reportPaypalAvayaRedirect() }
                }
            }
        }
    }

    // Passes the input event through the validation reducer with the current details and params,
    // then publishes the result.
    fun checkInputValidation(customerDetailsInputEvent: CustomerDetailsInputEvent) {
        displayCustomerDetails = checkoutHandler.validationHandler.reduce(
            displayCustomerDetails,
            dispatcherData,
            customerDetailsInputEvent
        )
        _customerDetailComposeUiState.value =
            CustomerDetailsComposeUiState.Content(displayCustomerDetails)
    }

    // Only the JET_CREDIT sheet tracks a close; the route is reset to NOTHING for every sheet.
    fun dismissBottomSheetModal() {
        when (_navigationRoute.value.peekContent()) {
            CustomerDetailsRoutes.JET_CREDIT -> paymentsYourCreditsEventTracker.trackClose()
            else -> Unit
        }
        _navigationRoute.value = SingleEvent(CustomerDetailsRoutes.NOTHING)
    }

    fun getDisplayCustomerDetails(): DisplayCustomerDetails {
        return displayCustomerDetails
    }

    // The summary text is built from the current details with the given resources.
    fun getPaidInFullText(resources: Resources): String {
        return displayCustomerDetailsMapper.summarize(displayCustomerDetails, resources)
    }

    /** Whether the customer is signed in (the form's host needs it). */
    val isLoggedIn: Boolean get() = authStateProvider.getAuthState() is AuthState.LoggedIn

    fun getServiceType(): FulfillmentType? {
        return dispatcherData.serviceType
    }

    // Tracks the submit and the first note, then validates the form and sends a fresh full update
    // before building the pay request, so the request is built from details the checkout has just
    // confirmed. It then tracks the submit, saves marketing preferences and courier notes, and
    // pays with both the pay request and a fresh update request. Errors re-enable checkout and
    // show a dialog; success goes to handlePayForCheckoutSuccess with the starter for the online
    // payment.
    fun handlePayForCheckout(
        basketId: String,
        customerDetailsUiEvent: CustomerDetailsUiEvent,
        paymentType: String,
        triggerOnlinePayment: () -> Unit,
    ) {
        viewModelScope.launch {
            checkoutEventTracker.trackPaymentSubmit(displayCustomerDetails)
            // Only the first note is submitted for tracking, or an empty string without notes.
            val latestNote = displayCustomerDetails.notes.firstOrNull()
            checkoutEventTracker.submitCheckoutNote(
                customerDetailsUiEvent,
                latestNote?.note ?: "",
            )
            //  Track checkout details event
            trackingHandler.trackCheckoutDetails(
                dispatcherData,
                displayCustomerDetails,
            )
            // Returns without disabling checkout, so the form stays usable with its errors shown.
            if (!isCustomerDataValid()) return@launch


            updateComposeState(CheckoutEnabledCompose(isCheckoutEnabled = false))
            // A failed or changed basket re-enables checkout and sends error feedback before
            // returning.
            if (!isSyroBexValid()) {
                updateComposeState(CheckoutEnabledCompose(isCheckoutEnabled = true))
                _customerDetailComposeScreenEvents.send(
                    FeedbackAction.FeedbackError(
                        tag = "Checkout.OrderAndPay",
                    ),
                )
                return@launch
            }

            val payCheckoutRequest = displayDataMapper.mapCustomerDetailsToPayCheckoutRequest(
                displayCustomerDetails,
                paymentInfo,
            )
            // Track order submit event
            checkoutEventTracker.trackOrderSubmit(
                dispatcherData,
                displayCustomerDetails,
            )
            checkoutLogger.logPayCheckoutRequest(
                payCheckoutRequest,
                displayCustomerDetails.conversationIdGetCheckout,
                paymentType,
            )
            // Save the marketing checkbox value
            checkoutHandler.marketingCheckboxHandler.setMarketingPreferences(
                displayCustomerDetails,
            )
            // Save delivery note
            saveDeliveryNote()

            // preparing checkout update request
            val isCobiWithinDobRequired = checkoutFeatures.isDateOfBirthVerificationEnabled()
            val syroBexRequest = displayDataMapper.mapCustomerDetailsToSyroBexRequest(
                displayCustomerDetails,
                isCobiWithinDobRequired,
            )
            when (
                val result =
                    checkoutRepository.payForCheckout(basketId, payCheckoutRequest, syroBexRequest)
            ) {
                is Result2.Error -> {
                    val domainError = result.value
                    // Map the error code and message
                    val errorPair = displayErrorCodeMapper.toErrorPair(domainError)
                    val errorCode = errorPair.first
                    val errorMessage = errorPair.second
                    // Track error event for payment selection
                    trackPaymentSelectionError(errorMessage, errorCode)
                    // Track API error details
                    trackingHandler.trackApiError(
                        dispatcherData = dispatcherData,
                        displayCustomerDetails = displayCustomerDetails,
                        conversationId = domainError.conversationId,
                        apiName = CheckoutEndpoint.PAY_FOR_CHECKOUT_API.apiName,
                        errorMessage = errorMessage,
                        errorCode = errorCode,
                    )
                    updateComposeState(CheckoutEnabledCompose(isCheckoutEnabled = true))
                    _customerDetailComposeScreenEvents.send(
                        FeedbackAction.FeedbackError(
                            tag = "Checkout.OrderAndPay",
                        ),
                    )
                    showErrorDialog(
                        CustomerDetailsState.DomainErrorState(domainError),
                        customerDetailsUiEvent,
                    )
                }

                is Result2.Success -> {
                    val checkoutPay = result.value
                    handlePayForCheckoutSuccess(
                        customerDetailsUiEvent,
                        checkoutPay,
                        triggerOnlinePayment,
                        paymentType,
                    )
                }
            }
        }
    }

    /**
     * Resolves the pinned location from the current customer details, then refreshes the
     * proximity warning, the validation state and, when an address is selected, the basket.
     */
    fun onDeliveryAddressPinned(): Job = displayCustomerDetails.let { details ->
        viewModelScope.launch {
            // Resolves the pin from the current details, but the selected address checks below use
            // the details captured when this method was called.
            val deliveryAddressGeolocation = checkoutUseCase.locationResolutionUseCase.resolvePinnedLocationWithSelectedCoordinates(getDisplayCustomerDetails().toModel(), isNewPin = true)

            setDeliveryAddressGeolocation(deliveryAddressGeolocation = deliveryAddressGeolocation)
            updateProximityWarningState()
            refreshValidationState()

            // The basket is refreshed only when an address was selected at call time.
            if (details.selectedAddress != null) {
                refreshBasket()
            }
            if (details.selectedAddress?.addressType == AddressSource.RECENT_SEARCHED) {
                trackingHandler.trackAddressWarningAccepted(details.selectedAddress.addressType, details.prefillAddressWarningType)
            }
        }
    }

    // Tracks the warning again only for recently searched addresses; the pin is otherwise left as
    // it was.
    fun onDeliveryAddressPinningCancelled() {
        val details = displayCustomerDetails
        if (details.selectedAddress?.addressType == AddressSource.RECENT_SEARCHED) {
            trackingHandler.trackAddressWarningShown(details.selectedAddress.addressType, details.prefillAddressWarningType)
        }
    }

    /**
     * Opens the review map.
     *
     * Without a pinned address on the delivery geolocation, the map params are built from the
     * customer details alone. Otherwise the selected address is forward geocoded first and the
     * geocoding response, when there is one, is used to build the map params.
     */
    fun onLocationNotificationLabelClick() {
        // Navigation happens only when the mapper returns map params; a null result, or a pinned
        // geolocation without a selected address, leaves the screen where it is. A forward
        // geocoding error falls back to the same params as the unpinned case.
        viewModelScope.launch {
            if (getDisplayCustomerDetails().selectedAddress?.addressType == AddressSource.RECENT_SEARCHED) {
                trackingHandler.trackAddressWarningChanged(
                    getDisplayCustomerDetails().selectedAddress?.addressType,
                    getDisplayCustomerDetails().prefillAddressWarningType,
                )
            }
            locationSnowplowTracker.trackValidationState(_locationValidationState.value)

            val geolocation = getDisplayCustomerDetails().deliveryAddressGeolocation
            if (geolocation?.pinnedConsumerAddress == null) {
                val mapParams = displayDataMapper.mapGeocodingResponse(getDisplayCustomerDetails(), null)
                mapParams?.let {
                    _navigationState.value = SingleEvent(GoToMapEvent(it))
                }

                return@launch
            } else {
                val selectedAddress = getDisplayCustomerDetails().selectedAddress ?: return@launch
                when (val forwardGeocodeResult = geolocationRepository.retrieveBestGuessForwardGeocodedAddressFromDeliveryAddress(selectedAddress)) {
                    is Result.Error -> {
                        val mapParams = displayDataMapper.mapGeocodingResponse(getDisplayCustomerDetails(), null)
                        mapParams?.let {
                            _navigationState.value = SingleEvent(GoToMapEvent(it))
                        }
                    }

                    is Result.Success -> {
                        val mapParams = displayDataMapper.mapGeocodingResponse(getDisplayCustomerDetails(), forwardGeocodeResult.value)
                        mapParams?.let {
                            _navigationState.value = SingleEvent(GoToMapEvent(it))
                        }
                    }
                }
            }
        }
    }

    fun openBottomSheetModal(bottomSheetType: CustomerDetailsRoutes): Job = viewModelScope.launch {

        // Example: FULFILLMENT_TIMES opens FULFILLMENT_TIMES_NEW when the redesign is on; every
        // other route opens as requested. The tracking below still switches on the requested
        // route.
        val pageToGo = if (bottomSheetType == CustomerDetailsRoutes.FULFILLMENT_TIMES &&
            checkoutFeatures.isFulfillmentTimesRedesignEnabled()
        ) {
            CustomerDetailsRoutes.FULFILLMENT_TIMES_NEW
        } else {
            bottomSheetType
        }

        _navigationRoute.value = SingleEvent(pageToGo)

        // Opening the one-time purchase info or the extension sheet shows a loading state, then
        // loads the upsell modal; routes without a branch only set the route.
        when (bottomSheetType) {
            CustomerDetailsRoutes.DATE_OF_BIRTH_VERIFICATION -> trackAgeVerificationAddEvent()
            CustomerDetailsRoutes.VOUCHER -> trackingHandler.trackCheckoutReset()
            CustomerDetailsRoutes.TIPPING -> {
                trackingHandler.trackComponentDismissed(TippingComponent.TIP_SELECT_CUSTOM.componentName)
                trackingHandler.trackComponentViewed(TippingComponent.TIP_SELECT_CUSTOM.componentName)
            }

            CustomerDetailsRoutes.JET_CREDIT -> paymentsYourCreditsEventTracker.trackExpand()
            CustomerDetailsRoutes.ONE_TIME_PURCHASE_INFO, CustomerDetailsRoutes.DELIVERY_BENEFIT_EXTENSION -> {
                updateComposeState(UpdateGarteRexBottomSheet(UiState.Loading))
                val uiStateFineOutMore = garteRexUpsellModalUseCase(CheckoutModalType.CHECKOUT)
                updateComposeState(UpdateGarteRexBottomSheet(uiStateFineOutMore))
            }

            else -> return@launch
        }
    }

    // A failed validation keeps the address but marks it as an error and publishes at once, then
    // reports the failing fields. A valid address is applied in a coroutine: the details are
    // rebuilt, the voucher label updated, the basket refreshed, and an entered voucher re-sent as
    // an auto-applied add.
    fun mapSelectedAddress(addressConsumer: ConsumerAddress) {
        when (val validationResult = displayDataMapper.resolveAddressValidation(addressConsumer)) {
            is Result.Error -> {
                val error = validationResult.value
                val errorFields = addressFieldsErrorSet(error)
                val addressLine1 = displayDataMapper.mapAddressDisplayError(error, addressConsumer)
                displayCustomerDetails = displayCustomerDetails.copy(
                    selectedAddress = addressConsumer,
                    isAddressError = true,
                    addressLine1 = addressLine1,
                    displayFirstLine = displayDataMapper.resolveDisplayAddress(
                        addressConsumer,
                        displayCustomerDetails.addressLine1,
                        isUseDisplayLinesFeatureEnabled(),
                    ),
                )
                _customerDetailComposeUiState.value = CustomerDetailsComposeUiState.Content(displayCustomerDetails)

                checkoutEventTracker.reportInlineErrors(errorFields = errorFields)
                checkoutLogger.logInvalidAddress(errorFields, addressConsumer.toLogString())
            }

            is Result.Success -> {
                viewModelScope.launch {
                    // Read before the address is replaced, so the save below happens when the
                    // previous selection was a recently searched address.
                    val isAddressRecentSearched =
                        getDisplayCustomerDetails().selectedAddress?.addressType == AddressSource.RECENT_SEARCHED
                    updateCustomerDetailsAddress(addressConsumer)
                    updateComposeState(UpdateVoucherLabelCompose)
                    refreshBasket()
                    if (getDisplayCustomerDetails().displayVoucher.voucher.isNotEmpty()) {
                        updateVoucher(getDisplayCustomerDetails().displayVoucher.voucher, UpdateType.VOUCHER_ADD, CheckoutInput.AutoApply)
                    }
                    _customerDetailComposeUiState.value = CustomerDetailsComposeUiState.Content(getDisplayCustomerDetails())
                    if (isAddressRecentSearched) {
                        checkoutHandler.addressHandler.saveSelectedAddress(getDisplayCustomerDetails().selectedAddress)
                    }
                }
            }
        }
    }

    // Only delivery orders get an address; falls back to the most recently searched one.
    suspend fun pickBestMatchedAddress(addresses : List<ConsumerAddress>) : ConsumerAddress? {
        // Non-delivery orders never get a prefilled address.
        if(!dispatcherData.isDelivery())
            return null
        return bestAddressPicker.pickBestAddress(addresses) ?: this.checkoutHandler.addressHandler.getMostRecentSearchedAddress()
    }

    // Splits events between the two handlers: setup, address, navigation and payment callback
    // events go to handleRegularUiEvent, the form events to handleComposeUiEvent. An event type
    // missing from both lists is ignored, and some listed events have no branch in the chosen
    // handler, so they are dropped there.
    fun sendUiEvent(customerDetailsUiEvent: CustomerDetailsUiEvent) {
        when (customerDetailsUiEvent) {
            is SetupCustomerDetailsPage,
            is AddressSelected,
            is AddressBookCancelled,
            is NoSelectableAddress,
            is AddressDeleted,
            is PaypalReturnIntent,
            is LoadCustomerDetails,
            is LoginUser,
            is AgeVerificationSubmitted,
            is SelectAddress,
            is TermsAndConditionsSelectedCompose,
            is CustomerNoteClearedCompose,
            is RefreshBasketCompose,
            is SelectLocationOnMap,
            is UpdateCustomerDetailField,
            is UpdateCustomerDetailMarketingFlag,
            is ReturnToBasket,
            is ReturnToBasketAndClear,
            is ClearNavigation,
            is GooglePayPaymentDataFetched,
            is GooglePayErrorCompose,
            is GooglePayCancelledCompose,
            is InitializePaypalLauncher,
            is DeliveryOptionsChangedCompose,
            is RefreshCheckout -> {
                handleRegularUiEvent(customerDetailsUiEvent)
            }

            is ApplyPayCompose,
            is ClearVoucherErrorsCompose,
            is ApplyVoucherCompose,
            is DeliveryNotesChangedCompose,
            is ErrorLoadingCompose,
            is RetryLoadingCompose,
            is FieldFocusedCompose,
            is PayForCheckoutEvent,
            is OpenNoteDialogCompose,
            is PrivacyPolicyClickedCompose,
            is RemoveVoucherCompose,
            is SelectPaymentCompose,
            is SelectedPaymentSuccessCompose,
            is AgeVerificationStartEvent,
            is FreeDeliveryTermsAndConditionsClickedCompose,
            is OpenBankingPrivacyPolicyClickedCompose,
            is OpenBankingTermsAndConditionsClickedCompose,
            is AfterPayTermsClickedCompose,
            is OnlinePaymentCancelled,
            is OnlinePaymentFailed,
            is OnlinePaymentUnknown,
            is VoucherLoadingCompose,
            is CheckoutEnabledCompose,
            is SaveNotesCompose,
            is SetComposeScrollPosition,
            is ExternalBrowserPaymentStatus,
            is NoteSelectedEvent,
            is PayPalPaymentCompose,
            is ApplyAccountCreditCompose,
            is ApplyPrePaymentCompose,
            is StubEvent,
            is ErrorStateBase,
            is UpdateDateOfBirthCompose,
            is AgeVerificationLoadingCompose,
            is SavePersonalDetailChangesCompose,
            is ReferenceEvent,
            is ApplyTippingCompose,
            is ClearTippingErrorsCompose,
            is TipAmountEvent,
            is ClearTipCompose,
            is LoadAllVouchersCompose,
            is BasketUpdateEvent,
            is AgeVerificationCompleteCompose,
            is VerifyAgeClickedCompose,
            is VerifyAgeViaMitIdClickedCompose,
            is VoucherCodeEvent,
            is UpdateCustomerDetailsCompose,
            is DeliveryOptionsCompose,
            is UpdateVoucherLabelCompose,
            is OnClickVoucherSection,
            is NavigateToRoute,
            is CloseBottomSheetModel,
            is DepositInfoClickedCompose,
            is ApplyDeliveryBenefitCompose,
            is RemoveDeliveryBenefitCompose,
            is ApplyOneTimePurchaseCompose,
            is ShowOneTimePurchaseTermsAndConditions,
            is OneTimePurchaseMoreInfoClicked,
            is AgeVerificationPassedCompose,
            is AgeVerificationErrorCompose,
            is UpdateErrorDialogState,
            is RenewDeliveryBenefitCompose,
            is RemoveRenewalDeliveryBenefitCompose,
            is MembershipConsentErrorCompose,
            is UpdateMembershipConsent,
            is UpdateGarteRexBottomSheet,
            is UpdateDeliveryMethod,
            is UpdateDroneSafetyConsent,
            is DroneConsentErrorCompose,
            is UpdateProximityWarningState,
            is IncompleteAddressError,
            is PaymentNotSelectedError,
            is SelectFulfilmentEvent,
            is QuadaRaNotSelectedError,
            is SelectQuadaRaCompose,
            is PartnerTermsAndConditionsClickedCompose,
            is ClearFormEvent,
            is AgeVerificationStartedCompose,
            is ApplyJetCreditBalancesCompose,
            is ApplyLanraLiaCompose,
            is ClearCheckoutErrorsCompose,
            is DeselectJetPayCompose,
            is SelectJetPayCompose,
            is RemoveJetPayCompose,
            is OneTimePurchaseShownCompose,
            is OneTimePurchaseTermsClickedCompose,
            is OrderPlacedCompose,
            is PartnerPrivacyPolicyClickedCompose,
            is PayWithSelectedPaymentCompose,
            is PayWithPayPalCompose,
            is PayWithGooglePayCompose,
            is PayPalPaymentPlatformCompose,
            is TermsAndConditionsClickedCompose,
            is UpdateTipCompose,
            is TipOptionSelectedCompose,
            is TipAmountChangedCompose,
            is TipRangeInfoUpdate,
            is UpdateMarketingConsentCompose,
            is VoucherCodeChangedCompose,
            is OnlinePaymentSuccess,
            is ShowDeliveryNote,
            is ExitDispatcher,
            is BasketAssociationFailed,
            is UpdateCustomerDetails,
            is Carousel,
            is HelpClickedCompose,
            is InfoClickedCompose,
            is AddressValidationCompose,
            is ApplyPrePaidOptionsCompose,
            is ClearCustomTipTextCompose,
            is ClearVoucherErrorCompose,
            is ConsentAcceptedCompose,
            is ConsentErrorCompose,
            is DeleteNoteCompose,
            is DeliveryBenefitCheckedCompose,
            is DeliveryOptionsLoadedCompose,
            is DismissDeliveryBenefitsCompose,
            is ExpandNotesCompose,
            is HideDialogCompose,
            is MembershipConsentCompose,
            is MembershipConsentReminderCompose,
            is OrderStateChangedCompose,
            is PaymentMethodErrorCompose,
            is PlaceOrderEnabledCompose,
            is PrefillCustomerDetailsCompose,
            is RefreshAddressCompose,
            is ResetTipCompose,
            is ScrollToFieldCompose,
            is SelectPaymentOptionCompose,
            is SelectTipCompose,
            is ShowBottomSheetCompose,
            is ShowDialogCompose,
            is ToggleSaveDetailsCompose,
            is UpdateCourierNoteCompose,
            is UpdateCustomTipTextCompose,
            is UpdateMembershipCompose,
            is UpdateNameCompose,
            is UpdateNoteCompose,
            is UpdateProjectCodeCompose,
            is UpdateScrollPositionCompose,
            is UpdateTipAmountCompose,
            is ShowBottomSheetWithDataCompose,
            is ApplyCreditBalancesCompose -> {
                handleComposeUiEvent(customerDetailsUiEvent)
            }
        }
    }

    // Stores the geolocation and, when it can be displayed, moves the selected address to its coordinates.
    fun setDeliveryAddressGeolocation(deliveryAddressGeolocation: DeliveryAddressGeolocation?) {
        // The geolocation is stored first, even when it is null or not displayable.
        displayCustomerDetails = displayCustomerDetails.copy(deliveryAddressGeolocation = deliveryAddressGeolocation)
        // A forward-geocoded result that cannot be displayed is logged as a forward geocoding
        // failure.
        if (deliveryAddressGeolocation?.geolocationMethod == GeocodingMethod.FORWARD_GEOCODING && !deliveryAddressGeolocation.isDisplayable()) {
            checkoutLogger.logGeocodingError(GeocodingError.ForwardGeocodingFailure)
        }
        // Example: a displayable geolocation with preferred coordinates 52.1, 4.3 rewrites the
        // selected address to those coordinates; without a selected address only the geolocation
        // changes.
        if(deliveryAddressGeolocation?.isDisplayable() == true) {
            val geoLocation = GeoLocation(deliveryAddressGeolocation.getPreferredLatitude(), deliveryAddressGeolocation.getPreferredLongitude())
            displayCustomerDetails.let {
                displayCustomerDetails =
                    it.copy(selectedAddress = it.selectedAddress?.copy(latitude = geoLocation.latitude, longitude = geoLocation.longitude))
            }
        }
    }

    fun trackDeliveryNoteDialogCancel() {
        locationSnowplowTracker.trackNoteDialogCancel()
    }

    fun trackDeliveryNoteDialogOpen() {
        locationSnowplowTracker.trackNoteDialogOpen()
    }

    fun trackPaymentsYourCreditsModalViewEvent(uiModel: LandaVelUiModel) {
        paymentsYourCreditsEventTracker.trackView(uiModel)
    }

    fun trackPaymentsYourCreditsViewEvent(uiModel: LandaVelUiModel) {
        // Reports through the tracker's trackError with the given credits model.
        paymentsYourCreditsEventTracker.trackError(uiModel)
    }

    // Runs the event through the state update use case with the current details, stores the result
    // and publishes it. Most handlers funnel local changes through here, so a change that skips it
    // must set displayCustomerDetails and the state flow itself.
    suspend fun updateComposeState(customerDetailsUiEvent: CustomerDetailsUiEvent) {
        val result = checkoutUseCase.stateUpdateUseCase.updateCustomerDetailState(
            customerDetailsUiEvent,
            displayCustomerDetails
        )
        displayCustomerDetails = result
        _customerDetailComposeUiState.value = CustomerDetailsComposeUiState.Content(displayCustomerDetails)
    }
}

/**
 * Field keys used in the error sets built by addressFieldsErrorSet and reported to the tracker and
 * the logger.
 */
private const val ADDRESS_LINE_1 = "addressLine1"
private const val ADDRESS_CITY = "addressCity"
private const val ADDRESS_POSTCODE = "addressPostcode"
