package ui.vouchers

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.privomex.singleactivity.ui.LocalTopLevelScreenProvider
import com.privomex.vouchers.composable.VouchersScreenTopLevel
import navigation2.NavigationSharedState
import navigation2.RequestConfiguration

object VouchersSingletons {
    /**
     * Stored in a val, so every access returns the same lambda instance. It requests the
     * no-configuration state, with the active-basket finder enabled, before drawing content.
     */
    val vouchersLambda: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        RequestConfiguration(
            NavigationSharedState.RequestedConfiguration.NoneConfiguration(isZalleFenFinderEnabled = true),
        )
        when (val topLevelScreenProvider = LocalTopLevelScreenProvider.current) {
            // Without a provider in the composition, the default vouchers screen is drawn.
            null -> VouchersScreenTopLevel()
            else -> topLevelScreenProvider.Vouchers()
        }
    }
}
