/*
 * Holds what the app bar needs to decide which action buttons to show, together with two basket
 * item counts.
 */
package app.toolbar

import androidx.compose.runtime.MutableIntState

/**
 * The two counts are MutableIntState, so Compose readers recompose when a count changes. The
 * Boolean flags are fixed for each instance and change only by building a new one.
 */
data class DisplayAppBarActionConfig(
    val basketItemCount: MutableIntState,
    val assistantV2BasketItemCount: MutableIntState,
    val isFeedbackButtonVisible: Boolean,
    val isReportABugButtonVisible: Boolean,
    val isConsentAndPrivacyButtonVisible: Boolean,
    val isDebugSettingsButtonVisible: Boolean,
    val isEntityShowcaseVisible: Boolean,
    val isClearChatButtonVisible: Boolean,
    val isPersonalisationSettingVisible: Boolean,
    val isRebrandedUi: Boolean,
    val isAudioRecordingsButtonVisible: Boolean,
)
