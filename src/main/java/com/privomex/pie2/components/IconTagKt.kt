/*
 * Draws an icon centered in a small clipped surface whose background, optional border and icon
 * tint all come from the colors that PieIconTagTokens resolves for the chosen variant, with the
 * enabled flag feeding the opacity of the whole tag. The preview renders every entry it receives
 * as a labelled row holding an enabled and a disabled tag.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.PreviewParameter
import drawables.PieIconIds
import enums.EnumEntries
import pie2.semantics.withIconTagVariant
import app.theme3.JetTheme
import app.theme3.JetThemeValues

/* --------------------------------------------------------------------------------------------------------------------
    Public Component Exports
-------------------------------------------------------------------------------------------------------------------*/

/**
 * A container used to display an [icon] with custom [variant] in a small surface.
 *
 * The neutral variant will be used by default
 *
 * @param icon A [IconContent.IconPainterContent] to be drawn inside the [PieIconTag]
 * @param modifier to be applied to the [PieIconTag]
 * @param enabled Controls the enabled state of the [PieIconTag].
 * @param variant controls the background, border and icon colors of the [PieIconTag]
 *
 */
@Composable
public fun PieIconTag(
  icon: IconContent,
  modifier: Modifier = Modifier,
  enabled: Boolean = true,
  variant: IconTagVariant = IconTagVariant.StatusColor.Neutral,
) {
  // Resolved once so the background, border and tint below all come from the same variant.
  val colors = PieIconTagTokens.colors(variant)

  val shape = PieIconTagTokens.shape
  // Modifier order matters: clipping comes before background and border so both follow the tag
  // shape, and alpha sits ahead of them so the dimming also covers the icon drawn inside.
  val stateLayerModifier =
    modifier
      .wrapContentSize()
      .clip(shape)
      .alpha(PieIconTagTokens.opacity(enabled))
      .background(colors.backgroundColor)
      .let { base ->
        // A border is only drawn when the variant defines a border color
        val borderColor = colors.borderColor
        // A null border color means the variant has no outline, so the modifier chain is passed
        // through unchanged.
        if (borderColor != null) {
          base.border(width = PieIconTagTokens.borderWidth, color = borderColor, shape = shape)
        } else {
          base
        }
      }

  // Padding is added after background and border, so it sits inside the coloured area and only
  // insets the icon.
  val mergedContentModifiers = stateLayerModifier
    .padding(paddingValues = PieIconTagTokens.paddingValues)
    .withIconTagVariant(variant)

  Box(modifier = mergedContentModifiers, contentAlignment = Alignment.Center) {
    // The test tag lets UI tests find the inner icon; the tint overrides whatever tint the caller
    // gave the icon content.
    Icon(
      modifier = Modifier.size(PieIconTagTokens.iconSize).testTag("Pie::IconTag::Icon"),
      icon = icon.tint(colors.iconColor),
    )
  }
}

/* --------------------------------------------------------------------------------------------------------------------
    Previews
-------------------------------------------------------------------------------------------------------------------*/

@Suppress("UnusedPrivateMember")
@Composable
private fun PieTagPreview(
  @PreviewParameter(EnumEntriesPreviewProvider::class) enumEntries: EnumEntries<*>,
) {
  JetTheme {
    Surface {
      Column(
        modifier = Modifier.padding(JetThemeValues.spacings.contentPadding),
        verticalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.itemSpacing),
        horizontalAlignment = Alignment.Start,
      ) {
        enumEntries.forEach {
          // The cast requires the preview provider to supply IconTagVariant entries; any other
          // enum here throws ClassCastException.
          val variant = it as IconTagVariant
          Text(
            text = it.name,
            color = JetThemeValues.colors.textPrimary,
            style = JetThemeValues.typography.label,
          )
          // Each row pairs an enabled and a disabled tag of the same variant so the opacity change
          // can be compared side by side.
          Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.itemSpacing),
          ) {
            PieIconTag(
              variant = variant,
              icon = IconContent.BasicIcon(painterRes(PieIconIds.ic_pie_placeholder_placeholder), "icon"),
            )
            PieIconTag(
              variant = variant,
              enabled = false,
              icon = IconContent.BasicIcon(painterRes(PieIconIds.ic_pie_placeholder_placeholder), "icon"),
            )
          }
        }
      }
    }
  }
}
