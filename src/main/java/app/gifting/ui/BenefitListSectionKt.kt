/*
 * Draws one row per benefit, each with a tinted icon tile and a title plus an optional subtitle.
 * All colours, shapes, spacings and text styles come from JetThemeValues. The isLoading flag is
 * handed to every skeleton modifier, so the tile and both text lines switch to placeholder shapes
 * together.
 */
package app.gifting.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import app.redemption.BenefitsUiModel
import app.theme3.JetThemeValues
import benefits.PlusBenefitIcon
import com.privomex.pie2.components.BadgeShape as SkeletonShape
import com.privomex.pie2.components.skeleton

/**
 * Fixed set of three entries, each giving an icon id, a title and a subtitle.
 */
val benefits =
  listOf(
    BenefitsUiModel(
      imageId = "brirotix-freedelivery",
      primary = "Free delivery from your favourites",
      secondary = "when you spend \u00a315",
    ),
    BenefitsUiModel(
      imageId = "brirotix-exclusive-offers-1",
      primary = "Exclusive offers",
      secondary = "from best-loved brands",
    ),
    BenefitsUiModel(
      imageId = "brirotix-voucher",
      primary = "Members-only vouchers",
      secondary = "and special offers and discounts",
    ),
  )

@Composable
fun BenefitListSection(
  benefitList: List<BenefitsUiModel>,
  isLoading: Boolean,
  modifier: Modifier = Modifier,
) {
  // An empty list draws nothing, and there is no enclosing layout, so the rows stack in whatever
  // parent calls this. The caller's modifier is reused on each row, so anything it carries is
  // applied once per row and not once around the list.
  benefitList.forEach { benefit ->
    Row(
      modifier = modifier.padding(
        top = JetThemeValues.spacings.rowTopSpacing,
        bottom = JetThemeValues.spacings.rowBottomSpacing,
      ),
      horizontalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.rowItemSpacing),
      verticalAlignment = Alignment.CenterVertically,
    ) {
      // The modifier order matters: clipping first keeps the background inside the container
      // shape, padding after the background leaves a tinted border around the icon, and the
      // skeleton comes last so its placeholder covers the whole padded tile.
      Box(
        modifier = Modifier
          .clip(
            shape = JetThemeValues.shapes.containerShape,
          )
          .background(
            color = if (JetThemeValues.isDarkTheme) {
              JetThemeValues.colors.iconBackgroundDark
            } else {
              JetThemeValues.colors.iconBackgroundLight
            },
          )
          .padding(JetThemeValues.spacings.iconPadding)
          .skeleton(SkeletonShape.Box(JetThemeValues.shapes.containerShape), isLoading),
        contentAlignment = Alignment.TopStart,
      ) {
        PlusBenefitIcon(
          iconId = benefit.imageId,
          modifier = Modifier.size(42.dp),
        )
      }
      Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
      ) {
        Text(
          text = benefit.primary.toString(),
          style = JetThemeValues.typography.titleStyle,
          modifier = Modifier
            .fillMaxWidth()
            .skeleton(SkeletonShape.Text, isLoading),
          color = JetThemeValues.colors.textColor,
        )
        // A null subtitle leaves only the title in the column, so the row gets shorter and no
        // empty placeholder line is drawn while loading.
        benefit.secondary?.let {
          Text(
            text = it.toString(),
            style = JetThemeValues.typography.subtitleStyle,
            modifier = Modifier
              .fillMaxWidth()
              .skeleton(SkeletonShape.Text, isLoading),
            color = JetThemeValues.colors.textColor,
          )
        }
      }
    }
  }
}
