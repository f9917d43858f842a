/*
 * Shows a promotion card as a modal bottom sheet. PromotionBottomSheet opens the sheet and hands
 * the card to PromotionBottomSheetContent, which stacks a scrollable image-and-text area above a
 * fixed button area. ModalCtaButtonsLayout picks its buttons through buildPrimaryCta and
 * buildSecondaryCta; when the card has a non-blank promo code, the primary slot becomes a
 * copy-code button instead of the primary link button. Copying goes through copyCodeAndNotify,
 * which writes the clipboard in a coroutine and sets a shared copied flag; a LaunchedEffect keyed
 * on that flag swaps the button label to its copied text and back after a fixed delay. Taps leave
 * these composables only through the openLink and onCodeCopied callbacks, each given the card id.
 */
package com.privomex.brazepromotions.composable

import android.content.ClipData
import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.Clipboard
import androidx.compose.ui.platform.LocalClipboard
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.platform.toClipEntry
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil3.compose.AsyncImagePainter
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.privomex.brazepromotions.BrazePromoResources
import com.privomex.brazepromotions.PromoCard
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.PieBottomSheetTokens
import evvarix.EvvaRix
import evvarix.EvvaRixData
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import app.ui.AccessibleAction
import app.ui.surface
import app.ui.withTopPadding
import promotions.BrazePromoEventAction
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Composable promotion bottom sheet for Braze promotions.
 *
 * @param data The promotion content data of type [PromoCard.PromoModal] to be displayed.
 * @param onDismissRequest Callback invoked when the dismiss is requested.
 * @param openLink Callback to being able to open a provided deep link from a primary or a secondary button.
 * @param onCodeCopied Callback invoked when the promo code is copied.
 */
@Composable
public fun PromotionBottomSheet(
    data: PromoCard.PromoModal,
    onDismissRequest: () -> Unit,
    openLink: (String, String, BrazePromoEventAction) -> Unit,
    onCodeCopied: (String, String) -> Unit,
) {
    // skipPartiallyExpanded = true makes the sheet open straight to its full height, with no
    // half-expanded stop.
    val bottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        sheetState = bottomSheetState,
        shape = JetThemeValues.shapes.modal.withTopPadding(),
        containerColor = JetThemeValues.colors.surface,
    ) {
        // Only the card and the two tap callbacks are passed on; dismissal stays with the sheet's
        // onDismissRequest, so the content itself has no close action.
        PromotionBottomSheetContent(
            data = data,
            openLink = openLink,
            onCodeCopied = onCodeCopied,
        )
    }
}

@Composable
internal fun PromotionBottomSheetContent(
    data: PromoCard.PromoModal,
    openLink: (String, String, BrazePromoEventAction) -> Unit,
    onCodeCopied: (String, String) -> Unit,
    modifier: Modifier = Modifier,
) {
    val spacing = JetThemeValues.spacings
    val colors = JetThemeValues.colors
    val typography = JetThemeValues.typography

    Column(
        modifier = modifier.testTag("promotion_bottom_sheet_test_tag"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Scrollable part of the content:
        val scrollState = rememberScrollState()
        // weight(1f, fill = false) lets this column take only the height it needs, yet shrink and
        // scroll when the sheet is too short, so the button box below always stays visible.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(scrollState)
                .weight(1f, fill = false),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // PromotionModalImage returns before drawing anything when imageUri is null, so a card
            // without an image starts directly with the text column and no height is reserved.
            PromotionModalImage(
                imageUri = data.imageUri,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(PieBottomSheetTokens.Contents.compactIllustrationHeight),
            )
            // There is no bottom padding here; the gap above the buttons comes from the button
            // layout's own padding, plus the extra top padding added while content remains below.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = spacing.spacing,
                        top = spacing.spacing,
                        end = spacing.spacing,
                    ),
                verticalArrangement = Arrangement.spacedBy(spacing.spacing),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = data.title,
                    color = colors.textPrimary,
                    style = typography.title,
                )
                // When message is null no Text is emitted, so spacedBy adds no gap for it.
                data.message?.let { message ->
                    Text(
                        text = message,
                        color = colors.textPrimary,
                        style = typography.body,
                    )
                }
                // The code fills the single argument of a string resource; a blank but non-null
                // code is still shown here, while buildPrimaryCta only turns a non-blank code into
                // a copy button.
                data.promoCode?.let { code ->
                    Text(
                        text = stringResource(
                            BrazePromoResources.braze_promo_modal_code,
                            code,
                        ),
                        color = colors.textPrimary,
                        style = typography.body,
                    )
                }
            }
        }
        // Static part of the content:
        val dividerModifier = if (scrollState.canScrollForward) {
            // When more content lies below (canScrollForward), the button area gets top spacing here and modal elevation below.
            Modifier.fillMaxWidth().padding(top = spacing.spacing)
        } else {
            Modifier.fillMaxWidth()
        }
        // Null when nothing lies below, so no elevation is applied to the button area.
        val dividerElevation = JetThemeValues.elevations.modal.takeIf { scrollState.canScrollForward }
        // dividerElevation is non-null only while scrollState.canScrollForward is true, so the
        // elevation and the top padding appear and disappear as the user scrolls to the end.
        Box(
            modifier = dividerModifier.surface(
                elevation = dividerElevation,
                color = PieBottomSheetTokens.colors.backgroundColor,
            ),
            contentAlignment = Alignment.TopStart,
        ) {
            // Each click lambda checks its link or code again and does nothing when it is null;
            // for example the preview's "Open" text with a null primaryCtaLink would give a button
            // whose tap is ignored.
            ModalCtaButtonsLayout(
                primaryButtonText = data.primaryCtaText,
                secondaryButtonText = data.secondaryCtaText,
                promoCode = data.promoCode,
                primaryButtonOnClick = {
                    data.primaryCtaLink?.let { url ->
                        openLink(data.cardId, url, BrazePromoEventAction.PRIMARY_CTA)
                    }
                },
                secondaryButtonOnClick = {
                    data.secondaryCtaLink?.let { url ->
                        openLink(data.cardId, url, BrazePromoEventAction.SECONDARY_CTA)
                    }
                },
                onCodeCopied = {
                    data.promoCode?.let { code ->
                        onCodeCopied(data.cardId, code)
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(spacing.spacing)
                    .background(PieBottomSheetTokens.colors.backgroundColor),
            )
        }
    }
}

/**
 * The preview sets a promo code, so the primary slot shows the copy-code button rather than the
 * "Open" text; both links are null and both callbacks do nothing.
 */
@Composable
@Preview
private fun PromotionModalBottomSheetContentPreview() {
    JetBridgeTheme(true) {
        PromotionBottomSheetContent(
            data = PromoCard.PromoModal(
                cardId = "preview_card",
                imageUri = null,
                title = "Sample promotion",
                message = "Sample promotion message",
                promoCode = "SAMPLE10",
                primaryCtaText = "Open",
                primaryCtaLink = null,
                secondaryCtaText = "Dismiss",
                secondaryCtaLink = null,
            ),
            openLink = { _, _, _ -> },
            onCodeCopied = { _, _ -> },
        )
    }
}

/**
 * Loads imageUri with Coil and draws it cropped to the given size; while the painter state is
 * Loading or Empty a shimmer placeholder covers it, and once it leaves those states the
 * placeholder is hidden.
 */
@Composable
private fun PromotionModalImage(
    imageUri: String?,
    modifier: Modifier = Modifier,
) {
    if (imageUri == null) return
    val model = ImageRequest.Builder(LocalContext.current)
        .data(imageUri)
        .build()
    val painter = rememberAsyncImagePainter(model)
    val state by painter.state.collectAsStateWithLifecycle()
    // Empty is the painter's state before a request begins, so treating it as loading keeps the
    // shimmer visible from the first frame.
    val isLoading = state is AsyncImagePainter.State.Loading || state is AsyncImagePainter.State.Empty

    Image(
        painter = painter,
        contentDescription = null,
        modifier = modifier
            .placeholder(
                visible = isLoading,
                highlight = PlaceholderHighlight.shimmer(),
            ),
        contentScale = ContentScale.Crop,
    )
}

/**
 * How long the copied label stays before the LaunchedEffect restores the normal copy label: 1,500
 * ms, that is 1.5 s.
 */
private const val QUICK_SHEET_BUTTON_COPY_CODE_DELAY_MILLIS = 1_500L

/**
 * TIRAMISU is API 33, Android 13; on API 33 and above this returns false, so copyCodeAndNotify
 * never sets the copied flag there.
 */
private fun isBelowAndroid13(): Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU

/**
 * Holds two remembered state values: isCopied, set by copyCodeAndNotify, and buttonTextRes, the
 * string resource id of the copy button label. Both survive recomposition but start over when this
 * layout leaves the composition.
 */
@Composable
private fun ModalCtaButtonsLayout(
    primaryButtonText: String?,
    secondaryButtonText: String?,
    promoCode: String?,
    primaryButtonOnClick: () -> Unit,
    secondaryButtonOnClick: () -> Unit,
    onCodeCopied: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val clipboard = LocalClipboard.current
    val isCopied = remember { mutableStateOf(false) }
    val buttonTextRes = remember {
        mutableIntStateOf(BrazePromoResources.braze_promo_modal_button)
    }
    val coroutineScope = rememberCoroutineScope()
    // When the promo code is copied, the button label is updated to "Copied" for a short delay.
    LaunchedEffect(isCopiedState(isCopied)) {
        if (!isCopiedState(isCopied)) {
            return@LaunchedEffect
        }
        // The code has been copied, show the "Copied" label:
        setButtonLabelRes(
            buttonTextRes,
            BrazePromoResources.braze_promo_modal_button_copied,
        )
        // After a short delay, reset the button label and the copied state:
        delay(QUICK_SHEET_BUTTON_COPY_CODE_DELAY_MILLIS)
        // Trace on Android 12: a tap at 0 ms sets the flag, the label becomes the copied text and
        // the button is disabled; at 1,500 ms the label returns and clearing the flag enables the
        // button again.
        setButtonLabelRes(buttonTextRes, BrazePromoResources.braze_promo_modal_button)
        setCopiedState(isCopied, false)
    }

    // stringResource reads the current label id, so each change to buttonTextRes recomposes the
    // button with the new text; the label is used only when a promo code exists.
    val primary = buildPrimaryCta(
        promoCode = promoCode,
        promoCodeButtonLabel = stringResource(getIntStateValue(buttonTextRes)),
        primaryButtonText = primaryButtonText,
        isCopied = isCopiedState(isCopied),
        onCodeCopied = {
            copyCodeAndNotify(
                coroutineScope = coroutineScope,
                onCodeCopied = onCodeCopied,
                isCopied = isCopied,
                clipboard = clipboard,
                promoCode = promoCode,
            )
        },
        primaryButtonOnClick = primaryButtonOnClick,
    )
    val secondary = buildSecondaryCta(secondaryButtonText, secondaryButtonOnClick)
    // With a primary button, the secondary one (possibly null) sits beside it with one spacing
    // unit between them, or 0.dp when it is alone; with only a secondary, it moves into the main
    // slot with End's default spacing; with neither, nothing is drawn.
    val layoutData = when {
        primary != null -> EvvaRixData(
            mainButton = primary,
            secondaryButton = secondary,
            horizontalArrangement = EvvaRixData.HorizontalArrangement.End(
                spacing = if (secondary != null) {
                    JetThemeValues.spacings.spacing
                } else {
                    0.dp
                },
            ),
            verticalArrangement = EvvaRixData.VerticalArrangement.Top(
                spacing = if (secondary != null) {
                    JetThemeValues.spacings.spacing
                } else {
                    0.dp
                },
            ),
        )
        secondary != null -> EvvaRixData(
            mainButton = secondary,
            secondaryButton = null,
            horizontalArrangement = EvvaRixData.HorizontalArrangement
                .End(),
        )
        else -> null
    }

    if (layoutData != null) {
        EvvaRix(layoutData, modifier = modifier)
    }
}

/**
 * A non-blank promoCode takes priority over primaryButtonText, so a card with both shows only the
 * copy button. The copy button is disabled while isCopied is true, which blocks repeat taps during
 * the label delay.
 */
private fun buildPrimaryCta(
    promoCode: String?,
    promoCodeButtonLabel: String,
    primaryButtonText: String?,
    isCopied: Boolean,
    onCodeCopied: () -> Unit,
    primaryButtonOnClick: () -> Unit,
): EvvaRixData.ButtonData? = when {
    !promoCode.isNullOrBlank() -> {
        // When a promo code is available, the copy code button replaces the primary button.
        val copyCodeButton = AccessibleAction(
            label = promoCodeButtonLabel,
            onClick = onCodeCopied,
            enabled = !isCopied,
        )
        EvvaRixData.ButtonData(
            copyCodeButton,
            ButtonVariant2.Primary,
            modifier = Modifier.testTag("promotion_bottom_sheet_copy_code_cta_test_tag"),
        )
    }

    !primaryButtonText.isNullOrBlank() -> {
        val primaryButton = AccessibleAction(
            label = primaryButtonText,
            onClick = primaryButtonOnClick,
        )
        EvvaRixData.ButtonData(
            primaryButton,
            ButtonVariant2.Primary,
            modifier = Modifier.testTag("promotion_bottom_sheet_primary_cta_test_tag"),
        )
    }

    else -> null
}

/**
 * Null or blank text yields no secondary button, even when the card has a secondary link.
 */
private fun buildSecondaryCta(
    secondaryButtonText: String?,
    secondaryButtonOnClick: () -> Unit,
): EvvaRixData.ButtonData? = if (!secondaryButtonText.isNullOrBlank()) {
    val secondaryButton = AccessibleAction(
        label = secondaryButtonText,
        onClick = secondaryButtonOnClick,
    )
    EvvaRixData.ButtonData(
        secondaryButton,
        ButtonVariant2.Secondary,
        modifier = Modifier.testTag("promotion_bottom_sheet_secondary_cta_test_tag"),
    )
} else {
    null
}

/**
 * The flag is set synchronously, the clipboard write is launched and not awaited, and onCodeCopied
 * fires straight away, so the caller may be notified before the clipboard holds the code.
 */
private fun copyCodeAndNotify(
    coroutineScope: CoroutineScope,
    onCodeCopied: () -> Unit,
    isCopied: MutableState<Boolean>,
    clipboard: Clipboard,
    promoCode: String?,
) {
    // The "Copied" label is only shown below Android 13.
    setCopiedState(isCopied, isBelowAndroid13())
    // promoCode is non-blank here, because the copy button that calls this function only exists
    // for a non-blank code.
    coroutineScope.launch {
        // Plain text clip with an empty label and the promo code as content.
        val data = ClipData.newPlainText("", promoCode)
        clipboard.setClipEntry(clipEntry = data.toClipEntry())
    }
    onCodeCopied()
}

/**
 * Writing through these MutableState holders recomposes their readers, such as the LaunchedEffect
 * key and the enabled flag passed to buildPrimaryCta.
 */
private fun setCopiedState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun isCopiedState(state: MutableState<Boolean>): Boolean = state.value

/**
 * Takes a string resource id, not text; ModalCtaButtonsLayout resolves it with stringResource.
 */
private fun setButtonLabelRes(state: MutableIntState, value: Int) {
    state.intValue = value
}

private fun getIntStateValue(state: MutableIntState): Int = state.intValue
