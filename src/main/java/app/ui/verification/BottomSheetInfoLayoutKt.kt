/*
 * Shows a modal bottom sheet with a text title, a pull tab, a body text and one primary footer
 * button. The sheet state gets onDismissRequest as its dismiss callback, and the footer button
 * calls onPrimaryButtonClick. The body comes from bottomSheetContent as a lazy-list builder,
 * remembered per description.
 */
package app.ui.verification

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import app.ui.AccessibleAction
import com.privomex.pie2.components.BottomSheetFooter
import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.PieBottomSheetModal
import com.privomex.pie2.components.rememberPieBottomSheetState

@Composable
fun BottomSheetInfoLayout(
    header: String,
    description: String,
    primaryButton: String,
    modifier: Modifier = Modifier,
    onPrimaryButtonClick: () -> Unit = {},
    onDismissRequest: () -> Unit = {},
) {
    // Remembered sheet state handed to the modal below, so that state and the dismiss callback go
    // together.
    val pieBottomSheetState =
        rememberPieBottomSheetState(
            onDismiss = onDismissRequest,
        )
    PieBottomSheetModal(
        header = BottomSheetHeader(
            title = BottomSheetHeader.SheetTitle.TextTitle(header),
            controls = BottomSheetHeader.SheetControls.PullTabControls
        ),
        modifier = modifier,
        state = pieBottomSheetState,
        footer = BottomSheetFooter(
            mainAction = AccessibleAction(
                label = primaryButton,
                onClick = onPrimaryButtonClick,
                true,
            ),
        ),
        content = remember(description) { bottomSheetContent(description) },
    )
}

/**
 * Returns a LazyListScope builder rather than composing directly, so the caller can remember it
 * keyed on description and only rebuild it when the text changes.
 */
private fun bottomSheetContent(
    description: String,
): LazyListScope.() -> Unit = {
    item {
        Text(
            text = description,
            style = JetThemeValues.typography.titleStyle,
            color = JetThemeValues.colors.textColor
        )

        // The spacer sits in the same single item, giving medium space below the text.
        Spacer(Modifier.height(JetThemeValues.spacings.medium))
    }
}

@Preview
@Composable
private fun BottomSheetInfoLayoutPreview() {
    JetBridgeTheme(true) {
        // The click and dismiss callbacks keep their empty defaults in this preview.
        BottomSheetInfoLayout(
            header = "I don't have MitID",
            description = "Blha-blha some policies",
            primaryButton = "Click me!",
        )
    }
}
