/*
 * The two stepper sizes, used as keys in the QuantityStepperDefaults tables.
 */
package app.purchase.quantity

public enum class QuantityStepperSize {
	MEDIUM,
	SMALL,
}
