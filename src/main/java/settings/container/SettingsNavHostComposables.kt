/*
 * Holds the composable content for the settings navigation host: one entry lambda that wraps
 * InnerSettingsTopLevel in a full-size Surface, plus one lambda per sub-screen. The sub-screen
 * lambdas take AnimatedContentScope as receiver and a NavBackStackEntry, the shape Navigation
 * Compose expects for a destination's content. None of them reads either value, so each screen
 * renders the same way whatever arguments its route carries.
 */
package settings.container

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import com.privomex.vouchers.composable.VouchersScreenTopLevel
import com.renvalio.language.ui.composable.LanguageScreenTopLevel
import exclusions.display.composable.ElroRoScreen
import notifications.navigation.NotificationPreferencesTopLevel
import deleteaccount.compose.DeleteAccountTopLevel
import legal.ui.LegalScreenTopLevel

internal object SettingsNavHostComposables {

    /**
     * The settings entry content inside a Surface spanning the available space.
     */
    val entryContent: @Composable () -> Unit = {
        val surfaceContent: @Composable () -> Unit = {
            InnerSettingsTopLevel()
        }
        Surface(
            modifier = Modifier
                .fillMaxSize(),
            content = surfaceContent
        )
    }

    /**
     * Because these are vals on an object, each lambda is created once and the same instance is
     * handed to the host on every use.
     */
    val languageScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        LanguageScreenTopLevel()
    }

    val legalScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        LegalScreenTopLevel()
    }

    val elroRoScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        ElroRoScreen()
    }

    val notificationPreferencesScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        NotificationPreferencesTopLevel()
    }

    val vouchersScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        VouchersScreenTopLevel()
    }

    val deleteAccountScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        DeleteAccountTopLevel()
    }
}
