/*
 * Defines the payment options analytics events, each a SimpleEvent with a fixed self-describing
 * schema URI, the PaymentExperience team by default, and a list of contexts. The subclasses differ
 * only in their schema and, for the error event, an extra error context.
 */
package payment.options

import tracking.SelfDescribing
import com.privomex.analytics.model.ContextErrorV1_0_0
import com.privomex.analytics.model.cust.ContextBasketV1_0_4
import com.privomex.analytics.model.cust.ContextPaymentV1_0_2
import com.privomex.analytics.model.cust.checkout.ContextPaymentMethodModalV1_0_0
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

/**
 * contexts is typed as Array<out SelfDescribing> so arrays of mixed context types are accepted;
 * toList copies them into a list in the order given.
 */
sealed class PaymentOptionsSnowplowEvent(
	schema: String,
	contexts: Array<out SelfDescribing>,
	team: Team = Team.PaymentExperience
) : SimpleEvent(schema, team, contexts.toList()) {

	companion object

	/**
	 * The action name is the suffix after paymentOptionsMethod_ in the schema path, with version
	 * 1-0-0 shared by all five events.
	 */
	class PaymentOptionsViewEvent(
		basketContext: ContextBasketV1_0_4,
		paymentContext: ContextPaymentV1_0_2,
		paymentMethodModalContext: ContextPaymentMethodModalV1_0_0
	) : PaymentOptionsSnowplowEvent(
		schema = "iglu:jet.cust.checkout/paymentOptionsMethod_view/jsonschema/1-0-0",
		contexts = arrayOf(
			basketContext,
			paymentContext,
			paymentMethodModalContext
		)
	)

	/**
	 * Context order is basket, payment and then modal, the same in every event.
	 */
	class PaymentOptionsSelectEvent(
		basketContext: ContextBasketV1_0_4,
		paymentContext: ContextPaymentV1_0_2,
		paymentMethodModalContext: ContextPaymentMethodModalV1_0_0
	) : PaymentOptionsSnowplowEvent(
		schema = "iglu:jet.cust.checkout/paymentOptionsMethod_select/jsonschema/1-0-0",
		contexts = arrayOf(
			basketContext,
			paymentContext,
			paymentMethodModalContext
		)
	)

	class PaymentOptionsSubmitEvent(
		basketContext: ContextBasketV1_0_4,
		paymentContext: ContextPaymentV1_0_2,
		paymentMethodModalContext: ContextPaymentMethodModalV1_0_0
	) : PaymentOptionsSnowplowEvent(
		schema = "iglu:jet.cust.checkout/paymentOptionsMethod_submit/jsonschema/1-0-0",
		contexts = arrayOf(
			basketContext,
			paymentContext,
			paymentMethodModalContext
		)
	)

	class PaymentOptionsCloseEvent(
		basketContext: ContextBasketV1_0_4,
		paymentContext: ContextPaymentV1_0_2,
		paymentMethodModalContext: ContextPaymentMethodModalV1_0_0
	) : PaymentOptionsSnowplowEvent(
		schema = "iglu:jet.cust.checkout/paymentOptionsMethod_close/jsonschema/1-0-0",
		contexts = arrayOf(
			basketContext,
			paymentContext,
			paymentMethodModalContext
		)
	)

	/**
	 * Only this event adds a fourth context, the error context, after the three shared ones.
	 */
	class PaymentOptionsErrorEvent(
		basketContext: ContextBasketV1_0_4,
		paymentContext: ContextPaymentV1_0_2,
		paymentMethodModalContext: ContextPaymentMethodModalV1_0_0,
		errorContext: ContextErrorV1_0_0
	) : PaymentOptionsSnowplowEvent(
		schema = "iglu:jet.cust.checkout/paymentOptionsMethod_error/jsonschema/1-0-0",
		contexts = arrayOf(
			basketContext,
			paymentContext,
			paymentMethodModalContext,
			errorContext
		)
	)

}
