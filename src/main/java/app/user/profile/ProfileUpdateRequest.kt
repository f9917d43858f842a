package app.user.profile

import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.c
import com.sendbird.android.auth.internal.utils.e
import com.sendbird.android.auth.internal.utils.k
import endpoint.ApiEndpoint
import okhttp3.RequestBody
import request.ApiRequest

internal class ProfileUpdateRequest(
    private val nickname: String?,
    private val profileUrl: String?,
    private val preferredLanguages: List<String>?,
    override val userId: String?
    ) : ApiRequest {
    /**
     * The URL is built once, at construction, from userId.
     */
    override val url: String = ApiEndpoint.USERS_USERID.publicUrl().format(
        userId?.e()
    )
    /**
     * Same endpoint as ProfileImageUpdateRequest, but the body is JSON rather than multipart
     * because no file is sent.
     */
    override fun toRequestBody(): RequestBody = JsonObject().apply {
        c("nickname", nickname)
        c("profile_url", profileUrl)
        c("preferred_languages", preferredLanguages)
    }.k()
}
