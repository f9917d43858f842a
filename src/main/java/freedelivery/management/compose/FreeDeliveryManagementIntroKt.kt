/*
 * Builds the free-delivery management intro: an optional title and body text, then a benefit list
 * with a money-formatted header and three fixed condition rows on a secondary surface. Colours,
 * spacing and type styles come from ThemeValues. The two previews pass the same inputs and differ
 * only in showTitle.
 */
package freedelivery.management.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import benefits.ui.BenefitListItem
import benefits.ui.FreeDeliveryBenefitList
import app.delivery.resources.UnlimitedDeliveryResources
import drawables.PieIconIds
import app.theme.JetBridgeTheme
import app.theme3.ThemeValues

/**
 * Renders the intro with its title and body text inside JetBridgeTheme.
 */
@Composable
@Preview
public fun FreeDeliveryManagementBenefitsWithIntroPreview(): Unit {
  JetBridgeTheme(
    true
  ) {
    FreeDeliveryManagementIntro(
      minOrderValue = "&yen;2,000",
      showTitle = true,
      formatMoney = { amount -> "&yen;${amount}" }
    )
  }
}

/**
 * Uses the same inputs as the previous preview but sets showTitle to false, so only the benefit
 * list is drawn.
 */
@Composable
@Preview
public fun FreeDeliveryManagementBenefitsWithoutIntroPreview(): Unit {
  JetBridgeTheme(
    true
  ) {
    FreeDeliveryManagementIntro(
      minOrderValue = "&yen;2,000",
      showTitle = false,
      formatMoney = { amount -> "&yen;${amount}" }
    )
  }
}

/**
 * minOrderValue is used as already-formatted text and fills only the first condition row, while
 * formatMoney is called just once, with 0.0, for the list header. The caller's modifier is applied
 * first, so anything it sets comes before the full width, surface background and horizontal
 * padding added here.
 */
@Composable
public fun FreeDeliveryManagementIntro(
  minOrderValue: String,
  showTitle: Boolean,
  formatMoney: (Double) -> String,
  modifier: Modifier = Modifier,
): Unit {
  val spacings = ThemeValues.spacings
  val colors = ThemeValues.colors
  val typography = ThemeValues.typography
  // The background is applied before the padding, so the surface colour also fills the horizontal
  // padding. spacedBy puts medium spacing between the title, the body text and the list; with
  // showTitle false the list is the only child, so no gap is added.
  Column(
    modifier = modifier
      .fillMaxWidth()
      .background(colors.surface)
      .padding(horizontal = spacings.medium),
    verticalArrangement = Arrangement.spacedBy(spacings.medium),
    horizontalAlignment = Alignment.Start
  ) {
    // The flag hides both the title and the body text, not only the title.
    if (showTitle) {
      Text(
        text = stringResource(UnlimitedDeliveryResources.unlimited_free_delivery_management_intro_title),
        color = colors.textPrimary,
        style = typography.titleStyle
      )
      Text(
        text = stringResource(UnlimitedDeliveryResources.unlimited_free_delivery_management_intro_text),
        color = colors.textPrimary,
        style = typography.bodyStyle
      )
    }
    // The list title receives formatMoney(0.0), which the preview formatter renders as "&yen;0.0".
    // Three fixed conditions follow, photos stay empty and the card is never highlighted.
    FreeDeliveryBenefitList(
      header = {
        Text(
          text = stringResource(
            UnlimitedDeliveryResources.unlimited_free_delivery_management_benefits_title,
            formatMoney(0.0)
          ),
          modifier =
              Modifier.Companion.padding(
                start = ThemeValues.spacings.medium,
                top = ThemeValues.spacings.large,
                end = ThemeValues.spacings.medium,
                bottom = ThemeValues.spacings.small
              ),
          color = ThemeValues.colors.textPrimary,
          style = ThemeValues.typography.subtitleStyle
        )
      },
      items = listOf(
        BenefitListItem(
          iconRes = PieIconIds.ic_pie_gestures_thumbs_up,
          textRes = UnlimitedDeliveryResources.unlimited_free_delivery_management_benefits_condition_1,
          formatArgument = minOrderValue
        ),
        BenefitListItem(
          iconRes = PieIconIds.ic_pie_restaurant_restaurant,
          textRes = UnlimitedDeliveryResources.unlimited_free_delivery_management_benefits_condition_2
        ),
        BenefitListItem(
          iconRes = PieIconIds.ic_pie_app_app_success,
          textRes = UnlimitedDeliveryResources.unlimited_free_delivery_management_benefits_condition_3
        )
      ),
      footer = {},
      backgroundColor = colors.surfaceSecondary
    )
  }
}
