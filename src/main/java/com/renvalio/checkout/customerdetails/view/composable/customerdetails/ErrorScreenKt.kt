/*
 * Shows a generic customer-details error message, an illustration and an outline retry button that
 * calls onRetry. The landscape flag picks the layout: in landscape the image and button sit side
 * by side in a Row under the text, otherwise they stack vertically beneath it. Two previews render
 * the default form and the landscape form, the latter on a 1024 by 720 landscape automotive
 * device.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.renvalio.app.R.dimen as AdditionalProducts
import com.renvalio.app.R.string as StringRes
import com.privomex.pie2.components.ButtonVariant
import com.privomex.pie2.components.PieButton
import app.resources5.PieImageIds
import app.theme3.JetThemeValues

/**
 * The defaults (portrait, no-op retry) let previews call it with no arguments, and landscape comes
 * only from the caller, not from the real screen orientation.
 */
@Composable
internal fun ErrorScreen(
    modifier: Modifier = Modifier,
    landscape: Boolean = false,
    onRetry: () -> Unit = {}
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = JetThemeValues.spacings.medium, bottom = JetThemeValues.spacings.medium),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.small)
    ) {
        // The test tag lets UI tests find the message in either layout.
        Text(
            text = stringResource(StringRes.customer_details_generic_error),
            modifier = Modifier.testTag("error_retry_text_tag"),
            style = JetThemeValues.typography.bodyLarge
        )
        if (landscape) {
            // Both children use weight(1f), so once the small spacing is taken out they split the
            // Row's width equally, with the image on one half and the button centred on the other.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.small)
            ) {
                Column(
                    modifier = Modifier.weight(1f),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center
                    ) {
                    // Width and height come from the same dimen, so the image box is square, and
                    // ContentScale.Inside fits content inside it without enlarging it.
                    ImageCheckout(
                        resId = PieImageIds.img_pie_app_down_1_large,
                        modifier = Modifier
                            .width(dimensionResource(AdditionalProducts.grid_248))
                            .height(
                                dimensionResource(AdditionalProducts.grid_248)
                            ),
                        scale = ContentScale.Inside
                    )
                }
                Column(
                    modifier = Modifier.weight(1f),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center
                    ) {
                    // Same label, variant and tag as the portrait button, so tests find one retry
                    // control whichever branch renders.
                    PieButton(
                        label = stringResource(StringRes.retry),
                        onClick = onRetry,
                        variant = ButtonVariant.Outline,
                        modifier = Modifier.testTag("error_retry_button_tag")
                    )
                }
            }
        } else {
            // weight(1f) in the outer Column lets the image column take the height the text and
            // button leave.
            Column(
                modifier = Modifier.weight(1f)
                ) {
                ImageCheckout(
                    resId = PieImageIds.img_pie_app_down_1_large,
                    modifier = Modifier
                        .width(dimensionResource(AdditionalProducts.grid_248))
                        .height(
                            dimensionResource(AdditionalProducts.grid_248)
                        ),
                    scale = ContentScale.Inside
                )
            }
            // The button sits outside the weighted column, so it keeps its own height below the
            // image.
            PieButton(
                label = stringResource(StringRes.retry),
                onClick = onRetry,
                variant = ButtonVariant.Outline,
                modifier = Modifier.testTag("error_retry_button_tag")
            )
        }
    }
}

@Preview(name = "Error screen", showBackground = true)
@Composable
private fun ErrorScreenPreview() {
    // Renders the portrait branch with all default arguments.
    ErrorScreen()
}

@Preview(
    name = "Error screen landscape",
    device = "id:automotive_1024p_landscape",
    showBackground = true,
    widthDp = 1024,
    heightDp = 720
)
@Composable
private fun ErrorScreenLandscapePreview() {
    // Renders the Row branch, where the 1024 dp width gives the two weighted halves room side by
    // side.
    ErrorScreen(landscape = true)
}
