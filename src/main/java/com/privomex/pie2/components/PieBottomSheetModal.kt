package com.privomex.pie2.components

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.renvalio.app.R

/**
 * Remembers the state of a [PieBottomSheetModal]. [onDismiss] runs when the user dismisses the
 * sheet (swipe down, scrim tap, back); [onClose] runs once the sheet has been hidden through
 * [PieBottomSheetState.closeBottomSheet], e.g. after a footer action.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun rememberPieBottomSheetState(
    onDismiss: () -> Unit = {},
    onClose: () -> Unit = onDismiss,
): PieBottomSheetState = rememberPieBottomSheetState(rememberLazyListState(), onClose, onDismiss)

/**
 * The same over a [lazyListState] the caller also reads (the form the order details sheets
 * and the branded items sheet call); [onDismiss] defaults to [onClose].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun rememberPieBottomSheetState(
    lazyListState: LazyListState,
    onClose: () -> Unit = {},
    onDismiss: () -> Unit = onClose,
): PieBottomSheetState {
    val scope = rememberCoroutineScope()
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val currentOnDismiss by rememberUpdatedState(onDismiss)
    val currentOnClose by rememberUpdatedState(onClose)
    return remember(scope, lazyListState, sheetState) {
        PieBottomSheetState(
            scope = scope,
            lazyListState = lazyListState,
            onClose = { currentOnClose() },
            onDismiss = { currentOnDismiss() },
            sheetState = sheetState,
        )
    }
}

/**
 * Modal bottom sheet of the Pie design system: an optional pull tab, the [header] (title and
 * header contents), the scrollable [content] and an optional [footer] with up to two actions.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PieBottomSheetModal(
    header: BottomSheetHeader,
    modifier: Modifier = Modifier,
    footer: BottomSheetFooter? = null,
    state: PieBottomSheetState = rememberPieBottomSheetState(),
    content: LazyListScope.() -> Unit,
) {
    val colors = PieBottomSheetTokens.colors
    ModalBottomSheet(
        onDismissRequest = state.onDismiss,
        modifier = modifier
            .widthIn(max = PieBottomSheetTokens.maxWidth)
            .testTag("Pie::BottomSheet"),
        sheetState = state.sheetState,
        shape = PieBottomSheetTokens.shape,
        containerColor = colors.backgroundColor,
        contentColor = colors.contentColor,
        scrimColor = colors.scrimColor,
        dragHandle = if (header.controls is BottomSheetHeader.SheetControls.PullTabControls) {
            { SheetPullTab() }
        } else {
            null
        },
    ) {
        SheetHeader(header, state)
        LazyColumn(
            modifier = Modifier
                .weight(1f, fill = false)
                .testTag("Pie::BottomSheet::Content"),
            state = state.lazyListState,
            contentPadding = PieBottomSheetTokens.contentPaddingValues(),
            content = content,
        )
        if (footer != null) {
            SheetFooter(footer, state)
        }
    }
}

@Composable
private fun SheetPullTab() {
    Box(
        modifier = Modifier
            .padding(PieBottomSheetTokens.PullTab.paddingValues)
            .size(PieBottomSheetTokens.PullTab.size)
            .background(PieBottomSheetTokens.PullTab.color, PieBottomSheetTokens.PullTab.shape)
            .testTag("Pie::BottomSheet::PullTab"),
    )
}

@Composable
private fun SheetHeader(header: BottomSheetHeader, state: PieBottomSheetState) {
    val landscape = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE
    Column(modifier = Modifier.fillMaxWidth()) {
        header.stackedNotification?.let {
            PieStackedNotification(attachedTo = SheetElement.BottomSheet(dragHandleContent = null), data = it)
        }
        when (val contents = header.contents) {
            is BottomSheetHeader.SheetContents.SmallIllustrationContents -> SheetIllustration(
                painter = contents.painter,
                height = PieBottomSheetTokens.Contents.compactIllustrationHeight,
                background = contents.backgroundGradient ?: contents.backgroundColor?.let { androidx.compose.ui.graphics.SolidColor(it) }
                    ?: PieBottomSheetTokens.defaultHeaderBackground,
            )
            is BottomSheetHeader.SheetContents.LargeIllustrationContents -> SheetIllustration(
                painter = contents.painter,
                height = if (landscape) {
                    PieBottomSheetTokens.Contents.expandedIllustrationHeight
                } else {
                    PieBottomSheetTokens.Contents.mediumIllustrationHeight
                },
                background = contents.backgroundGradient ?: contents.backgroundColor?.let { androidx.compose.ui.graphics.SolidColor(it) }
                    ?: PieBottomSheetTokens.defaultHeaderBackground,
            )
            is BottomSheetHeader.SheetContents.ImageContents -> Image(
                painter = contents.painter,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(PieBottomSheetTokens.Contents.mediumIllustrationHeight),
            )
            is BottomSheetHeader.SheetContents.CustomContents ->
                if (!(contents.hideInLandscapeMode && landscape)) {
                    Column(modifier = Modifier.fillMaxWidth()) { contents.content(this) }
                }
            BottomSheetHeader.SheetContents.DefaultContents,
            BottomSheetHeader.SheetContents.EmptyContents -> Unit
        }
        val showsClose = header.controls is BottomSheetHeader.SheetControls.CloseButton
        if (showsClose) {
            // the close control sits at the top end, above the title, and closes the
            // sheet as a footer action does (hide, then onClose); drawn as the Pie2 notification's
            // close button
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopEnd) {
                PieIconButton(
                    icon = IconContent.AccessibleIcon(
                        painterRes(PieNotificationTokens.closeIconResId),
                        stringResource(R.string.cd_close),
                    ),
                    variant = PieNotificationTokens.closeButtonVariant,
                    modifier = Modifier
                        .padding(PieNotificationTokens.closeButtonPaddingValues)
                        .testTag("Pie::BottomSheet::Close"),
                    onClick = { state.closeBottomSheet() },
                    size = PieNotificationTokens.closeButtonSize,
                )
            }
        }
        SheetTitle(header.title, showsClose = showsClose)
    }
}

@Composable
private fun SheetIllustration(
    painter: androidx.compose.ui.graphics.painter.Painter,
    height: androidx.compose.ui.unit.Dp,
    background: androidx.compose.ui.graphics.Brush,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(background)
            .padding(PieBottomSheetTokens.Contents.illustrationPaddingValues),
        contentAlignment = Alignment.Center,
    ) {
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier.height(height),
        )
    }
}

@Composable
private fun SheetTitle(title: BottomSheetHeader.SheetTitle, showsClose: Boolean) {
    val text = when (title) {
        is BottomSheetHeader.SheetTitle.TextTitle -> title.text
        is BottomSheetHeader.SheetTitle.TextWithIconTitle -> title.text
        BottomSheetHeader.SheetTitle.NoTitle -> return
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(PieBottomSheetTokens.Title.paddingValues(showsClose))
            .testTag("Pie::BottomSheet::Title"),
        horizontalArrangement = Arrangement.spacedBy(PieBottomSheetTokens.Title.contentSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (title is BottomSheetHeader.SheetTitle.TextWithIconTitle) {
            Icon(
                iconRes(title.icon).tint(PieBottomSheetTokens.Title.color),
                Modifier.size(PieBottomSheetTokens.Title.IconSize),
            )
        }
        Text(
            text = text,
            style = PieBottomSheetTokens.Title.textStyle,
            color = PieBottomSheetTokens.Title.color,
        )
    }
}

@Composable
private fun SheetFooter(footer: BottomSheetFooter, state: PieBottomSheetState) {
    val fullWidth = footer.variant == BottomSheetFooter.FooterVariant.FullWidth
    val width = if (fullWidth) WidthMode.Fluid else WidthMode.Fixed
    val mainButton: @Composable () -> Unit = {
        PieButton(
            label = footer.mainAction.label,
            onClick = {
                footer.mainAction.onClick()
                if (footer.closeAfterMainAction) state.closeBottomSheet()
            },
            variant = footer.mainButtonVariant,
            size = footer.buttonsSize,
            toggleState = footer.mainButtonState,
            width = width,
            modifier = Modifier.testTag("Pie::BottomSheet::MainAction"),
        )
    }
    val secondaryButton: (@Composable () -> Unit)? = footer.secondaryAction?.let { action ->
        {
            PieButton(
                label = action.label,
                onClick = {
                    action.onClick()
                    if (footer.closeAfterSecondaryAction) state.closeBottomSheet()
                },
                variant = footer.secondaryButtonVariant,
                size = footer.buttonsSize,
                toggleState = footer.secondaryButtonState,
                width = width,
                modifier = Modifier.testTag("Pie::BottomSheet::SecondaryAction"),
            )
        }
    }
    if (fullWidth) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(PieBottomSheetTokens.contentPaddingValues()),
            verticalArrangement = Arrangement.spacedBy(PieBottomSheetTokens.Title.contentSpacing / 2),
        ) {
            mainButton()
            secondaryButton?.invoke()
        }
    } else {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(PieBottomSheetTokens.contentPaddingValues()),
            horizontalArrangement = Arrangement.spacedBy(PieBottomSheetTokens.Title.contentSpacing / 2, Alignment.End),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            secondaryButton?.invoke()
            mainButton()
        }
    }
}
