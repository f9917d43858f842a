package app.channel.query2

import com.sendbird.android.auth.internal.utils.Either
import java.io.File

class UserUpdateParams {
  internal var profileImage: Either<String, File>? = null
    private set

  var nickname: String? = null

  var profileImageFile: File?
    get() = profileImage?.right
    set(file) {
      // Setting null clears profileImage entirely, so a profile image URL is dropped as well.
      profileImage = file?.let { Either.Right(it) }
    }

  var profileImageUrl: String?
    get() = profileImage?.left
    set(url) {
      // Setting null clears profileImage entirely, so a profile image file is dropped as well.
      profileImage = url?.let { Either.Left(it) }
    }

  override fun toString(): String {
    return "UserUpdateParams(nickname=$nickname, profileImageUrl=$profileImageUrl, profileImageFile=$profileImageFile)"
  }
}
