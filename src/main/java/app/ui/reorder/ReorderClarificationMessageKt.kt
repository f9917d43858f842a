/*
 * Renders an assistant chat reply that asks the user to pick one of several past orders to
 * reorder. The entry composable shows the message in one bubble and every order card in a second
 * bubble. Each card stacks ReorderHeader, ReorderItemsList and, when showTelleNia is set, a
 * TelleNiaRow, with an order-again button below. Data only flows down from each
 * ReorderOrderDetails; the one path back up is onOrderClick, which receives the chosen order.
 * Nothing here holds state: theme values, locale and the tenant are read from composition locals
 * on each recomposition.
 */
package app.ui.reorder

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privomex.assistant.sdk.clients.assistant.model.UserAssistantResponse.ReorderOrderDetails
import com.privomex.assistant.sdk.core.entities.DisplayMenuItem
import com.privomex.assistant.sdk.ui.AssistantMessageBubble
import com.privomex.assistant.sdk.ui.LocalAssistantConfig
import com.privomex.assistant.sdk.ui.RetailerLogo
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.LoadableToggleState
import com.privomex.pie2.components.PieButton
import app.assistant4.AssistantStrings
import app.chips.PriceFormatter
import shapes.AppShapes
import app.theme3.JetTheme
import app.theme3.JetThemeValues
import drawables.PieIconIds
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

/**
 * The message bubble comes first, then an 8dp gap, then one bubble that holds all order cards in
 * list order. showTelleNia and onOrderClick are passed unchanged to every card, so the flag
 * applies to all cards alike. An empty items list still draws the second bubble, with nothing
 * inside it.
 */
@Composable
fun AssistantReorderClarificationMessage(
    message: String,
    items: List<ReorderOrderDetails>,
    showTelleNia: Boolean = false,
    onOrderClick: (ReorderOrderDetails) -> Unit = {},
) {

    Column(
        modifier = Modifier
            .padding(8.dp),
    ) {

        // Both bubbles pass widthFraction = 1f, so they are sized by the same rule.
        AssistantMessageBubble(widthFraction = 1f) {
            Text(
                text = message,
                color = JetThemeValues.colors.contentDefault,
                style = JetThemeValues.typography.bodyDefault
            )
        }

        Spacer(modifier = Modifier.height(8.dp))

        AssistantMessageBubble(widthFraction = 1f) {
            items.forEachIndexed { index, orderDetails ->

                ReorderClarificationOrderCard(
                    details = orderDetails,
                    showTelleNia = showTelleNia,
                    onOrderClick = onOrderClick,
                )

                // The spacer goes only between cards. With three cards, indices 0 and 1 get a 12dp
                // gap after them and index 2 (lastIndex) gets none, so no trailing space is left
                // at the bubble's bottom.
                if (index != items.lastIndex) {
                    Spacer(modifier = Modifier.height(12.dp))
                }
            }
        }
    }
}

/**
 * Builds one selectable order: a rounded, shaded block with the order summary, then a
 * right-aligned button outside that block. The default onOrderClick does nothing, but the caller
 * in this file always passes its own.
 */
@Composable
private fun ReorderClarificationOrderCard(
    details: ReorderOrderDetails,
    showTelleNia: Boolean,
    onOrderClick: (ReorderOrderDetails) -> Unit = {},
) {
    Column {
        // clip comes before background, so the subtle background is painted inside the 8dp rounded
        // shape; in the other order the corners would be painted square.
        Column(
            modifier = Modifier
                .clip(AppShapes.roundedCorners(8.dp))
                .background(JetThemeValues.colors.backgroundSubtle),
        ) {
            // The header's item count comes from itemsNumber, not from the size of details.items,
            // so the two numbers can differ.
            ReorderHeader(
                logoUrl = details.logoUrl,
                retailerName = details.restaurantName,
                createdAt = details.orderPlacedDate,
                itemCount = details.itemsNumber,
            )
            ReorderItemsList(
                reorderItems = details.items
            )
            // The divider and the stamp row are keyed on the same flag, so they appear together or
            // not at all.
            if (showTelleNia) {
                HorizontalDivider(
                    thickness = 1.dp,
                    color = JetThemeValues.colors.borderDivider
                )
                TelleNiaRow(details.stampCount)
            }
        }

        // fillMaxWidth together with Arrangement.End pushes the button to the right edge, 12dp
        // below the card block.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp),
            horizontalArrangement = Arrangement.End,
        ) {
            // The click hands back the whole details object rather than only its orderId, so the
            // caller can read any field of the chosen order.
            PieButton(
                label = stringResource(AssistantStrings.assistant_chat_order_again),
                onClick = {
                    onOrderClick(
                        details,
                    )
                },
                variant = ButtonVariant2.Primary,
                size = ComponentSize2.SmallExpressive,
                toggleState = if (details.isReorderable) {
                    LoadableToggleState.Enabled
                } else {
                    LoadableToggleState.Disabled
                }
            )
        }
    }
}

/**
 * Lays out a row with an optional retailer logo, then the retailer name above a line that reads
 * "date • N items".
 */
@Composable
fun ReorderHeader(
    logoUrl: String? = null,
    retailerName: String,
    createdAt: String,
    itemCount: Int,
) {
    Row(
        modifier = Modifier
            .padding(16.dp)
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With no logoUrl, no logo slot is drawn. The text column keeps its 8dp start padding
        // either way.
        if (logoUrl != null) {
            RetailerLogo(logoUrl, retailerName, false)
        }

        Column(
            modifier = Modifier.padding(start = 8.dp),
        ) {
            Text(
                text = retailerName,
                color = JetThemeValues.colors.contentDefault,
                style = JetThemeValues.typography.headingSmall
            )

            Spacer(modifier = Modifier.height(4.dp))

            // createdAt starts with a yyyy-MM-dd date, shown as dd/MM/yyyy
            val locale = LocalConfiguration.current.locales[0]
            // Both formatters use the first locale of the current configuration. They are created
            // again on every recomposition of this header.
            val inputFormat = SimpleDateFormat("yyyy-MM-dd", locale)
            val outputFormat = SimpleDateFormat("dd/MM/yyyy", locale)
            // DateFormat.parse(String) reads from the start of the text and ignores what follows
            // the match. A value in the preview's yyyy-MM-dd'T'HH:mm:ss form therefore yields just
            // its date. Text that does not start with such a date throws ParseException, and this
            // block turns that into null.
            val date: Date? = try {
                inputFormat.parse(createdAt)
            } catch (e: ParseException) {
                null
            }
            val formattedDate = date?.let { outputFormat.format(it) }

            Row {
                // When parsing fails, the date Text is skipped but the bullet and item count still
                // render, so the line then begins with the separator.
                if (formattedDate != null) {
                    Text(
                        text = formattedDate,
                        color = JetThemeValues.colors.contentDefault,
                        style = JetThemeValues.typography.bodySmall
                    )
                }
                Text(
                    text = " \u2022 ",
                    color = JetThemeValues.colors.contentSubdued,
                    style = JetThemeValues.typography.bodySmall
                )
                Text(
                    text = "$itemCount items",
                    color = JetThemeValues.colors.contentDefault,
                    style = JetThemeValues.typography.bodySmall
                )
            }
        }
    }
}

/**
 * Shows each item as its own bordered row: the quantity with an x suffix, the name, and the
 * formatted price.
 */
@Composable
fun ReorderItemsList(
    reorderItems: List<DisplayMenuItem>,
) {
    Column(
        modifier = Modifier
            .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
            .fillMaxWidth(),
    ) {
        // The first padding is applied before border, so the 8dp gap sits outside each outline.
        // The last row (index == lastIndex) gets 0, leaving the column's own 16dp bottom padding
        // as the only space under it. The padding(16.dp) after border insets the content inside
        // the outline.
        reorderItems.forEachIndexed { index, item ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = (if (index == reorderItems.lastIndex) 0 else 8).dp)
                    .border(
                        1.dp,
                        JetThemeValues.colors.borderDefault,
                        AppShapes.roundedCorners(16.dp)
                    )
                    .padding(16.dp),
            ) {
                Text(
                    text = "${item.quantity}x",
                    modifier = Modifier.padding(end = 4.dp),
                    color = JetThemeValues.colors.contentDefault,
                    style = JetThemeValues.typography.bodySmall
                )
                // weight(1f) gives the name column all the width left after the quantity and price
                // texts, so a long name gets less room instead of pushing the price out of the
                // row.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .wrapContentHeight(),
                ) {
                    Text(
                        text = item.name,
                        modifier = Modifier.padding(bottom = 4.dp),
                        color = JetThemeValues.colors.contentDefault,
                        style = JetThemeValues.typography.bodySmall
                    )
                }
                // PriceFormatter builds this text from the raw price and the tenant from
                // LocalAssistantConfig, so the output depends on both values.
                Text(
                    text = PriceFormatter.formatPrice(
                        item.price,
                        LocalAssistantConfig.current.tenant()
                    ),
                    color = JetThemeValues.colors.contentDefault,
                    fontWeight = FontWeight.Bold,
                    style = JetThemeValues.typography.bodySmall
                )
                Text(
                    text = " \u2022 ",
                    color = JetThemeValues.colors.contentSubdued,
                    style = JetThemeValues.typography.bodySmall
                )
            }
        }
    }
}

/**
 * Draws collectedStamps filled icons followed by stampsToGo empty ones, with the remaining count
 * in bold at the row's end.
 */
@Composable
fun TelleNiaRow(
    collectedStamps: Int,
) {
    // For example, collectedStamps = 2 gives stampsToGo = 3, so the row shows two filled icons,
    // then three empty icons, then "3 stamps to go".
    val stampsToGo = 5 - collectedStamps

    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) lets the icon column take the space the text leaves, which places the text at
        // the right edge.
        Column(
            modifier = Modifier
                .weight(1f)
                .wrapContentHeight(),
        ) {
            Row {
                // A Kotlin range 1..n is empty when n is below 1, so a count of zero draws no
                // icons of that kind and does not fail.
                for (stamp in 1..collectedStamps) {
                    FilledWeldeTorIcon()
                }
                for (stamp in 1..stampsToGo) {
                    EmptyWeldeTorIcon()
                }
            }
        }
        Text(
            text = "$stampsToGo stamps to go",
            color = JetThemeValues.colors.contentDefault,
            fontWeight = FontWeight.Bold,
            style = JetThemeValues.typography.bodySmall
        )
    }
}

/**
 * Preview data: two orders whose dates carry a time part, and the second lists fewer items than
 * its itemsNumber. showTelleNia is on, so the stamp row shows with whatever stamp count
 * ReorderOrderDetails has when none is given.
 */
@Preview
@Composable private fun AssistantReorderItemsMessagePreview() {
    JetTheme {
        AssistantReorderClarificationMessage(
            message = "I found multiple of your previous orders that match your prompt! Please choose one to reorder.",
            items = listOf(
                ReorderOrderDetails(
                    orderId = "order-1",
                    logoUrl = "https://cdn.example/assets/logo_1.png",
                    restaurantName = "Maple Bakery",
                    orderPlacedDate = "2025-09-05T20:24:48",
                    itemsNumber = 5,
                    items = listOf(
                        DisplayMenuItem(
                            id = "item-1",
                            name = "Munchkin box 12 pcs",
                            quantity = 1,
                            price = 8.00,
                        ),
                        DisplayMenuItem(
                            id = "item-2",
                            name = "Munchkin box 12 pcs",
                            quantity = 1,
                            price = 10.15,
                        ),
                        DisplayMenuItem(
                            id = "item-3",
                            name = "Munchkin box 12 pcs",
                            quantity = 1,
                            price = 21.50,
                        ),
                        DisplayMenuItem(
                            id = "item-4",
                            name = "Munchkin box 12 pcs",
                            quantity = 3,
                            price = 10.0,
                        ),
                    )
                ),
                ReorderOrderDetails(
                    orderId = "order-2",
                    logoUrl = "https://cdn.example/assets/logo_2.png",
                    restaurantName = "Harbor Grill",
                    orderPlacedDate = "2025-09-05T20:24:48",
                    itemsNumber = 5,
                    items = listOf(
                        DisplayMenuItem(
                            id = "item-5",
                            name = "Al Fahem Mandi",
                            quantity = 1,
                            price = 12.00,
                        ),
                        DisplayMenuItem(
                            id = "item-6",
                            name = "Egyptian Kushari",
                            quantity = 1,
                            price = 6.00,
                        ),
                    )
                ),
            ),
            showTelleNia = true,
        )
    }
}



/**
 * Draws the icon for a stamp not yet collected: 24dp square, with Icon's default tint.
 */
@Composable
fun EmptyWeldeTorIcon() {
    Icon(
        painter = painterResource(PieIconIds.ic_pie_weldetor_weldetor),
        contentDescription = "Empty WeldeTor icon",
        modifier = Modifier.size(24.dp, 24.dp)
    )
}

/**
 * Draws the icon for a collected stamp: the same 24dp size, tinted with contentBrand so it stands
 * apart from the empty icons.
 */
@Composable
fun FilledWeldeTorIcon() {
    Icon(
        painter = painterResource(PieIconIds.ic_pie_weldetor_weldetor_filled),
        contentDescription = "Filled WeldeTor icon",
        modifier = Modifier.size(24.dp, 24.dp),
        tint = JetThemeValues.colors.contentBrand,
    )
}
