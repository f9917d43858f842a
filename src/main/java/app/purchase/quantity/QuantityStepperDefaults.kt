/*
 * Size tables for the quantity stepper, keyed by QuantityStepperSize, plus a composable that picks
 * a theme text style for each size. Each map holds both sizes. textStyles covers every size
 * through a when with no else branch, so a new size must be added there as well.
 */
package app.purchase.quantity

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme3.JetThemeValues

public object QuantityStepperDefaults {
	public val containerSizes: Map<QuantityStepperSize, Dp> = mapOf(
		QuantityStepperSize.MEDIUM to 40.dp,
		QuantityStepperSize.SMALL to 32.dp,
	)

	public val iconSizes: Map<QuantityStepperSize, Dp> = mapOf(
		QuantityStepperSize.MEDIUM to 21.dp,
		QuantityStepperSize.SMALL to 17.5.dp,
	)

	public val buttonSizes: Map<QuantityStepperSize, Dp> = mapOf(
		QuantityStepperSize.MEDIUM to 36.dp,
		QuantityStepperSize.SMALL to 28.dp,
	)

	public val progressIndicatorSizes: Map<QuantityStepperSize, Dp> = mapOf(
		QuantityStepperSize.MEDIUM to 20.dp,
		QuantityStepperSize.SMALL to 16.dp,
	)

	public val spacingSizes: Map<QuantityStepperSize, Dp> = mapOf(
		QuantityStepperSize.MEDIUM to 24.dp,
		QuantityStepperSize.SMALL to 20.dp,
	)

	/**
	 * Marked composable, so it can only be called from a composable context.
	 */
	@Composable
	public fun textStyles(quantityStepperSize: QuantityStepperSize): TextStyle =
		when (quantityStepperSize) {
			QuantityStepperSize.MEDIUM -> JetThemeValues.typography.bodyMedium
			QuantityStepperSize.SMALL -> JetThemeValues.typography.bodySmall
		}
}
