/*
 * Builds the offline screen's action area: a sentence naming the current country with its emoji, a
 * button to change country, a follow-us prompt and a row of social links. All data comes from
 * AppOfflineUiState and every tap goes to a callback supplied by the caller, so the composable
 * keeps no state of its own.
 */
package offline

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.privomex.pie2.components.ButtonVariant
import com.privomex.pie2.components.PieButton
import emoji.Emoji
import resources.OfflineStrings
import offline.ui.AppOfflineUiState
import app.theme3.JetThemeValues

@Composable
fun OfflineActions(
    uiState: AppOfflineUiState,
    onSwitchCountryClick: () -> Unit,
    onFacebookClick: () -> Unit,
    onInstagramClick: () -> Unit,
    onTiktokClick: () -> Unit
) {
    val countryDisplayName = stringResource(uiState.countryNameResId)
    // Assembled as space, emoji, space, name: code "uk" with name "United Kingdom" gives " ", the
    // emoji for "GB", " ", "United Kingdom". The whole string, leading space included, becomes the
    // format argument of offline_status_set_country.
    val countryText = buildString {
        append(" ")
        append(Emoji.fromCountryCode(uiState.countryCode.normalizeCountryCode()))
        append(" ")
        append(countryDisplayName)
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = JetThemeValues.spacings.large),
        verticalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.large),
        horizontalAlignment = Alignment.CenterHorizontally
    ){
        Text(
            text = stringResource(OfflineStrings.offline_status_set_country, countryText),
            color = JetThemeValues.colors.onBackground,
            textAlign = TextAlign.Center,
            style = JetThemeValues.typography.body
        )
        PieButton(
            label = stringResource(OfflineStrings.offline_status_change_country),
            onClick = onSwitchCountryClick,
            variant = ButtonVariant.Primary
        )
        Text(
            text = stringResource(OfflineStrings.offline_status_follow_us),
            color = JetThemeValues.colors.onBackground,
            style = JetThemeValues.typography.body
        )
        // Only the handles and the three callbacks are passed on, and onTiktokClick goes to
        // SocialRow's onTikTokClick parameter.
        SocialRow(
            socialMediaHandles = uiState.socialMediaHandles,
            onFacebookClick = onFacebookClick,
            onInstagramClick = onInstagramClick,
            onTikTokClick = onTiktokClick
        )
    }
}

// "UK" is mapped to the ISO code "GB"; any other code is returned unchanged.
fun String.normalizeCountryCode(): String {
    // Only the comparison is uppercased, so "uk" or "Uk" also become "GB", but any other code
    // keeps its case, so "de" comes back as "de".
    return if (this.uppercase() == "UK") "GB" else this
}
