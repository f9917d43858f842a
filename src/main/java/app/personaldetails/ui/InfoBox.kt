/*
 * Shows a full-width, rounded information card with an info icon and a two-part message, and runs
 * the caller's callback when any part of the card is tapped. The visible text comes from
 * getAnnotatedMessage, which underlines the second part. Accessibility services instead get one
 * button node labelled with the plain string from getMessage. Both functions join the same two
 * string resources with a space and a trailing period, so a change to one must be made in the
 * other.
 */
package app.personaldetails.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.semantics.clearAndSetSemantics
import app.theme3.ThemeValues
import shapes.AppShapes
import strings.AccountStrings

@Composable
internal fun InfoBox(
    onClickableTextClick: () -> Unit,
) {
    // The plain text is built once per composition so the semantics block below can use it as the
    // spoken label.
    val message = getMessage()
    // Modifier order matters here: padding comes before background, so the outer margin stays
    // uncoloured, and clip comes before clickable, so the touch ripple stays inside the rounded
    // shape.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = ThemeValues.spacings.small,
                top = ThemeValues.spacings.small,
                end = ThemeValues.spacings.small,
                bottom = ThemeValues.spacings.small,
            )
            .background(
                color = ThemeValues.colors.infoBackground,
                shape = AppShapes.rounded(ThemeValues.spacings.large),
            )
            .clip(AppShapes.rounded(ThemeValues.spacings.large))
            .clickable(onClick = onClickableTextClick)
            .clearAndSetSemantics {
                // clearAndSetSemantics drops the semantics of the icon and the Text, so screen
                // readers announce only this single button and its message.
                setButtonSemantics(message, this)
            },
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = ThemeValues.spacings.medium,
                    vertical = ThemeValues.spacings.medium,
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {

            // The content description is null because the card's own semantics already carry the
            // whole message.
            Icon(
                painter = painterResource(drawables.PieIconIds.ic_pie_alert_info_info_circle),
                contentDescription = null,
                modifier = Modifier.size(ThemeValues.spacings.small),
                tint = ThemeValues.colors.infoIcon,
            )
            Text(
                text = getAnnotatedMessage(),
                modifier = Modifier.padding(start = ThemeValues.spacings.medium),
                style = ThemeValues.typography.body,
            )
        }
    }
}

/**
 * Marks the node as a button and gives it the full message as its label.
 */
private fun setButtonSemantics(message: String, semantics: SemanticsPropertyReceiver) {
    semantics.role = Role.Button
    semantics.contentDescription = message
}

@Composable
private fun getAnnotatedMessage(): AnnotatedString = buildAnnotatedString {
    append(stringResource(AccountStrings.personal_details_message_1))
    append(" ")
    // Annotate the clickable string
    pushStringAnnotation(
        tag = "TAG_ACCOUNT_INFO_URL",
        annotation = "TAG_ACCOUNT_INFO_URL",
    )
    // Only the second resource gets the underline, and it sits inside the annotation pushed above.
    withStyle(SpanStyle(textDecoration = TextDecoration.Underline)) {
        append(stringResource(AccountStrings.personal_details_message_2))
    }
    // pop closes that annotation, so the trailing period falls outside it and is not underlined.
    pop()
    append(".")
}

@Composable
private fun getMessage(): String {
    // This must match the annotated text character for character: resources "A" and "B" give "A
    // B.".
    return buildString {
        append(stringResource(AccountStrings.personal_details_message_1))
        append(" ")
        append(stringResource(AccountStrings.personal_details_message_2))
        append(".")
    }
}
