/*
 * Gathers the options for creating an open channel. Cover image and cover URL share one Either
 * field, and so do operator users and operator ids, so setting one side replaces the other. The
 * public cover and operator properties are views over those two fields. copy builds a fresh
 * instance from the current values, with any of them overridden.
 */
package app.channel.query2

import com.sendbird.android.auth.internal.utils.Either
import com.sendbird.android.auth.internal.utils.resolveOverride
import com.sendbird.android.user.User
import java.io.File

class OpenChannelCreateParams {
  /**
   * The cover URL goes on Left and the image File on Right; the field is null when neither is set.
   */
  internal var cover: Either<String, File>? = null
    private set

  var name: String? = null

  var channelUrl: String? = null
    private set

  var data: String? = null
    private set

  var customType: String? = null
    private set

  internal var operatorsPair: Either<List<String>, List<User>>? = null
    private set

  var isEphemeral: Boolean? = null
    private set

  var coverImage: File?
    get() = cover?.right
    set(image) {
      // A null image sets cover to null, which drops any cover URL as well.
      cover = image?.let { Either.Right(it) }
    }

  var coverUrl: String?
    get() = cover?.left
    set(url) {
      cover = url?.let { Either.Left(it) }
    }

  var operatorUserIds: List<String>?
    get() = operatorsPair?.left
    set(userIds) {
      // Empty ids are removed, so ["a", ""] stores ["a"]; a list of only empty ids still stores an
      // empty Left rather than null.
      operatorsPair = userIds?.filter { it.isNotEmpty() }
        ?.let { Either.Left(it) }
    }

  var operators: List<User>?
    get() = operatorsPair?.right
    set(users) {
      // Users with an empty userId are dropped, and setting this replaces any stored operator ids.
      operatorsPair = users?.filter { it.userId.isNotEmpty() }
        ?.let { Either.Right(it) }
    }

  fun copy(
    coverUrl: String? = this.coverUrl,
    coverImage: File? = this.coverImage,
    name: String? = this.name,
    channelUrl: String? = this.channelUrl,
    data: String? = this.data,
    customType: String? = this.customType,
    operatorUserIds: List<String>? = this.operatorUserIds,
    operators: List<User>? = this.operators,
    isEphemeral: Boolean? = this.isEphemeral,
  ) = OpenChannelCreateParams().also { params ->
    params.name = name
    // Outside callers cannot assign these, but copy can set them on the instance it builds.
    params.channelUrl = channelUrl
    params.data = data
    params.customType = customType

    // Cover image and cover URL exclude each other; only the resolved one is carried over.
    val (newCoverImage, newCoverUrl) = resolveOverride(
      this.coverImage,
      coverImage,
      this.coverUrl,
      coverUrl,
    )
    // The cover URL is set after the image and only when it is non-null, because assigning null
    // through either setter would clear the shared field.
    newCoverImage?.let { params.coverImage = it }
    newCoverUrl?.let { params.coverUrl = it }

    // Operators and operator user ids exclude each other as well.
    val (newOperators, newOperatorUserIds) = resolveOverride(
      this.operators,
      operators,
      this.operatorUserIds,
      operatorUserIds
    )
    // toList passes the setter a list separate from the source instance's list.
    newOperators?.let { params.operators = it.toList() }
    newOperatorUserIds?.let { params.operatorUserIds = it.toList() }

    isEphemeral?.let { params.isEphemeral = it }
  }

  override fun toString(): String {
    return "OpenChannelCreateParams(coverUrl=$coverUrl, coverImage=$coverImage, name=$name, channelUrl=$channelUrl, data=$data, customType=$customType, operatorUserIds=$operatorUserIds, operatorUsers=$operators, isEphemeral=$isEphemeral)"
  }
}
