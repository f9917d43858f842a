/*
 * Shows a confirmation dialog for deleting app data and turns each button press into a
 * DialogUiEvent sent to SettingsViewModel. DeleteAppDataDialog connects the view model and the
 * router, wraps the UI in JetBridgeTheme sized from the host Activity's window, and hands the
 * drawing to DeleteAppDataDialogContent, which knows only two callbacks.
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
 * Displays the dialog that asks the user to confirm deleting the app data.
 *
 * @param settingsRouter An implementation of [SettingsNavigator].
 * @param settingsViewModel An instance of [SettingsViewModel].
 */
@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@Composable
internal fun DeleteAppDataDialog(
	settingsRouter: SettingsNavigator,
	settingsViewModel: SettingsViewModel
) {
	// Both callbacks only dispatch events, and the dialog keeps no visibility state of its own, so
	// what happens after a press depends on how the view model handles OkClicked or Dismissed.
	val onConfirm = { settingsViewModel.dispatchDialogUiEvent(DialogUiEvent.DeleteAppDataDialogOkClicked) }
	val onCancel = { settingsViewModel.dispatchDialogUiEvent(DialogUiEvent.DeleteAppDataDialogDismissed) }
	// Each value received from navigationFlow is passed unchanged to settingsRouter.navigate.
	settingsViewModel.navigationFlow.ObserveAsEvents { settingsRouter.navigate(it) }
	// Precondition: this must be composed inside an Activity, because the non-null assertion
	// throws if LocalActivity provides null.
	val activity = LocalActivity.current!!
	// The window size class is calculated from that Activity and handed to the theme.
	JetBridgeTheme(
		userInfo = true,
		windowSizeClass = calculateWindowSizeClass(activity)
	) {
		DeleteAppDataDialogContent(
			onConfirm = onConfirm,
			onCancel = onCancel
		)
	}
}

/**
 * This takes only callbacks, so it can be rendered without a view model or router, as the preview
 * does. UI tests can find the dialog by its testTag string.
 */
@Composable
internal fun DeleteAppDataDialogContent(
	onConfirm: () -> Unit,
	onCancel: () -> Unit,
) {
	// onDismiss reuses onCancel, so a dismiss request reports the same Dismissed event as
	// the negative button.
	PieDialog(
		actions = DialogActions(
			mainAction = AccessibleAction(
				label = stringResource(SettingsStrings.settings_delete_app_data_button_positive),
				onClick = onConfirm,
			),
			secondaryAction = AccessibleAction(
				label = stringResource(id = SettingsStrings.settings_delete_app_data_button_negative),
				onClick = onCancel,
			),
			style = DialogActions.DialogActionsLayout.Stacked,
		),
		title = DialogTitle.Default(stringResource(id = SettingsStrings.settings_delete_app_data_title)),
		modifier = Modifier.testTag("settings_test_tag_delete_app_data_dialog"),
		message = stringResource(id = SettingsStrings.settings_delete_app_data_body).toStyledString(),
		onDismiss = onCancel,
	)
}

@Preview
@Composable
private fun DeleteAppDataDialog_Preview() {
	// No windowSizeClass is passed here, so the preview needs no Activity.
	JetBridgeTheme(userInfo = true) {
		DeleteAppDataDialogContent(
			onConfirm = {},
			onCancel = {}
		)
	}
}
