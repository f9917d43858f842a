/*
 * Describes a request for the operator list of one channel. It differs from the other list
 * requests in accepting a null token, which is then sent as an empty value.
 */
package app.channel.request

import com.sendbird.android.auth.internal.utils.urlEncode
import endpoint.ApiEndpoint
import app.api.request.ApiRequest2

public class OperatorsRequest(
  isOpenChannel: Boolean,
  channelUrl: String,
  private val token: String?,
  private val limit: Int,
) : ApiRequest2 {
  private var done: Boolean = false

  /**
   * Resolved once. The open or group operators endpoint is filled with the encoded channel URL.
   */
  private val url: String = run {
    if (isOpenChannel) {
      String.format(ApiEndpoint.OPENCHANNELS_CHANNELURL_OPERATORS.publicUrl(), channelUrl.urlEncode())
    } else {
      String.format(ApiEndpoint.GROUPCHANNELS_CHANNELURL_OPERATORS.publicUrl(), channelUrl.urlEncode())
    }
  }

  override fun skipApiDedup(): Boolean {
    return done
  }

  /**
   * The key is always present; a null token becomes an empty string rather than being left out.
   */
  override fun getParams(): Map<String, String> {
    return mapOf(
      "token" to token.orEmpty(),
      "limit" to limit.toString(),
    )
  }

  override fun getUrl(): String {
    return url
  }
}
