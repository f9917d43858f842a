/*
 * Settings for the support component: channel key, base URL, version name and OS version.
 */
package app.support.component

import sdk.zendesk.ZendeskChannelKey

data class ZendeskComponentConfig(
    val channelKey: ZendeskChannelKey,
    val baseUrl: String,
    val versionName: String,
    val osVersion: String,
)
