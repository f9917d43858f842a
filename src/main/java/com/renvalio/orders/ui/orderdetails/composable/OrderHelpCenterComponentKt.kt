/*
 * Draws a help-centre card from a HelpCenterUiModel: a column with title, body and a primary
 * button beside a 64dp icon. The model's title, text and button are string resource ids resolved
 * with stringResource, and helpIcon is a vector resource id. A button click passes the
 * composition's Context to the model's action, so the model decides what the click does. A preview
 * renders the card in dark theme for each model from HelpPreviewProvider.
 */
package com.renvalio.orders.ui.orderdetails.composable

import android.content.Context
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
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import app.order.model.HelpCenterUiModel
import app.orders.preview.HelpPreviewProvider
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.PieButton

@Composable
fun OrderHelpCenterComponent(
    uiModel: HelpCenterUiModel,
    modifier: Modifier = Modifier
) {
    // LocalContext can only be read during composition, and the click lambda runs later, outside
    // it, so the context is captured here and closed over.
    val context = LocalContext.current
    // Background comes before padding so the padded area is coloured too. The inner Column's
    // weight(1f) gives the text all the width the fixed-size image and the horizontalPadding gap
    // leave over.
    Row(
        modifier = modifier
            .background(JetThemeValues.colors.containerBackground)
            .fillMaxWidth()
            .padding(
                horizontal = JetThemeValues.spacings.horizontalPadding,
                vertical = JetThemeValues.spacings.verticalPadding,
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.horizontalPadding),
    ) { Column(
        modifier = Modifier
            .weight(1f),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        Text(
            text = stringResource(uiModel.title),
            style = JetThemeValues.typography.heading,
        )
        // textSpacing separates title from body, and sectionSpacing below separates the text from
        // the button.
        Spacer(modifier = Modifier.height(JetThemeValues.spacings.textSpacing))
        Text(
            text = stringResource(uiModel.text),
            style = JetThemeValues.typography.body,
        )
        Spacer(modifier = Modifier.height(JetThemeValues.spacings.sectionSpacing))
        // The click goes through onHelpButtonClick with the captured context, not a context read
        // at click time.
        PieButton(
            label = stringResource(uiModel.button),
            onClick = { onHelpButtonClick(uiModel, context) },
            variant = ButtonVariant2.Primary,
            size = ComponentSize2.Medium
        )
    }

        // A null contentDescription marks the icon as decorative for accessibility.
        // align(Alignment.Top) overrides the Row's CenterVertically for this child only, so the
        // icon stays at the top when the text column is taller.
        Image(
            imageVector = ImageVector.vectorResource(uiModel.helpIcon),
            contentDescription = null,
            modifier = Modifier
                .size(64.dp)
                .align(Alignment.Top)
        )
    }
}

/**
 * Does nothing but invoke the model's action. Its effect depends entirely on that action, and
 * anything the action throws reaches the click handler.
 */
private fun onHelpButtonClick(
    uiModel: HelpCenterUiModel,
    context: Context
) {
    uiModel.action.invoke(context)
}

@Preview
@Composable
private fun OrderHelpCenterComponentPreview(
    @PreviewParameter(HelpPreviewProvider::class) uiModel: HelpCenterUiModel
) {
    // The theme wrapper lets JetThemeValues resolve in the preview, and systemInDarkTheme = true
    // shows the dark colours. Surface gives the card a backdrop to sit on.
    JetBridgeTheme(userInfo = true, systemInDarkTheme = true) {
        Surface {
            OrderHelpCenterComponent(
                uiModel = uiModel
            )
        }
    }
}
