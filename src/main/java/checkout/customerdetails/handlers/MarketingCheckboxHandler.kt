/*
 * Turns the customer's marketing checkbox into a stored opt-in status and, later, into channel
 * subscriptions and a log entry. The consent type decides both how the checkbox is read and which
 * of two opt-in fields on DisplayCustomerDetails holds the result. applyMarketingCheckbox must run
 * first so the right field is filled. setMarketingPreferences then reads that same field, calls
 * the preferences use case and logs the status.
 */
package checkout.customerdetails.handlers

import app.checkout.DisplayCustomerDetails
import app.checkout.OptInDefault
import app.checkout.OptInStatus
import app.checkout.countryconfig.MarketingConsentProvider
import app.checkout.features.CheckoutFeatures
import app.checkout.logging.CheckoutLogger
import com.renvalio.user.preferences.api.model.domain.CommunicationChannel
import consent.usecase.SetMarketingPreferencesUseCase

internal class MarketingCheckboxHandler(
    private val checkoutFeatures: CheckoutFeatures,
    private val marketingConsentInfo: MarketingConsentProvider.MarketingConsentInfo,
    private val setMarketingPreferencesUseCase: SetMarketingPreferencesUseCase,
    private val checkoutLogger: CheckoutLogger,
) {
    /**
     * The when has no else branch, so adding an OptInStatus value will not compile until it is
     * mapped here.
     */
    private fun toLoggerOptIn(customerDetailsMarketingOptIn: OptInStatus): CheckoutLogger.OptInStatus =
        when (customerDetailsMarketingOptIn) {
            OptInStatus.OPTED_IN -> CheckoutLogger.OptInStatus.OPTED_IN
            OptInStatus.OPTED_OUT -> CheckoutLogger.OptInStatus.OPTED_OUT
            OptInStatus.OPT_IN_NOT_SHOWN -> CheckoutLogger.OptInStatus.OPT_IN_NOT_SHOWN
        }

    /**
     * Reads only customerDetailsMarketingOptIn, the field withMarketingOptIn fills under
     * DEFAULT_OPT_IN.
     */
    private suspend fun setAllChannelPreferences(displayCustomerDetails: DisplayCustomerDetails) {
        when (displayCustomerDetails.customerDetailsMarketingOptIn) {
            // Opted in: subscribe to every channel
            OptInStatus.OPTED_IN -> setMarketingPreferencesUseCase(
                listOf(CommunicationChannel.EMAIL, CommunicationChannel.PUSH, CommunicationChannel.SMS),
            )

            // Opted out: clear all channels
            OptInStatus.OPTED_OUT -> setMarketingPreferencesUseCase(
                emptyList(),
            )

            // Makes no call when the box was never shown, so stored preferences are left
            // unchanged.
            OptInStatus.OPT_IN_NOT_SHOWN -> Unit
        }
    }

    private suspend fun setEmailChannelPreference(displayCustomerDetails: DisplayCustomerDetails) {
        when (displayCustomerDetails.customerDetailsMarketingOptInLtkwy) {
            // Opted in: subscribe to email only
            OptInStatus.OPTED_IN -> setMarketingPreferencesUseCase(listOf(CommunicationChannel.EMAIL))
            // Under default opt-out, an unticked box sends nothing, so existing subscriptions are
            // not removed by this path.
            OptInStatus.OPTED_OUT, OptInStatus.OPT_IN_NOT_SHOWN -> Unit
        }
    }

    private fun withMarketingOptIn(
        displayCustomerDetails: DisplayCustomerDetails,
        optedIn: Boolean,
    ): DisplayCustomerDetails {
        // Only OPTED_IN or OPTED_OUT can come from here; OPT_IN_NOT_SHOWN is never set by this
        // handler.
        val optInStatus = if (optedIn) OptInStatus.OPTED_IN else OptInStatus.OPTED_OUT
        // Writes exactly one of the two fields and leaves the other as it was;
        // setMarketingPreferences and logMarketingOptIn pick the same field for each consent type.
        return when (marketingConsentInfo.marketingConsentType) {
            OptInDefault.DEFAULT_OPT_IN -> displayCustomerDetails.copy(customerDetailsMarketingOptIn = optInStatus)

            OptInDefault.DEFAULT_OPT_OUT -> displayCustomerDetails.copy(customerDetailsMarketingOptInLtkwy = optInStatus)
        }
    }

    suspend fun setMarketingPreferences(displayCustomerDetails: DisplayCustomerDetails) {
        // When either check fails, nothing is sent and nothing is logged.
        if (checkoutFeatures.isMarketingConsentEnabled() && displayCustomerDetails.hasMarketingConsentCheckbox) {
            when (marketingConsentInfo.marketingConsentType) {
                OptInDefault.DEFAULT_OPT_IN -> setAllChannelPreferences(displayCustomerDetails)
                OptInDefault.DEFAULT_OPT_OUT -> setEmailChannelPreference(displayCustomerDetails)
            }
            // Runs after the use case returns, so an exception from the use case skips the log.
            logMarketingOptIn(displayCustomerDetails, displayCustomerDetails.displayPaymentSelection.paymentType)
        }
    }

    fun logMarketingOptIn(displayCustomerDetails: DisplayCustomerDetails, paymentType: String) {
        val consentType = marketingConsentInfo.marketingConsentType
        val optInStatus = when (consentType) {
            OptInDefault.DEFAULT_OPT_IN -> displayCustomerDetails.customerDetailsMarketingOptIn
            OptInDefault.DEFAULT_OPT_OUT -> displayCustomerDetails.customerDetailsMarketingOptInLtkwy
        }

        checkoutLogger.logOptInStatus(toLoggerOptIn(optInStatus), paymentType)
    }

    fun applyMarketingCheckbox(
        displayCustomerDetails: DisplayCustomerDetails,
        isMarketingCheckboxChecked: Boolean,
    ): DisplayCustomerDetails {
        // With a default opt-in, a checked box means the customer opts out
        val optInChecked = when (marketingConsentInfo.marketingConsentType) {
            // Example: DEFAULT_OPT_IN with the box checked gives false, which stores OPTED_OUT and
            // later sends an empty channel list.
            OptInDefault.DEFAULT_OPT_IN -> !isMarketingCheckboxChecked

            // Example: DEFAULT_OPT_OUT with the box checked stores OPTED_IN in
            // customerDetailsMarketingOptInLtkwy, which later subscribes to EMAIL only.
            OptInDefault.DEFAULT_OPT_OUT -> isMarketingCheckboxChecked
        }

        return withMarketingOptIn(displayCustomerDetails, optInChecked)
    }
}
