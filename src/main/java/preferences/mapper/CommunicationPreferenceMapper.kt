/*
 * Converts a preference response into the domain model, turning each raw subscribed-channel value
 * into a CommunicationChannel.
 */
package preferences.mapper

import com.renvalio.user.preferences.api.model.CommunicationPreferenceResponse
import com.renvalio.user.preferences.api.model.domain.CommunicationChannel
import preferences2.CommunicationPreference

object CommunicationPreferenceMapper {
    /**
     * Each raw value is compared against every enum value, and unmatched ones become UNKNOWN. The
     * output keeps one entry per input entry, duplicates included.
     */
    fun mapToChannelPreferences(response: CommunicationPreferenceResponse): CommunicationPreference {
        return CommunicationPreference(
            isDefault = response.isDefault,
            subscribedChannels = response.subscribedChannels.map { subscribedChannel ->
                CommunicationChannel.values().firstOrNull { it.value == subscribedChannel }
                    ?: CommunicationChannel.UNKNOWN
            }
        )
    }
}
