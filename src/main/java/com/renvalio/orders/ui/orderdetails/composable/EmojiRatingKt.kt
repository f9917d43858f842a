/*
 * Renders a row of three emoji rating buttons (Poor, Alright, Great), with an optional title above
 * it and an optional tag after it naming the chosen rating. EmojiRating keeps the selected rating
 * in remembered state seeded from its rating argument. Each EmojiRatingButton gets a callback that
 * updates that state and forwards to the caller, or null when the caller passed none, in which
 * case the buttons are marked disabled. Icons, colours and sizes are looked up from
 * EmojiRatingStyles by rating, selection and SheetSize. Custom semantics keys put each button's
 * rating and selection on its node so tests can read them.
 */
package com.renvalio.orders.ui.orderdetails.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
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
import app.theme3.JetThemeValues
import app.order.model.OrderRating
import com.renvalio.utilities.text.asString
import app.theme.JetBridgeTheme

// Custom semantics properties exposing the rating state of each button
private val emojiRatingSelectedKey = SemanticsPropertyKey<Boolean>("emoji-rating-selected")

private val emojiRatingKey = SemanticsPropertyKey<OrderRating>("emoji-rating")

/**
 * Because the property delegates to the key, a semantics block can assign it like a normal
 * property, as EmojiRatingButton does, and tests can read the same key from the node's
 * configuration.
 */
var SemanticsPropertyReceiver.isEmojiRatingSelected by emojiRatingSelectedKey

var SemanticsPropertyReceiver.emojiRating by emojiRatingKey

@Composable
fun EmojiRating(
    modifier: Modifier = Modifier,
    title: String? = null,
    rating: OrderRating? = null,
    onRatingChanged: ((OrderRating) -> Unit)? = null,
    isSelected: Boolean = true,
    size: SheetSize = SheetSize.Large
) {
    // remember has no keys, so rating only seeds the state on first composition. If the caller
    // later changes rating from Poor to Great, Poor stays selected until the user taps a button.
    var selectedRating: OrderRating? by remember { mutableStateOf(rating) }

    /** Only sets the selected emoji rating if the onRatingChanged callback is not null */
    val onRatingChangedInternal: (OrderRating) -> Unit = { rating ->
        if (onRatingChanged != null) {
            // Setting the state before calling back makes the row recompose with the new highlight
            // and tag, even if the caller ignores the value.
            selectedRating = rating
            onRatingChanged(rating)
        }
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (title != null) {
            Text(
                modifier = Modifier
                    .testTag("emoji_delivery_rating_title_tag"),
                text = title,
                color = JetThemeValues.colors.textColor,
                style = JetThemeValues.typography.textStyle
            )

            Spacer(modifier = Modifier.height(JetThemeValues.spacings.medium))
        }

        // This is null until a rating is selected, and the check below then leaves the row without
        // a content description.
        val contentDescription = selectedRating?.descriptor?.asString()

        Row(
            modifier = Modifier
                .testTag("emoji_delivery_rating_tag")
                .semantics {
                    if (contentDescription != null) {
                        this.contentDescription = contentDescription
                    }
                },
            horizontalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.medium),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // takeIf hands each button null when the caller gave no callback. The button then gets
            // no click handling at all, so no tap can change selectedRating.
            EmojiRatingButton(
                rating = OrderRating.Poor,
                isSelected = selectedRating == OrderRating.Poor,
                onRatingChanged = onRatingChangedInternal.takeIf { onRatingChanged != null },
                size = size,
                modifier = Modifier.testTag("emoji_rating_poor_button"),
            )

            EmojiRatingButton(
                rating = OrderRating.Alright,
                isSelected = selectedRating == OrderRating.Alright,
                onRatingChanged = onRatingChangedInternal.takeIf { onRatingChanged != null },
                size = size,
                modifier = Modifier.testTag("emoji_rating_alright_button"),
            )

            EmojiRatingButton(
                rating = OrderRating.Great,
                isSelected = selectedRating == OrderRating.Great,
                onRatingChanged = onRatingChangedInternal.takeIf { onRatingChanged != null },
                size = size,
                modifier = Modifier.testTag("emoji_rating_great_button"),
            )

            // Here isSelected only controls whether the descriptor tag is shown. If it is true but
            // nothing has been chosen yet, selectedRating is null and neither the spacer nor the
            // tag is drawn.
            if (isSelected) {
                selectedRating?.let {
                    Spacer(
                        modifier = Modifier
                            .width(JetThemeValues.spacings.large)
                    )

                    EmojiRatingTag(it)
                }
            }
        }
    }
}

@Composable
private fun EmojiRatingButton(
    rating: OrderRating,
    isSelected: Boolean,
    onRatingChanged: ((OrderRating) -> Unit)?,
    size: SheetSize,
    modifier: Modifier = Modifier,
) {
    val iconSize = EmojiRatingStyles.iconSize(size)
    val iconResource = EmojiRatingStyles.iconResource(rating, isSelected)

    val iconBackgroundColor = EmojiRatingStyles.iconBackgroundColor(rating, isSelected)
    val iconForegroundColor = EmojiRatingStyles.iconForegroundColor(rating, isSelected)

    // clip comes before clickable, so the touch feedback stays inside the medium shape. The
    // background repeats that shape for the fill itself.
    Box(
        modifier = modifier
            .size(iconSize)
            .clip(JetThemeValues.shapes.medium)
            .let {
                // A button with no callback is left non-clickable and flagged disabled for
                // accessibility services, instead of receiving a click handler that does nothing.
                if (onRatingChanged != null) {
                    it.clickable(role = Role.Button) { onRatingChanged(rating) }
                } else {
                    it.semantics { disabled() }
                }
            }
            .background(color = iconBackgroundColor, shape = JetThemeValues.shapes.medium)
            .testTag("emoji_rating_button")
            .semantics {
                // These custom properties let a test find a button by its OrderRating and check
                // whether it is the selected one.
                emojiRating = rating
                isEmojiRatingSelected = isSelected
            },
        contentAlignment = Alignment.Center
    ) {
        // The glyph is always 24dp. SheetSize only changes the size of the box around it.
        Icon(
            modifier = Modifier.size(24.dp),
            painter = painterResource(iconResource),
            contentDescription = rating.descriptor.asString(),
            tint = iconForegroundColor,
        )
    }
}

/**
 * The preview passes a non-null no-op callback, so the buttons are clickable, and it seeds Poor,
 * so the Poor highlight and tag appear at once.
 */
@Preview
@Composable
private fun EmojiRatingPreview() {
    JetBridgeTheme {
        EmojiRating(
            modifier = Modifier,
            title = "How was your meal?",
            rating = OrderRating.Poor,
            onRatingChanged = {},
        )
    }
}

@Composable
private fun EmojiRatingTag(
    rating: OrderRating,
    modifier: Modifier = Modifier
) {
    // This is the same descriptor text the row uses as its content description while this rating
    // is selected.
    val text = rating.descriptor.asString()
    val background = EmojiRatingStyles.tagBackgroundColor(rating)

    Text(
        text = text,
        modifier = modifier
            .background(
                color = background,
                shape = JetThemeValues.shapes.small
            )
            .padding(
                horizontal = JetThemeValues.spacings.medium,
                vertical = JetThemeValues.spacings.small
            )
            .testTag("emoji_selected_rating_descriptor"),
        color = JetThemeValues.colors.textColor
    )
}
