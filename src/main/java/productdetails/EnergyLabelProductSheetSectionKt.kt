/*
 * Renders the energy-label product sheet section in product details. It shows a title next to an
 * external-link icon, and tapping the row passes the item's id and PDF URL to the caller's
 * callback. The composable only reads its data and reports clicks, so opening the link is left to
 * the caller. A private preview shows it inside the app theme with sample data and a no-op
 * callback.
 */
package productdetails

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.basket.display.MenuListItem
import app.resources4.StringResources2
import app.theme.JetBridgeTheme
import drawables.PieIconIds
import theme.JetTheme

@Composable
fun EnergyLabelProductSheetSection(
    data: MenuListItem.ProductDetailsItem.EnergyProductSheet,
    onLinkClicked: (itemId: String, url: String) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The whole row, padding included, is the click target, and the test tag lets UI tests
        // locate it.
        Row(
            modifier = Modifier
                .clickable { onLinkClicked(data.itemId, data.pdfUrl) }
                .padding(JetTheme.spacings.medium.size)
                .testTag("PRODUCT_DETAILS_ENERGY_LABEL_PRODUCT_SHEET_SECTION_TAG"),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Weight 1 with fill = false lets a long title shrink and wrap to leave room for the
            // icon. A short title keeps its own width instead of stretching.
            Text(
                text = stringResource(StringResources2.menu_product_energy_label_section_title),
                modifier = Modifier
                    .padding(end = JetTheme.spacings.medium.size)
                    .weight(weight = 1f, fill = false),
                color = JetTheme.colors.text,
                style = JetTheme.typography.body,
            )
            
            // The icon has no content description, so accessibility services announce only the
            // title. It is tinted with the theme icon colour.
            Image(
                painter = painterResource(PieIconIds.ic_pie_link_link_external),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                colorFilter = ColorFilter.tint(JetTheme.colors.icon)
            )
        }

        // This spacer sits outside the clickable row and adds small bottom spacing below it.
        Spacer(modifier = Modifier.padding(bottom = JetTheme.spacings.small.size))
    }
}

@Composable
private fun EnergyLabelProductSheetSectionPreview() {
    JetBridgeTheme {
        Surface {
            EnergyLabelProductSheetSection(
                data = EnergyProductSheetHolder.create(),
                onLinkClicked = { _, _ -> }
            )
        }
    }
}
