/*
 * Describes a request for the ban list of one channel. The URL is fixed when the object is built,
 * and the token and limit are sent as string parameters.
 */
package app.channel.request

import com.sendbird.android.auth.internal.utils.urlEncode
import endpoint.ApiEndpoint
import app.api.request.ApiRequest2

public class ChannelBanRequest(
  isOpenChannel: Boolean,
  channelUrl: String,
  private val token: String,
  private val limit: Int
) : ApiRequest2 {
  private var done: Boolean = false

  /**
   * Built once at construction. The flag picks the open-channel or group-channel ban endpoint, and
   * the encoded channel URL is substituted into that endpoint's format string.
   */
  private val url: String = run {
    if (isOpenChannel) {
      String.format(ApiEndpoint.OPENCHANNELS_CHANNELURL_BAN.publicUrl(), channelUrl.urlEncode())
    } else {
      String.format(ApiEndpoint.GROUPCHANNELS_CHANNELURL_BAN.publicUrl(), channelUrl.urlEncode())
    }
  }

  override fun skipApiDedup(): Boolean {
    return done
  }

  /**
   * Both values go out as strings, so a limit of 20 is sent as "20".
   */
  override fun getParams(): Map<String, String> {
    return mapOf(
      "token" to token,
      "limit" to limit.toString(),
    )
  }

  override fun getUrl(): String {
    return url
  }
}
