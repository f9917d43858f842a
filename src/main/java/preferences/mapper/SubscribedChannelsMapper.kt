/*
 * Translates between a channel list and the four marketing subscription flags, in both directions.
 * Only EMAIL, EXTERNALLY_MANAGED, PUSH and SMS carry over.
 */
package preferences.mapper

import com.renvalio.user.preferences.api.model.domain.CommunicationChannel
import com.renvalio.user.preferences.api.service.SubscribedChannels
import preferences2.MarketingPreferencesSubscriptionStatus as MarketingPreferences

class SubscribedChannelsMapper {
    /**
     * Flags are passed by position in the order email, externally managed, push, SMS. A channel
     * listed twice still gives one true flag. Any channel outside these four, such as UNKNOWN,
     * sets no flag.
     */
    fun toSubscriptionStatus(subscribedChannels: List<CommunicationChannel>): MarketingPreferences {
        return MarketingPreferences(
            CommunicationChannel.EMAIL in subscribedChannels,
            CommunicationChannel.EXTERNALLY_MANAGED in subscribedChannels,
            CommunicationChannel.PUSH in subscribedChannels,
            CommunicationChannel.SMS in subscribedChannels
        )
    }

    /**
     * Builds the list in the fixed order email, externally managed, push, SMS, with all flags
     * false giving an empty list. A round trip from [SMS, UNKNOWN, SMS] therefore returns just
     * [SMS].
     */
    fun toSubscribedChannels(marketingPreferencesSubscriptionStatus: MarketingPreferences): SubscribedChannels {
        val channels = mutableListOf<CommunicationChannel>()
        if (marketingPreferencesSubscriptionStatus.emailSubscribed) {
            channels.add(CommunicationChannel.EMAIL)
        }
        if (marketingPreferencesSubscriptionStatus.externallyManagedSubscribed) {
            channels.add(CommunicationChannel.EXTERNALLY_MANAGED)
        }
        if (marketingPreferencesSubscriptionStatus.pushSubscribed) {
            channels.add(CommunicationChannel.PUSH)
        }
        if (marketingPreferencesSubscriptionStatus.smsSubscribed) {
            channels.add(CommunicationChannel.SMS)
        }
        return SubscribedChannels(channels)
    }
}
