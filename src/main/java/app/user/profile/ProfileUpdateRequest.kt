/*
 * Builds a request that updates a user's nickname, profile image URL and preferred languages as a
 * JSON body. It uses the same user endpoint as the image upload, and each field goes through
 * addIfNotNull so only the values that are set are sent.
 */
package app.user.profile

import com.google.gson.JsonObject
import app.api.request.ApiRequest3
import com.sendbird.android.auth.internal.utils.addIfNotNull
import com.sendbird.android.auth.internal.utils.toRequestBody
import com.sendbird.android.auth.internal.utils.urlEncode
import endpoint.ApiEndpoint
import okhttp3.RequestBody

internal class ProfileUpdateRequest(
    private val nickname: String?,
    private val profileUrl: String?,
    private val preferredLanguages: List<String>?,
    override val currentUserId: String?
    ) : ApiRequest3 {
    /**
     * Computed once when the request is created; the id is URL-encoded before it is placed into
     * the endpoint template.
     */
    private val url: String = ApiEndpoint.USERS_USERID.publicUrl().format(
        currentUserId?.urlEncode()
    )

    override fun getUrl(): String = url
    /**
     * A new JsonObject is built on every call, so the body always reflects the constructor values
     * and nothing is cached between calls.
     */
    override fun toRequestBody(): RequestBody = JsonObject().apply {
        addIfNotNull("nickname", nickname)
        addIfNotNull("profile_url", profileUrl)
        addIfNotNull("preferred_languages", preferredLanguages)
    }.toRequestBody()
}
