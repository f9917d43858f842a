/*
 * Shows the location services dialog on the settings screen and reports each button press to
 * SettingsViewModel as a DialogUiEvent. LocationServicesDialog connects the view model and the
 * router and applies JetBridgeTheme with the Activity's window size class.
 * LocationServicesDialogContent draws a stacked two-button dialog from string resources and calls
 * back through its two lambdas.
 */
package app.settings.dialogs

import androidx.activity.compose.LocalActivity
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import app.theme.JetBridgeTheme
import app.ui.AccessibleAction
import app.ui.toStyledString
import com.privomex.pie2.components.DialogActions
import com.privomex.pie2.components.DialogTitle
import com.privomex.pie2.components.PieDialog
import com.renvalio.settings.ui.DialogUiEvent
import com.renvalio.settings.ui.SettingsViewModel
import solvitia.ObserveAsEvents
import resources.SettingsStrings
import settings.container.SettingsNavigator

/**
 * Displays the location services dialog on the settings screen.
 *
 * @param settingsRouter An implementation of [SettingsNavigator].
 * @param settingsViewModel An instance of [SettingsViewModel].
 */
@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@Composable
internal fun LocationServicesDialog(
	settingsRouter: SettingsNavigator,
	settingsViewModel: SettingsViewModel
) {
	// These lambdas only dispatch events and hold no dialog state, so closing the dialog or acting
	// on the choice is left to the view model's handling of OkClicked and Dismissed.
	val onConfirm = { settingsViewModel.dispatchDialogUiEvent(DialogUiEvent.LocationServicesDialogOkClicked) }
	val onCancel = { settingsViewModel.dispatchDialogUiEvent(DialogUiEvent.LocationServicesDialogDismissed) }
	// Each value from navigationFlow goes straight to settingsRouter.navigate.
	settingsViewModel.navigationFlow.ObserveAsEvents {
		settingsRouter.navigate(it)
	}
	// The non-null assertion means this composable throws unless an Activity is available through
	// LocalActivity.
	val activity = LocalActivity.current!!
	JetBridgeTheme(
		userInfo = true,
		windowSizeClass = calculateWindowSizeClass(activity)
	) {
		LocationServicesDialogContent(
			onConfirm = onConfirm,
			onCancel = onCancel
		)
	}
}

/**
 * This has no view model dependency, so previews and tests can drive it with plain lambdas. The
 * tag string is what tests use to locate it.
 */
@Composable
internal fun LocationServicesDialogContent(
	onConfirm: () -> Unit,
	onCancel: () -> Unit,
) {
	// onDismiss reuses onCancel, so dismissing the dialog sends the same
	// LocationServicesDialogDismissed event as the negative button.
	PieDialog(
		actions = DialogActions(
			mainAction = AccessibleAction(
				label = stringResource(SettingsStrings.main_settings_location_services_positive_cta),
				onClick = onConfirm,
			),
			secondaryAction = AccessibleAction(
				label = stringResource(id = SettingsStrings.main_settings_location_services_negative_cta),
				onClick = onCancel,
			),
			style = DialogActions.DialogActionsLayout.Stacked,
		),
		title = DialogTitle.Default(stringResource(id = SettingsStrings.main_settings_location_services_dialog_title)),
		modifier = Modifier.testTag("settings_test_tag_location_services_dialog"),
		message = stringResource(id = SettingsStrings.main_settings_location_services_dialog_body).toStyledString(),
		onDismiss = onCancel,
	)
}

@Preview
@Composable
private fun LocationServicesDialog_Preview() {
	// The theme here gets no windowSizeClass, so the preview renders without an Activity.
	JetBridgeTheme(userInfo = true) {
		LocationServicesDialogContent(
			onConfirm = {},
			onCancel = {}
		)
	}
}
