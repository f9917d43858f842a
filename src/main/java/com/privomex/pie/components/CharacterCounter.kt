/*
 * A sealed set of counter states that can be written to and rebuilt from an Android Parcel: no
 * counter, a count against a limit with two text formatters, or a fixed message with a live region
 * mode. Each variant pairs writeToParcel with a CREATOR whose createFromParcel reads the same
 * fields in the same order, so any field added to one side must be added to the other at the same
 * position. The Empty variant is a singleton, so reading it back returns that same object.
 */
package com.privomex.pie.components

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.semantics.LiveRegionMode
import java.io.Serializable

@Immutable
sealed interface CharacterCounter : Parcelable {
    @Immutable
    data object Empty : CharacterCounter {
        @JvmField
        val CREATOR: Parcelable.Creator<Empty> = NoCounterCreator()

        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            // Empty has no fields, but it writes one int so that its creator has a matching value
            // to read and the parcel stays aligned.
            out.writeInt(1)
        }

        class NoCounterCreator : Parcelable.Creator<Empty> {
            override fun createFromParcel(parcel: Parcel): Empty {
                parcel.readInt() // drop it
                // The value read is ignored; the singleton is returned whatever was written.
                return Empty
            }

            override fun newArray(size: Int): Array<Empty?> {
                return arrayOfNulls(size)
            }
        }

        override fun toString(): String = "None"
    }

    @Immutable
    data class Counter(
        val count: Int,
        val limit: Int,
        val underLimitContentDescription: (Int) -> String,
        val overLimitContentDescription: (Int) -> String,
    ) : CharacterCounter {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Write order is count, limit, under-limit formatter, over-limit formatter;
            // CountLimitCreator reads positionally in exactly this order.
            out.writeInt(count)
            out.writeInt(limit)
            // The cast requires both function values to implement Serializable; a non-serializable
            // lambda makes the cast throw ClassCastException when the counter is parcelled.
            out.writeSerializable(this.underLimitContentDescription as Serializable)
            out.writeSerializable(this.overLimitContentDescription as Serializable)
        }

        override fun toString(): String = "CharacterCounter(count=$count, limit=$limit, underLimitContentDescription=$underLimitContentDescription, overLimitContentDescription=$overLimitContentDescription)"

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Counter> = CountLimitCreator()
        }

        class CountLimitCreator : Parcelable.Creator<Counter> {
            override fun createFromParcel(parcel: Parcel): Counter {
                // Arguments are read positionally, so they must line up with the order used in
                // writeToParcel.
                return Counter(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readSerializable() as (Int) -> String,
                    parcel.readSerializable() as (Int) -> String,
                )
            }

            override fun newArray(size: Int): Array<Counter?> {
                return arrayOfNulls(size)
            }
        }
    }

    @Immutable
    data class Message2(
        val text: String,
        val contentDescription: String?,
        val liveRegionMode: LiveRegionMode,
    ) : CharacterCounter {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(text)
            out.writeString(contentDescription)
            // The mode is stored as an int: 1 for Assertive, 0 for any other mode.
            out.writeInt(if (liveRegionMode == LiveRegionMode.Assertive) 1 else 0)
        }

        override fun toString(): String = "Custom(text=$text, contentDescription=$contentDescription, liveRegionMode=$liveRegionMode)"

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Message2> = CustomLabelCreator()
        }

        class CustomLabelCreator : Parcelable.Creator<Message2> {
            override fun createFromParcel(parcel: Parcel): Message2 {
                return Message2(
                    parcel.readString()!!,
                    parcel.readString(),
                    (if (parcel.readInt() == 1) LiveRegionMode.Assertive else LiveRegionMode.Polite),
                )
            }

            override fun newArray(size: Int): Array<Message2?> {
                return arrayOfNulls(size)
            }
        }
    }
}
