/*
 * Turns a consent record into an age-verification consent event and passes it to the event
 * tracker. trackConsent builds partner and basket contexts from the shared ConsentData fields. It
 * adds a provider context from the consent's provider and sends one event per call. The class can
 * also be invoked as a function that returns a fixed name.
 */
package consent3

import com.privomex.analytics.model.cust.ContextBasketV1_0_2
import com.privomex.analytics.model.cust.ContextPartnerV1_0_0
import com.privomex.analytics.model.cust.checkout.ContextExternalAgeVerificationV1_0_0
import com.renvalio.analytics.tracker.JetEventTracker
import app.data.roundUpToTwoDecimals

class AgeVerificationTracker(
    private val eventTracker: JetEventTracker,
) : () -> String {

    private val nameProvider: () -> String = { "AgeVerificationTracker" }

    override fun invoke(): String = nameProvider()

    /**
     * Every call sends exactly one event, and nothing is kept between calls.
     */
    fun trackConsent(consent: ConsentData.Consent) {
        consent
            .toContexts()
            .let { (partnerContext, basketContext) ->
                val externalAgeVerificationContext = consent.provider.toContext()
                val consentEvent =
                    AgeVerificationConsentEvent(
                        partnerContext,
                        basketContext,
                        externalAgeVerificationContext,
                    )
                eventTracker.trackEvent(consentEvent)
            }
    }

    /**
     * Only the partner id is set on the partner context, and its other three fields are null. The
     * basket total, delivery fee and service fee each go through roundUpToTwoDecimals before they
     * reach the basket context.
     */
    private fun ConsentData.toContexts(): Pair<ContextPartnerV1_0_0, ContextBasketV1_0_2> =
        ContextPartnerV1_0_0(partnerId, null, null, null).let { partnerContext ->
            val basketContext =
                ContextBasketV1_0_2(
                    id = basketId,
                    total = basketTotal.roundUpToTwoDecimals(),
                    deliveryFee = deliveryFee.roundUpToTwoDecimals(),
                    serviceFee = serviceFee.roundUpToTwoDecimals(),
                )

            partnerContext to basketContext
        }

    /**
     * The provider context carries the provider's alias string, not the enum constant's name.
     */
    private fun ConsentData.Consent.ConsentProvider.toContext(): ContextExternalAgeVerificationV1_0_0 =
        ContextExternalAgeVerificationV1_0_0(
            provider = alias,
        )
}
