/*
 * Builds the display version string, the package version name plus a beta label on the beta track,
 * off the main thread. Any failure becomes an error carrying Unit, except during UI tests, where a
 * fixed placeholder string is returned instead.
 */
package app.network

import android.app.Application
import app.config2.Environment2
import app.config2.EnvironmentResolver
import app.coroutine.DispatcherSet
import com.renvalio.di.config.AppComponentConfig
import kotlinx.coroutines.withContext
import result.Result as Result2
import result.error
import result.success

internal class VersionNameUseCase(
    private val application: Application,
    private val coroutineDispatchers: DispatcherSet,
    private val getReleaseTrack: EnvironmentResolver,
    private val appComponentConfig: AppComponentConfig,
) {

    @Suppress("SwallowedException", "TooGenericExceptionCaught")
    suspend fun getVersionName(): Result2<Unit, String> = withContext(coroutineDispatchers.defaultDispatcher) {
        // Any Throwable, including a missing package info or a blank version name, lands in the
        // error branch instead of reaching the caller.
        val versionResult = try {
            val application = application
            val packageInfo = application.packageManager
                .getPackageInfo(application.packageName, 0)
                ?: throw Exception("Package info unavailable")
            val versionName = packageInfo.versionName
                .let { if (it.isNullOrBlank()) throw Exception("Version name is blank/null") else it }

            // Production adds no suffix; beta adds the localized beta label.
            val betaString = when (getReleaseTrack.resolve()) {
                is Environment2.Production -> ""
                is Environment2.Beta -> application.getString(R.string.utilities_global_label_beta)
            }

            // Trim strips whitespace left at the ends, for instance next to an empty production
            // suffix.
            String.format(application.getString(R.string.global_label_version), versionName, betaString)
                .trim()
                .success()
        } catch (e: Throwable) {
            e.error()
        }

        // Drops the caught exception so callers see only Error(Unit), and re-wraps success to
        // match the declared result type.
        when (versionResult) {
            is Result2.Error ->
                if (appComponentConfig.isRunningUiTest) "Version UI test".success() else Result2.Error(Unit)
            is Result2.Success -> Result2.Success(versionResult.value)
        }
    }
}
