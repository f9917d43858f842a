/*
 * Renders a full-width rounded card holding a title and three requirement rows, each an icon
 * beside text, with a divider between rows. The public composable builds the card and resolves
 * each row's string. It then passes the text and a drawable id to the private row composable,
 * which loads the vector and draws it tinted at the row's start. Only the first string takes an
 * argument, the caller's minOrderValue, inserted exactly as given. A preview renders the card with
 * sample values.
 */
package com.renvalio.widgets.composable

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import app.ui.drawable.BriroTixDetailsStrings
import com.privomex.pie2.components.PieDivider
import drawables.PieIconIds

@Composable
public fun DeliveryFreeRequirementsBox(
  minOrderValue: String,
  sectionTitle: String,
  modifier: Modifier = Modifier
) {
  // The caller's modifier comes first, so its sizing applies outside the card. Clip comes before
  // background so the colour stays inside the shape, and padding comes after background so the
  // coloured area includes the padding.
  Column(
    modifier =
      modifier
        .fillMaxWidth()
        .clip(JetThemeValues.shapes.containerShape)
        .background(JetThemeValues.colors.containerBackground)
        .padding(
          horizontal = JetThemeValues.spacings.edgeSpacing,
          vertical = JetThemeValues.spacings.itemSpacing,
        ),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    Text(
      modifier =
        Modifier.padding(bottom = JetThemeValues.spacings.edgeSpacing),
      text = sectionTitle,
      color = JetThemeValues.colors.contentText,
      style = JetThemeValues.typography.titleStyle,
    )
    // spacedBy puts itemSpacing between every child, dividers included, so each gap above and
    // below a divider is the same.
    Column(
      modifier = Modifier.padding(vertical = JetThemeValues.spacings.sectionSpacing),
      verticalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.itemSpacing),
      horizontalAlignment = Alignment.Start,
    ) {
      // minOrderValue is used as a format argument without any changes, so the caller must supply
      // ready-to-show text, as the preview does with "13 €".
      RequirementItem(
        text = stringResource(
          BriroTixDetailsStrings.jet_plus_details_otp_modal_condition_1,
          minOrderValue
        ),
        iconId = PieIconIds.ic_pie_gestures_thumbs_up
      )
      // Each divider starts spacingLarge in from the column's start edge, not at the edge itself.
      PieDivider(
        modifier = Modifier.padding(start = SmallOrderFeeSpacing.spacingLarge),
      )
      RequirementItem(
        text = stringResource(BriroTixDetailsStrings.jet_plus_details_otp_modal_condition_2),
        iconId = PieIconIds.ic_pie_restaurant_restaurant
      )
      PieDivider(
        modifier = Modifier.padding(start = SmallOrderFeeSpacing.spacingLarge),
      )
      RequirementItem(
        text = stringResource(BriroTixDetailsStrings.jet_plus_details_otp_modal_condition_3),
        iconId = PieIconIds.ic_pie_app_app_success
      )
    }
  }
}

@Preview
@Composable
private fun DeliveryFreeRequirementsBoxPreview() {
  JetBridgeTheme(true) {
    DeliveryFreeRequirementsBox(
      minOrderValue = "13 €",
      sectionTitle = "How to get free delivery"
    )
  }
}

@Composable
private fun RequirementItem(
  text: String,
  @DrawableRes iconId: Int,
  modifier: Modifier = Modifier
) {
  // With Top alignment, the icon stays level with the first line of text when the text wraps onto
  // several lines.
  Row(
    modifier = modifier,
    horizontalArrangement = Arrangement.spacedBy(space = SmallOrderFeeSpacing.spacingSmall),
    verticalAlignment = Alignment.Top
  ) {
    // A null contentDescription marks the icon as decorative, so accessibility services read only
    // the text beside it.
    Icon(
      imageVector = ImageVector.vectorResource(id = iconId),
      contentDescription = null,
      modifier = Modifier.size(SmallOrderFeeSpacing.spacingMedium),
      tint = JetThemeValues.colors.iconTint
    )
    Text(
      text = text,
      color = JetThemeValues.colors.contentText,
      style = JetThemeValues.typography.bodyStyle
    )
  }
}
