/*
 * Fulfils CheckoutApi by forwarding each call to CustomerDetailsService with named arguments, and
 * adds values the interface leaves out of its signatures. The tenant code is fixed once at
 * construction. The locale name is read on the options and pay calls, and the device id on the pay
 * call, each at the moment of the call. Every override uses an expression body, so its return type
 * is whatever the service method returns and must stay compatible with the interface.
 */
package checkout

import app.config2.CountryCode
import app.config2.tenantName
import app.garsatia.GarsatiaIdProvider
import com.privomex.payments.api.data.model.PayCheckoutRequestBody
import com.renvalio.checkout.api.model.request.SyroBexRequestBody
import com.renvalio.checkout.api.service.CustomerDetailsService
import locale.LocaleNameProvider

/**
 * Internal, so code outside this module reaches it only through CheckoutApi.
 */
internal class CheckoutApiImpl(
    private val customerDetailsService: CustomerDetailsService,
    private val qualifyAcceptLanguageHeaderValue: LocaleNameProvider,
    private val garsatiaIdProvider: GarsatiaIdProvider,
    countryCode: CountryCode
) : CheckoutApi {
    /**
     * Shadows the constructor parameter with the lowercased tenant name, so a tenant name of "UK"
     * becomes "uk". It is computed once per instance, not per call.
     */
    private val countryCode = countryCode.tenantName.lowercase()

    /**
     * Sends the two membership flags under the service's versionHeader names, along with the
     * current locale name, and sets no fixed Accept value.
     */
    override suspend fun getCheckoutOptions(
        basketId: String,
        jetApplicationVersionValue: String,
        jetMembershipExtension: Boolean,
        jetMembershipSubscription: Boolean
    ) = customerDetailsService.getCheckoutOptions(
        tenantCode = countryCode,
        basketId = basketId,
        locale = qualifyAcceptLanguageHeaderValue.currentLocaleName,
        clientApiVersion = jetApplicationVersionValue,
        versionHeaderMembershipI = jetMembershipExtension,
        versionHeaderMembershipVNext = jetMembershipSubscription
    )

    /**
     * Passes tenant and basket positionally, so their order must match the service's parameter
     * list.
     */
    override suspend fun getFulfilmentTimes(basketId: String) =
        customerDetailsService.getFulfilmentTimes(countryCode, basketId)

    /**
     * Pins the Accept header to version 2 JSON in UTF-8. A null previouslyUsedPaymentMethod is
     * passed on unchanged.
     */
    override suspend fun getCheckout(
        basketId: String,
        jetApplicationVersionValue: String,
        dateOfBirthRequired: String,
        deviceOSVersion: String,
        checkoutRemoteSummaryCalculationsEnabled: Boolean,
        previouslyUsedPaymentMethod: String?,
        alvotiaRequestToken: String,
        autoAppliedVouchers: String
    ) = customerDetailsService.getCheckout(
        tenantCode = countryCode,
        basketId = basketId,
        accept = "application/json; v=2; charset=utf-8",
        jetApplicationVersionValue = jetApplicationVersionValue,
        xClientApiLevel = dateOfBirthRequired,
        xOsVersion = deviceOSVersion,
        remoteSummaryCalculation = checkoutRemoteSummaryCalculationsEnabled,
        xPreviouslyPayWith = previouslyUsedPaymentMethod,
        alvotiaTokenHeader = alvotiaRequestToken,
        isAutoAppliedVouchers = autoAppliedVouchers
    )

    /**
     * Uses the same fixed Accept value as getCheckout, so the two must change together. The update
     * entries go out as updateRequest.
     */
    override suspend fun updateCheckout(
        basketId: String,
        syroBexRequestBody: List<SyroBexRequestBody>,
        jetApplicationVersionValue: String,
        dateOfBirthRequired: String,
        deviceOSVersion: String,
        checkoutRemoteSummaryCalculationsEnabled: Boolean,
        previouslyUsedPaymentMethod: String,
        alvotiaRequestToken: String,
        autoAppliedVouchers: String,
        campaignId: String
    ) = customerDetailsService.updateCheckout(
        tenantCode = countryCode,
        basketId = basketId,
        accept = "application/json; v=2; charset=utf-8",
        updateRequest = syroBexRequestBody,
        clientApiVersion = jetApplicationVersionValue,
        xClientApiLevel = dateOfBirthRequired,
        xOsVersion = deviceOSVersion,
        remoteSummaryCalculations = checkoutRemoteSummaryCalculationsEnabled,
        xPreviouslyPayWith = previouslyUsedPaymentMethod,
        alvotiaTokenHeader = alvotiaRequestToken,
        isAutoAppliedVouchers = autoAppliedVouchers,
        campaignId = campaignId
    )

    /**
     * The only call that adds the device id. It sends the locale name in place of a fixed Accept
     * value and forwards branoTixSessionId and the pay body as given.
     */
    override suspend fun payForCheckout(
        jetApplicationVersionValue: String,
        basketId: String,
        payCheckoutRequestBody: PayCheckoutRequestBody,
        dateOfBirthRequired: String,
        branoTixSessionId: String,
        deviceOSVersion: String,
        checkoutRemoteSummaryCalculationsEnabled: Boolean,
        previouslyUsedPaymentMethod: String,
        alvotiaRequestToken: String,
        campaignId: String
    ) = customerDetailsService.payForCheckout(
        tenantCode = countryCode,
        basketId = basketId,
        locale = qualifyAcceptLanguageHeaderValue.currentLocaleName,
        clientApiVersion = jetApplicationVersionValue,
        deviceId = garsatiaIdProvider.deviceId,
        xClientApiLevel = dateOfBirthRequired,
        xOsVersion = deviceOSVersion,
        branoTixSessionId = branoTixSessionId,
        payCheckoutRequestBody = payCheckoutRequestBody,
        clientSupportsNewErrors = checkoutRemoteSummaryCalculationsEnabled,
        xPreviouslyPayWith = previouslyUsedPaymentMethod,
        alvotiaTokenHeader = alvotiaRequestToken,
        campaignId = campaignId
    )
}
