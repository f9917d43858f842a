/*
 * Turns callbacks from the customer-details checkout screen into action objects and hands them to
 * the view model's sendUiEvent; onCreditsViewed is the exception and calls a tracking method
 * instead. Most handlers forward their arguments unchanged. A few choose between actions, convert
 * a VoucherSource to a CheckoutInput, or depend on feature flags. Besides its injected
 * dependencies, the only field is a number formatter fixed at construction. Money formatting reads
 * the currency from the view model on every call.
 */
package checkout.customerdetails.events

import app.checkout.action.AfterPayTermsClickedCompose
import app.checkout.action.AgeVerificationStartEvent
import app.checkout.action.AgeVerificationSubmitted
import app.checkout.action.ApplyAccountCreditCompose
import app.checkout.action.ApplyLanraLiaCompose
import app.checkout.action.ApplyJetCreditBalancesCompose
import app.checkout.action.SelectPaymentCompose
import app.checkout.action.CheckoutInput
import app.checkout.action.ApplyCreditBalancesCompose
import app.checkout.action.ApplyDeliveryBenefitCompose
import app.checkout.action.ApplyOneTimePurchaseCompose
import app.checkout.action.ApplyPayCompose
import app.checkout.action.ApplyTippingCompose
import app.checkout.action.ApplyVoucherCompose
import app.checkout.action.BasketUpdateEvent
import app.checkout.action.ClearFormEvent
import app.checkout.action.ClearTipCompose
import app.checkout.action.ClearTippingErrorsCompose
import app.checkout.action.ClearVoucherErrorsCompose
import app.checkout.action.CloseBottomSheetModel
import app.checkout.action.CustomerDetailsField
import app.checkout.action.DeleteNoteCompose
import app.checkout.action.DepositInfoClickedCompose
import app.checkout.action.FieldFocusedCompose
import app.checkout.action.FreeDeliveryTermsAndConditionsClickedCompose
import app.checkout.action.HelpClickedCompose
import app.checkout.action.InfoClickedCompose
import app.checkout.action.LoadAllVouchersCompose
import app.checkout.action.NavigateToRoute
import app.checkout.action.NoteSelectedEvent
import app.checkout.action.OnClickVoucherSection
import app.checkout.action.OneTimePurchaseMoreInfoClicked
import app.checkout.action.OpenBankingPrivacyPolicyClickedCompose
import app.checkout.action.OpenBankingTermsAndConditionsClickedCompose
import app.checkout.action.PartnerTermsAndConditionsClickedCompose
import app.checkout.action.PayForCheckoutEvent
import app.checkout.action.PayPalPaymentCompose
import app.checkout.action.PrivacyPolicyClickedCompose
import app.checkout.action.ReferenceEvent
import app.checkout.action.RemoveDeliveryBenefitCompose
import app.checkout.action.RemoveJetPayCompose
import app.checkout.action.RemoveRenewalDeliveryBenefitCompose
import app.checkout.action.RemoveVoucherCompose
import app.checkout.action.RenewDeliveryBenefitCompose
import app.checkout.action.ReturnToBasket
import app.checkout.action.SaveNotesCompose
import app.checkout.action.SavePersonalDetailChangesCompose
import app.checkout.action.SelectAddress
import app.checkout.action.SelectQuadaRaCompose
import app.checkout.action.SelectLocationOnMap
import app.checkout.action.SetComposeScrollPosition
import app.checkout.action.ShowOneTimePurchaseTermsAndConditions
import app.checkout.action.TipAmountEvent
import app.checkout.action.UpdateCustomerDetailField
import app.checkout.action.UpdateCustomerDetailMarketingFlag
import app.checkout.action.UpdateDeliveryMethod
import app.checkout.action.UpdateGarteRexBottomSheet
import app.checkout.action.UpdateMembershipConsent
import app.checkout.action.VerifyAgeClickedCompose
import app.checkout.action.VerifyAgeViaMitIdClickedCompose
import app.checkout.action.VoucherCodeEvent
import com.renvalio.checkout.customerdetails.view.events.VoucherSource
import com.renvalio.checkout.customerdetails.view.events.toCheckoutInput
import app.checkout.ActiveAgeVerificationState
import app.checkout.BannerState
import app.checkout.DisplayDeliveryModelOption as DeliveryMethodInfo
import app.checkout.DisplayPersonalDetails
import app.checkout.PaymentMethod2 as PaymentMethod
import app.checkout.TipUpdateDetails
import com.renvalio.checkout.customerdetails.model.GarteRexState as UiState
import com.renvalio.checkout.customerdetails.view.activities.CustomerDetailsActivity
import com.renvalio.checkout.customerdetails.viewmodel.CustomerDetailsViewModel
import app.landavel.LandaVelUiModel as CreditsUiModel
import currency.CurrencyFormatter
import app.checkout.features.CheckoutFeatures
import app.core.LanguageRepository
import app.money.formatMoney
import customerdetails.nav.CustomerDetailsRoutes
import com.renvalio.checkout.api.model.types.NoteTypes as NoteType
import java.text.NumberFormat
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * appLocaleManager is not stored; it is read once to build numberFormat.
 */
class CustomerDetailsEvents(
    private val activity: CustomerDetailsActivity,
    private val viewModel: CustomerDetailsViewModel,
    private val moneyFormatter: CurrencyFormatter,
    private val checkoutFeatures: CheckoutFeatures,
    appLocaleManager: LanguageRepository,
) {

    /**
     * The locale comes from the language state's value at construction time, so this instance
     * keeps that locale even if the app language changes later.
     */
    private val numberFormat = NumberFormat.getNumberInstance(
        appLocaleManager.stateFlow.value.appLanguage.locale,
    ).apply {

        // up to two decimal places, without trailing zeros
        minimumFractionDigits = 0
        maximumFractionDigits = 2
    }

    fun onPhoneAddClicked() {
        // A new SelectAddress instance is created on every call, whereas most other parameterless
        // actions here are referenced without a constructor call.
        viewModel.sendUiEvent(SelectAddress())
    }

    fun onPaymentMethodsClicked() {
        viewModel.sendUiEvent(OpenBankingPrivacyPolicyClickedCompose)
    }

    fun onAddressClicked() {
        viewModel.sendUiEvent(OpenBankingTermsAndConditionsClickedCompose)
    }

    fun onNameClicked() {
        viewModel.sendUiEvent(SelectLocationOnMap)
    }

    /**
     * The branches are checked in order, and both special cases need isPaymentNeeded. With it
     * true, the Google Pay value yields a BasketUpdateEvent carrying the activity. The Braintree
     * PayPal value yields PayPalPaymentCompose only while the PayPal SDK flag is on. Every other
     * combination falls back to PayForCheckoutEvent, for example PayPal with the flag off, or
     * Google Pay with isPaymentNeeded false.
     */
    fun onPaymentProviderSelected(paymentProvider: String, isPaymentNeeded: Boolean) {
        val event = when {
            isPaymentNeeded && paymentProvider == PaymentMethod.GOOGLE_PAY.value ->
                BasketUpdateEvent(
                    activity = activity,
                )
            isPaymentNeeded && paymentProvider == PaymentMethod.PAY_PAL_BRAINTREE.value
                    && checkoutFeatures.isPayPalSdkEnabled() ->
                PayPalPaymentCompose
            else -> PayForCheckoutEvent
        }
        viewModel.sendUiEvent(event)
    }

    fun onEmailClicked() {
        viewModel.sendUiEvent(ClearFormEvent)
    }

    fun onMarketingOptInClicked() {
        viewModel.sendUiEvent(PartnerTermsAndConditionsClickedCompose)
    }

    fun onDeliveryInstructionsClicked() {
        viewModel.sendUiEvent(PrivacyPolicyClickedCompose)
    }

    fun onBenefitsClicked() {
        // Sends the Loading state with the flag set to true; no content is supplied from here.
        viewModel.sendUiEvent(UpdateGarteRexBottomSheet(UiState.Loading, true))
    }

    /**
     * The VoucherSource is converted to a CheckoutInput before sending, and a null membershipId is
     * passed through as null.
     */
    fun onVoucherApplied(voucher: String, source: VoucherSource, membershipId: String?) {
        viewModel.sendUiEvent(RemoveDeliveryBenefitCompose(voucher, source.toCheckoutInput(), membershipId))
    }

    fun onBenefitRenewalAccepted(benefitRenewalTracking: BannerState.Display.BenefitRenewalTracking?) {
        viewModel.sendUiEvent(RemoveRenewalDeliveryBenefitCompose(benefitRenewalTracking))
    }

    /**
     * Unlike the other voucher handlers, the VoucherSource goes into the action unconverted.
     */
    fun onVoucherRemoved(voucher: String, source: VoucherSource) {
        viewModel.sendUiEvent(RemoveVoucherCompose(voucher, source))
    }

    fun onBenefitRenewalDeclined(benefitRenewalTracking: BannerState.Display.BenefitRenewalTracking?) {
        viewModel.sendUiEvent(RenewDeliveryBenefitCompose(benefitRenewalTracking))
    }

    /**
     * When the vouchers feature is off the call does nothing; otherwise a null errorHeight is
     * forwarded as null along with the fixed true flag.
     */
    fun onErrorHeightChanged(errorHeight: Int?) {
        if (checkoutFeatures.isVouchersEnabled()) {
            viewModel.sendUiEvent(LoadAllVouchersCompose(true, errorHeight))
        }
    }

    fun onReferenceChanged(reference: String) {
        viewModel.sendUiEvent(ReferenceEvent(reference))
    }

    fun onFieldNoteChanged(customerDetailsFieldNotes: CustomerDetailsField, noteNew: String) {
        viewModel.sendUiEvent(SaveNotesCompose(customerDetailsFieldNotes, noteNew))
    }

    fun onPersonalDetailsChanged(displayPersonalDetails: DisplayPersonalDetails) {
        viewModel.sendUiEvent(SavePersonalDetailChangesCompose(displayPersonalDetails))
    }

    fun onRetryClicked() {
        viewModel.sendUiEvent(AfterPayTermsClickedCompose)
    }

    fun onDeliveryMethodChanged(deliveryMethod: DeliveryMethodInfo) {
        viewModel.sendUiEvent(UpdateDeliveryMethod(deliveryMethod))
    }

    fun onFreeDeliveryTermsClicked(url: String, title: String) {
        viewModel.sendUiEvent(FreeDeliveryTermsAndConditionsClickedCompose)
    }

    fun onDepositInfoClicked(url: String, title: String) {
        viewModel.sendUiEvent(DepositInfoClickedCompose(url, title))
    }

    fun onOneTimePurchaseTermsClicked(url: String, title: String) {
        viewModel.sendUiEvent(ShowOneTimePurchaseTermsAndConditions(url, title))
    }

    fun onScrollPositionChanged(customerDetailsField: CustomerDetailsField, scrollPosition: Float) {
        viewModel.sendUiEvent(SetComposeScrollPosition(customerDetailsField, scrollPosition))
    }

    /**
     * The caller builds the action itself and the same object is forwarded; being internal, it is
     * callable only from within this module.
     */
    internal fun onAgeVerificationSubmitted(ageVerificationSubmitted: AgeVerificationSubmitted) {
        viewModel.sendUiEvent(ageVerificationSubmitted)
    }

    fun onOneTimePurchaseMoreInfoClicked() {
        viewModel.sendUiEvent(OneTimePurchaseMoreInfoClicked)
    }

    /**
     * Goes straight to the view model's tracking method rather than through sendUiEvent, so no UI
     * action is dispatched.
     */
    fun onCreditsViewed(uiModel: CreditsUiModel) {
        viewModel.trackPaymentsYourCreditsViewEvent(uiModel)
    }

    fun onAgeVerificationStarted() {
        viewModel.sendUiEvent(AgeVerificationStartEvent)
    }

    fun onTipAmountChanged(tipAmountInitial: Double) {
        // The amount is forwarded as given, with no rounding or range check.
        viewModel.sendUiEvent(TipAmountEvent(tipAmountInitial))
    }

    fun onFeeToggled(isChecked: Boolean, appliedByUser: Boolean) {
        viewModel.sendUiEvent(ApplyAccountCreditCompose(isChecked, appliedByUser))
    }

    /**
     * Two actions are sent in this order: the new value is first stored as the FULFILMENT_TIME
     * field, then SelectQuadaRaCompose follows with no arguments, so the view model receives the
     * field update first.
     */
    fun onQuadaRaChanged(quadaRa: String) {
        viewModel.sendUiEvent(
            UpdateCustomerDetailField(
                CustomerDetailsField.FULFILMENT_TIME,
                quadaRa,
            ),
        )
        viewModel.sendUiEvent(
            SelectQuadaRaCompose,
        )
    }

    fun onVoucherAmountApplied(
        voucher: String,
        source: VoucherSource,
        voucherAmount: Double,
        isCommercialPartnership: Boolean,
    ) {
        // Arguments are positional: the amount goes second and the converted source third. The
        // last flag is always false here, as it is in onDeliveryBenefitApplied.
        viewModel.sendUiEvent(
            ApplyDeliveryBenefitCompose(
                voucher,
                voucherAmount,
                source.toCheckoutInput(),
                isCommercialPartnership,
                false,
            ),
        )
    }

    fun onVoucherCodeEntered(voucher: String) {
        viewModel.sendUiEvent(VoucherCodeEvent(voucher))
    }

    fun onChoiceChanged(isChecked: Boolean, choiceId: String) {
        viewModel.sendUiEvent(
            ApplyCreditBalancesCompose(isChecked, choiceId),
        )
    }

    fun onSubscriptionToggled(isChecked: Boolean, appliedByUser: Boolean) {
        viewModel.sendUiEvent(ApplyPayCompose(isChecked, appliedByUser))
    }

    fun onMembershipSelected(
        voucher: String,
        duration: Int,
        price: Double,
        membershipId: String,
        isSubscription: Boolean,
    ) {
        // Named arguments keep voucher and membershipId, which share the String type, from being
        // swapped.
        viewModel.sendUiEvent(
            ApplyOneTimePurchaseCompose(
                voucher = voucher,
                membershipId = membershipId,
                duration = duration,
                price = price,
                isSubscription = isSubscription,
            ),
        )
    }

    fun onTipUpdated(tipUpdateDetails: TipUpdateDetails) {
        viewModel.sendUiEvent(ApplyTippingCompose(tipUpdateDetails))
    }

    /**
     * With the defaults, a call passing only voucher and source sends an amount of 0.0 and a false
     * partnership flag.
     */
    fun onVoucherChanged(
        voucher: String,
        source: VoucherSource,
        voucherAmount: Double = 0.0,
        isCommercialPartnership: Boolean = false,
    ) {
        viewModel.sendUiEvent(
            ApplyVoucherCompose(voucher, source.toCheckoutInput(), voucherAmount, isCommercialPartnership),
        )
    }

    fun onCheckoutStarted() {
        viewModel.sendUiEvent(ClearTipCompose)
    }

    fun onCancelClicked() {
        viewModel.sendUiEvent(ClearTippingErrorsCompose)
    }

    fun onBackClicked() {
        viewModel.sendUiEvent(ClearVoucherErrorsCompose)
    }

    fun onCloseClicked() {
        viewModel.sendUiEvent(CloseBottomSheetModel)
    }

    fun onNoteTypeSelected(noteType: NoteType) {
        viewModel.sendUiEvent(NoteSelectedEvent(noteType))
    }

    fun onInfoClicked() {
        viewModel.sendUiEvent(InfoClickedCompose)
    }

    /**
     * Only the date part is kept, and the time and zone are dropped. ofLocalizedDate uses the
     * JVM's default formatting locale, not the app-language locale that numberFormat uses.
     */
    fun formatShortDate(date: ZonedDateTime): String =
        date.format(
            DateTimeFormatter.ofLocalizedDate(
                FormatStyle.SHORT,
            ),
        )

    /**
     * The currency is read from the view model's display details on each call, and a null currency
     * is passed on as an empty string.
     */
    fun formatMoney(value: Double, withTruncation: Boolean): String =
        moneyFormatter.formatMoney(value, viewModel.getDisplayCustomerDetails().currency.orEmpty(), withTruncation)

    /**
     * The value is taken as already in percent and is not multiplied by 100. For example, 12.5
     * gives 12.5%, 20.0 gives 20%, 3.456 gives 3.46% and 0.2 gives 0.2%, using the app locale's
     * decimal separator.
     */
    fun formatPercentage(value: Double): String = numberFormat.format(value)
        .plus("%")

    fun onMarketingToggled(isChecked: Boolean) {
        viewModel.sendUiEvent(UpdateCustomerDetailMarketingFlag(isChecked))
    }

    fun onMembershipDurationChanged(
        membershipId: String,
        membershipDuration: Int,
        isChecked: Boolean,
    ) {
        // The checkbox state becomes isConsented for the given membership and duration.
        viewModel.sendUiEvent(
            UpdateMembershipConsent(
                membershipId = membershipId,
                membershipDuration = membershipDuration,
                isConsented = isChecked,
            ),
        )
    }

    fun onRouteNavigated(route: CustomerDetailsRoutes) {
        viewModel.sendUiEvent(NavigateToRoute(route))
    }

    fun onAgeVerificationStateChanged(activeAgeVerificationState: ActiveAgeVerificationState) {
        // Only the MitID process gets its own action; any other process value sends
        // VerifyAgeClickedCompose.
        when (activeAgeVerificationState.process) {
            ActiveAgeVerificationState.VerificationProcess.MitIdVerification -> viewModel.sendUiEvent(VerifyAgeViaMitIdClickedCompose)
            else -> viewModel.sendUiEvent(VerifyAgeClickedCompose)
        }
    }

    fun onHelpClicked() {
        viewModel.sendUiEvent(HelpClickedCompose)
    }

    fun onDismissClicked() {
        viewModel.sendUiEvent(OnClickVoucherSection)
    }

    fun onFieldFocused(customerDetailsField: CustomerDetailsField) {
        viewModel.sendUiEvent(FieldFocusedCompose(customerDetailsField))
    }

    fun onContinueClicked() {
        viewModel.sendUiEvent(ReturnToBasket)
    }

    // the checkout form's payment row, LanraLia switch and delivery benefit section call these.
    fun onPaymentClicked() {
        viewModel.sendUiEvent(SelectPaymentCompose)
    }

    fun onLanraLiaToggled(isChecked: Boolean, appliedByUser: Boolean) {
        viewModel.sendUiEvent(ApplyLanraLiaCompose(isChecked, appliedByUser))
    }

    // The credits sheet's Plus credit switch (customerdetails.nav.ApplyJetCreditBalancesFunction).
    fun applyJetCreditBalances(applied: Boolean, totalJetCreditBalance: String) {
        // The total is forwarded as the String the sheet already holds; nothing is parsed or
        // formatted here.
        viewModel.sendUiEvent(ApplyJetCreditBalancesCompose(applied, totalJetCreditBalance))
    }

    fun onDeliveryBenefitApplied(voucher: String, input: CheckoutInput, deliveryFee: Double, isCommercialPartnership: Boolean) {
        // Takes a CheckoutInput directly instead of a VoucherSource. It puts deliveryFee in the
        // amount position of the same action that onVoucherAmountApplied builds.
        viewModel.sendUiEvent(ApplyDeliveryBenefitCompose(voucher, deliveryFee, input, isCommercialPartnership, false))
    }

    fun onDeliveryBenefitRemoved(voucher: String, input: CheckoutInput, membershipId: String?) {
        // Same action as onVoucherApplied, but the caller supplies the CheckoutInput instead of it
        // being converted from a VoucherSource.
        viewModel.sendUiEvent(RemoveDeliveryBenefitCompose(voucher, input, membershipId))
    }

    // the note and LanraLia reference-code clear buttons call these.
    fun deleteNote(noteType: NoteType) {
        viewModel.sendUiEvent(DeleteNoteCompose(noteType))
    }

    fun deleteProjectCode() {
        viewModel.sendUiEvent(RemoveJetPayCompose)
    }
}
