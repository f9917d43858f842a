/*
 * Lists and cancels memberships through a remote service, running each call on the default
 * dispatcher with a lowercase tenant name. Listing returns the service's memberships, or the
 * caught throwable as an error. Cancellation reduces every failure to a CancellationError. A
 * thrown exception gives a recoverable one, while an unsuccessful HTTP response is recoverable
 * only for status codes of 500 and above.
 */
package membership.repository

import app.config2.CountryCode
import app.config2.tenantName
import app.coroutine.DispatcherSet
import com.privomex.memberships.api.networking.Membership
import com.privomex.memberships.api.networking.MembershipsService
import java.util.Locale
import kotlinx.coroutines.withContext
import result.Result as Result2
import result.error
import result.success
import retrofit2.Response

class MembershipsRepository(
    countryCode: CountryCode,
    private val coroutineDispatchers: DispatcherSet,
    private val membershipService: MembershipsService
) {
    /**
     * Computed once at construction; Locale.ROOT keeps the lowercasing independent of the device
     * locale, such as Turkish dotted i.
     */
    private val lowerCaseCountryCode: String = countryCode
        .tenantName()
        .lowercase(
            Locale.ROOT
        )

    suspend fun getMemberships(): Result2<Throwable, List<Membership>> =
        withContext(coroutineDispatchers.defaultDispatcher) {
            try {
                val response = membershipService.getMemberships(
                    tenant = lowerCaseCountryCode
                )

                success(
                    response.memberships
                )
            } catch (e: Throwable) {
                error(
                    e
                )
            }
        }

    suspend fun cancelMembership(
        originatorId: String
    ): Result2<CancellationError, Unit> =
        withContext(coroutineDispatchers.defaultDispatcher) {
            // Exceptions from the call are captured first, so both failure paths are handled in
            // the single when below.
            val result: Result2<Throwable, Response<*>> = try {
                success(
                    membershipService.cancelMembership(
                        tenant = lowerCaseCountryCode,
                        membershipId = originatorId
                    )
                )
            } catch (e: Throwable) {
                error(
                    e
                )
            }

            // A thrown exception yields failure() with its default recoverable = true, and the
            // original cause is dropped.
            when (result) {
                is Result2.Error -> CancellationError.failure()
                is Result2.Success -> {
                    when {
                        result.value.isSuccessful -> {
                            success(
                                value = Unit
                            )
                        }
                        else -> {
                            result.value.asError()
                        }
                    }
                }
            }
        }

    // Server-side failures (5xx) are treated as recoverable.
    private fun <T> Response<T>.asError(): Result2<CancellationError, Nothing> {
        // For example, 503 gives a recoverable error, while 404 or 401 gives an unrecoverable one.
        return CancellationError.failure(
            recoverable = code() >= 500
        )
    }
}
