/*
 * Builds the body paragraph of the country confirmation screen from a content state. A top
 * sentence chosen by the content subtype and a bottom sentence chosen by its page text state are
 * resolved from string resources, joined by a blank line and drawn as one themed text node. The
 * preview renders this for each provided preview item.
 */
package confirm.compose.text

import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import country.R
import confirmmodel.ConfirmCountryUiState
import confirmmodel.PageTextState
import preview.PreviewItem
import preview.PreviewItemProvider

@Composable
internal fun BodyText(content: ConfirmCountryUiState.Content) {
    val topText = getTopText(content)
    val bottomText = getBottomText(content)
    // The blank line between the two parts is part of the rendered text, so a top of "A" and a
    // bottom of "B" show as "A", an empty line, then "B".
    BodyTextElement(
        text = "$topText\n\n$bottomText",
    )
}

@Composable
private fun BodyTextElement(
    text: String,
) {
    Text(
        text = text,
        modifier = Modifier.testTag("body_text"),
        color = JetThemeValues.colors.onSurface,
        style = JetThemeValues.typography.bodyLarge,
    )
}

@Preview
@Composable
private fun BodyTextPreview(
    @PreviewParameter(PreviewItemProvider::class) item: PreviewItem,
) {
    JetBridgeTheme(true) {
        Surface {
            BodyText(content = item.contentPredefined())
        }
    }
}

/**
 * Only Detected names the country here; Generic and DeepLink use fixed strings. As a when
 * expression it must stay exhaustive, so a new Content subtype fails to compile until it is
 * handled.
 */
@Composable
private fun getTopText(content: ConfirmCountryUiState.Content): String = when (content) {
    is ConfirmCountryUiState.Content.Generic -> stringResource(R.string.confirm_country_user_selected_desc_top)
    is ConfirmCountryUiState.Content.DeepLink -> stringResource(R.string.confirm_country_deeplink_desc_top)
    is ConfirmCountryUiState.Content.Detected ->
        stringResource(
            R.string.confirm_country_detected_desc_top,
            stringResource(content.countryNameResId()),
        )
}

/**
 * Every branch puts the country name into its string. A reopenable LoggedOut gives the same text
 * as Reopens, and only a LoggedOut that is not reopenable gets the log-out wording.
 */
@Composable
private fun getBottomText(content: ConfirmCountryUiState.Content): String = when (val pageText = content.pageText()) {
    is PageTextState.Reopens ->
        stringResource(
            R.string.confirm_country_reopens_desc_bottom,
            stringResource(content.countryNameResId()),
        )
    is PageTextState.GuestSessionEnds ->
        stringResource(
            R.string.confirm_country_guest_session_ends_desc_bottom,
            stringResource(content.countryNameResId()),
        )
    is PageTextState.LoggedOut ->
        if (pageText.isReopenable()) {
            stringResource(
                R.string.confirm_country_reopens_desc_bottom,
                stringResource(content.countryNameResId()),
            )
        } else {
            stringResource(R.string.confirm_country_log_out_desc_bottom, stringResource(content.countryNameResId()))
        }
}
