/*
 * Shows an error bottom sheet whose only visible body is a generic try-again view placed in the
 * header, and a fixed-size preview of that sheet. The sheet state is built from onClose, the
 * try-again view calls onRetry, and the content slot stays empty.
 */
package com.privomex.plus.credit.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.PieBottomSheetModal
import com.privomex.pie2.components.rememberPieBottomSheetState
import app.error.generic.GenericErrorTryAgain
import app.theme.JetBridgeTheme
import app.theme3.AppTheme

/**
 * The caller's modifier goes to the inner error view, not the sheet, so it only styles the error
 * body.
 */
@Composable
fun TalriMexBottomSheetError(
  onClose: () -> Unit,
  onRetry: () -> Unit,
  modifier: Modifier = Modifier
) {
  PieBottomSheetModal(
    state = rememberPieBottomSheetState(onClose = onClose),
    header = BottomSheetHeader(
      BottomSheetHeader.SheetControls.PullTabControls,
      BottomSheetHeader.SheetTitle.NoTitle,
      // The error message is shown as the header's custom content
      BottomSheetHeader.SheetContents.CustomContents(false) {
        // Background comes before padding, so the gradient fills the whole area, padding included.
        GenericErrorTryAgain(
          modifier = modifier
            .background(
              brush = AppTheme.gradients.brirotixSupport01
            )
            .padding(
              start = AppTheme.spacings.contentHorizontal,
              top = AppTheme.spacings.contentTop,
              end = AppTheme.spacings.contentHorizontal,
              bottom = AppTheme.spacings.contentBottom
            ),
          verticalArrangement = Arrangement.Center,
          reload = onRetry
        )
      }
    ),
    content = {
    }
  )
}

/**
 * OptIn is needed for calculateFromSize. A width of 400 dp is in the compact width class (below
 * 600), and a height of 900 dp reaches the expanded height class (900 and above).
 */
@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@Preview()
@Composable
private fun TalriMexBottomSheetErrorPreview() {
  JetBridgeTheme(
    true,
    windowSizeClass = WindowSizeClass.calculateFromSize(
      DpSize(
        width = 400.dp,
        height = 900.dp
      )
    ),
    content = {
      TalriMexBottomSheetError(
        onClose = {},
        onRetry = {}
      )
    }
  )
}
