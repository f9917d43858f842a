/*
 * Renders a basket's delivery-fee row. On the left is a label, followed by an info icon when a
 * click callback is given. On the right is the caller's pre-formatted fee text, shown either as
 * plain body text or inside a gradient tag. The label, icon and value each carry a test tag so UI
 * tests can locate them. The value uses the same tag in both branches. Three previews cover a
 * plain free fee, a plain priced fee, and a tagged saving with no icon.
 */
package com.renvalio.menu.ui.basketpage.norsarix.composable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import app.resources.DrawableIds
import app.resources4.StringResources2
import app.theme.JetBridgeTheme
import theme.JetTheme
import com.renvalio.widgets.composable.TagWithGradient

/**
 * The deliveryCharge text is shown verbatim, with no formatting here. The hasTag flag picks the
 * tagged or plain branch. The tagEnabled flag is read only inside the tagged branch, so it has no
 * effect when hasTag is false. A null onInfoClick removes the icon entirely.
 */
@Composable
fun BasketDeliveryFeeSection(
    deliveryCharge: String,
    hasTag: Boolean,
    tagEnabled: Boolean,
    onInfoClick: (() -> Unit)?,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weight(1f) lets this inner row take all leftover width, which pushes the fee
            // value to the row's right edge. Without it, the value would sit directly after the
            // label.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.weight(1f)
            ) {
                Text(
                    text = stringResource(id = StringResources2.delivery_fee),
                    modifier = Modifier.testTag("TAG_DELIVERY_FEE_TEXT"),
                    color = JetTheme.colors.contentDefault,
                    style = JetTheme.typography.bodyText
                )
                // The icon is created only when a callback exists, so there is never a clickable
                // icon that does nothing.
                if (onInfoClick != null) {
                    Icon(
                        painterResource(id = DrawableIds.ic_pie_alert_info_info_circle),
                        contentDescription = stringResource(StringResources2.service_fee_more_info),
                        modifier = Modifier
                            .padding(start = JetTheme.spacings.iconSpacing.size)
                            .clickable { onInfoClick() }
                            .testTag("TAG_DELIVERY_FEE_INFO_ICON"),
                        tint = JetTheme.colors.contentDefault
                    )
                }
            }

            // The tagged branch adds horizontal padding inside the tag and uses tag typography.
            // The plain branch uses body typography like the label.
            if (hasTag) {
                TagWithGradient(tagEnabled) {
                    Text(
                        text = deliveryCharge,
                        modifier = Modifier
                            .padding(horizontal = JetTheme.spacings.tagPadding.size)
                            .testTag("TAG_DELIVERY_FEE_VALUE"),
                        color = JetTheme.colors.contentDefault,
                        style = JetTheme.typography.tagText
                    )
                }
            } else {
                Text(
                    text = deliveryCharge,
                    modifier = Modifier
                        .testTag("TAG_DELIVERY_FEE_VALUE"),
                    color = JetTheme.colors.contentDefault,
                    style = JetTheme.typography.bodyText
                )
            }
        }
    }
}

/**
 * Although hasTag is false here, "Free!" renders as plain body text rather than inside a tag.
 */
@Preview
@Composable
private fun BasketDeliveryFeeSectionFreeBadgePreview() {
    JetBridgeTheme {
        Surface {
            BasketDeliveryFeeSection(
                deliveryCharge = "Free!",
                hasTag = false,
                tagEnabled = true,
                onInfoClick = {}
            )
        }
    }
}

@Preview
@Composable
private fun BasketDeliveryFeeSectionPreview() {
    JetBridgeTheme {
        Surface {
            BasketDeliveryFeeSection(
                deliveryCharge = "£2.46",
                hasTag = false,
                tagEnabled = true,
                onInfoClick = {}
            )
        }
    }
}

/**
 * This is the only preview that exercises the tagged branch and the null callback, so no info icon
 * is drawn.
 */
@Preview
@Composable
private fun BasketDeliveryFeeSectionDeliverySavedPreview() {
    JetBridgeTheme {
        Surface {
            BasketDeliveryFeeSection(
                deliveryCharge = "Saved £2.45",
                hasTag = true,
                tagEnabled = true,
                onInfoClick = null
            )
        }
    }
}
