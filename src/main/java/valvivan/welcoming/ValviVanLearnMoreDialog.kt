/*
 * Builds the content of a "learn more" sheet from three stacked sections: a title row with a close
 * button, a scrollable HTML body, and a footer with one full-width button. The close icon, the
 * footer button and system back all call the same onDismiss callback, so the caller alone decides
 * how the sheet is hidden. One scroll state is created in the outer Column and shared by the body,
 * which scrolls with it, and the footer, which reads it to decide whether to draw a shadow. The
 * private preview shows the content inside an expanded modal bottom sheet.
 */
package valvivan.welcoming

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.resources.DrawableIds
import com.renvalio.app.R.string as StringIds
import app.theme.JetBridgeTheme
import com.privomex.pie.components.ButtonSize
import com.privomex.pie.components.ButtonStyle
import com.privomex.pie.components.ButtonVariant
import com.privomex.pie.components.Icon
import com.privomex.pie.components.Size2
import com.privomex.pie.components.PieButton
import com.privomex.pie.components.PieIconButton
import com.privomex.pie.components.SizeMode
import html.HtmlText
import androidx.compose.foundation.shape.CornerSize
import theme.JetTheme

@Composable
fun ValviVanLearnMoreContent(
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Routes the system back gesture to onDismiss while this content is composed, so back closes
    // the sheet the same way as the two buttons instead of going to the screen underneath.
    BackHandler { onDismiss() }
    // Only the bottom system-bar inset is applied, which keeps the footer button above the
    // navigation bar without adding padding at the top of the sheet.
    val systemBarsPadding = WindowInsets.systemBars.only(WindowInsetsSides.Bottom)
    Column(
        modifier = modifier.windowInsetsPadding(systemBarsPadding).testTag("tag_group_ordering_learn_more_dialog"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Hoisted above the body and footer Columns because the footer needs canScrollForward from
        // the same state that the body scrolls with.
        val scrollState = rememberScrollState()
        Row(
            modifier = Modifier.fillMaxWidth().padding(JetTheme.spacings.contentSpacing.size),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weight 1f gives the title all width left after the icon button, so a long title
            // wraps instead of pushing the close button off the row.
            Text(
                text = stringResource(StringIds.group_ordering_learn_more_dialog_title),
                modifier = Modifier.weight(1f),
                color = JetTheme.colors.foreground,
                textAlign = TextAlign.Start,
                style = JetTheme.typography.title,
            )
            PieIconButton(
                icon =
                    Icon.Accessible(
                        id = DrawableIds.ic_pie_functionality_close,
                        contentDescription = stringResource(StringIds.cd_close),
                    ),
                onClick = onDismiss,
                variant = ButtonStyle.GhostSecondary,
                size = ButtonSize.Small,
            )
        }
        // With fill = false the body takes only the height its text needs, up to the space left
        // after the title row and footer; longer text scrolls here and the footer stays visible.
        Column(
            modifier =
                Modifier
                    .verticalScroll(scrollState)
                    .weight(1f, fill = false),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            HtmlText(
                modifier = Modifier.fillMaxWidth().padding(
                    horizontal = JetTheme.spacings.contentSpacing.size,
                ),
                text = stringResource(StringIds.group_ordering_learn_more_dialog_body),
                color = JetTheme.colors.foreground,
                textAlign = TextAlign.Start,
                style = JetTheme.typography.body,
            )
        }
        // The shadow is drawn only while the body can still scroll forward, which hints that more
        // text sits below the footer; once scrolled to the end, or when the text fits, the footer
        // has no shadow.
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .let { base ->
                        base.then(
                            if (scrollState.canScrollForward) {
                                base.shadow(12.dp)
                            } else {
                                base
                            },
                        )
                    }
                    .background(JetTheme.colors.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // SizeMode.Fluid paired with the fillMaxWidth footer lets the button span the sheet
            // width, minus the content-spacing padding.
            PieButton(
                label = stringResource(StringIds.group_ordering_learn_more_dialog_button),
                variant = ButtonVariant.Primary,
                onClick = onDismiss,
                size = Size2.Medium,
                sizeMode = SizeMode.Fluid,
                modifier = Modifier.padding(JetTheme.spacings.contentSpacing.size),
            )
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Preview(device = "id:pixel_5")
@Composable
private fun DialogContentPreview() {
    // The sheet starts Expanded so the preview shows the content without any interaction; the
    // bottom corners are set to zero so only the top corners are rounded.
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Expanded)
    JetBridgeTheme {
        val shapes =
            JetTheme.shapes.sheet.copy(bottomEnd = CornerSize(0.dp), bottomStart = CornerSize(0.dp))
        ModalBottomSheetLayout(
            sheetContent = { ValviVanLearnMoreContent(onDismiss = {}) },
            sheetState = sheetState,
            sheetShape = shapes,
            content = {},
        )
    }
}
