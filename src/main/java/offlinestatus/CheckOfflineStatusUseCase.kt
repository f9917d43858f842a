/*
 * Decides whether the app is offline right now from the offline windows the repository supplies.
 * invoke switches to the default dispatcher, fetches the statuses and maps the result through
 * resolveOfflineStatus. That method reports Offline with the type of the first window covering the
 * current time, or AllGood.
 */
package offlinestatus

import app.coroutine.DispatcherSet
import app.version.status.AppInformationRepository
import app.versionstatus.model.OfflineState
import app.versionstatus.model.OfflineStatus
import app.versionstatus.model.OfflineStatuses
import datetime.isWithinRange
import kotlinx.coroutines.withContext
import result.Result as Result2
import result.map
import java.time.ZonedDateTime

class CheckOfflineStatusUseCase(
    private val appInformationRepository: AppInformationRepository,
    private val coroutineDispatchers: DispatcherSet,
) {

    suspend operator fun invoke(): Result2<Throwable, OfflineState> {
        return withContext(coroutineDispatchers.defaultDispatcher()) {
            appInformationRepository
                .getOfflineStatuses()
                .map { resolveOfflineStatus(it) }
        }
    }

    private fun hasStatus(status: OfflineStatus?) = status != null

    private fun resolveOfflineStatus(offlineStatuses: OfflineStatuses): OfflineState {
        // now is read once, so every window is compared against the same instant.
        val now = ZonedDateTime.now()
        val offlineStatus = offlineStatuses.statuses
            .firstOrNull { now.isWithinRange(it.startDate, it.endDate) }
        return if (hasStatus(offlineStatus)) {
            // hasStatus is a function call, so the compiler cannot smart-cast offlineStatus; the
            // check above ensures it is non-null here.
            OfflineState.Offline(offlineStatus!!.type)
        } else {
            OfflineState.AllGood
        }
    }
}
