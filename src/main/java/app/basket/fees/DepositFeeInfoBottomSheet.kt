/*
 * Renders a bottom-sheet panel that explains deposit fees, using body text from a country
 * configuration that may end in a tappable link. DepositFeeInfoBottomSheet builds that text with
 * getDepositInfoText, which marks the link span with a string annotation. On a tap,
 * onDepositInfoLinkClick looks for that annotation at the tapped offset and opens the configured
 * URL, so both functions must use the same tag string. The previews render the sheet for two
 * country configurations, one of them inside an expanded modal sheet layout.
 */
package app.basket.fees

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle

import app.config2.CountryCode
import app.deposit.info.DepositInfoTextCountryConfiguration
import app.linkify.TextResolver
import app.resources4.StringResources2
import app.theme.JetBridgeTheme
import app.theme3.AppTheme
import app.ui.withTopPadding

import com.renvalio.menu.ui.basketpage.basket.composable.BasketBottomSheetHeader

@Composable
internal fun DepositFeeInfoBottomSheet(
    config: DepositInfoTextCountryConfiguration,
    modifier: Modifier = Modifier,
    isVisible: Boolean = false,
    closeBottomSheet: () -> Unit
) {
    // Read during composition so that the click lambda, which runs outside composition, can still
    // open the link.
    val uriHandler = LocalUriHandler.current
    Column(
        modifier = modifier
            .background(
                color = AppTheme.colors.surface,
                shape = AppTheme.shapes.medium.withTopPadding()
            )
            .windowInsetsPadding(insets = WindowInsets.navigationBars),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The close button shows only when the caller passes isVisible as true, since it defaults
        // to false.
        BasketBottomSheetHeader(
            headerText = stringResource(StringResources2.menu_deposit),
            showCloseButton = isVisible,
            closeBottomSheet = closeBottomSheet
        )

        // Both strings are resolved on every recomposition from config.get(), so changes in the
        // configuration appear in the shown text.
        val textToDisplay = getDepositInfoText(
            bodyText = TextResolver.asString(config.get().bodyText),
            urlText = TextResolver.asString(config.get().bodyUrlText)
        )

        // ClickableText passes the character offset of each tap, and the lambda checks that offset
        // against the annotations of this same textToDisplay.
        ClickableText(
            text = textToDisplay,
            modifier = Modifier
                .padding(horizontal = AppTheme.spacings.medium)
                .padding(bottom = AppTheme.spacings.large)
                .testTag(tag = "TAG_DEPOSIT_INFO_BODY"),
            style = AppTheme.typography.body.copy(color = AppTheme.colors.onSurface),
            onClick = { offset ->
                onDepositInfoLinkClick(textToDisplay, uriHandler, config, offset)
            }
        )
    }
}

// Opens the configured link only when the tapped offset lies on the link annotation.
private fun onDepositInfoLinkClick(
    text: AnnotatedString,
    uriHandler: UriHandler,
    config: DepositInfoTextCountryConfiguration,
    offset: Int,
) {
    // Passing the offset as both start and end asks only for annotations that cover the tapped
    // character. Taps on the body text or the trailing period find none and do nothing.
    text.getStringAnnotations(
        tag = "TAG_DEPOSIT_INFO_LINK",
        start = offset,
        end = offset
    ).firstOrNull()?.let {
        // The annotation's stored value is not used, and the URL is read from config.get() at tap
        // time.
        uriHandler.openUri(
            uri = config.get().url
        )
    }
}

@Composable
internal fun getDepositInfoText(bodyText: String, urlText: String): AnnotatedString = buildAnnotatedString {
    append(bodyText)
    if (urlText.isNotEmpty()) {
        append(" ")
        // The push here and the pop below must enclose only the link text. The tag must also match
        // the one that onDepositInfoLinkClick searches for.
        pushStringAnnotation(tag = "TAG_DEPOSIT_INFO_LINK", annotation = "TAG_DEPOSIT_INFO_LINK")
        withStyle(
            style = SpanStyle(
                color = AppTheme.colors.link,
                fontWeight = FontWeight.Normal,
                textDecoration = TextDecoration.Underline
            )
        ) {
            append(urlText)
        }
        pop()
        // Appended after pop, so the period is neither styled nor clickable.
        append(".")
    }
}

@Composable
private fun DepositInfoPreviewWithUrl() {
    JetBridgeTheme(true) {
        DepositFeeInfoBottomSheet(
            config = DepositInfoTextCountryConfiguration(CountryCode.IE),
            modifier = Modifier,
            isVisible = true,
            closeBottomSheet = { },
        )
    }
}

@Composable
private fun DepositInfoPreviewWithoutUrl() {
    JetBridgeTheme(true) {
        DepositFeeInfoBottomSheet(
            config = DepositInfoTextCountryConfiguration(CountryCode.AT),
            modifier = Modifier,
            isVisible = true,
            closeBottomSheet = { },
        )
    }
}

@Composable
private fun DepositInfoBottomSheetPreviewWithUrl() {
    // Starting Expanded makes the preview show the sheet content right away over the empty main
    // content.
    val modalState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Expanded
    )

    JetBridgeTheme(true) {
        ModalBottomSheetLayout(
            sheetContent = {
                DepositFeeInfoBottomSheet(
                    config = DepositInfoTextCountryConfiguration(CountryCode.IE),
                    isVisible = true,
                    closeBottomSheet = { }
                )
                               },
            sheetState = modalState,
            sheetShape = AppTheme.shapes.medium.withTopPadding(),
            content = {}
        )
    }
}
