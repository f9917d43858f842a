/*
 * Turns settings UI events into user feedback: snackbar messages through the displayMessage and
 * dismissMessage callbacks, a logout callback and a clipboard write. handleInfoEvent picks one
 * branch per event type. The installation-ID branch first calls copyToClipboard, then shows a
 * message or dismisses the current one depending on the SDK level.
 */
package settings.container

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import androidx.compose.material3.SnackbarDuration
import resources.SettingsStrings
import com.renvalio.settings.ui.SettingsUiEvent

/**
 * Puts the ID on the system clipboard as plain text, replacing whatever clip was there before.
 */
private fun copyToClipboard(installationId: String, context: Context) {
    val clipboard = context.getSystemService(
        Context.CLIPBOARD_SERVICE
    ) as ClipboardManager
    val clip = ClipData.newPlainText("", installationId)
    clipboard.setPrimaryClip(clip)
}

internal fun handleInfoEvent(
    infoEvent: SettingsUiEvent,
    context: Context,
    displayMessage: (String, SnackbarDuration) -> Unit,
    dismissMessage: () -> Unit,
    googleLogout: () -> Unit,
): Unit? {
    // The when is the return value: every branch yields Unit except InstallationIdCopied with a
    // null ID, where ?.let skips the block and the function returns null.
    return when (infoEvent) {
        is SettingsUiEvent.LogoutSuccessful -> {
            // googleLogout runs before the confirmation is shown, so the snackbar appears only
            // after that callback returns.
            googleLogout()
            displayMessage(
                context.getString(SettingsStrings.main_settings_logout_message),
                SnackbarDuration.Short
            )
        }

        is SettingsUiEvent.LogoutFailed -> {
            displayMessage(
                context.getString(SettingsStrings.main_settings_logout_error_message),
                SnackbarDuration.Long
            )
        }

        is SettingsUiEvent.InstallationIdCopied -> {
            val installationId = infoEvent.installationId
            installationId?.let {
                copyToClipboard(it, context)
                // API 32 and below show a copied message; newer versions dismiss the current one
                if (Build.VERSION.SDK_INT <= 32) {
                    val message = "Installation ID copied"
                    displayMessage(message, SnackbarDuration.Short)
                } else {
                    dismissMessage()
                }
            }
        }

        is SettingsUiEvent.ClicksUntilInstallationIdCopied -> {
            // For numberOfClicks = 3 this gives "3 more for copying Installation ID".
            val message =
                "%d more for copying Installation ID".format(infoEvent.numberOfClicks)
            displayMessage(message, SnackbarDuration.Short)
        }
    }
}
