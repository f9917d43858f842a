/*
 * Draws the body of a bottom sheet that asks whether to remove a named participant. It shows a
 * title, an HTML subtitle built from the name, and a row with a dismiss button and a destructive
 * delete button. The caller owns the sheet and its visibility; this content only reports back
 * through onDismissClicked and onDeleteClicked. A private preview hosts it in an expanded
 * ModalBottomSheetLayout, which needs the file-level opt-in to the experimental Material API.
 */
@file:OptIn(ExperimentalMaterialApi::class)

package menu.valvivan.bottomsheet

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.theme.JetBridgeTheme
import com.privomex.pie.components.ButtonVariant
import com.privomex.pie.components.PieButton
import html.HtmlText
import menu.R
import theme.JetTheme

/**
 * Back press, the ghost button and a completed delete all end in onDismissClicked, so the caller
 * should treat that callback as the one place to hide the sheet.
 */
@Suppress("LongMethod")
@Composable
fun ValviVanDeleteParticipantSheetContent(
    participantName: String,
    participantId: String,
    onDismissClicked: () -> Unit,
    onDeleteClicked: (String, String) -> Unit,
    modifier: Modifier = Modifier
) {
    // Takes over system back while this content is composed, so back closes the sheet through the
    // caller instead of the default back handling.
    BackHandler { onDismissClicked() }

    // Bottom system-bar insets are applied before the theme padding, so the spacing is measured
    // from above the navigation bar. The same theme value also spaces the children.
    Column(
        modifier = modifier
            .windowInsetsPadding(WindowInsets.systemBars.only(WindowInsetsSides.Bottom))
            .padding(JetTheme.spacings.sheetContent.value)
            .fillMaxWidth()
            .testTag("group_ordering_delete_participant_bottom_sheet_test_tag"),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(JetTheme.spacings.sheetContent.value)
    ) {
        Text(
            text = stringResource(R.string.group_ordering_delete_participant_modal_title),
            color = JetTheme.colors.textColor,
            style = JetTheme.typography.titleStyle
        )
        // The name is formatted into the subtitle resource and rendered as HTML, so markup in the
        // resource string takes effect.
        HtmlText(
            text = stringResource(
                R.string.group_ordering_delete_participant_modal_subtitle,
                participantName
            ),
            color = JetTheme.colors.textColor,
            style = JetTheme.typography.bodyStyle
        )
        // Aligned to the end of the start-aligned column, so the buttons sit at the trailing edge.
        Row(
            modifier = Modifier.align(Alignment.End),
            horizontalArrangement = Arrangement.spacedBy(JetTheme.spacings.sheetContent.value),
            verticalAlignment = Alignment.Top

        ) {
            PieButton(
                label = stringResource(R.string.group_ordering_delete_participant_modal_secondary_button),
                variant = ButtonVariant.Ghost,
                onClick = onDismissClicked
            )
            // Passes the name and id to the caller first, then dismisses, so a single tap fires
            // both callbacks in that order.
            PieButton(
                label = stringResource(R.string.group_ordering_delete_participant_modal_primary_button),
                variant = ButtonVariant.Destructive,
                onClick = {
                    onDeleteClicked(participantName, participantId)
                    onDismissClicked()
                },
                modifier = Modifier.testTag("group_ordering_delete_participant_button_test_tag")
            )
        }
    }
}

@Preview
@Composable
private fun ValviVanDeleteParticipantBottomSheetPreview() {
    // Starting Expanded shows the sheet open at once in the preview. The empty trailing content
    // leaves the screen behind it blank.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Expanded
    )
    JetBridgeTheme {
        ModalBottomSheetLayout(
            sheetContent = {
                ValviVanDeleteParticipantSheetContent(
                    participantName = "Sam Sample",
                    participantId = "participant_id",
                    onDismissClicked = {},
                    onDeleteClicked = { _: String, _: String -> }
                )
            },
            sheetState = sheetState,
            sheetBackgroundColor = JetTheme.colors.sheetBackground,
            sheetShape = JetTheme.shapes.sheet.copy(
                bottomStart = CornerSize(0.dp),
                bottomEnd = CornerSize(0.dp)
            )
        ) {}
    }
}
