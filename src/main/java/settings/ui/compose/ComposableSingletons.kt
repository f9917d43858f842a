/*
 * Provides four composable lambdas. Each one wraps a single settings widget in a Material3 Surface
 * and gives it a fixed section object. Every click callback points at an empty private function,
 * so the content draws but clicking it does nothing.
 */
package settings.ui.compose

import account.settings.SettingsSection
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

/**
 * Holds the surface-wrapped preview content for the misc settings widgets.
 */
internal object ComposableSingletons {

    /**
     * This differs from the next lambda only in the section type passed to DeleteAccountWidget, so
     * the widget can be shown with either section variant.
     */
    val deleteAccountSurfaceContent = @Composable {
        Surface(
            content = @Composable {
                DeleteAccountWidget(
                    SettingsSection.ActionSection.NativeOrSocialActionSection(
                        onClick = ::onDeleteAccountClick,
                    ),
                )
            },
        )
    }
    val deleteAccountConfirmSurfaceContent = @Composable {
        Surface(
            content = @Composable {
                DeleteAccountWidget(
                    SettingsSection.ActionSection.GuestActionSection(
                        onClick = ::onDeleteAccountConfirmClick,
                    ),
                )
            },
        )
    }

    /**
     * The version text is a fixed literal, so this content always shows the same number no matter
     * which build runs it.
     */
    val appVersionSurfaceContent = @Composable {
        Surface(
            content = @Composable {
                AppVersionNumberWidget(
                    SettingsSection.DisplayAppVersionNumberSection(
                        version = "version 21.37.1410000997",
                        onClick = ::onVersionClick,
                    ),
                )
            },
        )
    }

    val logOutSurfaceContent = @Composable {
        Surface(
            content = @Composable {
                LogOutSectionWidget(
                    SettingsSection.DisplayLogoutSection(
                        onClick = ::onLogOutClick,
                    ),
                )
            },
        )
    }

    /**
     * These empty handlers give the section constructors a function reference to hold.
     */
    private fun onLogOutClick() {}

    private fun onDeleteAccountClick() {}

    private fun onDeleteAccountConfirmClick() {}

    private fun onVersionClick() {}
}
