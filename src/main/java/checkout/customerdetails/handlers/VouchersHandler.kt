/*
 * Builds the checkout's delivery-benefit options and turns them into UI events for the
 * customer-details view model. processDeliveryOptions is the entry point. When the delivery
 * options carry a membership offer, it sets ufdEnabled, loads wallet vouchers and applies the
 * first auto-applicable unlimited delivery-fee voucher. Otherwise it lays out one-time-purchase
 * memberships. The handler keeps mutable state (vouchers, loadFailed, ufdEnabled) between calls,
 * so results depend on call order. dispatcherData and customerDetailsViewModel must both be
 * assigned before any loading or applying, or the lateinit reads throw.
 */
package checkout.customerdetails.handlers

import api.error.DomainAdditionalProducts
import api.error.SyroBex
import api.error.DeliveryOptionTag
import api.error.DomainDeliveryOption
import api.error.reason.UnavailableReasonType
import app.auth6.AuthState
import app.auth6.SessionProvider
import app.checkout.DataState
import app.checkout.DeliveryBenefitExtension
import app.checkout.DeliveryDisplayState
import app.checkout.OneTimePurchaseModelOption
import app.checkout.action.ApplyDeliveryBenefitCompose
import app.checkout.action.ApplyOneTimePurchaseCompose
import app.checkout.action.CheckoutInput
import app.checkout.action.DeliveryOptionsCompose
import app.checkout.action.RemoveDeliveryBenefitCompose
import app.checkout.action.RemoveRenewalDeliveryBenefitCompose
import app.checkout.action.RenewDeliveryBenefitCompose
import app.checkout.feature.CheckoutMembershipFeature
import app.checkout.features.OneTimePurchaseDeliveryOptionsFeature
import app.checkout.logging.CheckoutLogger
import app.freedelivery.usecase.TermsUrlProvider
import app.logging3.DebugLog
import app.order.fulfillment.FulfillmentType
import app.policy.parsePeriodDays
import app.promotions.DiscountOffer
import app.promotions.NetworkError
import app.wallet.repository.WalletRepository
import checkout.customerdetails.errors.VoucherMapper
import com.renvalio.checkout.customerdetails.model.FreeDeliveryOption
import checkout.dispatch.DispatcherData
import com.renvalio.checkout.customerdetails.viewmodel.CustomerDetailsViewModel
import plus.display.PlusVariantLabelBuilder
import result.Result as Result2
import java.time.Clock
import java.time.temporal.ChronoUnit

internal class VouchersHandler(
    private val walletRepository: WalletRepository,
    private val vouchersMapper: VoucherMapper,
    private val authStateProvider: SessionProvider,
    private val trackingHandler: CheckoutAnalytics,
    private val oneTimePurchaseFeature: OneTimePurchaseDeliveryOptionsFeature,
    private val freeDeliveryTermsUrlUseCase: TermsUrlProvider,
    private val brandPlusNameUseCase: PlusVariantLabelBuilder,
    private val membershipSubscriptionFeature: CheckoutMembershipFeature,
    private val clock: Clock,
    checkoutLogger: CheckoutLogger
) {
    companion object

    /**
     * Read for the service type and delivery charge; until setDispatcherData runs, any read throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dispatcherData: DispatcherData
    /**
     * Assigned from outside, and needed by every path that sends a UI event.
     */
    lateinit var customerDetailsViewModel: CustomerDetailsViewModel
    /**
     * Set only when the wallet call fails, and cleared at the start of every loadVouchers;
     * getVouchers uses it to trigger a retry, and vouchersState reports it as an error.
     */
    private var loadFailed: Boolean = false
    /**
     * Recomputed on each processDeliveryOptions call; it decides whether apply and remove events
     * carry membership details and whether a benefit removal is sent.
     */
    private var ufdEnabled: Boolean = false
    /**
     * Holds the last successful wallet result; failed or skipped loads leave it unchanged rather
     * than clearing it.
     */
    private var vouchers: List<DiscountOffer> = emptyList()
    /**
     * Re-filtered on every access; the "unlimited" match is exact and case-sensitive.
     */
    private val unlimitedVouchers
        get() = vouchers
            .filterIsInstance<DiscountOffer.DeliveryFee>()
            .filter { it.usage == "unlimited" }
    /**
     * Captures the constructor's checkoutLogger, which is not kept as a property, so failures go
     * both to the debug log and to checkout logging.
     */
    private val errorReporter: (String) -> Unit = { reason ->
        DebugLog.logWarning("UnlimitedFreeDeliveryVoucher", "Failed to load vouchers: $reason")
        checkoutLogger.logVoucherFetchFailure(reason)
    }

    // Its own JVM name: the lateinit field's setter already takes setDispatcherData
    @JvmName("bindDispatcherData")
    fun setDispatcherData(checkoutDispatcherData: DispatcherData) {
        dispatcherData = checkoutDispatcherData
    }

    /**
     * Matches case-insensitively on both sides, so "abc12" matches a stored "ABC12"; with no
     * unlimited vouchers loaded it is always false.
     */
    fun hasVoucherCode(code: String): Boolean = unlimitedVouchers
        .map { it.code.uppercase() }
        .any { it == code.uppercase() }

    /** Whether the code is one of the membership's unlimited free-delivery promo codes. */
    fun isJetPrimePromoCode(code: String?): Boolean = code != null && hasVoucherCode(code)


    /**
     * A guest or logged-out session gets UnavailableState without touching any state. Vouchers are
     * refetched only after a failed load, so if no load has run yet the empty list yields
     * UnavailableState.
     */
    suspend fun getVouchers(): DataState {
        if (!authStateProvider.isLoggedAsProperUser()) {
            return DataState.UnavailableState
        }

        if (loadFailed) {
            loadVouchers()
        }

        return vouchersState
    }

    /**
     * The flag is reset before the early returns, so a skipped load for a guest or non-delivery
     * order clears a previous failure while keeping the old vouchers.
     */
    suspend fun loadVouchers() {
        loadFailed = false
        if (!authStateProvider.isLoggedAsProperUser()) {
            return
        }

        if (dispatcherData.serviceType != FulfillmentType.DELIVERY) {
            return
        }

        // Only a failure changes loadFailed, and only a success replaces the voucher list.
        when (val result = walletRepository.getVouchers()) {
            is Result2.Error -> {
                val error = result.value
                loadFailed = true
                trackingHandler.trackApiErrorEvent()

                // The when has no else branch, so these three error kinds cover every
                // NetworkError; for example HttpError with code 503 yields "HTTP error 503 - "
                // followed by the body.
                val reason = when (error) {
                    is NetworkError.HttpError -> "HTTP error ${error.code} - ${error.errorBody}"
                    NetworkError.ConnectionError -> "Connection error"
                    NetworkError.UnknownError -> "Unknown error"
                }

                errorReporter(reason)
            }
            is Result2.Success -> vouchers = result.value
        }
    }

    /**
     * Picks the first auto-applicable unlimited voucher and uppercases its code in a copy. The UI
     * shows it only if the checkout data also reports vouchers. The display event is sent before
     * the apply or remove events, so the options state reaches the view model first.
     */
    fun applyUnlimitedVoucher(data: SyroBex) {
        val ufdVoucher =
            unlimitedVouchers
                .firstOrNull { it.isAutoApplicable }
                ?.let { it.copy(code = it.code.uppercase()) }

        val hasUnlimitedVouchers = ufdVoucher != null && data.hasVouchers

        val checkoutState = if (hasUnlimitedVouchers) {
            buildCheckoutState(data, ufdVoucher)
        } else {
            DeliveryDisplayState.Hide
        }

        customerDetailsViewModel.sendUiEvent(DeliveryOptionsCompose(checkoutState))
        applyUfdVoucher(data, ufdVoucher)
    }


    /**
     * Any blocking condition (no voucher, zero delivery charge, offline payment, or no vouchers on
     * the checkout) leads to removal notifications instead of an apply. For example, a delivery
     * charge of 0.0 removes the benefit even when a voucher exists.
     */
    private fun applyUfdVoucher(data: SyroBex, ufdVoucher: DiscountOffer.DeliveryFee?) {
        val deliveryBenefitExtension = data.findDeliveryBenefitExtension()
        if (ufdVoucher == null || dispatcherData.deliveryCharge == 0.0 || data.isOfflinePaymentOptionSelected() || !data.hasVouchers) {
            sendUfdNotifications(ufdVoucher, deliveryBenefitExtension)
            return
        }
        sendUfdVoucherEvent(ufdVoucher, deliveryBenefitExtension)
    }

    /**
     * If the order already holds an available membership-extension product, only a renewal event
     * is sent. Otherwise the voucher is applied as an automatic input, with its code and discount.
     */
    private fun sendUfdVoucherEvent(
        ufdVoucher: DiscountOffer.DeliveryFee,
        deliveryBenefitExtensionAppliedPreviouslyOrNull: DomainAdditionalProducts?,
    ) {
        if (deliveryBenefitExtensionAppliedPreviouslyOrNull != null) {
            customerDetailsViewModel.sendUiEvent(RenewDeliveryBenefitCompose())
        } else {
            customerDetailsViewModel.sendUiEvent(
                ApplyDeliveryBenefitCompose(
                    ufdVoucher.code,
                    ufdVoucher.discount,
                    CheckoutInput.AutoApply,
                    ufdVoucher.isCommercialPartnership,
                    ufdEnabled,
                ),
            )
        }
    }

    /**
     * At most one can-not-use reason is ever added, because both checks depend on the fee. A fee
     * of 0.0 gives ZeroDeliveryFee only. A non-zero fee with an offline payment method gives
     * PaymentTypeNotAllowed.
     */
    private fun buildCheckoutState(
        checkoutData: SyroBex,
        ufdVoucher: DiscountOffer.DeliveryFee,
    ): DeliveryDisplayState.Display {
        val deliveryFee = dispatcherData.deliveryCharge
        val cantUseReasons = buildSet {
            if (deliveryFee == 0.0) {
                add(FreeDeliveryOption.CanNotUseReason.ZeroDeliveryFee)
            }
            if (deliveryFee != 0.0 && checkoutData.isOfflinePaymentOptionSelected()) {
                add(FreeDeliveryOption.CanNotUseReason.PaymentTypeNotAllowed)
            }
        }
        val membershipExtensionOption = checkoutData.domainDeliveryOptions.orEmpty()
            .firstOrNull { option -> option.tags.contains(DeliveryOptionTag.MEMBERSHIP_EXTENSION) }

        val benefitProduct = checkoutData.findDeliveryBenefitExtension()

        val isSelected = benefitProduct != null
        val freeDeliveryOption =
            FreeDeliveryOption(
                voucherCode = ufdVoucher.code,
                minOrderValue = ufdVoucher.minOrderValue,
                deliveryPartner = ufdVoucher.deliveryPartner,
                expiration = ufdVoucher.endDate,
                canNotUseReasons = cantUseReasons,
                isCommercialPartnership = ufdVoucher.isCommercialPartnership,
                isApplied = false,
                isMembershipEnabled = ufdEnabled,
                membershipMoreDetailsInfo = if (ufdEnabled) freeDeliveryTermsUrlUseCase.termsUrl else null,
            )

        // In effect the extension is built whenever the delivery fee is non-zero and an extension
        // option exists. With an offline payment it is still shown, but isAvailable is false.
        val deliveryBenefitExtension =
            if ((cantUseReasons.isEmpty() || cantUseReasons.contains(FreeDeliveryOption.CanNotUseReason.PaymentTypeNotAllowed))
                && membershipExtensionOption != null) {
                    val membership= membershipExtensionOption.membership
                // daysToExpiration counts whole days from now to the voucher end, truncated, so 36
                // hours left gives 1 and an expired voucher gives a negative value. Missing
                // membership data falls back to an empty id or link and 0 days.
                DeliveryBenefitExtension(
                    name = membershipExtensionOption.name,
                    membershipId = membership?.id ?: "",
                    duration = membership?.duration?.parsePeriodDays() ?: 0,
                    currentBenefitExpiration = ufdVoucher.endDate,
                    isSelected =isSelected,
                    isAvailable = cantUseReasons.isEmpty(),
                    price = membershipExtensionOption.fee.penceToPounds(),
                    membershipMoreDetailsInfo = membership?.termsConditionsLink ?: "",
                    brandPlus = brandPlusNameUseCase.buildLabel(false),
                    daysToExpiration = ChronoUnit.DAYS.between(clock.instant(), ufdVoucher.endDate).toInt() ,

                )
            } else {
                null
            }
        // The paid-delivery choice is always hidden in this state, because the free-delivery
        // voucher takes its place.
        return DeliveryDisplayState.Display(
            freeDeliveryOption = freeDeliveryOption,
            isPaidDeliveryOptionShown = false,
            deliveryFee = deliveryFee,
            deliveryBenefitExtension = deliveryBenefitExtension,

        )
    }

    /**
     * Both events can fire in one call. The benefit removal is sent only while ufdEnabled is set,
     * using an empty code when no voucher was found.
     */
    private fun sendUfdNotifications(
        ufdVoucher: DiscountOffer.DeliveryFee?,
        deliveryBenefitExtensionAppliedPreviouslyOrNull: DomainAdditionalProducts?,
    ) {
        if (ufdEnabled)
            customerDetailsViewModel.sendUiEvent(RemoveDeliveryBenefitCompose(ufdVoucher?.code.orEmpty(), CheckoutInput.AutoApply, null))
        if (deliveryBenefitExtensionAppliedPreviouslyOrNull != null)
            customerDetailsViewModel.sendUiEvent(RemoveRenewalDeliveryBenefitCompose())
    }

    /**
     * && binds tighter than ||, so this is true for a default MEMBERSHIP option with no membership
     * attached, or for any MEMBERSHIP_EXTENSION option.
     */
    private fun List<DomainDeliveryOption>.hasMembershipOption() = filter { option ->
        option.tags.contains(DeliveryOptionTag.MEMBERSHIP) && option.membership == null && option.isDefaultOption
                || option.tags.contains(DeliveryOptionTag.MEMBERSHIP_EXTENSION)
    }.isNotEmpty()

    // Guest sessions do not count as a logged-in user
    private fun SessionProvider.isLoggedAsProperUser(): Boolean {
        // A null temporary-user flag counts as a proper user, since only an explicit true is
        // rejected.
        val state = getAuthState()
        return state is AuthState.LoggedIn && state.tokenUserDetails?.isTemporaryUser != true
    }

    /**
     * A missing payment method counts as not offline; only an explicit isOnlinePayment of false
     * does.
     */
    private fun SyroBex.isOfflinePaymentOptionSelected(): Boolean = selectedPaymentMethod?.isOnlinePayment == false

    /**
     * Null delivery options send nothing and leave ufdEnabled unchanged. Vouchers are loaded
     * before applyUnlimitedVoucher because that method reads the cached list.
     */
    suspend fun processDeliveryOptions(syroBex: SyroBex) {
        syroBex.domainDeliveryOptions?.let { deliveryOptions ->
            ufdEnabled = deliveryOptions.hasMembershipOption()
            if (ufdEnabled) {
                loadVouchers()
                applyUnlimitedVoucher(syroBex)
            } else {
                loadOneTimePurchase(
                    deliveryOptions = deliveryOptions, syroBex = syroBex
                )
            }
        }
    }

    /**
     * Returns null when no option is tagged MEMBERSHIP_EXTENSION; otherwise it returns the first
     * available additional product whose id equals that option's membership id.
     */
    private fun SyroBex.findDeliveryBenefitExtension(): DomainAdditionalProducts? {
        val membershipExtensionOption = domainDeliveryOptions.orEmpty()
            .firstOrNull { option -> option.tags.contains(DeliveryOptionTag.MEMBERSHIP_EXTENSION) }
            ?: return null

        val membershipExtension =  domainAdditionalProducts.orEmpty()
            .firstOrNull { additionalProduct ->
                additionalProduct.id == membershipExtensionOption.membership?.id && additionalProduct.available
            }

        return membershipExtension
    }

    private suspend fun loadOneTimePurchase(
        deliveryOptions: List<DomainDeliveryOption>,
        syroBex: SyroBex
    ) {
        // Either feature flag alone enables this path; with both off, no event is sent at all.
        val isOneTimePurchaseEnabled =
            oneTimePurchaseFeature.isFeatureEnabledSafe() || membershipSubscriptionFeature.isFeatureEnabledSafe()
        if (!isOneTimePurchaseEnabled)
            return
        // The first option without a membership is the plain paid delivery; options with a
        // membership form the purchasable list, which becomes null when empty.
        val oneTimePurchase = deliveryOptions.firstOrNull { it.membership == null }
        val oneTimePurchases = deliveryOptions.filter { it.membership != null }.takeIf { it.isNotEmpty() }
        // These are additional products already on the order that match an available membership
        // option; the list becomes null when none match.
        val voucherWithOneTimePurchases = syroBex.domainAdditionalProducts
            .orEmpty()
            .filter { additionalProduct ->
                oneTimePurchases.orEmpty()
                    .any { option ->
                        additionalProduct.id == option.membership?.id && additionalProduct.available
                    }
            }
            .takeIf { it.isNotEmpty() }
        val isConsented = voucherWithOneTimePurchases != null && voucherWithOneTimePurchases.any { it.consented }

        // Partner-sponsored memberships hide the delivery options
        val isPartnerSponsored = oneTimePurchases?.any { option ->
            option.membership?.unavailableReasons?.any {
                it.type == UnavailableReasonType.PARTNER
            } ?: false
        } ?: false

        // The plain delivery fee is preselected only when no membership product is on the order.
        val isOneTimePurchaseAvailable = voucherWithOneTimePurchases == null
        // Fees arrive in pence, so 499 becomes 4.99; with no plain option the price is 0.0.
        val price = oneTimePurchase?.fee?.penceToPounds() ?: 0.0

        val state = if (isPartnerSponsored) {
            DeliveryDisplayState.Hide
        } else {
            DeliveryDisplayState.Display(
                freeDeliveryOption = null,
                isPaidDeliveryOptionShown = oneTimePurchase != null,
                deliveryFee = price,
                deliveryFeeIsSelected = isOneTimePurchaseAvailable,
                oneTimePurchase = mapOneTimePurchases(oneTimePurchases),
            )
        }

        // The display state goes out before the per-product apply and remove events, and it still
        // goes out when a partner-sponsored membership hides the options.
        customerDetailsViewModel.sendUiEvent(DeliveryOptionsCompose(state, isConsented))

        // Each matched product is re-applied when the payment is online or unknown, and removed
        // when it is explicitly offline; products with no matching option are skipped.
        voucherWithOneTimePurchases
            ?.forEach {
                val currentOneTimePurchase = oneTimePurchases.orEmpty()
                    .find { deliveryOption ->
                        it.id == deliveryOption.membership?.id
                    } ?: return@forEach
                if (syroBex.selectedPaymentMethod?.isOnlinePayment != false) {
                    customerDetailsViewModel.sendUiEvent(
                        ApplyOneTimePurchaseCompose(
                            voucher = (currentOneTimePurchase.membership?.code ?: ""),
                            membershipId = (currentOneTimePurchase.membership?.id ?: ""),
                            duration = currentOneTimePurchase.membership?.duration?.parsePeriodDays() ?: 0,
                            price = currentOneTimePurchase.fee.penceToPounds(),
                            isSubscription = currentOneTimePurchase.tags.contains(DeliveryOptionTag.SUBSCRIPTION),
                        )
                    )
                } else {
                    customerDetailsViewModel.sendUiEvent(
                        RemoveDeliveryBenefitCompose(
                            voucher = currentOneTimePurchase.membership?.code ?: "",
                            source = CheckoutInput.AutoApply,
                            membershipId = currentOneTimePurchase.membership?.id
                        )
                    )
                }
            }
    }

    /**
     * A null input returns null rather than an empty list. Unavailable reasons other than
     * ORDER_VALUE and WITH_JET_PLUS are dropped, and missing membership fields default to empty
     * strings, 0 or false.
     */
    private fun mapOneTimePurchases(oneTimePurchase: List<DomainDeliveryOption>?): List<OneTimePurchaseModelOption>? = oneTimePurchase?.map {
        val membership = it.membership
        OneTimePurchaseModelOption(
            name = it.name,
            description = it.description ?: "",
            voucherCode = membership?.code ?: "",
            membershipId = membership?.id ?: "",
            price = it.fee.penceToPounds(),
            moreDetailsInfo = membership?.termsConditionsLink ?: "",
            minOrderValue = (membership?.minOrderValue ?: 0).penceToPounds(),
            duration = membership?.duration?.parsePeriodDays() ?: 0,
            isSelected = it.isDefaultOption,
            isAvailable = membership?.available ?: false,
            brandPlus = brandPlusNameUseCase.buildLabel(false),
            membershipBenefitTexts = membership?.benefitTexts.orEmpty(),
            canNotUseReasons = membership?.unavailableReasons?.mapNotNull { unavailableReason ->
                when (unavailableReason.type) {
                    UnavailableReasonType.ORDER_VALUE -> OneTimePurchaseModelOption.CanNotUseReason.MinOrderNotReached(unavailableReason.displayText)
                    UnavailableReasonType.WITH_JET_PLUS -> OneTimePurchaseModelOption.CanNotUseReason.WithBriroTix(unavailableReason.displayText)
                    else -> null
                }
            },
            subscription = it.tags.contains(DeliveryOptionTag.SUBSCRIPTION),
        )
    }

    /**
     * Dividing by 100.0 keeps the fraction, for example 250 becomes 2.5 rather than 2.
     */
    private fun Int.penceToPounds(): Double = this / 100.0

    /**
     * The failure check comes first, so after a failed load the state is ErrorState even if stale
     * vouchers remain in the list.
     */
    private val vouchersState
        get() = when {
            loadFailed -> DataState.ErrorState
            vouchers.isEmpty() -> DataState.UnavailableState
            else -> DataState.ListState(vouchersMapper.mapVouchers(vouchers))
        }
}
