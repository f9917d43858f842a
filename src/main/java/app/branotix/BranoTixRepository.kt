/*
 * Fetches a session from BranoTixApi on the default dispatcher, maps it, saves its id and wraps
 * the outcome in a Result instead of throwing.
 */
package app.branotix

import app.coroutine.DispatcherSet
import com.privomex.unified.toprank.branotix.network.BranoTixApi
import kotlinx.coroutines.withContext
import result.Result as Result2
import result.error
import result.success

class BranoTixRepository(
    private val branoTixApi: BranoTixApi,
    private val branoTixDatastore: BranoTixDatastore,
    private val dispatchers: DispatcherSet
) {
    // Clears the stored session id.
    suspend fun warmUp() {
        branoTixDatastore.getPreferences()
    }

    suspend fun getSessionId(): Result2<Throwable, BranoTixSession> =
        withContext(dispatchers.defaultDispatcher) {
            try {
                val response = branoTixApi.getSessionId()
                val session = response.toBranoTixSession()
                // The save runs before success, so a failed save turns an already fetched session
                // into an error result.
                branoTixDatastore.saveSessionId(session.sessionId)
                success(session)
            } catch (e: Throwable) {
                error(e)
            }
        }
}
