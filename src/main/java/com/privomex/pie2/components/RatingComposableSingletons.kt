/*
 * Shows a static 2.75 rating once for every IconSize value in a padded column, so the sizes can be
 * compared in a preview.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme3.AppTheme
import app.ui.AccessibleSlider

// Preview content for PieRating: one rating per icon size, wrapped in a Surface.
@Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
internal object RatingComposableSingletons {
  private val ratingRowLambda = @Composable {
    // The same theme spacing sets both the outer padding and the gap between ratings.
    Column(
      modifier = Modifier.padding(AppTheme.spacings.contentSpacing),
      verticalArrangement = Arrangement.spacedBy(AppTheme.spacings.contentSpacing),
      horizontalAlignment = Alignment.Start
    ) {
      // Entries run in declaration order, and each uses the same accessible slider, whose state
      // text for rating 2.75 begins "2.75 out of".
      IconSize.entries.forEach { size ->
        PieRating(
          ratingState = RatingState.StaticRating(rating = 2.75f),
          accessibleSlider = AccessibleSlider(
            stateDescription = { rating, maxRating ->
              "$rating out of $maxRating"
            }
          ),
          iconSize = size
        )
      }
    }
  }

  /**
   * Public entry point that places the private column lambda inside a Surface.
   */
  val previewSurface = @Composable {
    Surface(content = ratingRowLambda)
  }
}
