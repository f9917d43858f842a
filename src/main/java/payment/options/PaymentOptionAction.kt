/*
 * Models three payment option actions, close, select and submit, each holding the shared tracking
 * details and an optional preselected payment method.
 */
package payment.options

sealed class PaymentOptionAction {
	abstract val preSelectedPaymentMethod : String?
	abstract val common : CommonPaymentTrackingDetails

	data class Close(
		override val common: CommonPaymentTrackingDetails,
		override val preSelectedPaymentMethod: String?
		) : PaymentOptionAction()

	data class Select(
		override val common: CommonPaymentTrackingDetails,
		override val preSelectedPaymentMethod: String?
	) : PaymentOptionAction()

	data class Submit(
		override val common: CommonPaymentTrackingDetails,
		override val preSelectedPaymentMethod: String?
	) : PaymentOptionAction()

	/**
	 * These getters forward to common, so callers can read basket fields directly from any action.
	 */
	val basketId
		get() = common.basketId

	val basketTotal
		get() = common.basketTotal

	val deliveryFee
		get() = common.deliveryFee

	val offeredPaymentMethod
		get() = common.offeredPaymentMethod

	val serviceFee
		get() = common.serviceFee
}
