/*
 * Builds the assistant's "more" menu as a modal bottom sheet whose rows are switched on one by one
 * by flags in DisplayAppBarActionConfig. AssistantBottomSheet makes the sheet state and fills the
 * sheet with rows, and the private AssistantBottomSheetItem draws each row as an icon and a label
 * that run one callback when tapped. Some rows also ask the sheet state to dismiss after their
 * callback, so their action runs first.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import app.assistant4.AppDrawables
import app.assistant4.AssistantStrings
import app.theme3.AppTheme
import app.toolbar.DisplayAppBarActionConfig
import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.PieBottomSheetModal
import com.privomex.pie2.components.rememberPieBottomSheetState
import drawables.PieIconIds

/**
 * Each onXClicked callback belongs to one row and runs only when that row is shown and tapped;
 * onClose and onDismiss are only handed to the sheet state.
 */
@Composable
fun AssistantBottomSheet(
    modifier: Modifier = Modifier,
    config: DisplayAppBarActionConfig,
    onSettingsClicked: () -> Unit,
    onShowcaseClicked: () -> Unit,
    onAudioRecordingsClicked: () -> Unit,
    onGiveFeedbackClicked: () -> Unit,
    onReportABugClicked: () -> Unit,
    onConsentAndPrivacyButtonClicked: () -> Unit,
    onAssistantSettingsButtonClicked: () -> Unit,
    onClearChatActionClicked: () -> Unit,
    onClose: () -> Unit,
    onDismiss: () -> Unit
) {
    // A dismiss runs onDismiss and then onClose, so callers get both in that order. A plain close
    // runs only onClose.
    val sheetState = rememberPieBottomSheetState(onClose = onClose, onDismiss = {
        onDismiss()
        onClose()
    })

    // Pull-tab controls with no title give a bare handle above the rows. The caller's modifier is
    // kept, and the test tag is added after it.
    PieBottomSheetModal(
        header = BottomSheetHeader(
            controls = BottomSheetHeader.SheetControls.PullTabControls,
            title = BottomSheetHeader.SheetTitle.NoTitle,
        ),
        modifier = modifier.testTag("more_menu_bottom_sheet"),
        state = sheetState
    ) {
        // Each item block is added whatever its flag. A false flag leaves that item with no
        // content rather than removing it, so the row order stays fixed.
        item {
            // The feedback callback runs before the sheet state's onDismiss is called.
            if (config.isFeedbackButtonVisible) {
                AssistantBottomSheetItem(
                    icon = PieIconIds.ic_pie_chat_chat_heart,
                    label = stringResource(AssistantStrings.assistant_chat_bottom_sheet_feedback),
                    onClick = {
                        onGiveFeedbackClicked()
                        sheetState.onDismiss()
                    },
                    modifier = Modifier.testTag("more_menu_bottom_sheet_feedback_item")
                )
            }
        }
        // Calls only onReportABugClicked and does not call sheetState.onDismiss, so any closing of
        // the sheet rests with the callback.
        item {
            if (config.isReportABugButtonVisible) {
                AssistantBottomSheetItem(
                    icon = PieIconIds.ic_pie_technology_bug,
                    label = stringResource(AssistantStrings.assistant_chat_app_bar_report_bug),
                    onClick = {
                        onReportABugClicked()
                    },
                    modifier = Modifier.testTag("more_menu_bottom_sheet_report_bug_item")
                )
            }
        }
        // Like the bug row, this row does not dismiss the sheet itself.
        item {
            if (config.isConsentAndPrivacyButtonVisible) {
                AssistantBottomSheetItem(
                    icon = PieIconIds.ic_pie_technology_laptop_success,
                    label = stringResource(AssistantStrings.assistant_chat_app_bar_consent_and_privacy),
                    onClick = {
                        onConsentAndPrivacyButtonClicked()
                    },
                    modifier = Modifier.testTag("more_menu_bottom_sheet_consent_privacy_item")
                )
            }
        }
        // Shown by isDebugSettingsButtonVisible and wired to onSettingsClicked. It does not
        // dismiss the sheet.
        item {
            if (config.isDebugSettingsButtonVisible) {
                AssistantBottomSheetItem(
                    icon = PieIconIds.ic_pie_functionality_settings,
                    label = stringResource(AssistantStrings.assistant_chat_app_bar_settings),
                    onClick = {
                        onSettingsClicked()
                    },
                    modifier = Modifier.testTag("more_menu_bottom_sheet_settings_item")
                )
            }
        }
        // The icon comes from AppDrawables rather than PieIconIds. This is the one row without a
        // test tag.
        item {
            if (config.isEntityShowcaseVisible) {
                AssistantBottomSheetItem(
                    icon = AppDrawables.ic_entity_showcase,
                    label = stringResource(AssistantStrings.assistant_chat_app_bar_entity_showcase),
                    onClick = {
                        onShowcaseClicked()
                        sheetState.onDismiss()
                    }
                )
            }
        }
        // Wired to onAssistantSettingsButtonClicked and does not dismiss the sheet itself.
        item {
            if (config.isPersonalisationSettingVisible) {
                AssistantBottomSheetItem(
                    icon = PieIconIds.ic_pie_people_user_highlight,
                    label = stringResource(AssistantStrings.assistant_chat_bottom_sheet_user_settings),
                    onClick = {
                        onAssistantSettingsButtonClicked()
                    },
                    modifier = Modifier.testTag("more_menu_bottom_sheet_personalisation_item")
                )
            }

        }
        // The clear action runs first, then the sheet state's onDismiss.
        item {
            if (config.isClearChatButtonVisible) {
                AssistantBottomSheetItem(
                    icon = PieIconIds.ic_pie_functionality_close,
                    label = stringResource(AssistantStrings.assistant_chat_bottom_sheet_clear_chat),
                    onClick = {
                        onClearChatActionClicked()
                        sheetState.onDismiss()
                    },
                    modifier = Modifier.testTag("more_menu_bottom_sheet_clear_item")
                )
            }
        }
        // The recordings callback runs before the sheet state's onDismiss.
        item {
            if (config.isAudioRecordingsButtonVisible) {
                AssistantBottomSheetItem(
                    icon = PieIconIds.ic_pie_av_microphone,
                    label = stringResource(AssistantStrings.assistant_chat_app_bar_audio_recordings),
                    onClick = {
                        onAudioRecordingsClicked()
                        sheetState.onDismiss()
                    },
                    modifier = Modifier.testTag("more_menu_bottom_sheet_audio_recordings_item")
                )
            }
        }
    }
}

/**
 * icon is a resource id read through ImageVector.vectorResource, so it must name a vector
 * drawable.
 */
@Composable
private fun AssistantBottomSheetItem(
    icon: Int,
    label: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // clickable comes before padding, so the tap area covers the vertical padding as well as the
    // full row width.
    Row(
        modifier = modifier
            .clickable(onClick = onClick)
            .fillMaxWidth()
            .padding(top = AppTheme.spacings.medium, bottom = AppTheme.spacings.medium),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The contentDescription is null because the label beside the icon already names the
        // action. The icon is fixed at 24dp and sits at the top of the row, per verticalAlignment.
        Icon(
            imageVector = ImageVector.vectorResource(icon),
            contentDescription = null,
            modifier = Modifier.size(24.dp), tint = AppTheme.colors.icon
        )

        // The text overrides the row's Top alignment and centres itself vertically. Its start
        // padding sets the gap after the icon.
        Text(
            text = label,
            color = AppTheme.colors.text,
            style = AppTheme.typography.body,
            modifier = Modifier
                .padding(start = AppTheme.spacings.medium)
                .align(Alignment.CenterVertically)
        )
    }
}
