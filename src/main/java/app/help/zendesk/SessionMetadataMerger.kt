/*
 * Merges locally built session metadata with a remote map into one string map.
 */
package app.help.zendesk

import com.renvalio.help.livechat.zendesk.model.ZendeskChatSession

class SessionMetadataMerger(
    private val localMetadataProvider: ZendeskMetadataMapper
) {

    fun mergeMetadata(
        zendeskChatSession: ZendeskChatSession,
        remote: Map<String, String>
    ): Map<String, String> {
        val localMetadata = localMetadataProvider.buildMetadata(zendeskChatSession).toMutableMap()
        // Remote entries are added last, so on a shared key the remote value wins.
        localMetadata.putAll(remote)
        return localMetadata
    }
}
