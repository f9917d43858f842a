/*
 * Shows a product's disclaimer as a column, with a localized title above a WarningMessage that
 * shows the disclaimer text with an alert-triangle icon. A private preview hands the lambda from
 * DisclaimerSectionSingletons to JetBridgeTheme as its content, and that lambda builds the section
 * from DisclaimerFactory.createDisclaimer() on a Surface.
 */
package productdetails

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.basket.display.MenuListItem
import app.linkify.asString
import app.resources.DrawableIds
import app.resources4.StringResources2
import com.renvalio.widgets.composable.WarningMessage
import app.theme.JetBridgeTheme
import theme.JetTheme

@Composable
fun DisclaimerSection(
    data: MenuListItem.ProductDetailsItem.Disclaimer,
    modifier: Modifier = Modifier,
) {
    // The content padding is added to the caller's modifier on all sides, so it applies after
    // anything the caller set. Children stack from the top and align to the start edge.
    Column(
        modifier = modifier.padding(JetTheme.spacings.contentPadding.size),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = StringResources2.menu_product_details_disclaimer_title),
            color = JetTheme.colors.contentDefault,
            textAlign = TextAlign.Start,
            style = JetTheme.typography.title
        )

        // The body style copies the body typography with contentDefault as its color, so the
        // disclaimer text matches the title's color. The top padding uses the same contentPadding
        // size that surrounds the column, which spaces the message below the title.
        WarningMessage(
            data.disclaimer.asString(),
            Modifier
                .padding(top = JetTheme.spacings.contentPadding.size)
                .testTag("PRODUCT_DETAILS_DISCLAIMER_TAG"),
            true,
            iconRes = DrawableIds.ic_pie_alert_info_alert_triangle,
            titleColor = JetTheme.colors.contentDefault,
            iconTint = JetTheme.colors.warningIcon,
            bodyStyle = JetTheme.typography.body
                .copy(color = JetTheme.colors.contentDefault)
        )
    }
}

@Composable
private fun DisclaimerSectionPreview() {
    JetBridgeTheme(content = DisclaimerSectionSingletons.surfaceDisclaimerLambda)
}

/** The disclaimer section's preview content: the default disclaimer on a surface. */
internal object DisclaimerSectionSingletons {
    val surfaceDisclaimerLambda: @Composable () -> Unit = {
        androidx.compose.material.Surface { DisclaimerSection(DisclaimerFactory.createDisclaimer()) }
    }
}
