/*
 * Draws a five-star rating row that is either read only or responds to taps, horizontal drags and
 * accessibility actions. PieRating keeps the current rating in saved state and turns pointer
 * positions into whole ratings through computeRatingFromOffset. Each star is drawn by RatingStar
 * with a fill fraction from 0 to 1. For interactive ratings, onValueChange fires on every tap,
 * drag move or accessibility change, while onRatingChange fires only once a choice settles: after
 * a tap, at drag end, or after an accessibility change. The row's measured width is stored so that
 * pointer offsets can be scaled to the five stars.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ListItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.privomex.pie2.R
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import pie2.semantics.rating
import theme.JetTheme
import app.theme3.JetThemeValues
import app.ui.AccessibleSlider
import app.ui.KeyBuilder
import app.ui.disableFocus

/**
 * A Rating widget composable that contextually displays the variant component. interactive
 * or read only depending on the [variant] given.
 *
 * @param accessibleSlider Accessibility information applied to the rating's semantics.
 * @param iconSize The size of the stars that make up the rating widget, see [IconSize].
 * @param ratingState The sub-variant to display in terms of states the rating widget can display.
 * @param modifier The modifier to be applied to the row that houses the rating stars.
 */
@Composable
fun PieRating(
  accessibleSlider: AccessibleSlider,
  iconSize: IconSize,
  ratingState: RatingState,
  modifier: Modifier = Modifier,
) {
  val accessibilityInfo = accessibleSlider
  val size = iconSize
  val variant = ratingState
  // Throws IllegalArgumentException during composition when the rating is outside 0 to 5; the star
  // fractions below rely on this range.
  require(variant.rating in 0.0..5.0) {
    "Rating ${variant.rating} must be between 0.0 and 5.0!"
  }
  // Keyed on variant, so the saved rating resets to variant.rating whenever an unequal state
  // object is passed in; user input changes it afterwards.
  var currentRating by rememberSaveable(variant) { mutableFloatStateOf(variant.rating) }
  // Despite its name, this holds the row's measured width in pixels, set by onSizeChanged; it
  // stays 0 until the first measurement.
  var displayedRating by remember { mutableFloatStateOf(0f) }
  val isRtlDirection = LocalLayoutDirection.current == LayoutDirection.Rtl

  // Passes the settled rating to the interactive variant's selection callback.
  fun onNewRatingReceived() {
    // Reads currentRating at call time, so it reports the value the gesture handler has already
    // set, truncated to a whole number.
    if (variant is RatingState.InteractiveRating) {
      variant.onRatingChange(currentRating.toInt())
    }
  }

  Row(
    modifier = modifier
      .height(PieRatingTokens.trackWidth(size))
      .onSizeChanged {
        // This width feeds computeRatingFromOffset, where each star covers a fifth of it.
        displayedRating = it.width.toFloat()
      }
      .then(
        when (variant) {
          is RatingState.StaticRating -> {
            // Static ratings get no gesture handling.
            Modifier
          }

          is RatingState.InteractiveRating -> {
            Modifier
              .pointerInput(Unit) {
                detectTapGestures {
                  // A tap fires both callbacks at once: first onValueChange, then onRatingChange.
                  currentRating = computeRatingFromOffset(
                    it,
                    isRtlDirection,
                    displayedRating,
                    false
                  ).toFloat()
                  notifyRatingSelectListener(variant, currentRating)
                  onNewRatingReceived()
                }
              }
              .pointerInput(Unit) {
                // Each drag move reports only through onValueChange; onRatingChange waits for the
                // end of the drag and receives the last rating computed during it.
                detectHorizontalDragGestures(
                  onDragEnd = ::onNewRatingReceived
                ) { pointerInput, _ ->
                  currentRating = computeRatingFromOffset(
                    pointerInput.position,
                    isRtlDirection,
                    displayedRating,
                    true
                  ).toFloat()
                  notifyRatingSelectListener(variant, currentRating)
                  // Marks the move as consumed so other pointer handlers see it as already
                  // handled.
                  pointerInput.consume()
                }
              }
          }
        }
      )
      .rating(
        accessibilityInfo = accessibilityInfo,
        onProgressChange = {
          currentRating = it
          notifyRatingSelectListener(variant, currentRating)
          onNewRatingReceived()
        },
        rating = currentRating,
        size = size,
        variant = variant,
      ),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.Top,
  ) {
    // Each star's fill is the part of the rating that falls on it: a rating of 2.5 gives stars 0
    // and 1 a fraction of 1, star 2 a fraction of 0.5, and stars 3 and 4 a fraction of 0.
    repeat(5) {
      RatingStar(
        fraction = when {
          currentRating - it >= 1f -> 1f
          currentRating - it in 0f..1f -> currentRating - it

          else -> 0f
        },
        size = size,
        modifier = Modifier.testTag(with(KeyBuilder) { "Pie::Rating::Star".formatKey(it) })
      )
    }
  }
}

/**
 * Sends the in-progress rating, truncated to an Int, to onValueChange; static ratings are ignored.
 */
private fun notifyRatingSelectListener(variant: RatingState, rating: Float) {
  if (variant is RatingState.InteractiveRating) {
    variant.onValueChange(rating.toInt())
  }
}

/**
 * Maps a horizontal position inside the rating row of the given [width] to a rating from 0 to 5.
 */
private fun computeRatingFromOffset(
  offset: Offset,
  isRtlDirection: Boolean,
  width: Float,
  isDragging: Boolean,
): Int {
  val position = offset.x
  // Scales x to stars and adds 1 so that touching anywhere on a star selects it, then truncates.
  // With a width of 200, x = 50 gives 50 / 200 * 5 + 1 = 2.25, so 2, and x = 199 gives 5.975,
  // which is coerced to 5. In right-to-left layouts the scale is mirrored, so x = 50 gives 5 -
  // 1.25 + 1 = 4.75, so 4.
  return when {
    // Because this branch is checked first, the drag-to-clear case below applies only to
    // left-to-right layouts.
    isRtlDirection -> (5.0 - position / width * 5 + 1).coerceIn(0.0, 5.0)
    // While dragging, the first half of the first star clears the rating.
    isDragging && position < width / 5 / 2 -> 0.0
    else -> (position / width * 5 + 1.0).coerceIn(0.0, 5.0)
  }.toInt()
}

@Composable
private fun RatingStar(
  fraction: Float,
  size: IconSize,
  modifier: Modifier = Modifier,
) {
  // A fill fraction with an exact entry in iconByFill is drawn as that single icon; any fraction
  // without an entry goes to the layered drawing below.
  val starIcon = PieRatingTokens.iconByFill[fraction]
  val color = PieRatingTokens.color
  val starSize = PieRatingTokens.iconSize(size)
  Box(modifier = modifier) {
    if (starIcon != null) {
      Icon(
        IconContent.TintedIcon(painterRes(starIcon), null, color),
        Modifier.size(starSize).disableFocus(),
      )
    } else {
      // Draws the empty star and the full star on top of it, clipped to the fraction.
      Icon(
        IconContent.TintedIcon(painterRes(PieRatingTokens.RatingStarIcons.outlineStarIcon), null, color),
        Modifier.size(starSize),
      )
      // FractionClipShape limits the filled star to the given fraction, so the outline beneath
      // shows through for the rest.
      Icon(
        IconContent.TintedIcon(painterRes(PieRatingTokens.RatingStarIcons.filledStarIcon), null, color),
        Modifier.size(starSize).disableFocus().clip(FractionClipShape(fraction)),
      )
    }
  }
}

/**
 * Shows a switch that flips between an interactive rating, which reports into a text line, and a
 * static rating of 3.
 */
@Preview(showBackground = true)
@Composable
private fun PieRatingPreview() {
  JetTheme {
    Surface(Modifier.padding(16.dp)) {
      val uncheckedText = stringResource(id = R.string.unchecked)
      // Both callbacks write the same saved value, so the text shows the latest in-progress rating
      // or settled rating.
      val currentRating = rememberSaveable { mutableIntStateOf(0) }
      val isReadOnlyPreview = rememberSaveable { mutableStateOf(false) }
      if (!isReadOnlyPreview.value) {
        PieRating(
          accessibleSlider = AccessibleSlider(
            stateDescription = { state, _ ->
              when (state) {
                // A rating of 0 is described with the unchecked string resource; any other value
                // uses the number's text.
                0f -> uncheckedText
                else -> state.toString()
              }
            },
          ),
          modifier = Modifier,
          iconSize = IconSize.Small,
          ratingState = RatingState.InteractiveRating(
            initialValue = 3.0f,
            onValueChange = {
              currentRating.intValue = it
            },
            onRatingChange = {
              currentRating.intValue = it
            },
          ),
        )
        // How rating is displayed, info on selection.
        ListItem(
          modifier = Modifier.padding(16.dp),
          headlineContent = {
            Text(
              text = "Current rating is ${currentRating.intValue} / 5.",
              modifier = Modifier.semantics { contentDescription = "My rating is ${currentRating.intValue} of 5." },
              style = JetThemeValues.typography.bodySmall,
            )
          }
        )
      } else {
        Row(modifier = Modifier.padding(16.dp)) {
          Text(
            text = "Rating: ",
            style = JetThemeValues.typography.bodySmall,
          )
          PieRating(
            accessibleSlider = AccessibleSlider(
              stateDescription = { _, _ -> "Rating" },
            ),
            modifier = Modifier,
            iconSize = IconSize.Small,
            ratingState = RatingState.StaticRating(rating = 3.0f)
          )
        }
      }
      // Toggling the switch swaps which branch above is composed.
      PieSwitch(
        checked = isReadOnlyPreview.value,
        label = AccessibleLabel.StartLabel("Changes between being interactive or not."),
        onCheckedChange = {
          isReadOnlyPreview.value = it
        }
      )
    }
  }
}
