/*
 * Draws two header variants for a bottom sheet, both driven by the same BottomSheetState. The
 * first is a full app bar with a back arrow, shown only when the sheet is fully expanded. The
 * second is a compact header whose handle, title size and leading indent follow the sheet's
 * progress. The expanded header also needs a caller-supplied coroutine scope to animate the sheet
 * away. Two previews render lambdas held in WeldeTorDetailsTitleComposables.
 */
package com.privomex.tellenia.shared.info.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.R
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import appbar.AppBarButton
import appbar.AppBarTitle
import appbar.FlexibleAppBar

import app.theme.JetBridgeTheme

import com.privomex.widgets.legacy.ui.BottomSheetState
import com.privomex.widgets.legacy.ui.SheetValue

import com.renvalio.widgets.compose.AnnounceComposable

import drawables.PieIconIds

import com.renvalio.app.R.string as StringRes

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import app.theme3.JetThemeValues

/**
 * Sets the compact header's height and is the base for its title indent.
 */
private val HeaderHeight = 64.dp

@Composable
fun WeldeTorDetailsExpandedHeader(
    state: BottomSheetState,
    coroutineScope: CoroutineScope,
) {
    // Draws nothing until the sheet is fully expanded, so this header and the compact one can both
    // be placed unconditionally.
    if (!state.isFullyExpanded) return

    // The back arrow uses the given scope because animateTo suspends, and it animates the sheet to
    // Hidden.
    FlexibleAppBar(
        title = AppBarTitle.SimpleTitle(stringResource(StringRes.weldetor_shared_info_modal_title)),
        modifier = Modifier.testTag("stamp_card_details_app_bar"),
        navigationIcon = {
            AnnounceComposable { modifier ->
                AppBarButton(
                    iconId = PieIconIds.ic_pie_arrow_arrow_left,
                    contentDescription = stringResource(id = R.string.close_sheet),
                    modifier = modifier,
                    onClick = { coroutineScope.launch { state.animateTo(SheetValue.Hidden) } },
                )
            }
        }
    )
}

@Composable
fun WeldeTorDetailsUnexpandedHeader(state: BottomSheetState) {
    AnnounceComposable { modifier ->
        Box(
            modifier = Modifier
                .height(HeaderHeight)
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // The check uses targetValue rather than the current value, so the handle drops out as
            // soon as a move toward full screen begins.
            if (state.targetValue != SheetValue.FullScreen) {
                BottomSheetHandle()
            }

            Row(
                modifier = Modifier.fillMaxHeight(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // Title text and its leading space scale with the sheet's progress
                val adjustedFontSize = JetThemeValues.typography.bodyXLarge.fontSize.value - 4 * state.progress
                // Font size and line height each shrink by 4 sp per unit of progress. At progress
                // 0.5, both are 2 sp below bodyXLarge.
                val adjustedLineHeight = JetThemeValues.typography.bodyXLarge.lineHeight.value - 4 * state.progress
                // At progress 1 the indent is 64 dp × 0.625 = 40 dp; at progress 0 it has no
                // width.
                val startSpacerSize = HeaderHeight * state.progress * .625f
                val adjustedStyle = JetThemeValues.typography.bodyXLarge.copy(
                    fontSize = adjustedFontSize.sp,
                    lineHeight = adjustedLineHeight.sp
                )
                // The spacer's height matches HeaderHeight, so the row keeps the full header
                // height whatever the indent.
                Spacer(Modifier.size(startSpacerSize, HeaderHeight))
                // The modifier from AnnounceComposable goes on the title text, not on the outer
                // Box.
                Text(
                    text = stringResource(id = StringRes.weldetor_shared_info_modal_title),
                    modifier = modifier,
                    color = JetThemeValues.colors.content,
                    style = adjustedStyle
                )
            }
        }
    }
}

@Preview
@Composable
private fun WeldeTorDetailsExpandedHeaderPreview() {
    // The preview content comes from a shared lambda rather than being built here.
    JetBridgeTheme(content = WeldeTorDetailsTitleComposables.lambdaTitleExpandedContent)
}

@Preview
@Composable
private fun WeldeTorDetailsUnexpandedHeaderPreview() {
    // Renders the compact header through its shared preview lambda inside the app theme.
    JetBridgeTheme(content = WeldeTorDetailsTitleComposables.lambdaTitleUnexpandedContent)
}
