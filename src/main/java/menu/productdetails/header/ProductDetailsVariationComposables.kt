/*
 * Holds the over-18 restriction icon as a reusable composable lambda, drawn at 28 dp, tinted with
 * the theme restriction color and test-tagged for UI tests.
 */
package menu.productdetails.header

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resources.DrawableIds
import theme.JetTheme

/**
 * Holds composable content used by [ProductDetailsVariation].
 */
object ProductDetailsVariationComposables {

  private val restrictionTagContent: @Composable () -> Unit = {
    Icon(
      painter = painterResource(DrawableIds.ic_pie_agelimit_over_18_filled),
      contentDescription = null,
      modifier = Modifier
        .size(28.dp)
        .testTag("PRODUCT_DETAILS_VARIATION_RESTRICTION_TAG"),
      tint = JetTheme.colors.restrictionIcon,
    )
  }

  /**
   * Returns the same stored lambda on every call, so callers share one stable instance instead of
   * getting a new lambda each time.
   */
  fun getRestrictionTagContent(): @Composable () -> Unit = restrictionTagContent
}
