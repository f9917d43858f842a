/*
 * Gathers the options for updating an open channel, with the same pairing as creation. Cover image
 * and cover URL share one Either field, as do operator users and operator ids, so setting one side
 * replaces the other. There is no channel URL or ephemeral flag here. copy merges any overrides
 * into a new instance.
 */
package app.channel.query2

import com.sendbird.android.auth.internal.utils.Either
import com.sendbird.android.auth.internal.utils.resolveOverride
import com.sendbird.android.user.User
import java.io.File

class OpenChannelUpdateParams {
  /**
   * Left holds the cover URL and Right holds the image file.
   */
  internal var cover: Either<String, File>? = null
    private set

  var name: String? = null

  var data: String? = null
    private set

  var customType: String? = null
    private set

  internal var operatorsPair: Either<List<String>, List<User>>? = null
    private set

  var coverImage: File?
    get() = cover?.right
    set(image) {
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
      // Empty ids are filtered out before storing, and a null argument also clears any operator
      // users.
      operatorsPair = userIds?.filter { it.isNotEmpty() }?.let { Either.Left(it) }
    }

  var operators: List<User>?
    get() = operatorsPair?.right
    set(users) {
      operatorsPair = users?.filter { it.userId.isNotEmpty() }?.let { Either.Right(it) }
    }

  fun copy(
    coverUrl: String? = this.coverUrl,
    coverImage: File? = this.coverImage,
    name: String? = this.name,
    data: String? = this.data,
    customType: String? = this.customType,
    operatorUserIds: List<String>? = this.operatorUserIds,
    operators: List<User>? = this.operators
  ) = OpenChannelUpdateParams().also { params ->
    params.name = name
    // These are assigned even when null, so passing null leaves them null in the copy.
    params.data = data
    params.customType = customType

    // Cover image and cover URL exclude each other; only the resolved one is carried over.
    val (newCoverImage, newCoverUrl) = resolveOverride(
      this.coverImage,
      coverImage,
      this.coverUrl,
      coverUrl
    )
    newCoverImage?.let { params.coverImage = it }
    // The URL is assigned after the image and only when it is non-null, so a null URL cannot wipe
    // the image just set.
    newCoverUrl?.let { params.coverUrl = it }

    // Operators and operator user ids exclude each other as well.
    val (newOperators, newOperatorUserIds) = resolveOverride(
      this.operators,
      operators,
      this.operatorUserIds,
      operatorUserIds
    )
    newOperators?.let { params.operators = it.toList() }
    newOperatorUserIds?.let { params.operatorUserIds = it.toList() }
  }

  override fun toString(): String {
    return "OpenChannelUpdateParams(coverUrl=$coverUrl, coverImage=$coverImage, name=$name, data=$data, customType=$customType, operatorUserIds=$operatorUserIds, operatorUsers=$operators)"
  }
}
