/*
 * Describes a request for the participants of an open channel; no group-channel variant is
 * offered. The URL is fixed at construction, and the token and limit go out as parameters.
 */
package app.channel.request

import com.sendbird.android.auth.internal.utils.urlEncode
import endpoint.ApiEndpoint
import app.api.request.ApiRequest2

public class ParticipantsRequest(
  channelUrl: String,
  private val token: String,
  private val limit: Int
): ApiRequest2 {
  private var done = false
  /**
   * Uses only the open-channel participants endpoint, filled with the encoded channel URL.
   */
  private val url: String = String.format(ApiEndpoint.OPENCHANNELS_CHANNELURL_PARTICIPANTS.publicUrl(), channelUrl.urlEncode())

  override fun skipApiDedup(): Boolean {
    return done
  }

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
