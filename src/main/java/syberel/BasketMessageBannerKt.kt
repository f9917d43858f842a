/*
 * Draws one basket banner: a rounded box on a subtle background that holds either a spend-more
 * message or a required-meal message, chosen by the offer state. The outer column adds top padding
 * only when bannerVisible is true, so a hidden banner takes no top space. The two private previews
 * render one state each.
 */
package syberel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.JetBridgeTheme
import menu.R
import menuimages.formatBoldText
import app.theme3.AppSpacings
import app.theme3.AppTheme
import app.upsell2.OfferState

/**
 * Shows a message banner in the basket for the given [bannerType].
 */
@Composable
internal fun BasketMessageBanner(
	bannerType: OfferState,
	modifier: Modifier = Modifier,
	bannerVisible: Boolean = false
) {
	JetBridgeTheme {
		// Top padding drops to 0.dp when bannerVisible is false, which is the default. Horizontal
		// and bottom spacing are always applied.
		Column(
			modifier = modifier
				.padding(top = if (bannerVisible) AppSpacings.medium else 0.dp)
				.padding(horizontal = AppSpacings.medium)
				.padding(bottom = AppSpacings.large)
				.fillMaxWidth(),
			verticalArrangement = Arrangement.Center,
			horizontalAlignment = Alignment.CenterHorizontally
		) {
			// The box is at least 36.dp tall and centres its message both horizontally and
			// vertically.
			Box(
				Modifier
					.defaultMinSize(minHeight = 36.dp)
					.background(AppTheme.colors.backgroundSubtle, AppTheme.shapes.medium)
					.fillMaxWidth(),
				contentAlignment = Alignment.Center
			) {
				// Only SpendMore carries data, its value. RequiredMeal is matched by type alone.
				when (bannerType) {
					is OfferState.SpendMore -> SpendMoreMessage(value = bannerType.value)
					is OfferState.RequiredMeal -> RequiredMealMessage()
				}
			}
		}
	}
}

@Composable
fun RequiredMealMessage(
	modifier: Modifier = Modifier,
) {
	// This is a fixed string with no format arguments, unlike the spend-more text.
	val text = stringResource(
		R.string.basket_requires_meal_item
	)
	Text(
		text = text,
		color = AppTheme.colors.contentDefault,
		textAlign = TextAlign.Center,
		style = AppTheme.typography.body,
	)
}

@Composable
fun SpendMoreMessage(
	value: String,
	modifier: Modifier = Modifier
) {
	// The value is put in square brackets before it is inserted. For example, "$10" goes into the
	// string as "[$10]".
	val text = stringResource(
		R.string.basket_mov_spend_more_for_delivery,
		"[$value]"
	)
	// Text shows the result of formatBoldText, not the raw resolved string.
	formatBoldText(text).let { string ->
		Text(
			text = string,
			color = AppTheme.colors.contentDefault,
			textAlign = TextAlign.Center,
			style = AppTheme.typography.body,
		)
	}
}

@Composable
private fun BasketSpendMorePreview() {
	// Uses the default arguments, so bannerVisible is false and no top padding is drawn.
	BasketMessageBanner(
		bannerType = OfferState.SpendMore("$10")
	)
}

@Composable
private fun BasketRequiredMealPreview() {
	// Shows the required-meal state with the default modifier and visibility.
	BasketMessageBanner(
		bannerType = OfferState.RequiredMeal
	)
}
