/*
 * Fetches app-update info and offline statuses from remote services and maps them into domain
 * models. Each suspend function switches to the default dispatcher, gets a file name from its
 * configuration, calls the service and maps the response. The outcome is wrapped in a Result, so
 * callers receive either a success value or the caught Throwable.
 */
package app.version.status

import app.coroutine.DispatcherSet
import app.versionstatus.BrandConfigFileNames
import app.versionstatus.CountryCodeFileNames
import app.versionstatus.model.AppUpdateDomain
import app.versionstatus.model.OfflineStatuses
import app.versionstatus.model.toAppUpdateDomain
import app.versionstatus.model.toOfflineStatuses
import com.renvalio.versionstatus.api.client.AppUpdateService
import com.renvalio.versionstatus.api.client.OfflineStatusService
import kotlinx.coroutines.withContext
import result.Result as Result2
import result.error
import result.success

class AppInformationRepository(
    private val coroutineDispatchers: DispatcherSet,
    private val appUpdateService: AppUpdateService,
    private val appUpdateFileNameConfiguration: BrandConfigFileNames,
    private val offlineStatusService: OfflineStatusService,
    private val offlineStatusFileNameConfiguration: CountryCodeFileNames
) {

    suspend fun getApplicationVersionInfo(): Result2<Throwable, AppUpdateDomain> =
        withContext(coroutineDispatchers.defaultDispatcher) {
            try {
                // A failure in resolve() also lands in the catch below, as does a failure in
                // mapping.
                val appUpdate = appUpdateService.getAppUpdateInfo(appUpdateFileNameConfiguration.resolve())
                success(appUpdate.toAppUpdateDomain())
            } catch (error: Throwable) {
                // Catching Throwable also catches coroutine CancellationException, which is
                // returned as an error value instead of being rethrown.
                error(error)
            }
        }

    suspend fun getOfflineStatuses(): Result2<Throwable, OfflineStatuses> =
        withContext(coroutineDispatchers.defaultDispatcher) {
            try {
                val offlineStatuses =
                    offlineStatusService.getOfflineStatus(offlineStatusFileNameConfiguration.get())
                success(offlineStatuses.toOfflineStatuses())
            } catch (error: Throwable) {
                error(error)
            }
        }
}
