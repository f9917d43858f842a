/*
 * Draws a dietary label as a compact chip: an icon, a small gap and one line of text, on a rounded
 * background. labelFor matches the label against DietaryLabel.colors() to get the background
 * colour and icon tint. The icon and text come from the label's own resources. Two variants share
 * this layout. LabelChipV2 also takes a caller modifier, uses JetThemeValues tokens with tighter
 * padding, and has a different test tag.
 */
package menu.ui.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.renvalio.menu.ui.widget.DietaryLabel
import com.renvalio.menu.ui.widget.Labels
import com.renvalio.menu.ui.widget.labelFor
import theme.JetTheme
import app.theme3.JetThemeValues

@Composable
public fun LabelChip(data: Labels.LabelType) {
  // The resolved style supplies both the chip background and the icon tint.
  val labelValue = labelFor(data, DietaryLabel.colors())
  // Nothing is drawn when the label has no matching style.
  if (labelValue != null) {
    // Background comes before padding in the chain, so the coloured shape also covers the padded
    // area.
    Row(
      modifier = Modifier
        .background(labelValue.backgroundColor, JetTheme.shapes.small)
        .padding(JetTheme.spacings.small.size)
        .testTag("ITEM_PRODUCT_LABELS"),
      verticalAlignment = Alignment.CenterVertically,
    ) {
      // The icon has no content description, so the text next to it is what describes the chip.
      Icon(
        painter = painterResource(data.iconRes),
        contentDescription = null,
        modifier = Modifier.size(16.dp),
        tint = labelValue.iconColor,
      )
      Spacer(Modifier.width(JetTheme.spacings.small.size))
      // One line with an ellipsis cuts long label names short rather than wrapping them, so the
      // chip stays one row tall.
      Text(
        text = stringResource(data.stringRes),
        color = JetTheme.colors.contentDefault,
        style = JetTheme.typography.caption,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
      )
    }
  }
}

@Composable
public fun LabelChipV2(data: Labels.LabelType, modifier: Modifier = Modifier) {
  val labelValue = labelFor(data, DietaryLabel.colors())
  // Nothing is drawn when the label has no matching style.
  if (labelValue != null) {
    Row(
      modifier = modifier
        .background(labelValue.backgroundColor, JetThemeValues.shapes.small)
        .padding(JetThemeValues.spacings.extraSmall)
        .testTag("DEAL_ITEM_DIARY_TAG"),
      verticalAlignment = Alignment.CenterVertically,
    ) {
      Icon(
        painter = painterResource(data.iconRes),
        contentDescription = null,
        modifier = Modifier.size(16.dp),
        tint = labelValue.iconColor,
      )
      Spacer(Modifier.width(JetThemeValues.spacings.small))
      Text(
        text = stringResource(data.stringRes),
        color = JetThemeValues.colors.onSurfaceVariant,
        style = JetThemeValues.typography.labelXSmall,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
      )
    }
  }
}
