/*
 * Renders the bottom area of a completed-order card as two slots, review and reorder, passed to a
 * FlexyLayout with equal weights and a 48.dp threshold. Each slot is a composable lambda chosen
 * from the order's bottomArea, or null when there is nothing to show. The review slot shows a
 * leave-review button, a static rating or nothing, depending on the reviewArea case. The reorder
 * slot exists only when showReorderButton is true. The index is used in the test tags and passed
 * to the reorder action.
 */
package completedorder

import app.ui.AccessibleSlider
import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.privomex.pie2.components.ButtonVariant
import com.privomex.pie2.components.ComponentSize2 as ComponentSize
import com.privomex.pie2.components.IconSize
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.PieRating
import com.privomex.pie2.components.RatingState
import com.privomex.pie2.components.WidthMode
import com.renvalio.widgets.compose.FlexyLayout
import com.renvalio.widgets.compose.FlexySlot
import app.prileno.buttons.OrderItem
import app.resources.orders.OrdersStrings
import app.theme3.JetThemeValues as PieTheme
import app.resources3.StringResources
import app.orders.resources.OrdersStringResourceIds

@Composable
public fun BottomAreaWithRating(
  uiModel: OrderItem.CompletedOrder,
  index: Int,
  onReviewClicked: (String) -> Unit,
) {
  // The context is read here during composition because the reorder click handler runs outside
  // composition and cannot read LocalContext itself.
  val context = LocalContext.current
  // These helpers only build the slot lambdas; their content is composed later, inside
  // FlexyLayout.
  val reviewContent = SetReviewRatingContent(uiModel, index, onReviewClicked)
  val reorderContent = ReorderContent(uiModel, index, context)
  FlexyLayout(
    FlexySlot(reviewContent, 1F),
    FlexySlot(reorderContent, 1F),
    threshold = 48.dp,
  )
}

// Returns null when the review area has nothing to show.
@Composable
private fun SetReviewRatingContent(
  uiModel: OrderItem.CompletedOrder,
  index: Int,
  onReviewClicked: (String) -> Unit,
): (@Composable () -> Unit)? = when (uiModel.bottomArea.reviewArea) {
  is OrderItem.CompletedOrder.ReviewArea.ReviewButtonArea -> {
    { ReviewButtonContent(uiModel, index, onReviewClicked) }
  }

  is OrderItem.CompletedOrder.ReviewArea.ShowRating -> {
    {
      // The reviewInfo comes from the reviewArea that matched the ShowRating case.
      RatingContent(
        uiModel.bottomArea.reviewArea.reviewInfo,
      )
    }
  }

  is OrderItem.CompletedOrder.ReviewArea.EmptyReviewArea -> null
}

/**
 * A null result leaves the reorder slot without content, just as EmptyReviewArea does for the
 * review slot.
 */
@Composable
private fun ReorderContent(
  uiModel: OrderItem.CompletedOrder,
  index: Int,
  context: Context,
): (@Composable () -> Unit)? = if (uiModel.bottomArea.showReorderButton) {
  { ReorderButtonContent(uiModel, index, context) }
} else {
  null
}

@Composable
private fun RatingContent(reviewInfo: OrderItem.CompletedOrder.ReviewInfo) {
  // The bordered row has a minimum height of 32.dp, so the rating keeps a fixed-size frame even
  // when the icons are smaller.
  Row(
    modifier = Modifier.fillMaxWidth()
      .padding(vertical = PieTheme.spacings.verticalPadding)
      .defaultMinSize(minHeight = 32.dp)
      .border(BorderStroke(1.dp, PieTheme.colors.border), PieTheme.shapes.container),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    Box(contentAlignment = Alignment.Center) {
      // The format is resolved once here during composition and captured by the stateDescription
      // lambda, which builds the spoken text from it.
      val accessibilityFormat = stringResource(StringResources.restaurant_rating)
      PieRating(
        iconSize = IconSize.Small,
        ratingState = RatingState.StaticRating(reviewInfo.score),
        modifier = Modifier.testTag("rating_info"),
        accessibleSlider = AccessibleSlider(
          stateDescription = { rating, max ->
            formatRatingText(accessibilityFormat, rating, max)
          },
        ),
      )
    }
  }
}

@Composable
private fun ReorderButtonContent(uiModel: OrderItem.CompletedOrder, index: Int, context: Context) {
  // The click passes both the captured context and the card index to the order's own
  // reorderAction.
  PieButton(
    label = stringResource(OrdersStrings.orders_button_reorder),
    onClick = { uiModel.reorderAction(context, index) },
    variant = ButtonVariant.PrimaryAlternative,
    modifier = Modifier.testTag("reorder_button_$index"),
    size = ComponentSize.ExtraSmall,
    width = WidthMode.Fluid,
  )
}

@Composable
private fun ReviewButtonContent(uiModel: OrderItem.CompletedOrder, index: Int, onReviewClicked: (String) -> Unit) {
  // Only the orderId reaches the callback; the index is used only for the test tag.
  PieButton(
    label = stringResource(OrdersStringResourceIds.orders_leave_review_button),
    onClick = { onReviewClicked(uiModel.orderId) },
    variant = ButtonVariant.Secondary,
    modifier = Modifier.testTag("review_button_$index"),
    size = ComponentSize.ExtraSmall,
    width = WidthMode.Fluid,
  )
}

/**
 * The format must take a float and then an integer. For a format such as "%.1f of %d", rating 4.5
 * and max 5 give "4.5 of 5". The decimal separator follows the default locale.
 */
private fun formatRatingText(format: String, rating: Float, maxRating: Int): String = String.format(format, rating, maxRating)
