/*
 * Renders the offline status block as a full-width, centered column: a fixed header, a decorative
 * image and two text lines. The public OfflineContent resolves the string and drawable resource
 * ids held in OfflineUiStyle and passes the results to a private overload of the same name, which
 * only lays them out.
 */
package offline

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import resources.OfflineStrings
import offline.ui.OfflineUiStyle
import app.theme3.JetThemeValues

@Composable
fun OfflineContent(offlineContent: OfflineUiStyle) {
    // The private overload is chosen here because the arguments are two Strings and a Painter, not
    // an OfflineUiStyle.
    OfflineContent(
        message = stringResource(offlineContent.message),
        title = stringResource(offlineContent.title),
        image = painterResource(offlineContent.imageDrawableRes)
    )
}

@Composable
private fun OfflineContent(
    message: String,
    title: String,
    image: Painter
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            modifier = Modifier
                .padding(top = 50.dp),
            text = stringResource(OfflineStrings.offline_status_header),
            color = JetThemeValues.colors.onBackground,
            textAlign = TextAlign.Center,
            style = JetThemeValues.typography.headlineMedium
        )
        // Padding comes after size, so the vertical padding is taken from inside the 150dp box and
        // the drawn image is 150dp minus twice the large spacing tall. The null contentDescription
        // leaves the image with no accessibility label.
        Image(
            painter = image,
            contentDescription = null,
            modifier = Modifier
                .size(150.dp)
                .padding(vertical = JetThemeValues.spacings.large)
        )
        // The message is shown first, in the title typography, and the title text follows it in
        // body typography.
        Text(
            text = message,
            modifier = Modifier.padding(horizontal = 50.dp),
            color = JetThemeValues.colors.onBackground,
            textAlign = TextAlign.Center,
            style = JetThemeValues.typography.title
        )
        Text(
            text = title,
            modifier = Modifier
                .padding(horizontal = 50.dp)
                .padding(top = JetThemeValues.spacings.large),
            color = JetThemeValues.colors.onBackground,
            style = JetThemeValues.typography.body,
            textAlign = TextAlign.Center
        )
    }
}
