package app.channel.request

import com.sendbird.android.auth.internal.utils.putIfNotNull
import endpoint.ApiEndpoint
import app.api.request.ApiRequest2

/**
 * Describes a user-list query with optional filters. Single-valued filters go into the plain
 * parameter map, and multi-valued ones go into the multi-parameter map. The metadata pair is split
 * across both maps.
 */
internal class UsersRequest(
  private val token: String,
  private val limit: Int,
  private val userIds: List<String>?,
  private val metaDataFilter: Pair<String, List<String>>?,
  private val nicknameStartsWith: String?,
): ApiRequest2 {
  private var done = false
  private val url: String = ApiEndpoint.USERS.publicUrl()

  override fun skipApiDedup(): Boolean {
    return done
  }

  /**
   * User ids are added only when the list is non-empty, so an empty list adds no filter. For a
   * filter of ("team", ["a","b"]), the values ["a","b"] go here under metadatavalues_in.
   */
  override fun getMultiParams(): Map<String, Collection<String>> {
    return HashMap<String, Collection<String>>().apply {
      if (!userIds.isNullOrEmpty()) {
        put("user_ids", userIds)
      }

      putIfNotNull("metadatavalues_in", metaDataFilter?.second)
    }
  }

  /**
   * The token and limit are always set. The nickname prefix and the metadata key, such as "team",
   * are passed through putIfNotNull.
   */
  override fun getParams(): Map<String, String> {
    return HashMap<String, String>().apply {
      put("token", token)
      put("limit", limit.toString())

      putIfNotNull("nickname_startswith", nicknameStartsWith)
      putIfNotNull("metadatakey", metaDataFilter?.first)
    }
  }

  override fun getUrl(): String {
    return url
  }
}
