/*
 * Sends review-flow analytics events keyed only by order id, covering entry points, errors and the
 * review form. Every order context carries just the id string. The form methods map each
 * DeliveryFeedback to a name/value form field before sending. Each method sends exactly one event
 * through the JetEventTracker and keeps no state.
 */
package orderevents

import app.analytics.events2.ReviewCloseEvent
import app.analytics.events2.ReviewEntryPoint
import app.analytics.events2.ReviewErrorEvent
import app.analytics.events2.ReviewFormInteractedEvent
import app.analytics.events2.ReviewStartEvent
import app.analytics.events2.ReviewSubmitEvent
import com.privomex.analytics.model.ContextComponentV1_0_1
import com.privomex.analytics.model.ContextErrorV1_0_0
import com.privomex.analytics.model.ContextFormFieldV1_0_0
import com.privomex.analytics.model.cust.ContextOrderV1_0_3
import com.renvalio.analytics.tracker.JetEventTracker
import orders.tracking.feedback.DeliveryFeedback

class ReviewEventTracker(private val eventTracker: JetEventTracker) : () -> String by { "ReviewEventTracker" } {

    fun trackReviewStarted(orderId: String) {
        eventTracker.trackEvent(
            event = ReviewCloseEvent(
                orderContext = ContextOrderV1_0_3(
                    id = orderId
                )
            )
        )
    }

    // errorCode may be null and is passed through unchanged; the message is always required.
    fun trackReviewError(orderId: String, errorMessage: String, errorCode: String?) {
        eventTracker.trackEvent(
            event = ReviewErrorEvent(
                orderContext = ContextOrderV1_0_3(
                    id = orderId
                ),
                errorContext = ContextErrorV1_0_0(
                    message = errorMessage,
                    code = errorCode
                )
            )
        )
    }

    // Form fields keep the input order, with one entry per feedback item and duplicates included.
    // An empty list sends an empty field list. The component is a FORM named by the review type's
    // value string.
    fun trackReviewSubmitted(orderId: String, reviewType: ReviewType, reviewFormFields: List<DeliveryFeedback>) {
        val formFields = reviewFormFields.map {
            ContextFormFieldV1_0_0(
                name = it.name,
                value = it.value
            )
        }
        eventTracker.trackEvent(
            event = ReviewFormInteractedEvent(
                orderContext = ContextOrderV1_0_3(
                    id = orderId
                ),
                componentContext = ContextComponentV1_0_1(
                    name = reviewType.value,
                    type = ContextComponentV1_0_1.Type.FORM
                ),
                formFieldContexts = formFields
            )
        )
    }

    // The entry point's value string names the button component.
    fun trackReviewEntrypoint(orderId: String, entrypoint: ReviewEntryPoint) {
        eventTracker.trackEvent(
            event = ReviewStartEvent(
                orderContext = ContextOrderV1_0_3(
                    id = orderId
                ),
                componentContext = ContextComponentV1_0_1(
                    name = entrypoint.value,
                    type = ContextComponentV1_0_1.Type.BUTTON
                )
            )
        )
    }

    // Maps the fields the same way as trackReviewSubmitted, but sends them without a component
    // context, so the review type is not reported here.
    fun trackReviewFormFields(orderId: String, reviewFormFields: List<DeliveryFeedback>) {
        val formFields = reviewFormFields.map {
            ContextFormFieldV1_0_0(
                name = it.name,
                value = it.value
            )
        }
        eventTracker.trackEvent(
            event = ReviewSubmitEvent(
                orderContext = ContextOrderV1_0_3(
                    id = orderId
                ),
                formFieldContexts = formFields
            )
        )
    }
}
