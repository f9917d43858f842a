/*
 * Renders an order-details banner from a BriroTixCreditUiModel: a full-width row on a themed
 * gradient, with a title and body text stacked on the left and a fixed-size help icon on the
 * right. The preview fills the model with sample credit amounts and a brand name and wraps the
 * banner in JetBridgeTheme.
 */
package com.renvalio.orders.ui.orderdetails.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import app.order.model.BriroTixCreditUiModel
import app.linkify.asString

@Composable
internal fun BriroTixCreditComponent(
    uiModel: BriroTixCreditUiModel,
    modifier: Modifier = Modifier,
) {
    // The background is applied before the padding, so the gradient also covers the padded area.
    Row(
        modifier =
            modifier
                .background(JetThemeValues.gradients.brirotixSupport01)
                .fillMaxWidth()
                .padding(
                    horizontal = JetThemeValues.spacings.horizontal,
                    vertical = JetThemeValues.spacings.vertical
                ),
        horizontalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.horizontal),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives this column all the width left after the icon and spacing, so long text
        // wraps instead of pushing the icon out.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = uiModel.title.asString(),
                style = JetThemeValues.typography.titleStyle
            )
            Spacer(modifier = Modifier.height(JetThemeValues.spacings.small))
            Text(
                text = uiModel.text.asString(),
                style = JetThemeValues.typography.bodyStyle
            )
        }
        // align(Top) overrides the row's centring for this icon alone, pinning it to the top edge
        // when the text is taller. A null contentDescription marks the icon as decorative.
        Image(
            imageVector = ImageVector.vectorResource(uiModel.helpIcon),
            modifier = Modifier
                .size(64.dp)
                .align(Alignment.Top),
            contentDescription = null
        )
    }
}

@Preview
@Composable
private fun BriroTixCreditComponentPreview() {
    JetBridgeTheme(true) {
        BriroTixCreditComponent(
            uiModel = BriroTixCreditUiModel(
                totalCredit = "10.00",
                nextOrderCredit = "5.00",
                brandName = "Plus",
            )
        )
    }
}
