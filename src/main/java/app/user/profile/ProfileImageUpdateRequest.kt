package app.user.profile

import chat.errors.MultipartRequestBuilder
import com.sendbird.android.auth.internal.utils.c
import com.sendbird.android.auth.internal.utils.e
import com.sendbird.android.exception.SendbirdException
import endpoint.ApiEndpoint
import java.io.File
import okhttp3.RequestBody
import request.ApiRequest

/**
 * Updates the user's nickname and profile image in one multipart request to the same endpoint as
 * ProfileUpdateRequest.
 */
internal class ProfileImageUpdateRequest(
    private val nickname: String?,
    private val profileFile: File,
    override val userId: String?
) : ApiRequest {
    override val url: String = ApiEndpoint.USERS_USERID.publicUrl().format(
        userId?.e()
    )

    @Throws(SendbirdException::class)
    override fun toRequestBody(): RequestBody {
        val params = HashMap<String, String>()
        params.c("nickname", nickname)
        // The image goes in the "profile_file" part, and the nickname travels as a form field.
        return MultipartRequestBuilder.createMultipartBody(profileFile, params, "profile_file")
    }
}
