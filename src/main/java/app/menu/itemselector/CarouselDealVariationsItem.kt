/*
 * Draws one deal variation as a card body, with the variation name above its price, and dims both
 * when the variation is disabled. The caller supplies the price already formatted as text.
 */
package app.menu.itemselector

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.basket.display.MenuListItem
import theme.JetTheme

@Composable
fun CarouselDealVariationsItem(
    item: MenuListItem.Variation,
    price: String,
    modifier: Modifier = Modifier
) {
    // Both texts use this one colour, so the name and price dim together for a disabled variation.
    val textColor = if (item.enabled) JetTheme.colors.contentDefault else JetTheme.colors.contentDisabled

    Column(
        modifier = modifier
            .heightIn(max = 160.dp)
            .fillMaxWidth()
            .padding(JetTheme.spacings.contentPadding.size),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Text(
            text = item.name,
            color = textColor,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = JetTheme.typography.subtitleStyle
        )

        Text(
            text = price,
            color = textColor,
            textAlign = TextAlign.Start,
            style = JetTheme.typography.body
        )
    }
}
