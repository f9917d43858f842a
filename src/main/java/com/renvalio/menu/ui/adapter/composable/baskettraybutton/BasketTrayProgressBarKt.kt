/*
 * Renders a basket tray progress block: a centered row with an optional start icon, a description
 * and an end icon, above an optional determinate progress bar. The top composable resolves the
 * state's description to a string against the current resources and reports it through
 * onLabelChange. When the state carries dynamic copy, the row may later report a different settled
 * text. Row clicks are enabled only when the bottom sheet state allows the sheet, and they pass
 * the current state to onProgressStateChange. Icons are chosen by kind: drawable icons are tinted
 * by progress type unless a color is given, exclusive icons depend on the offer type, and top-up
 * progress draws none.
 */
package com.renvalio.menu.ui.adapter.composable.baskettraybutton

import androidx.annotation.DrawableRes
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.privomex.pie2.components.ButtonColorRole
import com.privomex.pie2.components.PieProgressBar
import com.privomex.pie2.components.FormLabel
import com.privomex.pie2.components.ProgressIndicatorState

import model.ProgressBarBottomSheetUiState

import app.theme.JetBridgeTheme

import pieicons.R as PieIconIds

import app.ui.style.toShape

import app.basket.display.OfferIcon as CompositeIconViewData
import app.basket.display.OfferIcon.DrawableIcon
import app.basket.display.OfferIcon.ExclusiveIcon
import app.basket.display.InProgressStateCopy
import app.basket.display.ProgressBarState
import app.basket.display.ProgressBarType
import app.basket.display.ProgressBarType.OfferProgress
import app.basket.display.ProgressBarType.OfferProgress.OfferType
import app.basket.display.ProgressBarType.TopUpProgress

import com.renvalio.utilities.text.resolve

import menuresources.R

import app.widgets.brirotix.BriroTixIconWithBackGround

import app.theme3.JetThemeValues

/**
 * Basket tray progress bar: a label row with start and end icons and, optionally, a progress indicator below it.
 */
@Composable
fun BasketTrayProgressBar(
    progressState: ProgressBarState,
    isExpanded: Boolean,
    isInteractive: Boolean,
    showProgressIndicator: Boolean,
    modifier: Modifier = Modifier,
    bottomSheetState: ProgressBarBottomSheetUiState? = null,
    onProgressStateChange: (ProgressBarState) -> Unit = {},
    onLabelChange: (String) -> Unit = {},
) {
    val resolvedLabel = progressState.description.resolve(LocalResources.current)
    // Keyed on the resolved text, so the callback runs on first composition and again only when
    // the text differs, not on every recomposition.
    LaunchedEffect(resolvedLabel) {
        onLabelChange(resolvedLabel)
    }
    // Brings colors, shapes and spacings into scope unqualified for this column; the label row
    // below refers to JetThemeValues by name instead.
    with(JetThemeValues) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = modifier
                .testTag("BasketTrayProgressBarTestTag")
                .fillMaxWidth()
                .background(colors.surface, shapes.medium)
                .padding(
                    top = spacings.large,
                    bottom = spacings.small,
                    start = spacings.small,
                    end = spacings.small
                )
        ) {
            // onLabelChange is passed down as well, so with dynamic copy the caller can receive
            // the resolved description and then a different settled text from the row.
            BasketTrayProgressBarLabel(
                progressState = progressState,
                label = resolvedLabel,
                isExpanded = isExpanded,
                isInteractive = isInteractive,
                bottomSheetState = bottomSheetState,
                onProgressStateChange = onProgressStateChange,
                onLabelChange = onLabelChange
            )
            // The label goes in as an invisible form label, but the modifier's
            // clearAndSetSemantics replaces the bar's semantics with just the test tag.
            if (showProgressIndicator) {
                PieProgressBar(
                    label = FormLabel.Invisible(resolvedLabel),
                    mode = ProgressIndicatorState.Determinate(progressState.progress),
                    modifier = Modifier.clearAndSetSemantics { testTag = "ProgressBarTestTag" },
                    tone = ButtonColorRole.Brand
                )
            }
        }
    }
}

@Composable
private fun BasketTrayProgressBarLabel(
    progressState: ProgressBarState,
    label: String,
    isExpanded: Boolean,
    isInteractive: Boolean,
    bottomSheetState: ProgressBarBottomSheetUiState? = null,
    onProgressStateChange: (ProgressBarState) -> Unit = {},
    onLabelChange: (String) -> Unit = {}
) {
    // Alpha is 1 when collapsed or interactive and 0 when expanded and non-interactive; only
    // drawing fades, so the row keeps its layout space.
    val rowModifier = Modifier
        .fadeInVisible(isExpanded.not() || isInteractive)
        .fillMaxWidth()

    // The click is enabled only when bottomSheetState, its sheetContent and allowToShowBottomSheet
    // are all present and true; indication = null draws no ripple.
    val clickableRowModifier = rowModifier
        .clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            enabled = bottomSheetState?.sheetContent?.allowToShowBottomSheet ?: false,
            onClick = { onProgressStateChange(progressState) }
        )
        .testTag("BasketTrayProgressBarClickableRowTestTag")

    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
        modifier = clickableRowModifier
    ) {

        ProgressBarIcon(
            icon = progressState.startIcon,
            progressState = progressState.progressBarType,
            modifier = Modifier.testTag("BasketTrayProgressBarClickableStartIconTestTag")
        )

        // ProgressBarIcon draws nothing for a null icon, so the spacer is added only with a real
        // start icon to keep the text centered.
        if (progressState.startIcon != null) {
            Spacer(modifier = Modifier.width(JetThemeValues.spacings.medium))
        }
        // Dynamic copy is used only for InProgress states; the smart cast lets dynamicCopy be read
        // here, and every other state shows the resolved label.
        if (progressState is ProgressBarState.InProgress && progressState.dynamicCopy != null) {
            DynamicText(
                inProgressStateCopy = progressState.dynamicCopy,
                modifier = Modifier
                    .weight(1f, fill = false)
                    .testTag("ProgressBarInformationDescriptionTestTag")
                    .semantics {
                        // A polite live region lets screen readers announce text changes without
                        // interrupting current speech.
                        liveRegion = LiveRegionMode.Polite
                    },
                onSettledText = { settledText -> onLabelChange(settledText) },
            )
        } else {
            Text(
                text = label,
                modifier = Modifier
                    .weight(1f, fill = false)
                    .testTag("ProgressBarInformationDescriptionTestTag")
                    .semantics {
                        liveRegion = LiveRegionMode.Polite
                    },
                color = JetThemeValues.colors.text,
                textAlign = TextAlign.Center,
                style = JetThemeValues.typography.body,
            )
        }
        // This spacer is always present, even when no end icon ends up being drawn.
        Spacer(modifier = Modifier.width(JetThemeValues.spacings.medium))
        // An info icon replaces the end icon when the bottom sheet can be opened.
        val endInfo = if (bottomSheetState?.sheetContent?.allowToShowBottomSheet ?: false) {
            // The info icon has no onClick of its own, so the enclosing row handles the tap;
            // ProgressBarIcon tints it with the text color passed below.
            DrawableIcon(iconRes = PieIconIds.drawable.ic_pie_alert_info_info_circle)
        } else {
            progressState.endIcon
        }

        ProgressBarIcon(
            icon = endInfo,
            progressState = progressState.progressBarType,
            modifier = Modifier.testTag("BasketTrayProgressBarClickableEndIconTestTag"),
            color = JetThemeValues.colors.text,
        )
    }
}

/**
 * The theme wrapper has an empty body, so the preview shows no progress bar content.
 */
@Composable
@Preview(showBackground = true)
private fun BasketTrayProgressBarPreview() {
    JetBridgeTheme(true) {
    }
}

@Composable
private fun DynamicText(
    inProgressStateCopy: InProgressStateCopy,
    modifier: Modifier = Modifier,
    onSettledText: (String) -> Unit
) {
    // All three messages are built on every composition, so the layout callback can compare the
    // shown text against the item message; a null item name is formatted as an empty string.
    val freeProgressMessage = stringResource(
        R.string.free_item_offer_progress_item_message,
        inProgressStateCopy.amount,
        inProgressStateCopy.itemName ?: ""
    )
    // Null when there is no category name; the CATEGORY branch then has no text.
    val freeProgressCategoryMessage =
        inProgressStateCopy.categoryName?.let { categoryName ->
            stringResource(
                R.string.free_item_offer_progress_category_message,
                inProgressStateCopy.amount,
                categoryName
            )
        }
    // This message needs only the amount, so unlike the category message it is never null.
    val freeUnknownOfferProgressMessage =
        stringResource(R.string.free_item_offer_progress_generic_message, inProgressStateCopy.amount)
    // ITEM picks the item message, GENERIC the amount-only message, and CATEGORY the category
    // message, which is null when categoryName is null and then shows as blank text.
    val dynamicLabel = when(inProgressStateCopy.type) {
        InProgressStateCopy.InProgressType.ITEM -> freeProgressMessage
        InProgressStateCopy.InProgressType.CATEGORY -> freeProgressCategoryMessage
        InProgressStateCopy.InProgressType.GENERIC -> freeUnknownOfferProgressMessage
    }
    // Keyed on the copy: a new copy resets to its initial label, while a swap to the category
    // message survives recompositions for the same copy.
    var settledText by remember(inProgressStateCopy) { mutableStateOf(dynamicLabel) }
    // Runs once for the initial text and again after an overflow swap; a null label is reported as
    // an empty string.
    LaunchedEffect(settledText) {
        onSettledText(settledText ?: "")
    }
    Text(
        text = settledText ?: "",
        modifier = modifier,
        color = JetThemeValues.colors.text,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        onTextLayout = { result ->
            // Switch to the category message when the item message does not fit.
            if (inProgressStateCopy.type == InProgressStateCopy.InProgressType.ITEM &&
                result.didOverflowHeight &&
                settledText == freeProgressMessage &&
                freeProgressCategoryMessage != null) {
                // Only an ITEM message that is still showing can switch, so this runs at most once
                // per copy. The new text lays out again; if the category message is null, the
                // ellipsized item message stays.
                settledText = freeProgressCategoryMessage
            }
        },
        style = JetThemeValues.typography.body)
}

/**
 * FREE_ITEM uses a drawable tinted by getIconTint, which is Color.Unspecified for that type, so
 * the drawable keeps its own colors; PERCENT uses the BriroTix widget.
 */
@Composable
private fun OfferExclusiveIcon(
    progressState: OfferProgress,
    modifier: Modifier = Modifier
) {
    when (progressState.offerType) {
        OfferType.FREE_ITEM -> {
            ProgressBarDrawableIcon(
                iconRes = R.drawable.ic_free_item_exclusive_offer,
                modifier = modifier,
                tint = getIconTint(progressState)
            )
        }

        OfferType.PERCENT -> {
            BriroTixIconWithBackGround(
                modifier = modifier,
            )
        }
    }

}

@Composable
private fun ProgressBarDrawableIcon(
    @DrawableRes iconRes: Int,
    tint: Color,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    onClick: (() -> Unit)? = null,
) {
    // The 20 dp box minus 1.25 dp padding on each side leaves a 17.5 dp drawn icon.
    val painter = painterResource(iconRes)
    // With a null onClick the clickable modifier is disabled, so the icon takes no taps and the
    // row's own click handling stays in effect.
    Icon(
        painter = painter,
        contentDescription = contentDescription,
        modifier = modifier
            .size(20.dp)
            .padding(1.25.dp)
            .clickable(enabled = onClick != null, onClick = { onClick?.invoke() }),
        tint = tint,
    )
}

@Composable
private fun ProgressBarExclusiveIcon(
    progressState: ProgressBarType,
    modifier: Modifier = Modifier,
) {
    // TopUpProgress has no exclusive icon, so that branch draws nothing.
    when (progressState) {
        is OfferProgress -> OfferExclusiveIcon(progressState, modifier)
        is TopUpProgress -> {}
    }
}

@Composable
private fun ProgressBarIcon(
    icon: CompositeIconViewData?,
    progressState: ProgressBarType,
    modifier: Modifier = Modifier,
    color: Color? = null,
) {
    when (icon) {
        is DrawableIcon -> {
            // An explicit color wins. The end icon always gets the text color, while the start
            // icon uses the type tint; for example, a PERCENT offer gets the accent color.
            val tint = color ?: getIconTint(progressState = progressState)
            ProgressBarDrawableIcon(
                iconRes = icon.iconRes,
                modifier = modifier,
                tint = tint,
                contentDescription = icon.contentDescription,
                onClick = icon.onClick?.let { { it.invoke(progressState) } }
            )
        }

        is ExclusiveIcon -> {
            ProgressBarExclusiveIcon(progressState = progressState, modifier = modifier)
        }
        // With a null icon nothing is drawn and no space is taken.
        null -> {}
    }
}

/**
 * Hiding uses a zero-length tween, so alpha snaps to 0; showing fades from 0 to 1 over 400 ms.
 * Only drawing changes, so the row keeps its size and stays in the layout.
 */
@Composable
private fun Modifier.fadeInVisible(visible: Boolean): Modifier {
    val alpha by animateFloatAsState(
        targetValue = if (visible) 1f else 0f,
        animationSpec = tween(if (visible) 400 else 0),
        label = "alphaFade",
    )
    return this.graphicsLayer { this.alpha = alpha }
}

/**
 * Color.Unspecified makes Material Icon draw the painter without a tint; top-up uses the text
 * color and PERCENT offers use the accent color.
 */
@Composable
private fun getIconTint(progressState: ProgressBarType): Color {
    return when (progressState) {
        is TopUpProgress -> JetThemeValues.colors.text
        is OfferProgress -> when (progressState.offerType) {
            OfferType.FREE_ITEM -> Color.Unspecified
            OfferType.PERCENT -> JetThemeValues.colors.accent
        }
    }
}
