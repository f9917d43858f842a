/*
 * Supplies a Kong client token to synchronous callers, returning the token stored in preferences
 * or fetching a new one through KongTokenServiceClient when none is stored or the stored one is
 * inside its refresh buffer. Each lookup blocks the calling thread and runs on one shared thread
 * under one shared mutex, so concurrent callers from every instance take turns. Fetched tokens are
 * saved with an absolute refresh time that later lookups compare against.
 */
package app.auth.kong

import api.tracking.KongTokenProvider
import app.datetime2.TimeProvider2
import app.logging3.CrashLogger
import app.network.ConnectivityChecker
import auth.token2.DomainKongToken as ClientTokenInfo
import com.renvalio.app.prefs.AppPreferences
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class GlobalKongTokenProvider(
    private val connectivityChecker: ConnectivityChecker,
    private val preferences: AppPreferences,
    private val timeProvider: TimeProvider2,
    private val kongTokenServiceClient: KongTokenServiceClient,
    private val crashLogger: CrashLogger
) : KongTokenProvider {

    override fun clear() {
        preferences.clearKongClientToken()
    }

    override fun getClientToken(): String? {
        return getClientTokenBlocking()
    }

    /**
     * Offline, only a non-blank stored token is returned and no fetch is tried. With nothing
     * stored, a failed fetch yields null, but when the stored token has expired, a failed fetch
     * falls back to that old token.
     */
    private fun getClientTokenBlocking(): String? = runBlocking {
        withContext(dispatcher) {
            tokenMutex.withLock {
                val storedClientToken = preferences.getKongClientToken()

                if (!connectivityChecker.isConnected()) {
                    return@withContext storedClientToken.takeUnless { it.isNullOrBlank() }
                }

                if (storedClientToken.isNullOrBlank()) {
                    val fetchedToken = fetchClientToken()?.also { storeToken(domainKongToken = it) }
                    return@withContext fetchedToken?.clientToken
                } else {
                    val expiryTime = preferences.getKongClientTokenRefreshTime()

                    if (isExpiredAt(refreshTime = expiryTime.toLong())) {
                        val fetchedToken = fetchClientToken()?.also { storeToken(domainKongToken = it) }
                        return@withContext fetchedToken?.clientToken ?: storedClientToken
                    } else {
                        return@withContext storedClientToken
                    }
                }
            }
        }
    }

    /**
     * An overlapping fetch is only logged, not prevented, and the flag it checks is shared by
     * every instance.
     */
    private suspend fun fetchClientToken(): ClientTokenInfo? {
        if (fetchInProgress.get()) {
            crashLogger.logHandledException(
                Exception("We are trying to get multiple client tokens at the same time")
            )
        }
        fetchInProgress.set(true)
        val clientToken = kongTokenServiceClient.getClientToken()
        fetchInProgress.set(false)
        return clientToken
    }

    /**
     * With a refresh time of 1_000_000 ms, the 900_000 ms buffer makes the token count as expired
     * once the current time passes 100_000 ms, 15 minutes early.
     */
    private fun isExpiredAt(refreshTime: Long): Boolean {
        val expirationBufferMillis = TimeUnit.MINUTES.toMillis(15) // 15 minutes
        return timeProvider.currentTimeMillis() > refreshTime - expirationBufferMillis
    }

    /**
     * expiresIn is in seconds: a value of 3600 at current time T stores T + 3_600_000 ms, the
     * value isExpiredAt later reads back.
     */
    private fun storeToken(domainKongToken: ClientTokenInfo) {
        val expiryTimeMillis =
            timeProvider.currentTimeMillis() + TimeUnit.SECONDS.toMillis(domainKongToken.expiresIn)
        preferences.saveKongClientToken(
            domainKongToken.clientToken,
            expiryTimeMillis
        )
    }

    /**
     * Companion state makes the thread, mutex and flag common to all instances of this provider.
     */
    companion object {
        private val dispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
        private val tokenMutex = Mutex()
        private val fetchInProgress = AtomicBoolean(false)
    }
}
