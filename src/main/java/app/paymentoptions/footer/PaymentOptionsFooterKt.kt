/*
 * Renders a full-width, clickable footer row that shows an optional underlined, link-styled string
 * followed by caller-supplied composable content. The outer Box carries the background, the click
 * handling and the merged button semantics. The inner Row lays out the text and the content using
 * the caller's horizontal arrangement. Both the background and the text span take their colors and
 * typography from AppTheme.
 */
package app.paymentoptions.footer

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import app.theme.JetBridgeTheme
import app.theme3.AppTheme

@Composable
fun PaymentOptionsFooter(
    @StringRes stringResId: Int?,
    footerContent: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    contentOrderComposition: Arrangement.Horizontal = Arrangement.Start
) {
    // IntrinsicSize.Min sizes the box to its content's minimum intrinsic height. mergeDescendants
    // makes the text and footerContent read as one button node for accessibility, so the whole
    // area answers the single onClick.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .background(AppTheme.colors.backgroundSubtle)
            .clickable { onClick() }
            .semantics(mergeDescendants = true) { setButtonSemantics() }
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(AppTheme.spacings.itemPadding),
            horizontalArrangement = contentOrderComposition,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // When stringResId is null the styled span stays empty, so the Text renders an empty
            // string but footerContent still appears after it.
            val polygonalLinkText = buildAnnotatedString {
                withStyle(
                    style = SpanStyle(
                        color = AppTheme.colors.link,
                        fontSize = AppTheme.typography.overlineSmall.fontSize,
                        fontWeight = AppTheme.typography.overlineSmall.fontWeight,
                        fontStyle = AppTheme.typography.overlineSmall.fontStyle,
                        textDecoration = TextDecoration.Underline
                    )
                ) {
                    stringResId?.let {
                        append(stringResource(stringResId))
                    }
                }
            }

            Text(text = polygonalLinkText)
            footerContent()
        }
    }
}

@Preview
@Composable
private fun PaymentOptionsFooterPreview() {
    JetBridgeTheme(true) {
        // With a null resource and empty content, the preview shows only the padded background.
        PaymentOptionsFooter(stringResId = null, footerContent = {})
    }
}

/**
 * Marks the node as a traversal group with the Button role, so screen readers treat the merged
 * footer as one button.
 */
private fun SemanticsPropertyReceiver.setButtonSemantics() {
    isTraversalGroup = true
    role = Role.Button
}
