/*
 * Fetches gifting invite details and redeems gifts through the gifting service on the default
 * dispatcher. Both calls return a Result of ApiError2 or a value instead of throwing. Each call
 * sends the country code's lowercaseName as the tenant and the invite id as the state. It catches
 * every Throwable and maps it with toGiftingError.
 */
package app.gifting

import app.config2.CountryCode
import app.coroutine.DispatcherSet
import app.text3.lowercaseName
import com.privomex.gifting.api.network.GiftingService
import gifting.ApiError2
import gifting.InvitationDetails
import kotlinx.coroutines.withContext
import result.Result as Result2
import result.error
import result.mapError
import result.success

class GiftingRepository(
    private val countryCode: CountryCode,
    private val giftingService: GiftingService,
    private val dispatchers: DispatcherSet,
) {

    @Suppress("TooGenericExceptionCaught")
    suspend fun getGiftingInviteDetails(
        inviteId: String,
        isAuthenticated: Boolean,
    ): Result2<ApiError2, InvitationDetails> =
        withContext(context = dispatchers.defaultDispatcher()) {
            val errorMapper: (Throwable) -> ApiError2 = { it.toGiftingError() }
            val result = try {
                // requiresAuthentication is passed only as true or null, never as false.
                success(
                    giftingService.getGiftingInviteDetails(
                        tenant = countryCode.lowercaseName(),
                        state = inviteId,
                        requiresAuthentication = if (isAuthenticated) true else null,
                    ).toInviteDetails(),
                )
            } catch (exception: Throwable) {
                error(exception)
            }
            result.mapError(errorMapper)
        }

    @Suppress("TooGenericExceptionCaught")
    suspend fun redeemPlusGift(inviteId: String): Result2<ApiError2, Unit> =
        withContext(context = dispatchers.defaultDispatcher()) {
            val errorMapper: (Throwable) -> ApiError2 = { it.toGiftingError() }
            val result = try {
                giftingService.redeemPlusGift(
                    tenant = countryCode.lowercaseName(),
                    state = inviteId,
                )
                // Any response value from redeemPlusGift is discarded, and completing the call
                // without an exception is what counts as success.
                success(Unit)
            } catch (exception: Throwable) {
                error(exception)
            }
            result.mapError(errorMapper)
        }
}
