package app.channel.query2

import com.sendbird.android.auth.internal.utils.l_2
import com.sendbird.android.auth.internal.utils.m_2
import com.sendbird.android.user.User
import java.io.File

/**
 * Cover and operators each sit in a single field, so setting one property of a pair replaces the
 * other.
 */
class OpenChannelUpdateParams {
  internal var cover: l_2<String, File>? = null
    private set

  var name: String? = null

  var data: String? = null
    private set

  var customType: String? = null
    private set

  internal var operatorsPair: l_2<List<String>, List<User>>? = null
    private set

  var coverImage: File?
    get() = cover?.b()
    set(image) {
      // Assigning null clears the whole cover, including any URL set before.
      cover = image?.run(l_2::b_2)
    }

  var coverUrl: String?
    get() = cover?.a()
    set(url) {
      cover = url?.run(l_2::a_2)
    }

  var operatorUserIds: List<String>?
    get() = operatorsPair?.a()
    set(userIds) {
      // Empty ids are filtered out; if all are empty, an empty list is stored.
      operatorsPair = userIds?.filter { it.isNotEmpty() }?.run(l_2::a_2)
    }

  var operators: List<User>?
    get() = operatorsPair?.b()
    set(users) {
      // Users with an empty n() are dropped before storing.
      operatorsPair = users?.filter { it.n().isNotEmpty() }?.run(l_2::b_2)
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
    params.data = data
    params.customType = customType

    // Cover image and cover URL exclude each other; only the resolved one is carried over.
    val (newCoverImage, newCoverUrl) = m_2.a(
      this.coverImage,
      coverImage,
      this.coverUrl,
      coverUrl
    )
    newCoverImage?.let { params.coverImage = it }
    newCoverUrl?.let { params.coverUrl = it }

    // Operators and operator user ids exclude each other as well.
    val (newOperators, newOperatorUserIds) = m_2.a(
      this.operators,
      operators,
      this.operatorUserIds,
      operatorUserIds
    )
    // toList detaches the copy from the caller's lists.
    newOperators?.let { params.operators = it.toList() }
    newOperatorUserIds?.let { params.operatorUserIds = it.toList() }
  }

  override fun toString(): String {
    return "OpenChannelUpdateParams(coverUrl=$coverUrl, coverImage=$coverImage, name=$name, data=$data, customType=$customType, operatorUserIds=$operatorUserIds, operatorUsers=$operators)"
  }
}
