/*
 * Shows three emoji rating choices for an order (Poor, Alright, Great) in a row, each a circular
 * icon box with a text label beneath it. EmojiRatingBoxes holds no state of its own. The caller
 * passes the current rating, and a button is marked selected only when its rating equals that
 * value. A tap only reports the button's rating through the callback, so the selection changes
 * only when the caller passes the new rating back in. Two custom semantics keys expose each
 * button's rating and selection state for tests.
 */
package app.orders.review

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.order.model.OrderRating
import app.linkify.asString
import app.theme.JetBridgeTheme
import app.ui.surface
import app.theme3.JetThemeValues

/**
 * Backs the semantics extension properties declared below; the string names identify each key in
 * semantics trees and test output.
 */
private val EmojiRatingSelectedKey = SemanticsPropertyKey<Boolean>("emoji-rating-selected")
private val EmojiRatingKey = SemanticsPropertyKey<OrderRating>("emoji-rating")

// Semantics properties so tests can assert the rating and its selection state.
var SemanticsPropertyReceiver.isEmojiRatingSelected: Boolean by EmojiRatingSelectedKey
var SemanticsPropertyReceiver.emojiRating: OrderRating by EmojiRatingKey

@Composable
fun EmojiRatingBoxes(
    modifier: Modifier = Modifier,
    orderRating: OrderRating? = null,
    onRatingChanged: ((OrderRating) -> Unit)? = null,
) {
    // Null when no rating is chosen, so the row's semantics block sets no content description.
    val descriptorString = orderRating?.descriptor?.asString()

    Row(
        modifier = modifier
            .testTag("emoji_delivery_rating_tag")
            .semantics { descriptorString?.let { contentDescription = it } },
        horizontalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.medium),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // All three buttons share one callback. At most one of them is selected, and none is when
        // orderRating is null.
        EmojiRatingButton(
            rating = OrderRating.Poor,
            selected = orderRating == OrderRating.Poor,
            onClick = onRatingChanged,
            modifier = Modifier.testTag("emoji_rating_poor_button")
        )

        EmojiRatingButton(
            rating = OrderRating.Alright,
            selected = orderRating == OrderRating.Alright,
            onClick = onRatingChanged,
            modifier = Modifier.testTag("emoji_rating_alright_button")
        )

        EmojiRatingButton(
            rating = OrderRating.Great,
            selected = orderRating == OrderRating.Great,
            onClick = onRatingChanged,
            modifier = Modifier.testTag("emoji_rating_great_button")
        )
    }
}

/**
 * Draws one rating choice. Its icon, colors and label style all switch on the selected flag.
 */
@Composable
private fun EmojiRatingButton(
    rating: OrderRating,
    selected: Boolean,
    onClick: ((OrderRating) -> Unit)?,
    modifier: Modifier = Modifier
) {
    val elevation = JetThemeValues.elevations.raised
    val circleShape = JetThemeValues.shapes.circle

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // With a null onClick the box gets no clickable modifier and is only marked disabled in
        // semantics, so taps do nothing. Every box carries the same test tag, while the per-rating
        // tags come from the caller's modifier on the Column.
        Box(
            modifier = Modifier
                .surface(if (selected) null else elevation, shape = circleShape)
                .size(EmojiRatingStyles.largeSize, EmojiRatingStyles.smallSize)
                .then(onClick?.let { Modifier.clickable(role = Role.Button) { onClick(rating) } } ?: Modifier.semantics { disabled() }) // If "onClick" is null, then disable the composable
                .background(EmojiRatingStyles.iconBackgroundColor(rating, selected), circleShape)
                .testTag("emoji_rating_button")
                .semantics {
                    // Tests read these back through the extension properties to find a button by
                    // its rating and check whether it is selected.
                    emojiRating = rating
                    isEmojiRatingSelected = selected
                },
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painterResource(id = EmojiRatingStyles.getRatingIconRes(rating, selected)),
                contentDescription = rating.descriptor.asString(),
                modifier = Modifier.size(24.dp),
                tint = EmojiRatingStyles.iconForegroundColor(rating, selected),
            )
        }

        // The same descriptor text is used as the icon's content description, so the icon and its
        // label report the same words.
        val text = rating.descriptor.asString()
        val style = if (selected) JetThemeValues.typography.selectedLabel else JetThemeValues.typography.unselectedLabel
        val textColor = EmojiRatingStyles.textColor(rating, selected)

        Text(
            text = text,
            modifier = Modifier
                .padding(top = JetThemeValues.spacings.textSpacing)
                .testTag("emoji_selected_rating_descriptor"),
            color = textColor,
            style = style
        )
    }
}

@Preview
@Composable
private fun EmojiRatingPreview() {
    JetBridgeTheme(true) {
        // With the default arguments the rating and callback are both null, so all three buttons
        // render unselected and disabled.
        EmojiRatingBoxes()
    }
}
