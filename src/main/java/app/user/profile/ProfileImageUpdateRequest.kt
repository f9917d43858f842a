/*
 * Builds a request that updates a user's profile with an image file. It sends the file as a
 * multipart part named profile_file, and sends the nickname as a text field only when it is set.
 */
package app.user.profile

import app.api.request.ApiRequest3
import chat.errors.createMultipartBody
import com.sendbird.android.auth.internal.utils.putIfNotNull
import com.sendbird.android.auth.internal.utils.urlEncode
import com.sendbird.android.exception.SendbirdException
import endpoint.ApiEndpoint
import java.io.File
import okhttp3.RequestBody

internal class ProfileImageUpdateRequest(
    private val nickname: String?,
    private val profileFile: File,
    override val currentUserId: String?
) : ApiRequest3 {
    /**
     * Built once at construction by filling the endpoint template with the URL-encoded user id; a
     * null id is passed to format unencoded as null.
     */
    private val url: String = ApiEndpoint.USERS_USERID.publicUrl().format(
        currentUserId?.urlEncode()
    )

    override fun getUrl(): String = url

    @Throws(SendbirdException::class)
    override fun toRequestBody(): RequestBody {
        val params = HashMap<String, String>()
        params.putIfNotNull("nickname", nickname)
        return profileFile.createMultipartBody(params, "profile_file")
    }
}
