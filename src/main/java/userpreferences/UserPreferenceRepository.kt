package userpreferences

import app.config2.CountryCode
import app.coroutine.DispatcherSet
import app.text3.lowercaseName
import com.renvalio.user.preferences.api.service.CommunicationPreferencesService
import com.renvalio.user.preferences.api.service.SubscribedChannels
import kotlinx.coroutines.withContext
import preferences.mapper.CommunicationPreferenceMapper
import preferences2.CommunicationPreference
import preferences2.PreferenceSource
import result.Result
import result.error
import result.success
import retrofit2.Response

/**
 * Reads and writes the consumer's communication preferences for one source. Calls run on the IO
 * dispatcher and return failures as error results instead of throwing.
 */
class UserPreferenceRepository(
    private val countryCode: CountryCode,
    private val service: CommunicationPreferencesService,
    private val dispatchers: DispatcherSet,
) {
    suspend fun getCommunicationPreferences(preferenceSource: PreferenceSource): Result<Throwable, CommunicationPreference> =
        withContext(dispatchers.io) {
            try {
                success(
                    CommunicationPreferenceMapper.mapToChannelPreferences(
                        service.getPreferences(countryCode.lowercaseName(), preferenceSource.value)
                    )
                )
            } catch (e: Throwable) {
                error(e)
            }
        }

    /**
     * A response that arrives is a success whatever its status; the caller checks isSuccessful.
     */
    suspend fun setPreferences(
        preferenceSource: PreferenceSource,
        subscribedChannels: SubscribedChannels,
    ): Result<Throwable, Response<Unit>> =
        withContext(dispatchers.io) {
            try {
                success(service.setPreferences(countryCode.lowercaseName(), preferenceSource.value, subscribedChannels))
            } catch (e: Throwable) {
                error(e)
            }
        }
}
