/*
 * Shows a promotion as a modal bottom sheet, with an optional image and a title in the header,
 * optional body text in the content, and up to two buttons in the footer. BannerModalBottomSheet
 * reads the window size class from the hosting activity and wraps everything in JetBridgeTheme. It
 * builds the header and footer with the two private builders and passes them to
 * PieBottomSheetModal. Button clicks run the caller's suspend actions in a coroutine scope that
 * the footer builder remembers, while onDismiss goes to the sheet state.
 */
package com.renvalio.serp.brazepromotions.ui.composable

import androidx.activity.compose.LocalActivity
import androidx.compose.material.Text
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import app.ui.AccessibleAction
import coil3.compose.AsyncImagePainter
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.privomex.pie2.components.BottomSheetFooter
import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.BottomSheetHeader.SheetContents
import com.privomex.pie2.components.BottomSheetHeader.SheetControls
import com.privomex.pie2.components.BottomSheetHeader.SheetTitle
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.PieBottomSheetModal
import com.privomex.pie2.components.rememberPieBottomSheetState
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@Composable
fun BannerModalBottomSheet(
    title: String,
    modifier: Modifier = Modifier,
    body: String? = null,
    imageUrl: String? = null,
    primaryButtonText: String? = null,
    secondaryButtonText: String? = null,
    primaryAction: suspend () -> Unit = {},
    secondaryAction: suspend () -> Unit = {},
    onDismiss: () -> Unit = {}
) {
    // The sheet must be composed inside an activity; when there is none, the !! throws a
    // NullPointerException.
    val activity = LocalActivity.current!!
    // The theme below receives this size class, so it follows the hosting activity's current
    // window size.
    val windowSizeClass = calculateWindowSizeClass(activity)
    JetBridgeTheme(
        userInfo = true,
        systemInDarkTheme = true,
        windowSizeClass = windowSizeClass,
    ) {
        // The caller's onDismiss is handed to the sheet state rather than called directly here.
        val sheetState = rememberPieBottomSheetState(
            onDismiss = onDismiss
        )
        val header = makeBottomSheetHeader(
            imageUrl,
            title,
        )
        val footer = makeBottomSheetFooter(primaryButtonText, secondaryButtonText, primaryAction, secondaryAction)
        PieBottomSheetModal(header, modifier, footer, sheetState) {
            item {
                // With a null body the item emits nothing, so only the header and footer content
                // remain.
                body?.let { Text(body, color = JetThemeValues.colors.bodyTextColor, style = JetThemeValues.typography.bodyTextStyle) }
            }
        }
    }
}

@Composable
@Preview
private fun PromotionModalBottomSheetContentPreview() = JetBridgeTheme(true) {
    BannerModalBottomSheet(
        title = "Title",
        body = "Body",
        primaryButtonText = "Terms",
        secondaryButtonText = "OK"
    )
}

@Composable
@Preview
private fun PromotionModalBottomSheetContentPreview2() = JetBridgeTheme(true) {
    BannerModalBottomSheet(
        title = "Title",
        body = "Body",
        secondaryButtonText = "OK"
    )
}

@Composable
private fun makeBottomSheetFooter(
    primaryButtonText: String? = null,
    secondaryButtonText: String? = null,
    primaryAction: suspend () -> Unit = {},
    secondaryAction: suspend () -> Unit = {}
): BottomSheetFooter? {
    // The scope belongs to this composition, so any action still running is cancelled once the
    // sheet leaves composition.
    val scope = rememberCoroutineScope()
    // A button is built only when its label is non-null, and each click launches a new coroutine,
    // so repeated taps can run the same action concurrently.
    val primaryCallToAction = primaryButtonText?.let {
        AccessibleAction(
        label = primaryButtonText, onClick = { scope.launch { primaryAction() } })
    }
    val secondaryCallToAction = secondaryButtonText?.let {
        AccessibleAction(
        label = secondaryButtonText, onClick = { scope.launch { secondaryAction() } }
    ) }
    // Without a primary action the secondary one is shown alone as a ghost button
    return when {
        primaryCallToAction != null -> BottomSheetFooter(
            mainAction = primaryCallToAction,
            secondaryAction = secondaryCallToAction,
            mainButtonVariant = ButtonVariant2.Primary,
            secondaryButtonVariant = ButtonVariant2.Ghost
        )
        secondaryCallToAction != null -> BottomSheetFooter(
            mainAction = secondaryCallToAction,
            mainButtonVariant = ButtonVariant2.Ghost
        )
        else -> null
    }
}

@Composable
private fun makeBottomSheetHeader(
    drawableId: String?,
    title: String,
): BottomSheetHeader {
    // The caller passes imageUrl here as the request data; when it is null, no painter is
    // remembered and the header falls back to DefaultContents.
    val sheetContents: SheetContents = drawableId?.let {
        val painter: AsyncImagePainter = rememberAsyncImagePainter(
            ImageRequest.Builder(LocalContext.current)
                .data(drawableId)
                .crossfade(true)
                .build()
        )
        SheetContents.ImageContents(painter = painter)
    } ?: SheetContents.DefaultContents


    // Every header built here has no controls, so only the title text and the image or default
    // contents vary.
    return BottomSheetHeader(
        controls = SheetControls.NoControls,
        title = SheetTitle.TextTitle(title),
        contents = sheetContents
    )
}
