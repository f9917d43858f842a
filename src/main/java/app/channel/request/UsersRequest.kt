package app.channel.request

import com.sendbird.android.auth.internal.utils.i_2
import endpoint.ApiEndpoint
import app.api.request.ApiRequest2

internal class UsersRequest(
  private val token: String,
  private val limit: Int,
  private val userIds: List<String>?,
  private val metaDataFilter: Pair<String, List<String>>?,
  private val nicknameStartsWith: String?,
): ApiRequest2 {
  private var done = false
  private val url: String = ApiEndpoint.USERS.publicUrl()

  override fun isDone(): Boolean {
    return done
  }

  override fun getBody(): Map<String, Collection<String>> {
    return HashMap<String, Collection<String>>().apply {
      // A null or empty list leaves user_ids out of the body entirely.
      if (!userIds.isNullOrEmpty()) {
        put("user_ids", userIds)
      }

      // The metadata filter is split: its values go in the body here, and its key goes in the
      // params below.
      i_2.c(this, "metadatavalues_in", metaDataFilter?.second)
    }
  }

  override fun getParams(): Map<String, String> {
    return HashMap<String, String>().apply {
      put("token", token)
      put("limit", limit.toString())

      i_2.c(this, "nickname_startswith", nicknameStartsWith)
      i_2.c(this, "metadatakey", metaDataFilter?.first)
    }
  }

  override fun getUrl(): String {
    return url
  }
}
