/*
 * Builds the header of a menu item card: an optional image of at most 80 dp on each side, then a
 * column with a title and a price line. The title gets a quantity prefix when more than one is
 * ordered. The price line shows the given override when it is positive; otherwise it shows the
 * item's own price marked as a starting price. Both prices are formatted for the tenant read from
 * the current assistant config.
 */
package ui.menuitemcard

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.chips.PriceFormatter
import app.theme3.JetThemeValues
import com.privomex.assistant.sdk.model.EditableMenuItem
import com.privomex.assistant.sdk.ui.LocalAssistantConfig
import com.privomex.assistant.sdk.ui.MenuItemImage
import menu2.formatEditableTitle
import theme.JetTheme

/**
 * MenuItemHeader composable
 */
@Composable
internal fun MenuItemHeader(
    editableItem: EditableMenuItem,
    priceOverride: Double,
    modifier: Modifier = Modifier
) {
    val qty = editableItem.quantity
    // A quantity of 1 or less shows only the formatted title; a quantity of 3 gives "3 x "
    // followed by the title.
    val title = if (qty > 1) {
        "${qty} x ${editableItem.formatEditableTitle()}"
    } else {
        editableItem.formatEditableTitle()
    }
    Row(
        modifier = modifier.padding(top = 4.dp).fillMaxWidth(),
        verticalAlignment = Alignment.Top
    ) {
        // With no image path there is no image and no end padding, so the text column starts at
        // the row's edge.
        editableItem.imagePath?.let { path ->
            MenuItemImage(
                imageSrc = path,
                description = editableItem.name,
                modifier = Modifier
                    .padding(end = 16.dp)
                    .heightIn(max = 80.dp)
                    .widthIn(max = 80.dp)
            )
        }

        Column(
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                modifier = Modifier.align(Alignment.Start),
                style = JetThemeValues.typography.titleMedium,
                color = JetThemeValues.colors.textPrimary
            )

            // A zero or negative override counts as no override: 0.0 falls back to
            // editableItem.price with a "from" prefix, while 12.5 is shown as given.
            val price = if (priceOverride > 0) {
                PriceFormatter.formatPrice(
                    priceOverride,
                    LocalAssistantConfig.current.tenant(),
                )
            } else {
                "from " + PriceFormatter.formatPrice(
                    editableItem.price,
                    LocalAssistantConfig.current.tenant(),
                )
            }
            Text(
                text = price,
                modifier = Modifier
                    .padding(top = 4.dp)
                    .align(Alignment.Start),
                style = JetThemeValues.typography.bodySmall,
                color = JetThemeValues.colors.textPrimary
            )
        }
    }
}

/**
 * The theme block here is empty, so the preview renders no header.
 */
@Preview
@Composable
private fun MenuItemHeaderPreview() {
    JetTheme {
    }
}
