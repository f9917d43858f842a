/*
 * Builds the multi-factor help body from string resources and lays it out in one column: an
 * instruction line that includes the user's email, three bulleted detail lines, and an optional
 * fourth bulleted line that calls onFaqLinkClick. MfaHelpContent prepares every styled string
 * before composing the column. BulletedText puts a bullet resource before each line and gives the
 * whole row a single accessibility node. Whether the FAQ line appears is decided only by
 * uiState.isFaqAvailable.
 */
package mfa.help.ui

import resources.AuthStringIds
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import app.ui.StyledString

@Composable
private fun BulletedText(string: AnnotatedString, modifier: Modifier = Modifier, color: Color = JetThemeValues.colors.text, style: TextStyle = LocalTextStyle.current) {
    // clearAndSetSemantics replaces the children's semantics with one description holding only the
    // line's plain text, so screen readers skip the bullet character and ignore any span styling.
    Row(modifier = modifier.clearAndSetSemantics { contentDescription = string.text }) {
        Text(stringResource(AuthStringIds.bullet), color = color, style = style)
        Text(string, color = color, style = style)
    }
}

@Composable
fun MfaHelpContent(
    uiState: MfaHelpUiState,
    emailAddress: String,
    modifier: Modifier = Modifier,
    onFaqLinkClick: () -> Unit
) {
    // The email is the format argument of the instruction template, and the same value is passed
    // to withBoldSubstring to be found again inside the formatted result.
    val emailBoldString = StyledString(stringResource(AuthStringIds.auth_mfa_help_instructions, emailAddress))
        .withBoldSubstring(emailAddress)

    val faqTextOnUrl = stringResource(AuthStringIds.auth_mfa_help_instruction_details_faq)
    // The FAQ phrase is inserted into the part4 template as its argument, so indexOf below can
    // locate it in the finished sentence.
    val stringWithFaqLink = stringResource(AuthStringIds.auth_mfa_help_instruction_details_part4, faqTextOnUrl)
    val faqClickLink = buildAnnotatedString {
        append(stringWithFaqLink)
        // Only the first occurrence is styled. If a translation omits the phrase, indexOf returns
        // -1 and the text stays plain, so addStyle never gets a negative range. For example, "See
        // the FAQ for more" gives startIndex 8 and styles characters 8 until 11.
        val startIndex = stringWithFaqLink.indexOf(faqTextOnUrl)
        if (startIndex >= 0) {
            addStyle(
                SpanStyle(fontWeight = FontWeight.Bold, textDecoration = TextDecoration.Underline),
                startIndex,
                startIndex + faqTextOnUrl.length
            )
        }
    }

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.medium),
        horizontalAlignment = Alignment.Start
    ) {
        // Unlike the column's Start alignment, this line centres its own text within the full
        // width.
        Text(
            emailBoldString.getText(),
            modifier = Modifier
                .padding(bottom = JetThemeValues.spacings.medium)
                .testTag("MFA_HELP_TEXT_INSTRUCTION"),
            color = JetThemeValues.colors.text,
            textAlign = TextAlign.Center,
            style = JetThemeValues.typography.body
        )

        BulletedText(
            StyledString(stringResource(AuthStringIds.auth_mfa_help_instruction_details_part1)).getText(),
            Modifier.testTag("MFA_HELP_TEXT_INSTRUCTION_DETAILS_PART_1")
        )

        BulletedText(
            StyledString(stringResource(AuthStringIds.auth_mfa_help_instruction_details_part2)).getText(),
            Modifier.testTag("MFA_HELP_TEXT_INSTRUCTION_DETAILS_PART_2")
        )

        BulletedText(
            StyledString(stringResource(AuthStringIds.auth_mfa_help_instruction_details_part3)).getText(),
            Modifier.testTag("MFA_HELP_TEXT_INSTRUCTION_DETAILS_PART_3")
        )

        // The whole row is clickable, not just the styled phrase. The click and Button role come
        // before clearAndSetSemantics in the modifier chain, so they stay on the node it creates.
        if (uiState.isFaqAvailable) {
            BulletedText(
                faqClickLink,
                Modifier
                    .clickable(onClick = onFaqLinkClick)
                    .semantics { role = Role.Button }
                    .testTag("MFA_HELP_TEXT_INSTRUCTION_DETAILS_PART_4")
            )
        }
    }
}

@Preview
@Composable
private fun MfaHelpContentPreview() {
    // The preview supplies no state itself; what it shows comes from the lambda held in
    // MfaHelpScreenContentSingletons.
    JetBridgeTheme(userInfo = true, systemInDarkTheme = true, content = MfaHelpScreenContentSingletons.helpContentLambda)
}
