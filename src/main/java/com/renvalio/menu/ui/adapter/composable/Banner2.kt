/*
 * Renders a delivery-fee row: a label text, a 4 dp gap, then the fee text with an optional
 * clickable info icon placed beside it. DeliveryFeeContainer builds the row itself.
 * JetBenefitContainer wraps that same row inside BriroTixSignpostWithTextAndModifiableStartCorner
 * and gives it themed start and end padding. Both previews render inside JetBridgeTheme(true) with
 * empty click handlers.
 */
package com.renvalio.menu.ui.adapter.composable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import app.resources4.StringResources2
import app.theme.JetBridgeTheme
import app.widgets.brirotix.BriroTixSignpostWithTextAndModifiableStartCorner
import drawables.PieIconIds
import app.theme3.JetThemeValues

private fun isDeliveryFeeLabelPresent(deliveryFeeLabel: String): Boolean = deliveryFeeLabel.isNotEmpty()

/**
 * Both texts and the spacer are always drawn, even when deliveryFeeLabel is empty.
 * showDeliveryInfoIcon only decides whether the icon and its click target exist, so clickListener
 * has no effect when it is false.
 */
@Composable
internal fun DeliveryFeeContainer(
    deliveryFee: String,
    deliveryFeeLabel: String,
    showDeliveryInfoIcon: Boolean,
    clickListener: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first in the chain, so padding passed in, as JetBenefitContainer
    // does, is applied before the test tag and the full width.
    Row(
        modifier = modifier
            .testTag("DeliveryFeeContainer")
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = deliveryFeeLabel,
            color = JetThemeValues.colors.textColor,
            style = JetThemeValues.typography.textStyle,
        )
        Spacer(modifier = Modifier.width(4.dp))
        // ConstraintLayout lets the icon be placed relative to the fee text. Both refs are created
        // even when the icon is not drawn.
        ConstraintLayout {
            val (text, icon) = createRefs()

            Text(
                text = deliveryFee,
                color = JetThemeValues.colors.textColor,
                style = JetThemeValues.typography.textStyle,
                modifier = Modifier
                    .constrainAs(text) {
                        top.linkTo(parent.top)
                    }
            )

            if (showDeliveryInfoIcon) {
                // size is applied before clickable, so the tappable area is the themed icon size.
                Icon(
                    painter = rememberVectorPainter(ImageVector.vectorResource(PieIconIds.ic_pie_alert_info_info_circle)),
                    contentDescription = stringResource(StringResources2.service_fee_more_info),
                    modifier = Modifier
                        .testTag("DeliveryFeeIcon")
                        .size(
                            width = JetThemeValues.spacings.iconSize,
                            height = JetThemeValues.spacings.iconSize
                        )
                        .clickable(onClick = clickListener)
                        .constrainAs(icon) {
                            // Linking both top and bottom to the fee text centres the icon
                            // vertically on it, 5 dp after the text's end.
                            start.linkTo(text.end, margin = 5.dp)
                            bottom.linkTo(text.bottom)
                            top.linkTo(text.top)
                        },
                    tint = JetThemeValues.colors.iconColor
                )
            }
        }
    }
}

@Preview
@Composable
private fun DeliveryInfoPreview() {
    // With these values the row reads "£1.99 fixed delivery fee", then "£1.99", then the info
    // icon.
    JetBridgeTheme(true) {
        DeliveryFeeContainer(
            deliveryFee = "£1.99",
            deliveryFeeLabel = "£1.99 fixed delivery fee",
            showDeliveryInfoIcon = true,
            clickListener = {})
    }
}

@Composable
internal fun JetBenefitContainer(
    deliveryFee: String,
    deliveryFeeLabel: String,
    showDeliveryInfoIcon: Boolean,
    modifier: Modifier = Modifier,
    clickListener: () -> Unit,
) {
    // The padding goes to the inner row, not to the signpost, so the signpost keeps the caller's
    // modifier and only its content is inset.
    val modifierForDeliveryFeeContainer = Modifier.padding(
        start = JetThemeValues.spacings.startSpacing,
        end = JetThemeValues.spacings.endSpacing
    )
    BriroTixSignpostWithTextAndModifiableStartCorner(
        modifier.testTag("BriroTixDeliveryFeeWithBenefitsContainer"),
    ) {
        DeliveryFeeContainer(deliveryFee, deliveryFeeLabel, showDeliveryInfoIcon, clickListener, modifierForDeliveryFeeContainer)
    }
}

@Preview
@Composable
private fun JetBenefitContainerPreview() {
    // The label "Free delivery" is shown next to a fee of "£1.99", because the label and the fee
    // are rendered independently.
    JetBridgeTheme(true) {
        JetBenefitContainer(
            deliveryFee = "£1.99",
            deliveryFeeLabel = "Free delivery",
            showDeliveryInfoIcon = true,
            clickListener = {})
    }
}
