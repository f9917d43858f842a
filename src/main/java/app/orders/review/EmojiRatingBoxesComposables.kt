/*
 * Holds one composable lambda that renders EmojiRatingBoxes four times in a column on the theme
 * background with screen padding, so every rating case can be viewed together.
 */
package app.orders.review

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.order.model.OrderRating
import app.theme3.AppThemeValues

internal object EmojiRatingBoxesComposables {

    val emojiRatingBoxesLambda: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .background(color = AppThemeValues.colors.background)
                .padding(AppThemeValues.spacings.screenPadding),
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // Null comes first, so the case with no rating is shown before the three enum values.
            EmojiRatingBoxes(orderRating = null)
            EmojiRatingBoxes(orderRating = OrderRating.Poor)
            EmojiRatingBoxes(orderRating = OrderRating.Alright)
            EmojiRatingBoxes(orderRating = OrderRating.Great)
        }
    }
}
