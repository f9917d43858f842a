/*
 * Renders a share-my-balance status banner: an icon and a message on a full-width background with
 * medium rounded corners. getContent chooses the message and colours by whether the model is the
 * error or success case. getText styles that message and underlines the brand name, tagging it
 * with the brand link. When the user taps inside that tagged span, the model's link callback runs.
 * Taps anywhere else do nothing.
 */
package com.renvalio.menu.valvivan.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import app.theme.JetBridgeTheme
import app.loyalty.preview.ItemPreviewProvider
import resources.R
import theme.JetTheme
import app.ordering.uimodel.ParticipantOrderDetailsUiModel.ShareMyBalanceStatusUiModel

@Composable
internal fun ValviVanShareMyBalanceStatus(
    uiModel: ShareMyBalanceStatusUiModel,
    modifier: Modifier = Modifier
) {
    // Read by position: first is the styled message, second the icon tint, third the background
    // colour.
    val content = getContent(uiModel)
    val text = content.component1()
    val tint = content.component2()
    val backgroundColor = content.component3()

    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = backgroundColor,
                shape = JetTheme.shapes.medium
            ),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier.padding(JetTheme.spacings.medium.size),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The resource id comes from the model. A null description leaves the icon out of
            // accessibility. The tint is the colour getContent chose for this case.
            Icon(
                imageVector = ImageVector.vectorResource(id = uiModel.icon),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = tint,
            )

            // ClickableText passes the character offset of the tap to onClick, and that offset is
            // matched against the annotations getText added.
            ClickableText(
                text = text,
                modifier = Modifier
                    .padding(start = JetTheme.spacings.medium.size)
                    .fillMaxWidth(),
                style = JetTheme.typography.body,
                onClick = { offset ->
                    text.getStringAnnotations(tag = "URL", start = offset, end = offset)
                        .firstOrNull()?.let {
                            // Only annotations that cover the tapped offset are found, so a tap
                            // outside the brand span finds none. The callback also runs only when
                            // the tagged value equals brandLink.
                            if (uiModel.brandLink == it.item) {
                                uiModel.onLinkClicked()
                            }
                        }
                }
            )
        }
    }
}

@Composable
private fun getContent(uiModel: ShareMyBalanceStatusUiModel): Triple<AnnotatedString, Color, Color> {
    // Resolved once before branching because both messages embed the brand name, and getText
    // searches for it again.
    val brandName = stringResource(id = uiModel.brandName)
    // The when covers two subtypes: error and success.
    return when (uiModel) {
        is ShareMyBalanceStatusUiModel.ShareMyBalanceStatusError -> {
            val text = stringResource(
                id = R.string.group_ordering_share_my_balance_status_error,
                brandName
            )
            Triple(
                first = getText(text, brandName, uiModel.brandLink),
                second = JetTheme.colors.errorIcon,
                third = JetTheme.colors.errorBackground
            )
        }

        is ShareMyBalanceStatusUiModel.ShareMyBalanceStatusSuccess -> {
            // The success string takes the initiator's name first, then the brand name. Its icon
            // uses the plain text colour rather than an error colour.
            val text = stringResource(
                id = R.string.group_ordering_share_my_balance_status_success,
                uiModel.initiatorName,
                brandName
            )
            Triple(
                first = getText(text, brandName, uiModel.brandLink),
                second = JetTheme.colors.textColor,
                third = JetTheme.colors.successBackground
            )
        }
    }
}

@Composable
private fun getText(text: String, brandName: String, brandLink: String): AnnotatedString =
    buildAnnotatedString {
        withStyle(
            style = SpanStyle(
                color = JetTheme.colors.textColor,
                fontStyle = JetTheme.typography.label.fontStyle
            )
        ) {
            // The whole message first gets the base text colour and the label font style. The
            // later addStyle call lays the link colour and underline over the brand part only.
            append(text)
        }

        // Underline the brand name and tag it with its link so clicks on it can be detected
        val startIndex = text.indexOf(brandName, 0, ignoreCase = true)
        // The search ignores case and finds only the first match. For example, in "Linked to Acme"
        // with the brand name "acme", startIndex is 10 and endIndex is 14.
        val endIndex = startIndex + brandName.length
        // startIndex is -1 when the brand name is missing. An empty brand name gives 0 and 0, so
        // the endIndex > 0 check skips a zero-length range.
        if (startIndex >= 0 && endIndex > 0) {
            addStyle(
                style = SpanStyle(
                    color = JetTheme.colors.linkColor,
                    textDecoration = TextDecoration.Underline
                ),
                start = startIndex,
                end = endIndex
            )

            // The tag "URL" must match the tag that onClick looks up. The annotation value is what
            // onClick compares with brandLink.
            addStringAnnotation(
                tag = "URL",
                annotation = brandLink,
                start = startIndex,
                end = endIndex
            )
        }
    }

@Preview
@Composable
private fun ValviVanShareMyBalanceReminderPreview(
    @PreviewParameter(ItemPreviewProvider::class) uiModel: ShareMyBalanceStatusUiModel
) {
    JetBridgeTheme {
        // Renders one banner for each model from ItemPreviewProvider, inside JetBridgeTheme.
        ValviVanShareMyBalanceStatus(uiModel = uiModel)
    }
}
