package app.channel.query2

import com.sendbird.android.auth.internal.utils.l_2
import java.io.File

class UserUpdateParams {
  internal var profileImage: l_2<String, File>? = null
    private set

  var nickname: String? = null

  val profileImageFile: File?
    get() = profileImage?.b()

  var profileImageUrl: String?
    get() = profileImage?.a()
    set(url) {
      // Setting null clears profileImage entirely, so a profile image file is dropped as well.
      profileImage = url?.run(l_2::a_2)
    }

  override fun toString(): String {
    return "UserUpdateParams(nickname=$nickname, profileImageUrl=$profileImageUrl, profileImageFile=$profileImageFile)"
  }
}
