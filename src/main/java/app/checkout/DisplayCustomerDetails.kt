/*
 * Holds the whole state of a checkout customer-details screen in one data class and moves it
 * across Android Parcel boundaries with a hand-written Parcelable implementation. The secondary
 * constructor reads values from a Parcel in the same sequence that writeToParcel writes them, and
 * passes them positionally to the primary constructor. Parameter order, write order and read order
 * therefore form one contract, and every change must touch all three. Booleans travel as ints,
 * enums as their names, and nested objects either with a class-name header (writeParcelable) or
 * without one (direct writeToParcel read back through a CREATOR). Nullable lists and maps carry a
 * 0/1 presence flag before their size.
 */
package app.checkout

import android.os.Parcel
import android.os.Parcelable
import app.checkout.action.CustomerDetailsField
import app.checkout.cash.DisplayPaymentSelection
import app.geocoding.DeliveryAddressGeolocation
import app.geocoding.GeoLocation
import app.landavel.LandaVelUiModel
import app.linkify.UiText
import app.order.fulfillment.FulfillmentType
import api.error.DomainAdditionalProducts as AdditionalProducts
import com.renvalio.checkout.customerdetails.model.DisplayAccountCredit
import com.renvalio.checkout.customerdetails.model.GarteRexState as UiState
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import customerdetails.nav.CustomerDetailsRoutes
import plus.membership.MembershipState
import kotlinx.parcelize.parcelableCreator
import timeselection.DateTimeUiModel

/**
 * Every parameter has a default, so DisplayCustomerDetails() yields an empty, non-error state and
 * copy() can change only what an update touches. The declaration order of these parameters is also
 * the parcel wire order. A new field therefore has to sit at the same position in this list, in
 * the Parcel constructor and in writeToParcel, or every later value is read into the wrong slot.
 * The var properties can be reassigned after construction, and a parcel captures whatever they
 * hold when writeToParcel runs.
 */
data class DisplayCustomerDetails(
    val firstName: String? = null,
    val lastName: String? = null,
    val phoneNumber: String? = null,
    val addressLines: List<String> = listOf(),
    val postalCode: String? = null,
    val dateOfBirth: String? = null,
    val fulfilmentTimes: List<DisplayQuadaRa> = listOf(),
    val fulfilmentTimesFormatted: List<UiText> = listOf(),
    val newFulfilmentTimesFormatted: List<DateTimeUiModel> = listOf(),
    val braintreeClientToken: String? = "",
    val braintreePayPalMerchantId: String = "",
    val issues: List<DisplayIssue> = listOf(),
    val deliveryAddressGeolocation: DeliveryAddressGeolocation? = null,
    val isGooglePlayServicesAvailable: Boolean = false,
    val isFulfilmentAsapAvailable: Boolean = false,
    val serviceType: FulfillmentType = FulfillmentType.DELIVERY,
    val hasMarketingConsentCheckbox: Boolean = false,
    val customerDetailsMarketingOptIn: OptInStatus = OptInStatus.OPT_IN_NOT_SHOWN,
    val customerDetailsMarketingOptInLtkwy: OptInStatus = OptInStatus.OPTED_OUT,
    val marketingConsentText: UiText = UiText.fromString(""),
    val table: String = "",
    val initialAddress: ConsumerAddress? = null,
    val selectedAddress: ConsumerAddress? = null,
    val addressLine1: String = "",
    val addressLine2: String = "",
    val addressLine3: String = "",
    val addressLine4: String = "",
    val entrance: String = "",
    val floor: String = "",
    val door: String = "",
    val companyName: String = "",
    val intercom: String = "",
    val apartmentName: String = "",
    val flatNumber: String = "",
    val accessCode: String = "",
    val taxNumber: String? = "",
    val quadaRa: String? = null,
    val quadaRaFormatted: UiText = UiText.fromString(""),
    val isPreselectedQuadaRaInvalid: Boolean = false,
    val city: String? = null,
    val notesTemp: List<DisplayNote> = listOf(),
    val notes: List<DisplayNote> = listOf(),
    val hasOrderNotes: Boolean = true,
    val hasKitchenNotes: Boolean = false,
    val hasCourierNotes: Boolean = false,
    val notesOrderKitchenTitle: UiText = UiText.fromString(""),
    val notesOrderKitchenLabel: UiText = UiText.fromString(""),
    val notesOrderKitchenPlaceholder: UiText = UiText.fromString(""),
    val isMainDetailsInitiallyEmpty: Boolean = false,
    val isFirstNameError: Boolean = false,
    val isLastNameError: Boolean = false,
    val isPhoneNumberError: Boolean = false,
    val isTableError: Boolean = false,
    val isAddressError: Boolean = false,
    val isOrderNoteError: Boolean = false,
    val isKitchenNoteError: Boolean = false,
    val isCourierNoteError: Boolean = false,
    val isLanraLiaReferenceError: Boolean = false,
    val isVoucherError: Boolean = false,
    val isVoucherLengthError: Boolean = false,
    val firstNameErrorText: UiText = UiText.fromString(""),
    val lastNameErrorText: UiText = UiText.fromString(""),
    val phoneErrorText: UiText = UiText.fromString(""),
    val phoneErrorMinimumText: UiText = UiText.fromString(""),
    val tableErrorText: UiText = UiText.fromString(""),
    val addressErrorText: UiText = UiText.fromString(""),
    val addressValidationErrorText: UiText = UiText.fromString(""),
    val isUsingPrefilledAddress: Boolean = false,
    val prefillAddressWarningType: WarningType = WarningType.NO_WARNING,
    val phoneNumberWarningType: WarningType = WarningType.NO_WARNING,
    val showTaxIdWarning: Boolean = false,
    val orderNoteErrorText: UiText = UiText.fromString(""),
    val shouldShowProximityWarning: Boolean = false,
    val kitchenNoteErrorText: UiText = UiText.fromString(""),
    val courierNoteErrorText: UiText = UiText.fromString(""),
    val voucherErrorText: UiText = UiText.fromString(""),
    var displayLanraLiaPaymentOption: DisplayLanraLiaPaymentOption = DisplayLanraLiaPaymentOption(),
    var displayAccountCredit: DisplayAccountCredit = DisplayAccountCredit(),
    val displayPaymentSelection: DisplayPaymentSelection = DisplayPaymentSelection(),
    var displayBasketBreakdown: BasketBreakdown = BasketBreakdown(),
    val displayPaymentDetails: DisplayPaymentDetails = DisplayPaymentDetails(),
    val displayVoucher: DisplayVoucher = DisplayVoucher(),
    val allVouchers: DataState = DataState.UnavailableState,
    val deliveryOptions: DeliveryDisplayState = DeliveryDisplayState.Hide,
    val displayTipping: DisplayTipping = DisplayTipping(),
    var pspReturnUrlDeepLink: String = "",
    val isCheckoutEnabled: Boolean = true,
    val paymentTypeIconMap: Map<String, String>? = null,
    var scrollPositionFirstName: Float = 0f,
    var scrollPositionAddress: Float = 0f,
    var scrollPositionNotes: Float = 0f,
    var scrollPositionSelectPayment: Float = 0f,
    var scrollPositionDeliveryMethod: Float = 0f,
    var scrollPositionQuadaRa: Float = 0f,
    var toolbarTitle: UiText = UiText.fromString(""),
    var ageVerificationErrorText: UiText = UiText.fromString(""),
    var isAgeVerificationLoading: Boolean = false,
    var dobErrorText: UiText = UiText.fromString(""),
    val conversationIdGetCheckout: String = "",
    var isPaymentTypeEmptyError: Boolean = false,
    var isQuadaRaEmptyError: Boolean = false,
    var quadaRaExists: Boolean = false,
    var isCheckoutDeliveryTimeRedesignEnabled: Boolean = false,
    val hasDeliveryFeeChangeBottomSheetDisplayed: Boolean = false,
    val shouldShowFreeDeliveryTermsAndConditions: Boolean = false,
    val shouldShowDepositInfoLinkText: Boolean = false,
    val dateOfBirthVerificationState: DateOfBirthVerificationState = DateOfBirthVerificationState(),
    val mitIdAgeVerificationState: MitIdAgeVerificationState = MitIdAgeVerificationState(),
    val isRestrictedVouchersEnabled: Boolean = false,
    val deliveryOptionsState: BannerState = BannerState.Hide,
    val errorDialogState: DialogUiModel = DialogUiModel.Hide,
    val savedCoordinates: GeoLocation? = null,
    val isTopUpOrder: Boolean = false,
    val membershipConsentState: List<MembershipConsentState>? = null,
    val isLegallyCompliantServiceFeeModalEnabled: Boolean = false,
    val serviceFeeCompliantText: UiText = UiText.fromString(""),
    val isLegallyCompliantDeliveryFeeModalEnabled: Boolean = false,
    val domainAdditionalProducts: List<AdditionalProducts?>? = emptyList(),
    val garteRexState: UiState = UiState.Loading,
    val showDynamicModalFeature: Boolean = false,
    val lastSelectedPaymentMethod: DisplayPaymentSelection = DisplayPaymentSelection(),
    val isSubscriptionCoveredByLanraLia: Boolean = false,
    val isSubscriptionCoveredByAccCredit: Boolean = false,
    val droneDeliveryState: DroneDeliveryState = DroneDeliveryState(),
    val displayFirstLine: String = "",
    val isLoadingPaymentOptions: Boolean = false,
    val brandPlusName: String = "",
    val landaVelState: LandaVelUiModel? = null,
    val isCashbackEnabled: Boolean = false,
    val currency: String? = null,
    val isCheckoutReweTermsOfUseEnabled: Boolean = false,
    val creditInSyroBexState: PaymentDisplayState = PaymentDisplayState.Hidden,
    val isCreditIcuEnabled: Boolean = false,
    val isNotesSectionExpanded: Boolean = false,
    val showConsentError: Boolean = false,
    val isConsentAccepted: Boolean = false,
    val saveDetails: Boolean = false,
    val isOrderNoteSaved: Boolean = false,
    val isCourierNoteSaved: Boolean = false,
    val isKitchenNoteSaved: Boolean = false,
    val isNameEdited: Boolean = false,
    val orderState: OrderState = OrderState.Idle,
    val scrollToField: CustomerDetailsField? = null,
    val bottomSheet: CustomerDetailsRoutes = CustomerDetailsRoutes.NOTHING,
    val bottomSheetData: Parcelable? = null,
    val isPhoneNumberVerified: Boolean = false,
    val hasSavedDetails: Boolean = false,
    val emailAddress: String? = null,
    val deliveryBenefits: List<DisplayDeliveryBenefit>? = null,
    val isMembershipEnabled: Boolean = false,
    val hasNoServiceFeeForPayment: Boolean = false,
    val displayAddress: DisplayAddressState = DisplayAddressState(),
    val deliveryFees: DisplayCheckoutDeliveryFee? = null,
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val isPlacingOrder: Boolean = false,
    val orderInfo: OrderInfo = OrderInfo(),
    // Not parcelled (MembershipState is no Parcelable): a restored instance has none until the
    // next membership update.
    val membershipState: MembershipState? = null,
) : Parcelable {

    // Derived on each access and not a constructor parameter, so it is neither parcelled nor part
    // of equals or copy. It is true only for an Active membership state, and it is false whenever
    // membershipState is null, including right after this object is rebuilt from a parcel.
    val isMember: Boolean get() = membershipState is MembershipState.Active

    // Shared by the prefilled-address and phone-number warnings. Both fields are parcelled by name
    // and restored with valueOf, so renaming a constant makes restoring an earlier parcel throw
    // IllegalArgumentException.
    enum class WarningType {
        STRONG_WARNING,
        SOFT_WARNING,
        NO_WARNING,
    }

    /** BEGIN Parcelable Implementation**/
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArrayList()!!,
        parcel.readString(),
        parcel.readString(),
        mutableListOf<DisplayQuadaRa>().apply {
            // Non-null lists are encoded as a size followed by that many elements, so the size is
            // read first. For example, two fulfilment times arrive as the int 2 followed by two
            // DisplayQuadaRa payloads, each read by the CREATOR with no class-name header.
            val length = parcel.readInt()
            repeat(length) {
                add(DisplayQuadaRa.CREATOR.createFromParcel(parcel))
            }
        },
        mutableListOf<UiText>().apply {
            // These elements were written with writeParcelable, so each one starts with its class
            // name and is resolved through this class's class loader. The !! holds because the
            // writer never emits null for this non-null element type.
            val length = parcel.readInt()
            repeat(length) {
                add(parcel.readParcelable<UiText>(DisplayCustomerDetails::class.java.classLoader)!!)
            }
        },
        mutableListOf<DateTimeUiModel>().apply {
            // Same size-then-header-prefixed-elements layout as the formatted times above. A
            // DateTimeUiModel class that this class loader cannot resolve fails here rather than
            // being skipped.
            val length = parcel.readInt()
            repeat(length) {
                add(parcel.readParcelable<DateTimeUiModel>(DisplayCustomerDetails::class.java.classLoader)!!)
            }
        },
        parcel.readString(),
        parcel.readString()!!,
        mutableListOf<DisplayIssue>().apply {
            // Issues are written with their own writeToParcel, without a header, so they must be
            // read through DisplayIssue.CREATOR. Switching only one side to readParcelable or
            // writeParcelable would misread the stream from this point on.
            val length = parcel.readInt()
            repeat(length) {
                add(DisplayIssue.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readParcelable(DisplayCustomerDetails::class.java.classLoader),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        FulfillmentType.valueOf(parcel.readString()!!),
        parcel.readInt() != 0,
        OptInStatus.valueOf(parcel.readString()!!),
        OptInStatus.valueOf(parcel.readString()!!),
        parcel.readParcelable<UiText>(DisplayCustomerDetails::class.java.classLoader)!!,
        parcel.readString()!!,
        parcel.readParcelable(DisplayCustomerDetails::class.java.classLoader),
        parcel.readParcelable(DisplayCustomerDetails::class.java.classLoader),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable<UiText>(DisplayCustomerDetails::class.java.classLoader)!!,
        parcel.readInt() != 0,
        parcel.readString(),
        mutableListOf<DisplayNote>().apply {
            // notesTemp is read before notes because writeToParcel writes it first. Both lists
            // share the same element type, so swapping them on one side would swap their contents
            // silently instead of failing.
            val length = parcel.readInt()
            repeat(length) {
                add(parcelableCreator<DisplayNote>().createFromParcel(parcel))
            }
        },
        mutableListOf<DisplayNote>().apply {
            // Second DisplayNote list, built through the parcelize-generated creator, which
            // matches the header-less writeToParcel calls made for each note.
            val length = parcel.readInt()
            repeat(length) {
                add(parcelableCreator<DisplayNote>().createFromParcel(parcel))
            }
        },
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readParcelable<UiText>(DisplayCustomerDetails::class.java.classLoader)!!,
        parcel.readParcelable<UiText>(DisplayCustomerDetails::class.java.classLoader)!!,
        parcel.readParcelable<UiText>(DisplayCustomerDetails::class.java.classLoader)!!,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readParcelable<UiText>(DisplayCustomerDetails::class.java.classLoader)!!,
        parcel.readParcelable<UiText>(DisplayCustomerDetails::class.java.classLoader)!!,
        parcel.readParcelable<UiText>(DisplayCustomerDetails::class.java.classLoader)!!,
        parcel.readParcelable<UiText>(DisplayCustomerDetails::class.java.classLoader)!!,
        parcel.readParcelable<UiText>(DisplayCustomerDetails::class.java.classLoader)!!,
        parcel.readParcelable<UiText>(DisplayCustomerDetails::class.java.classLoader)!!,
        parcel.readParcelable<UiText>(DisplayCustomerDetails::class.java.classLoader)!!,
        parcel.readInt() != 0,
        WarningType.valueOf(parcel.readString()!!),
        WarningType.valueOf(parcel.readString()!!),
        parcel.readInt() != 0,
        parcel.readParcelable<UiText>(DisplayCustomerDetails::class.java.classLoader)!!,
        parcel.readInt() != 0,
        parcel.readParcelable<UiText>(DisplayCustomerDetails::class.java.classLoader)!!,
        parcel.readParcelable<UiText>(DisplayCustomerDetails::class.java.classLoader)!!,
        parcel.readParcelable<UiText>(DisplayCustomerDetails::class.java.classLoader)!!,
        parcelableCreator<DisplayLanraLiaPaymentOption>().createFromParcel(parcel),
        parcelableCreator<DisplayAccountCredit>().createFromParcel(parcel),
        parcel.readParcelable<DisplayPaymentSelection>(DisplayCustomerDetails::class.java.classLoader)!!,
        parcelableCreator<BasketBreakdown>().createFromParcel(parcel),
        parcelableCreator<DisplayPaymentDetails>().createFromParcel(parcel),
        DisplayVoucher.CREATOR.createFromParcel(parcel),
        parcel.readParcelable<DataState>(DisplayCustomerDetails::class.java.classLoader)!!,
        parcel.readParcelable<DeliveryDisplayState>(DisplayCustomerDetails::class.java.classLoader)!!,
        parcelableCreator<DisplayTipping>().createFromParcel(parcel),
        parcel.readString()!!,
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else mutableMapOf<String, String>().apply {
            // The map is preceded by a presence flag already consumed by the enclosing if: 0 means
            // null, 1 means a size follows and then that many key and value string pairs. A map of
            // 3 entries is therefore written as 1, 3 and six strings, read back here in
            // key-then-value order.
            val length = parcel.readInt()
            repeat(length) {
                this[parcel.readString()!!] = parcel.readString()!!
            }
        },
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readParcelable<UiText>(DisplayCustomerDetails::class.java.classLoader)!!,
        parcel.readParcelable<UiText>(DisplayCustomerDetails::class.java.classLoader)!!,
        parcel.readInt() != 0,
        parcel.readParcelable<UiText>(DisplayCustomerDetails::class.java.classLoader)!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        DateOfBirthVerificationState.CREATOR.createFromParcel(parcel),
        parcelableCreator<MitIdAgeVerificationState>().createFromParcel(parcel),
        parcel.readInt() != 0,
        parcel.readParcelable<BannerState>(DisplayCustomerDetails::class.java.classLoader)!!,
        parcel.readParcelable<DialogUiModel>(DisplayCustomerDetails::class.java.classLoader)!!,
        parcel.readParcelable(DisplayCustomerDetails::class.java.classLoader),
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else mutableListOf<MembershipConsentState>().apply {
            // Presence flag, then size, then each MembershipConsentState read through its CREATOR
            // without a class header, matching the direct writeToParcel calls on the write side. A
            // null list and an empty list stay distinct: 0 versus 1 followed by 0.
            val length = parcel.readInt()
            repeat(length) {
                val membershipData = MembershipConsentState.CREATOR.createFromParcel(parcel)
                add(membershipData)
            }
        },
        parcel.readInt() != 0,
        parcel.readParcelable<UiText>(DisplayCustomerDetails::class.java.classLoader)!!,
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else mutableListOf<AdditionalProducts?>().apply {
            // Elements may be null here, since writeParcelable(null) writes a null marker that
            // readParcelable turns back into null. The list type admits nulls, so no !! is
            // applied.
            val length = parcel.readInt()
            repeat(length) {
                add(parcel.readParcelable(DisplayCustomerDetails::class.java.classLoader))
            }
        },
        parcel.readParcelable<UiState>(DisplayCustomerDetails::class.java.classLoader)!!,
        parcel.readInt() != 0,
        parcel.readParcelable<DisplayPaymentSelection>(DisplayCustomerDetails::class.java.classLoader)!!,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        DroneDeliveryState.CREATOR.createFromParcel(parcel),
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readParcelable(DisplayCustomerDetails::class.java.classLoader),
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readParcelable<PaymentDisplayState>(DisplayCustomerDetails::class.java.classLoader)!!,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readParcelable<OrderState>(DisplayCustomerDetails::class.java.classLoader)!!,
        parcel.readString()?.let { CustomerDetailsField.valueOf(it) },
        CustomerDetailsRoutes.valueOf(parcel.readString()!!),
        parcel.readParcelable(DisplayCustomerDetails::class.java.classLoader),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString(),
        if (parcel.readInt() == 0) null else List(parcel.readInt()) {
            // List(size) invokes its initializer in index order, so the size is read before any
            // element and elements come back in write order. A null list was written as a single 0
            // and returns null without reading a size.
            parcelableCreator<DisplayDeliveryBenefit>().createFromParcel(parcel)
        },
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readParcelable<DisplayAddressState>(DisplayCustomerDetails::class.java.classLoader)!!,
        parcel.readParcelable(DisplayCustomerDetails::class.java.classLoader),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readParcelable<OrderInfo>(DisplayCustomerDetails::class.java.classLoader)!!,
    )

    // Writes the fields in the primary constructor's parameter order, leaving out membershipState.
    // Each branch must stay in step with the matching read in the Parcel constructor: a field
    // written with writeParcelable must be read with readParcelable, and one written with
    // writeToParcel must be read with its CREATOR.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Within run, this is the Parcel, so unqualified write calls and the this passed to nested
        // writeToParcel calls all target the same stream.
        parcel.run {
            writeString(firstName)
            writeString(lastName)
            writeString(phoneNumber)
            // Pairs with createStringArrayList in the reader. A null list would be written as
            // length -1 and come back null, but addressLines is non-null, so the reader's !!
            // holds.
            writeStringList(addressLines)
            writeString(postalCode)
            writeString(dateOfBirth)
            writeInt(fulfilmentTimes.size)
            fulfilmentTimes.forEach {
                // Items are written directly without a class-name header, so the reader must use
                // DisplayQuadaRa.CREATOR. Every element must be exactly that type, because
                // a subclass's extra state would not be read back.
                it.writeToParcel(this, flags)
            }
            // writeParcelable records each element's class name before its data, so the reader can
            // rebuild the concrete type, at the cost of a larger parcel than header-less writes.
            writeInt(fulfilmentTimesFormatted.size)
            fulfilmentTimesFormatted.forEach {
                writeParcelable(it, flags)
            }
            writeInt(newFulfilmentTimesFormatted.size)
            newFulfilmentTimesFormatted.forEach {
                writeParcelable(it, flags)
            }
            // The token is nullable and writeString(null) round-trips as null, so a null token and
            // the default empty string stay distinct after restore.
            writeString(braintreeClientToken)
            // Non-null, so the reader applies !!. Writing null here would make the restore throw a
            // NullPointerException.
            writeString(braintreePayPalMerchantId)
            writeInt(issues.size)
            // Issues are written without a class-name header. Every element must be exactly
            // DisplayIssue, because the reader always uses DisplayIssue.CREATOR.
            issues.forEach {
                it.writeToParcel(this, flags)
            }
            // The geolocation is nullable, and writeParcelable accepts null, so the reader's plain
            // readParcelable returns null in that case with no !!.
            writeParcelable(deliveryAddressGeolocation, flags)
            // Booleans are encoded as 1 or 0 and decoded with != 0, so any non-zero int reads back
            // as true.
            writeInt(if (isGooglePlayServicesAvailable) 1 else 0)
            writeInt(if (isFulfilmentAsapAvailable) 1 else 0)
            // Enums travel as their name strings. The reader uses valueOf, which throws for a name
            // that no longer exists, and readString()!!, which throws if nothing was written.
            writeString(serviceType.name)
            writeInt(if (hasMarketingConsentCheckbox) 1 else 0)
            // The two OptInStatus values are written in this order and read back in the same
            // order. Both are enums of one type, so swapping them on one side alone would not fail
            // and would mix up the two opt-in states.
            writeString(customerDetailsMarketingOptIn.name)
            writeString(customerDetailsMarketingOptInLtkwy.name)
            writeParcelable(marketingConsentText, flags)
            writeString(table)
            // Both addresses are nullable and written with a class header. The reader takes them
            // without !!, so an absent address restores as null.
            writeParcelable(initialAddress, flags)
            writeParcelable(selectedAddress, flags)
            // These address parts are non-null strings read back with !!. They form a run of
            // same-typed values, so their relative order is the only thing that keeps each part in
            // its own field.
            writeString(addressLine1)
            writeString(addressLine2)
            writeString(addressLine3)
            writeString(addressLine4)
            writeString(entrance)
            writeString(floor)
            writeString(door)
            writeString(companyName)
            writeString(intercom)
            writeString(apartmentName)
            writeString(flatNumber)
            writeString(accessCode)
            // taxNumber and quadaRa are nullable strings, so the reader takes them without !!.
            // Their defaults differ, an empty string versus null, and both are preserved exactly.
            writeString(taxNumber)
            writeString(quadaRa)
            writeParcelable(quadaRaFormatted, flags)
            writeInt(if (isPreselectedQuadaRaInvalid) 1 else 0)
            writeString(city)
            // notesTemp goes before notes. Each list is a size followed by header-less DisplayNote
            // payloads.
            writeInt(notesTemp.size)
            notesTemp.forEach {
                it.writeToParcel(this, flags)
            }
            writeInt(notes.size)
            notes.forEach {
                it.writeToParcel(this, flags)
            }
            writeInt(if (hasOrderNotes) 1 else 0)
            writeInt(if (hasKitchenNotes) 1 else 0)
            writeInt(if (hasCourierNotes) 1 else 0)
            writeParcelable(notesOrderKitchenTitle, flags)
            writeParcelable(notesOrderKitchenLabel, flags)
            writeParcelable(notesOrderKitchenPlaceholder, flags)
            // This is the longest run of booleans in the parcel. Since all of them are plain ints,
            // any reordering that is not mirrored in the reader shifts the flags between fields
            // without any error being raised.
            writeInt(if (isMainDetailsInitiallyEmpty) 1 else 0)
            writeInt(if (isFirstNameError) 1 else 0)
            writeInt(if (isLastNameError) 1 else 0)
            writeInt(if (isPhoneNumberError) 1 else 0)
            writeInt(if (isTableError) 1 else 0)
            writeInt(if (isAddressError) 1 else 0)
            writeInt(if (isOrderNoteError) 1 else 0)
            writeInt(if (isKitchenNoteError) 1 else 0)
            writeInt(if (isCourierNoteError) 1 else 0)
            writeInt(if (isLanraLiaReferenceError) 1 else 0)
            writeInt(if (isVoucherError) 1 else 0)
            writeInt(if (isVoucherLengthError) 1 else 0)
            // The seven error texts are written as a block in the same order the reader expects.
            // Each one is non-null and read back with !!.
            writeParcelable(firstNameErrorText, flags)
            writeParcelable(lastNameErrorText, flags)
            writeParcelable(phoneErrorText, flags)
            writeParcelable(phoneErrorMinimumText, flags)
            writeParcelable(tableErrorText, flags)
            writeParcelable(addressErrorText, flags)
            writeParcelable(addressValidationErrorText, flags)
            writeInt(if (isUsingPrefilledAddress) 1 else 0)
            // Both warning types are stored by name and restored with WarningType.valueOf, so the
            // enum's constant names are part of the parcel format.
            writeString(prefillAddressWarningType.name)
            writeString(phoneNumberWarningType.name)
            writeInt(if (showTaxIdWarning) 1 else 0)
            writeParcelable(orderNoteErrorText, flags)
            writeInt(if (shouldShowProximityWarning) 1 else 0)
            writeParcelable(kitchenNoteErrorText, flags)
            writeParcelable(courierNoteErrorText, flags)
            writeParcelable(voucherErrorText, flags)
            // These nested states are written through their own writeToParcel without a header.
            // The reader uses each type's creator, so the written object must be exactly that
            // declared class.
            displayLanraLiaPaymentOption.writeToParcel(this, flags)
            displayAccountCredit.writeToParcel(this, flags)
            // Written with a class header, unlike its neighbours, and read back with
            // readParcelable. The same holds for lastSelectedPaymentMethod further down, which has
            // the same type.
            writeParcelable(displayPaymentSelection, flags)
            displayBasketBreakdown.writeToParcel(this, flags)
            displayPaymentDetails.writeToParcel(this, flags)
            displayVoucher.writeToParcel(this, flags)
            // writeParcelable stores the concrete class name, so readParcelable can rebuild
            // whichever implementation was held, such as the default DataState.UnavailableState.
            writeParcelable(allVouchers, flags)
            writeParcelable(deliveryOptions, flags)
            displayTipping.writeToParcel(this, flags)
            writeString(pspReturnUrlDeepLink)
            writeInt(if (isCheckoutEnabled) 1 else 0)
            // The leading 0 or 1 lets the reader tell a null map from an empty one before it reads
            // any size.
            if (paymentTypeIconMap == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(paymentTypeIconMap.size)
                paymentTypeIconMap.forEach {
                    writeString(it.key)
                    writeString(it.value)
                }
            }
            // The six scroll offsets are raw floats in a fixed order, read back one-for-one by six
            // readFloat calls.
            writeFloat(scrollPositionFirstName)
            writeFloat(scrollPositionAddress)
            writeFloat(scrollPositionNotes)
            writeFloat(scrollPositionSelectPayment)
            writeFloat(scrollPositionDeliveryMethod)
            writeFloat(scrollPositionQuadaRa)
            writeParcelable(toolbarTitle, flags)
            writeParcelable(ageVerificationErrorText, flags)
            writeInt(if (isAgeVerificationLoading) 1 else 0)
            writeParcelable(dobErrorText, flags)
            writeString(conversationIdGetCheckout)
            writeInt(if (isPaymentTypeEmptyError) 1 else 0)
            writeInt(if (isQuadaRaEmptyError) 1 else 0)
            writeInt(if (quadaRaExists) 1 else 0)
            writeInt(if (isCheckoutDeliveryTimeRedesignEnabled) 1 else 0)
            writeInt(if (hasDeliveryFeeChangeBottomSheetDisplayed) 1 else 0)
            writeInt(if (shouldShowFreeDeliveryTermsAndConditions) 1 else 0)
            writeInt(if (shouldShowDepositInfoLinkText) 1 else 0)
            // The two age-verification states are written without headers and rebuilt by their
            // creators, the first through DateOfBirthVerificationState.CREATOR and the second
            // through parcelableCreator.
            dateOfBirthVerificationState.writeToParcel(this, flags)
            mitIdAgeVerificationState.writeToParcel(this, flags)
            writeInt(if (isRestrictedVouchersEnabled) 1 else 0)
            writeParcelable(deliveryOptionsState, flags)
            writeParcelable(errorDialogState, flags)
            // savedCoordinates is nullable, and the reader accepts null without !!.
            writeParcelable(savedCoordinates, flags)
            writeInt(if (isTopUpOrder) 1 else 0)
            // A presence flag comes first, then the size, then each element's own payload without
            // a header.
            if (membershipConsentState == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(membershipConsentState.size)
                membershipConsentState.forEach {
                    // Here parcel and this refer to the same object inside run, so this call
                    // writes to the same stream as its neighbours.
                    it.writeToParcel(parcel, flags)
                }
            }
            writeInt(if (isLegallyCompliantServiceFeeModalEnabled) 1 else 0)
            writeParcelable(serviceFeeCompliantText, flags)
            writeInt(if (isLegallyCompliantDeliveryFeeModalEnabled) 1 else 0)
            // Each element is written with writeParcelable, so null elements are kept as null
            // markers and a class header precedes each non-null one.
            if (domainAdditionalProducts == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(domainAdditionalProducts.size)
                domainAdditionalProducts.forEach {
                    writeParcelable(it, flags)
                }
            }
            // Written with a header because the stored state can be any implementation of the
            // aliased state type, starting from its Loading default.
            writeParcelable(garteRexState, flags)
            writeInt(if (showDynamicModalFeature) 1 else 0)
            writeParcelable(lastSelectedPaymentMethod, flags)
            writeInt(if (isSubscriptionCoveredByLanraLia) 1 else 0)
            writeInt(if (isSubscriptionCoveredByAccCredit) 1 else 0)
            // Header-less, and read back through DroneDeliveryState.CREATOR.
            droneDeliveryState.writeToParcel(this, flags)
            writeString(displayFirstLine)
            writeInt(if (isLoadingPaymentOptions) 1 else 0)
            writeString(brandPlusName)
            // landaVelState and currency are nullable, so the reader restores them without !!.
            writeParcelable(landaVelState, flags)
            writeInt(if (isCashbackEnabled) 1 else 0)
            writeString(currency)
            writeInt(if (isCheckoutReweTermsOfUseEnabled) 1 else 0)
            writeParcelable(creditInSyroBexState, flags)
            writeInt(if (isCreditIcuEnabled) 1 else 0)
            writeInt(if (isNotesSectionExpanded) 1 else 0)
            writeInt(if (showConsentError) 1 else 0)
            writeInt(if (isConsentAccepted) 1 else 0)
            writeInt(if (saveDetails) 1 else 0)
            writeInt(if (isOrderNoteSaved) 1 else 0)
            writeInt(if (isCourierNoteSaved) 1 else 0)
            writeInt(if (isKitchenNoteSaved) 1 else 0)
            writeInt(if (isNameEdited) 1 else 0)
            // orderState is non-null and read with !!. Like the other state objects, it is rebuilt
            // from the class name recorded here.
            writeParcelable(orderState, flags)
            // A null scrollToField is written as a null string, which the reader maps back to null
            // through ?.let instead of calling valueOf.
            writeString(scrollToField?.name)
            // bottomSheet is non-null, so its name is always written and valueOf always runs on
            // restore.
            writeString(bottomSheet.name)
            // Any Parcelable can be stored here. On restore, its class must be loadable through
            // DisplayCustomerDetails' class loader, because that is the loader passed to
            // readParcelable.
            writeParcelable(bottomSheetData, flags)
            writeInt(if (isPhoneNumberVerified) 1 else 0)
            writeInt(if (hasSavedDetails) 1 else 0)
            writeString(emailAddress)
            // Presence flag, then size, then header-less benefits. This matches the reader, which
            // reads the size before it builds the List.
            if (deliveryBenefits == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(deliveryBenefits.size)
                deliveryBenefits.forEach { it.writeToParcel(this, flags) }
            }
            writeInt(if (isMembershipEnabled) 1 else 0)
            writeInt(if (hasNoServiceFeeForPayment) 1 else 0)
            // displayAddress and orderInfo are non-null and read with !!. deliveryFees is nullable
            // and read without it.
            writeParcelable(displayAddress, flags)
            writeParcelable(deliveryFees, flags)
            writeInt(if (isLoading) 1 else 0)
            writeInt(if (isRefreshing) 1 else 0)
            writeInt(if (isPlacingOrder) 1 else 0)
            // This is the last value in the stream. The reader's argument list stops here too, so
            // every parameter after orderInfo takes its default on restore.
            writeParcelable(orderInfo, flags)
        }
    }

    // Zero, because the parcel carries no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DisplayCustomerDetails> =
            object: Parcelable.Creator<DisplayCustomerDetails> {
                /**
                 * Creates a DisplayCustomerDetails object from a Parcel
                 * instance.
                 */
                override fun createFromParcel(parcel: Parcel): DisplayCustomerDetails {
                    // Delegates to the Parcel constructor, which must read exactly what
                    // writeToParcel wrote.
                    return DisplayCustomerDetails(parcel)
                }

                /**
                 * Creates an array of DisplayCustomerDetails objects.
                 */
                override fun newArray(size: Int): Array<DisplayCustomerDetails?> {
                    // Returns an array of nulls for the framework to fill with instances.
                    return arrayOfNulls(size)
                }
            }
    }
    /** END Parcelable Implementation**/
}
