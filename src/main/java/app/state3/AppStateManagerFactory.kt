/*
 * Builds the AppStateManager implementation from the scope, application and config, leaving the
 * process lifecycle getter at its default.
 */
package app.state3

import android.app.Application
import com.renvalio.di.config.AppComponentConfig
import kotlinx.coroutines.CoroutineScope

object AppStateManagerFactory {
    fun createAppStateManager(
        application: Application,
        scope: CoroutineScope,
        appComponentConfig: AppComponentConfig,
    ): AppStateManager {
        return AppStateManagerImpl(scope, application, appComponentConfig)
    }
}
