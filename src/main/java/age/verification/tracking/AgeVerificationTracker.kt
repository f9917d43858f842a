/*
 * Maps each AgeVerificationAction subtype to its analytics event and passes that event to the
 * JetEventTracker. Every track method builds the same partner and basket contexts through
 * buildContexts. Each then adds a ContextAgeVerificationV2_0_0 holding a status, an error text or
 * nothing, and wraps the three contexts in the Add, Error or Submit event.
 */
package age.verification.tracking

import app.ageverification4.AgeVerificationAction
import app.ageverification4.AgeVerificationAddEvent
import app.ageverification4.AgeVerificationErrorEvent
import app.ageverification4.AgeVerificationSubmitEvent
import app.data.roundUpToTwoDecimals
import kotlin.Pair
import com.privomex.analytics.model.cust.ContextBasketV1_0_2
import com.privomex.analytics.model.cust.ContextPartnerV1_0_0
import com.privomex.analytics.model.cust.checkout.ContextAgeVerificationV2_0_0
import com.renvalio.analytics.tracker.JetEventTracker

/**
 * Implementing () -> String lets an instance stand wherever a name supplier is expected, and
 * invoke returns the fixed name below.
 */
class AgeVerificationTracker(
    private val eventTracker: JetEventTracker,
) : () -> String {
    private val nameProvider: () -> String = {
        "AgeVerificationTracker"
    }

    override fun invoke() = nameProvider()

    fun trackCompleted(data: AgeVerificationAction.Add) {
        val (contextPartner, contextBasket) = buildContexts(data)
        // Only the status is set here, so Add events carry no error text.
        val contextAgeVerification = ContextAgeVerificationV2_0_0(status = data.status)

        eventTracker.trackEvent(
            AgeVerificationAddEvent(
                contextPartner,
                contextBasket,
                contextAgeVerification
            )
        )
    }

    fun trackValidation(data: AgeVerificationAction.Error) {
        val (contextPartner, contextBasket) = buildContexts(data)
        // The error text goes in the context's error, with no status.
        val contextAgeVerification = ContextAgeVerificationV2_0_0(error = data.error)

        eventTracker.trackEvent(
            AgeVerificationErrorEvent(contextPartner, contextBasket, contextAgeVerification)
        )
    }

    fun trackFormOpened(data: AgeVerificationAction.Submit) {
        val (contextPartner, contextBasket) = buildContexts(data)
        // Left empty, with neither status nor error, since opening the form has no outcome yet.
        val contextAgeVerification = ContextAgeVerificationV2_0_0()

        eventTracker.trackEvent(
            AgeVerificationSubmitEvent(
                contextPartner,
                contextBasket,
                contextAgeVerification
            )
        )
    }

    /**
     * Takes the base action type, so all three subtypes share it. The partner context gets only
     * partnerId, with its other three arguments null, and each money amount passes through
     * roundUpToTwoDecimals before it reaches the event.
     */
    private fun buildContexts(data: AgeVerificationAction): Pair<ContextPartnerV1_0_0, ContextBasketV1_0_2> = Pair(
        ContextPartnerV1_0_0(data.partnerId, null, null, null),
        ContextBasketV1_0_2(
            id = data.basketId,
            total = data.basketTotal.roundUpToTwoDecimals(),
            deliveryFee = data.deliveryFee.roundUpToTwoDecimals(),
            serviceFee = data.serviceFee.roundUpToTwoDecimals()
        )
    )
}
