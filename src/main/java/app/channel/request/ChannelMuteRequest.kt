/*
 * Describes a request for the muted users of one channel. The URL is resolved once at
 * construction, and each call returns the token and limit as string parameters.
 */
package app.channel.request

import com.sendbird.android.auth.internal.utils.urlEncode
import endpoint.ApiEndpoint
import app.api.request.ApiRequest2

internal class ChannelMuteRequest(
  isOpenChannel: Boolean,
  channelUrl: String,
  private val token: String,
  private val limit: Int
) : ApiRequest2 {
  private var done: Boolean = false

  /**
   * The open-channel or group-channel mute endpoint is chosen by the flag. The channel URL is
   * encoded before it is placed into the format string.
   */
  private val url: String = run {
    if (isOpenChannel) {
      String.format(ApiEndpoint.OPENCHANNELS_CHANNELURL_MUTE.publicUrl(), channelUrl.urlEncode())
    } else {
      String.format(ApiEndpoint.GROUPCHANNELS_CHANNELURL_MUTE.publicUrl(), channelUrl.urlEncode())
    }
  }

  override fun skipApiDedup(): Boolean {
    return done
  }

  /**
   * Both entries are always present; the limit is sent as its decimal string.
   */
  override fun getParams(): Map<String, String> {
    return mapOf(
      "token" to token,
      "limit" to limit.toString()
    )
  }

  override fun getUrl(): String {
    return url
  }
}
