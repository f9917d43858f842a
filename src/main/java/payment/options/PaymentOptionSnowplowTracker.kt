/*
 * Sends analytics events for close, select and submit actions on the payment options. Each track
 * call builds the same three contexts from the action (basket, payment and offered-methods modal),
 * wraps them in the matching PaymentOptionsSnowplowEvent and passes it to the event tracker. The
 * class is also a function that returns its name.
 */
package payment.options

import app.data.roundUpToTwoDecimals
import com.privomex.analytics.model.cust.ContextBasketV1_0_4
import com.privomex.analytics.model.cust.ContextPaymentV1_0_2
import com.privomex.analytics.model.cust.checkout.ContextPaymentMethodModalV1_0_0
import com.renvalio.analytics.tracker.JetEventTracker
import payment.PreviousPaymentMethod

internal class PaymentOptionSnowplowTracker(
	private val eventTracker: JetEventTracker
) : () -> String {

	private val nameSupplier: () -> String = { "PaymentOptionSnowplowTracker" }
	override fun invoke(): String = nameSupplier()

	private fun buildPaymentContexts(
		data: PaymentOptionAction,
	): PreviousPaymentMethod<ContextPaymentV1_0_2, ContextBasketV1_0_4, ContextPaymentMethodModalV1_0_0> {
		val basketContext = ContextBasketV1_0_4(
			id = data.basketId,
			total = data.basketTotal.roundUpToTwoDecimals(),
			deliveryFee = data.deliveryFee.roundUpToTwoDecimals(),
			serviceFee = data.serviceFee.roundUpToTwoDecimals()
		)

		// The amount sums the raw total and fees and rounds once, so it can differ from the sum of
		// the separately rounded basket figures. A missing preselected method is sent as "none".
		val paymentContext = ContextPaymentV1_0_2(
			selectedMethod = data.preSelectedPaymentMethod ?: "none",
			amount = (data.basketTotal + data.deliveryFee + data.serviceFee).roundUpToTwoDecimals()
		)

		val paymentMethodModalContext = ContextPaymentMethodModalV1_0_0(
			sortBy = data.preSelectedPaymentMethod ?: "none",
			offeredPaymentMethods = data.offeredPaymentMethod.map {
				// Each offered method string is wrapped one-to-one, keeping the list order.
				ContextPaymentMethodModalV1_0_0.OfferedPaymentMethod(
					it
				)
			}
		)
		// The track methods read previousPaymentMethod as the basket context and
		// currentPaymentMethod as the payment context, so this argument order and those reads must
		// stay in step.
		return PreviousPaymentMethod(paymentContext, basketContext, paymentMethodModalContext)
	}

	/**
	 * The pair is destructured only for its contexts; the event class is the only thing that
	 * differs between the three track methods.
	 */
	fun trackClose(data: PaymentOptionAction.Close) {
		(data to buildPaymentContexts(data)).let { (_, contexts) ->
			eventTracker.trackEvent(
				PaymentOptionsSnowplowEvent.PaymentOptionsCloseEvent(
					basketContext = contexts.previousPaymentMethod,
					paymentContext = contexts.currentPaymentMethod,
					paymentMethodModalContext = contexts.metaData
				)
			)
		}
	}

	fun trackSelect(data: PaymentOptionAction.Select) {
		(data to buildPaymentContexts(data)).let { (_, contexts) ->
			eventTracker.trackEvent(
				PaymentOptionsSnowplowEvent.PaymentOptionsSelectEvent(
					basketContext = contexts.previousPaymentMethod,
					paymentContext = contexts.currentPaymentMethod,
					paymentMethodModalContext = contexts.metaData
				)
			)
		}
	}

	fun trackSubmit(data: PaymentOptionAction.Submit) {
		(data to buildPaymentContexts(data)).let { (_, contexts) ->
			eventTracker.trackEvent(
				PaymentOptionsSnowplowEvent.PaymentOptionsSubmitEvent(
					basketContext = contexts.previousPaymentMethod,
					paymentContext = contexts.currentPaymentMethod,
					paymentMethodModalContext = contexts.metaData
				)
			)
		}
	}
}
