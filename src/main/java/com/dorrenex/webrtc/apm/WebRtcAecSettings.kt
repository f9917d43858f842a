/*
 * Holds a set of on/off switches and a voice detection mode for an audio processing pipeline, and
 * lets them cross process or component boundaries as a Parcelable. writeToParcel writes the eight
 * booleans as ints (1 or 0) in declaration order, then the mode by its enum name. Creator reads
 * them back in exactly that order, so adding, removing or reordering a field means changing both
 * sides together.
 */
package com.dorrenex.webrtc.apm

import android.os.Parcel
import android.os.Parcelable

data class WebRtcAecSettings(
    val highPassFilterEnabled: Boolean = true,
    val noiseSuppressionEnabled: Boolean = true,
    val preAmplifierEnabled: Boolean = false,
    val gainController1Enabled: Boolean = false,
    val gainController2Enabled: Boolean = false,
    val echoCancellerEnabled: Boolean = true,
    val echoCancellerMobileMode: Boolean = false,
    val voiceDetectionEnabled: Boolean = true,
    val voiceDetectionMode: VoiceDetectionMode = VoiceDetectionMode.AGGRESSIVE
) : Parcelable {

    /**
     * Each mode carries a fixed integer, from QUALITY 0 up to VERY_AGGRESSIVE 3, which
     * getNativeMode exposes. The parcel form stores the constant's name instead, so renaming a
     * constant breaks reading parcels written under the old name.
     */
    enum class VoiceDetectionMode(private val nativeMode: Int) : Parcelable {
        QUALITY(0),
        LOW_BITRATE(1),
        AGGRESSIVE(2),
        VERY_AGGRESSIVE(3);

        @Suppress("unused")
        fun getNativeMode(): Int = nativeMode

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
        }

        class Creator : Parcelable.Creator<VoiceDetectionMode> {
            /**
             * valueOf throws IllegalArgumentException for a name with no matching constant, and a
             * null string fails at the non-null assertion.
             */
            override fun createFromParcel(parcel: Parcel) =
                VoiceDetectionMode.valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<VoiceDetectionMode?> =
                arrayOfNulls(size)
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<VoiceDetectionMode> = Creator()
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (highPassFilterEnabled) 1 else 0)
        dest.writeInt(if (noiseSuppressionEnabled) 1 else 0)
        dest.writeInt(if (preAmplifierEnabled) 1 else 0)
        dest.writeInt(if (gainController1Enabled) 1 else 0)
        dest.writeInt(if (gainController2Enabled) 1 else 0)
        dest.writeInt(if (echoCancellerEnabled) 1 else 0)
        dest.writeInt(if (echoCancellerMobileMode) 1 else 0)
        dest.writeInt(if (voiceDetectionEnabled) 1 else 0)
        // Delegating to the enum appends the mode last, as its name string, after the eight ints.
        voiceDetectionMode.writeToParcel(dest, flags)
    }

    class Creator : Parcelable.Creator<WebRtcAecSettings> {
        /**
         * Arguments are positional: each readInt fills the constructor parameter in the same slot,
         * and any non-zero value counts as true.
         */
        override fun createFromParcel(parcel: Parcel) = WebRtcAecSettings(
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            VoiceDetectionMode.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<WebRtcAecSettings?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<WebRtcAecSettings> = Creator()
    }
}
