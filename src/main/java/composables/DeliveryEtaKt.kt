/*
 * Shows an estimated delivery window as a clock icon, a small gap and caption text built from the
 * minimum and maximum minutes of a DeliveryEtaMinutes value. The layout and tint match the
 * delivery-charge row, except that this icon keeps the outer row's top alignment instead of
 * centring itself.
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
import app.assistant4.AssistantStrings
import com.privomex.assistant.sdk.clients.assistant.model.DeliveryEtaMinutes
import drawables.PieIconIds
import app.theme3.JetTheme
import app.theme3.JetThemeValues

@Composable
public fun DeliveryEta(deliveryEtaMinutes: DeliveryEtaMinutes) {
    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        // With a null contentDescription the icon is decorative, so accessibility services read
        // only the text beside it.
        Image(
            painter = painterResource(id = PieIconIds.ic_pie_time_clock),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            colorFilter = ColorFilter.tint(JetThemeValues.colors.contentSubdued)
        )
        Spacer(modifier = Modifier.padding(start = JetThemeValues.spacings.small))
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            // Both bounds become strings and fill the two format arguments in order; min 20 and
            // max 35 supply "20" and "35". The values are shown as given, with no ordering between
            // them enforced here.
            Text(
                text = stringResource(
                    id = AssistantStrings.assistant_delivery_eta,
                    deliveryEtaMinutes.min.toString(),
                    deliveryEtaMinutes.max.toString()
                ),
                color = JetThemeValues.colors.contentSubdued,
                style = JetThemeValues.typography.caption
            )
        }
    }
}

@Composable
@Preview
internal fun DeliveryEtaPreview() {
    JetTheme(content = DeliveryEtaSingletons.deliveryEtaContent)
}
