/*
 * Shows a delivery fee as a caption-styled row: a 16dp bike icon, a small gap, then text with
 * either the formatted charge or a free-delivery message, all in the subdued content colour. The
 * price text reads LocalAssistantConfig during composition, so this must be composed under a
 * provider of that config.
 */
package composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.chips.PriceFormatter
import app.assistant4.AssistantStrings
import com.privomex.assistant.sdk.ui.LocalAssistantConfig
import drawables.PieIconIds
import theme.JetTheme
import app.theme3.JetThemeValues

@Composable
public fun DeliveryCharge(charge: Double) {
    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        // The icon overrides the outer row's top alignment and centres itself vertically against
        // the text.
        Image(
            painter = painterResource(id = PieIconIds.ic_pie_travel_transport_bike),
            contentDescription = null,
            modifier = Modifier.size(16.dp).align(Alignment.CenterVertically),
            colorFilter = ColorFilter.tint(JetThemeValues.colors.contentSubdued)
        )
        // A Spacer with only start padding is exactly that padding wide, which gives the gap
        // between icon and text.
        Spacer(modifier = Modifier.padding(start = JetThemeValues.spacings.small))
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = if (charge > 0.0) {
                    stringResource(
                        id = AssistantStrings.assistant_delivery_charge,
                        PriceFormatter.formatPrice(
                            charge,
                            LocalAssistantConfig.current.tenant(),
                        )
                    )
                } else {
                    stringResource(id = AssistantStrings.assistant_free_delivery)
                },
                color = JetThemeValues.colors.contentSubdued,
                style = JetThemeValues.typography.caption
            )
        }
    }
}

@Composable
@Preview
internal fun DeliveryChargePreview() {
    JetTheme(content = DeliveryChargeSingletons.deliveryChargeContent)
}
