/*
 * Shows the error state for the large energy label: an illustration, a bold title, a centred
 * subtitle and a primary reload button in one scrollable column. It keeps no state, and pressing
 * the button only calls the caller's onReload lambda, so retrying stays with the caller.
 */
package energylabel

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import app.resources4.StringResources2
import app.resources5.PieImageIds
import app.theme.JetBridgeTheme
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.PieButton
import app.theme3.JetThemeValues

/**
 * The caller's modifier comes before fillMaxSize, so any size limit the caller sets bounds the
 * area the screen fills.
 */
@Composable
fun EnergyLabelErrorScreen(onReload: () -> Unit, modifier: Modifier = Modifier) {
    // Centring the column makes short content sit mid-screen, and the tag lets UI tests find the
    // error state.
    Box(
        modifier = modifier
            .fillMaxSize()
            .testTag("PRODUCT_DETAILS_LARGE_ENERGY_LABEL_ERROR_TAG"),
        contentAlignment = Alignment.Center,
    ) {
        // Padding precedes verticalScroll, so the spacing stays fixed around the scrolling area,
        // and content taller than the screen can still be scrolled to reach the button.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(JetThemeValues.spacings.medium)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A null content description makes accessibility services skip the image, since the
            // texts carry the message.
            Image(
                painter = painterResource(PieImageIds.img_pie_missing_item_1_small),
                contentDescription = null,
            )
            Spacer(modifier = Modifier.height(JetThemeValues.spacings.large))
            Text(
                text = stringResource(StringResources2.menu_product_energy_label_large_label_error_title),
                color = JetThemeValues.colors.textPrimary,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.headlineSmall,
            )
            Spacer(modifier = Modifier.height(JetThemeValues.spacings.large))
            Text(
                text = stringResource(StringResources2.menu_product_energy_label_large_label_error_subtitle),
                color = JetThemeValues.colors.textPrimary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
            )
            Spacer(modifier = Modifier.height(JetThemeValues.spacings.medium))
            // The separate tag lets tests click the reload button and check that onReload fires.
            PieButton(
                label = stringResource(StringResources2.menu_product_energy_label_large_label_error_reload_button),
                onClick = onReload,
                variant = ButtonVariant2.Primary,
                modifier = Modifier.testTag("PRODUCT_DETAILS_LARGE_ENERGY_LABEL_RELOAD_BUTTON_TAG"),
            )
        }
    }
}

@Preview
@Composable
private fun EnergyLabelErrorStatePreview() {
    // Both theme flags are true, and the reload lambda does nothing in the preview.
    JetBridgeTheme(userInfo = true, systemInDarkTheme = true) {
        EnergyLabelErrorScreen(
            onReload = {},
        )
    }
}
