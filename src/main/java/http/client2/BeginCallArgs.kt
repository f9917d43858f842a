/*
 * Carries the settings needed to start a call and writes them into, and reads them back from, an
 * Android Parcel by hand. writeToParcel emits the fields in a fixed order, and
 * BeginCallArgsCreator reads them back in exactly that order, so any added, removed or reordered
 * field must change both sides together. The nullable latitude, longitude, basketInfo and voice
 * are each preceded by an int flag, 0 for absent and 1 for present. Booleans travel as the ints 1
 * and 0.
 */
package http.client2

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.privomex.assistant.sdk.clients.realtime.model.events.client.BasketInfo
import com.privomex.assistant.sdk.clients.realtime.model.events.client.Voice
import com.dorrenex.webrtc.apm.WebRtcAecSettings
import kotlinx.parcelize.parcelableCreator

data class BeginCallArgs(
        val authToken: String,
        val realtimeApiUrl: String,
        val sessionId: String?,
        val tenant: String,
        val postcode: String?,
        val latitude: Double?,
        val longitude: Double?,
        val locale: String?,
        val basketInfo: BasketInfo?,
        val timeZoneId: String?,
        val callScreenIntent: Intent,
        val voice: Voice?,
        val userAnalyticsId: String?,
        val installId: String?,
        val personalise: Boolean,
        val analyticalSessionId: String?,
        val hasUserConsent: Boolean,
        val forceWebRtcAec3: Boolean,
        val webRtcAecSettings: WebRtcAecSettings,
        val recordAudioSession: Boolean,
        val playbackVolume: Float,
        // Mic ducking
        val duckMicOnAssistantPlayback: Boolean,
        val micDuckLevel: Float,
        val useVadForMicDucking: Boolean,
) : Parcelable {
    /**
     * 0 declares that the parcel contents carry no special objects such as file descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeString accepts null, and readString returns it, so nullable strings need no
        // presence flag.
        dest.writeString(authToken)
        dest.writeString(realtimeApiUrl)
        dest.writeString(sessionId)
        dest.writeString(tenant)
        dest.writeString(postcode)

        // The double follows only when the flag is 1. For example, a null latitude writes just 0,
        // while 51.5 writes 1 and then 51.5.
        if (latitude == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(latitude)
        }

        if (longitude == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(longitude)
        }

        dest.writeString(locale)

        if (basketInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // BasketInfo writes its fields directly without a class name, so the reader must
            // rebuild it with BasketInfo's own creator rather than readParcelable.
            basketInfo.writeToParcel(dest, flags)
        }

        dest.writeString(timeZoneId)
        dest.writeParcelable(callScreenIntent, flags)

        if (voice == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Voice is stored by its enum name and restored with valueOf, which throws
            // IllegalArgumentException if the name is not a constant of the reader's Voice.
            dest.writeString(voice.name)
        }

        dest.writeString(userAnalyticsId)
        dest.writeString(installId)

        // Booleans are written as 1 or 0 and read back as true for any nonzero int.
        dest.writeInt(if (personalise) 1 else 0)
        dest.writeString(analyticalSessionId)

        dest.writeInt(if (hasUserConsent) 1 else 0)
        dest.writeInt(if (forceWebRtcAec3) 1 else 0)

        // writeParcelable also records the class name, which is why the reader passes a class
        // loader to readParcelable.
        dest.writeParcelable(webRtcAecSettings, flags)

        dest.writeInt(if (recordAudioSession) 1 else 0)

        dest.writeFloat(playbackVolume)

        dest.writeInt(if (duckMicOnAssistantPlayback) 1 else 0)
        dest.writeFloat(micDuckLevel)
        dest.writeInt(if (useVadForMicDucking) 1 else 0)
    }

    class BeginCallArgsCreator : Parcelable.Creator<BeginCallArgs> {
        override fun createFromParcel(parcel: Parcel): BeginCallArgs {
            // The !! on authToken, realtimeApiUrl, tenant, callScreenIntent and webRtcAecSettings
            // makes a null read from the parcel throw NullPointerException.
            val authToken = parcel.readString()!!
            val realtimeApiUrl = parcel.readString()!!
            val sessionId = parcel.readString()
            val tenant = parcel.readString()!!
            val postcode = parcel.readString()
            val hasLatitude = parcel.readInt() != 0
            val latitude = if (hasLatitude) parcel.readDouble() else null

            val hasLongitude = parcel.readInt() != 0
            val longitude = if (hasLongitude) parcel.readDouble() else null

            val locale = parcel.readString()
            val hasBasketInfo = parcel.readInt() != 0
            val basketInfo = if (hasBasketInfo) {
                parcelableCreator<BasketInfo>().createFromParcel(parcel)
            } else null
            val timeZoneId = parcel.readString()

            val callScreenIntent = parcel.readParcelable<Intent>(BeginCallArgs::class.java.classLoader)!!

            val hasVoice = parcel.readInt() != 0
            val voice = if (hasVoice) Voice.valueOf(parcel.readString()!!) else null
            val userAnalyticsId = parcel.readString()
            val installId = parcel.readString()
            val personalise = parcel.readInt() != 0
            val analyticalSessionId = parcel.readString()
            val hasUserConsent = parcel.readInt() != 0
            val forceWebRtcAec3 = parcel.readInt() != 0

            val webRtcAecSettings = parcel.readParcelable<WebRtcAecSettings>(
                    BeginCallArgs::class.java.classLoader,
            )!!

            val recordAudioSession = parcel.readInt() != 0
            val playbackVolume = parcel.readFloat()

            val duckMicOnAssistantPlayback = parcel.readInt() != 0
            val micDuckLevel = parcel.readFloat()
            val useVadForMicDucking = parcel.readInt() != 0

            // Arguments are positional and must follow the constructor's parameter order.
            return BeginCallArgs(
                    authToken,
                    realtimeApiUrl,
                    sessionId,
                    tenant,
                    postcode,
                    latitude,
                    longitude,
                    locale,
                    basketInfo,
                    timeZoneId,
                    callScreenIntent,
                    voice,
                    userAnalyticsId,
                    installId,
                    personalise,
                    analyticalSessionId,
                    hasUserConsent,
                    forceWebRtcAec3,
                    webRtcAecSettings,
                    recordAudioSession,
                    playbackVolume,
                    duckMicOnAssistantPlayback,
                    micDuckLevel,
                    useVadForMicDucking,
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<BeginCallArgs>(size)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BeginCallArgs> = BeginCallArgsCreator()
    }
}
