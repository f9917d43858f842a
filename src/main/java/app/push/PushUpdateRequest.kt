/*
 * Describes an API request that updates a user's push registration. The URL is built once at
 * construction from the user id, device token and app id, and the body is a JSON object with the
 * device manufacturer and OS.
 */
package app.push

import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.p_2
import com.sendbird.android.auth.internal.utils.y_2
import d21.PushData
import d21.PushDeviceInfo
import m11.ApiRequest
import endpoint.ApiEndpoint
import okhttp3.RequestBody

class PushUpdateRequest(
    pushData: PushData,
    private val pushDeviceInfo: PushDeviceInfo,
    private val currentUserId: String?
) : ApiRequest {

    /**
     * The URL is computed eagerly, which is why pushData is read only here and is not kept as a
     * property. A null currentUserId skips the y_2.e call and passes null into format.
     */
    private val url =
        ApiEndpoint.USERS_USERID_PUSH_UPDATE.publicUrl().format(
            currentUserId?.let { y_2.e(it) },
            pushData.deviceToken,
            y_2.e(pushData.appId)
        )

    override fun getUrl(): String = url

    override fun getUserId(): String? = currentUserId

    override fun buildBody(): RequestBody {
        val data = JsonObject().apply {
            addProperty("device_manufacturer", pushDeviceInfo.manufacturer)
            addProperty("device_os", pushDeviceInfo.os)
        }
        return p_2.k(data)
    }
}
