/*
 * Gathers the checkout's feature toggles behind one object, so checkout code asks for a named
 * boolean or integer instead of holding each feature type. Each injected feature or rule is kept
 * privately and read through a one-line accessor that forwards to it. Nothing is cached here, so
 * every call forwards again. Accessors that forward to a Safe variant are suspend and need a
 * coroutine; the rest are plain calls. No accessor depends on another, so they can be called in
 * any order.
 */
package app.checkout.features

import app.checkout.countryconfig.CountryFlagRule
import app.checkout.feature.CheckoutMembershipFeature
import com.renvalio.experiment.fullstack.ApprovedAgeVerificationFeature
import com.renvalio.experiment.fullstack.CashbackFeature
import com.renvalio.experiment.fullstack.CheckoutDateOfBirthVerificationFeature
import com.renvalio.experiment.fullstack.CheckoutMarketingConsentFeature
import com.renvalio.experiment.fullstack.CheckoutMembershipFeature as CheckoutMembershipDynamicModalFeature
import com.renvalio.experiment.fullstack.CheckoutTermsOfUseFlag
import com.renvalio.experiment.fullstack.DeliveryOptionsMaxDaysFeature
import com.renvalio.experiment.fullstack.DeliveryUrgentMaxDaysFeature
import com.renvalio.experiment.fullstack.DenmarkAgeVerificationFeature
import com.renvalio.experiment.fullstack.MinPurchaseAgeFeature
import com.renvalio.experiment.fullstack.SerpSelectQuadaRaFeature
import com.renvalio.experiment.fullstack.ServiceFeeLegalFeature
import com.renvalio.experiment.fullstack.VoucherAutoApplicationFeature
import feature.payments.CheckoutPaymentCashSelectionFeature

/**
 * Parameters marked private val are kept as they are; the others are plain constructor parameters
 * copied into shorter-named fields in the body. Two types share the simple name
 * CheckoutMembershipFeature. The one from app.checkout.feature backs
 * membershipSubscriptionFeature. The experiment one is imported under the alias
 * CheckoutMembershipDynamicModalFeature and backs the dynamic modal check, so swapping them would
 * read the wrong flag.
 */
class CheckoutFeatures(
    private val marketingConsentFeature: CheckoutMarketingConsentFeature,
    private val payPalSdkConfiguration: CountryFlagRule,
    checkoutTippingFeature: CheckoutTippingFeature,
    approvedAgeVerificationFeature: ApprovedAgeVerificationFeature,
    checkoutDynamicDeliveryFeeFeature: DynamicDeliveryFeeFeature,
    checkoutVouchersFeature: CheckoutVouchersFeature,
    checkoutSnowplowFeature: CheckoutSnowplowFeature,
    checkoutBrazePurchaseEventFeature: BrazePurchaseEventFeature,
    checkoutDateOfBirthVerificationEnabledFeature: CheckoutDateOfBirthVerificationFeature,
    checkoutNoServiceFeeFeature: NoServiceFeeFeature,
    checkoutPaymentCashSelectionFeature: CheckoutPaymentCashSelectionFeature,
    checkoutDenmarkAgeVerificationFeature: DenmarkAgeVerificationFeature,
    checkoutTaxIdFieldFeature: TaxIdFieldFeature,
    checkoutGiftCardVoucherErrorMsgFeature: GiftCardVoucherErrorMsgFeature,
    private val checkoutFreeDeliveryExpirationMaxDays: DeliveryOptionsMaxDaysFeature,
    checkoutFreeDeliveryExpirationUrgentDays: DeliveryUrgentMaxDaysFeature,
    checkoutDeliveryOptionsOtpPurchaseExtension: DeliveryOptionsStyleFeature,
    private val checkoutFulfillmentTimesRedesignFeature: FulfillmentTimesRedesignFeature,
    private val membershipSubscriptionFeature: CheckoutMembershipFeature,
    serviceFeeLegalFeature: ServiceFeeLegalFeature,
    private val checkoutMembershipDynamicModalFeature: CheckoutMembershipDynamicModalFeature,
    minPurchaseAgeEnabledFeature: MinPurchaseAgeFeature,
    cashbackFeature: CashbackFeature,
    checkoutReweTermsOfUseEnabledFeature: CheckoutTermsOfUseFlag,
    checkoutMembershipPurchaseFeature: MembershipPurchaseFeature,
    selectFulfillmentTimeEnabledFeature: SerpSelectQuadaRaFeature,
    checkoutScheduledDeliveryTimeSelectionRedesignFeature: ScheduledDeliveryTimeSelectionFeature,
    vouchersClaimAutoApplicationFeature: VoucherAutoApplicationFeature,
) {
    // Renamed copies of constructor parameters that the accessors below read, so renaming a
    // parameter only needs the matching assignment here changed.
    private val tippingFeature = checkoutTippingFeature
    private val approvedAgeVerificationFeature = approvedAgeVerificationFeature
    private val dynamicDeliveryFeeFeature = checkoutDynamicDeliveryFeeFeature
    private val vouchersFeature = checkoutVouchersFeature
    private val snowplowFeature = checkoutSnowplowFeature
    private val brazePurchaseEventFeature = checkoutBrazePurchaseEventFeature
    private val dateOfBirthVerificationEnabledFeature = checkoutDateOfBirthVerificationEnabledFeature
    private val noServiceFeeFeature = checkoutNoServiceFeeFeature
    private val paymentCashSelectionFeature = checkoutPaymentCashSelectionFeature
    private val denmarkAgeVerificationFeature = checkoutDenmarkAgeVerificationFeature
    private val taxIdFieldFeature = checkoutTaxIdFieldFeature
    private val giftCardVoucherErrorMsgFeature = checkoutGiftCardVoucherErrorMsgFeature
    private val freeDeliveryExpirationUrgentDays = checkoutFreeDeliveryExpirationUrgentDays
    private val deliveryOptionsOtpPurchaseExtension = checkoutDeliveryOptionsOtpPurchaseExtension
    private val serviceFeeLegalFeature = serviceFeeLegalFeature
    private val minPurchaseAgeEnabledFeature = minPurchaseAgeEnabledFeature
    private val cashbackFeature = cashbackFeature
    private val reweTermsOfUseEnabledFeature = checkoutReweTermsOfUseEnabledFeature
    private val membershipPurchaseFeature = checkoutMembershipPurchaseFeature
    private val selectFulfillmentTimeEnabledFeature = selectFulfillmentTimeEnabledFeature
    private val scheduledDeliveryTimeSelectionRedesignFeature = checkoutScheduledDeliveryTimeSelectionRedesignFeature
    private val vouchersClaimAutoApplicationFeature = vouchersClaimAutoApplicationFeature

    // Reads an integer variable from the max-days feature rather than an on/off state; the key
    // names which variable of that feature is read.
    suspend fun getFreeDeliveryExpirationMaxDays(): Int = checkoutFreeDeliveryExpirationMaxDays.getFeatureIntegerSafe("checkout_delivery_options_dynamic_max_days_value")

    // Follows the same pattern as the max-days accessor, but on the urgent feature with its own
    // key, so the two day counts are configured independently.
    suspend fun getFreeDeliveryExpirationUrgentDays(): Int = freeDeliveryExpirationUrgentDays.getFeatureIntegerSafe("checkout_delivery_options_dynamic_urgent_max_days_value")

    // Reads a named boolean variable of the experiment-side membership feature, not its enabled
    // state. This result can therefore differ from isMembershipSubscriptionEnabled, even though
    // both types are called CheckoutMembershipFeature.
    suspend fun isMembershipDynamicModalEnabled(): Boolean = checkoutMembershipDynamicModalFeature.getFeatureBooleanSafe("checkout_membership_dynamic_modal_enabled")

    // Goes through FulfillmentTimesRedesignFeature, whose per-country values are all true.
    suspend fun isFulfillmentTimesRedesignEnabled(): Boolean = checkoutFulfillmentTimesRedesignFeature.isFeatureEnabledSafe()

    // Non-suspend accessors like this one call isFeatureEnabled directly and can be used outside a
    // coroutine; the suspend ones call the Safe variants.
    fun isDynamicDeliveryFeeEnabled(): Boolean = dynamicDeliveryFeeFeature.isFeatureEnabled()

    // Backed by a per-country table in which, for example, de maps to true and uk to false.
    suspend fun isGiftCardVoucherErrorMsgEnabled(): Boolean = giftCardVoucherErrorMsgFeature.isFeatureEnabledSafe()

    fun isMarketingConsentEnabled(): Boolean = marketingConsentFeature.isFeatureEnabled()

    // Unlike the others, this reads a CountryFlagRule through get() rather than a Feature, which
    // is why it takes no key and is not suspend.
    fun isPayPalSdkEnabled(): Boolean = payPalSdkConfiguration.get()

    fun isTippingEnabled(): Boolean = tippingFeature.isFeatureEnabled()

    fun isApprovedAgeVerificationEnabled(): Boolean = approvedAgeVerificationFeature.isFeatureEnabled()

    suspend fun isPaymentCashSelectionEnabled(): Boolean = paymentCashSelectionFeature.isFeatureEnabledSafe()

    suspend fun isMembershipPurchaseEnabled(): Boolean = membershipPurchaseFeature.isFeatureEnabledSafe()

    suspend fun isReweTermsOfUseEnabled(): Boolean = reweTermsOfUseEnabledFeature.isFeatureEnabledSafe()

    suspend fun isDateOfBirthVerificationEnabled(): Boolean = dateOfBirthVerificationEnabledFeature.isFeatureEnabledSafe()

    suspend fun isDenmarkAgeVerificationEnabled(): Boolean = denmarkAgeVerificationFeature.isFeatureEnabledSafe()

    // Uses the app.checkout.feature type, not the aliased experiment class.
    suspend fun isMembershipSubscriptionEnabled(): Boolean = membershipSubscriptionFeature.isFeatureEnabledSafe()

    suspend fun isMinPurchaseAgeEnabled(): Boolean = minPurchaseAgeEnabledFeature.isFeatureEnabledSafe()

    suspend fun isNoServiceFeeEnabled(): Boolean = noServiceFeeFeature.isFeatureEnabledSafe()

    suspend fun isScheduledDeliveryTimeSelectionRedesignEnabled(): Boolean = scheduledDeliveryTimeSelectionRedesignFeature.isFeatureEnabledSafe()

    suspend fun isSelectFulfillmentTimeEnabled(): Boolean = selectFulfillmentTimeEnabledFeature.isFeatureEnabledSafe()

    suspend fun isServiceFeeLegalEnabled(): Boolean = serviceFeeLegalFeature.isFeatureEnabledSafe()

    suspend fun isTaxIdFieldEnabled(): Boolean = taxIdFieldFeature.isFeatureEnabledSafe()

    suspend fun isVouchersClaimAutoApplicationEnabled(): Boolean = vouchersClaimAutoApplicationFeature.isFeatureEnabledSafe()

    fun isBrazePurchaseEventEnabled(): Boolean = brazePurchaseEventFeature.isFeatureEnabled()

    fun isSnowplowEnabled(): Boolean = snowplowFeature.isFeatureEnabled()

    fun isVouchersEnabled(): Boolean = vouchersFeature.isFeatureEnabled()
}
