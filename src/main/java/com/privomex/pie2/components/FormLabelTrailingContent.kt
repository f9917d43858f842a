/*
 * Models what can sit at the trailing end of a form label as a closed set of three Parcelable
 * cases, each with its own hand-written parcel layout, CREATOR, equality and string form. Each
 * case's writeToParcel and its CREATOR.createFromParcel must agree field by field and in order,
 * because a Parcel is read back in sequence and has no field tags. None carries no data, Custom
 * carries text plus accessibility settings, and CharacterCounter carries two counts and two
 * functions that turn an Int into a description. The interface is sealed, so a when over it can
 * cover every case without an else branch.
 */
package com.privomex.pie2.components

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.ui.semantics.LiveRegionMode
import java.io.Serializable

/**
 * Trailing content of a form label.
 */
public sealed interface FormLabelTrailingContent : Parcelable {
    /**
     * No trailing content.
     */
    public object None : FormLabelTrailingContent {
        @JvmField
        public val CREATOR: Parcelable.Creator<None> =
            object : Parcelable.Creator<None> {
                override fun createFromParcel(parcel: Parcel): None {
                    // Consumes the marker int that writeToParcel writes, so the read position ends
                    // where the writer left it. The value is ignored and the singleton is
                    // returned.
                    parcel.readInt()
                    return None
                }

                override fun newArray(size: Int): Array<None?> {
                    return arrayOfNulls(size)
                }
            }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            // None has no state, but this placeholder int gives createFromParcel something to
            // consume.
            dest.writeInt(1)
        }

        override fun toString(): String {
            return "None"
        }

        override fun equals(other: Any?): Boolean {
            // Matches by type as well as by identity, so any object of type None compares equal.
            return this === other || other is None
        }

        override fun hashCode(): Int {
            // A fixed hash, consistent with equals treating every None as equal.
            return 1929034919
        }
    }

    /**
     * A custom text, [contentDescription] is optional and defaults to [text]. A [liveRegionMode] can
     * also be set for accessibility.
     */
    public class Custom(
        public val text: String,
        public val contentDescription: String? = text,
        public val liveRegionMode: LiveRegionMode = LiveRegionMode.Polite,
    ) : FormLabelTrailingContent {
        public companion object {
            @JvmField
            public val CREATOR: Parcelable.Creator<Custom> =
                object : Parcelable.Creator<Custom> {
                    // Reads must follow the write order: text, contentDescription, liveRegionMode.
                    // A null text fails the !! check.
                    override fun createFromParcel(parcel: Parcel): Custom {
                        // A null contentDescription round-trips as null rather than falling back
                        // to text, because the default applies only when the argument is left out,
                        // not when null is passed. Any mode int other than 1 reads back as Polite.
                        return Custom(
                            parcel.readString()!!,
                            parcel.readString(),
                            if (parcel.readInt() == 1) LiveRegionMode.Assertive else LiveRegionMode.Polite,
                        )
                    }

                    override fun newArray(size: Int): Array<Custom?> {
                        return arrayOfNulls(size)
                    }
                }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            // writeString accepts null, so a null contentDescription can be written here.
            dest.writeString(text)
            dest.writeString(contentDescription)
            // liveRegionMode is stored as an int: 1 for Assertive, 0 for Polite.
            dest.writeInt(if (liveRegionMode == LiveRegionMode.Assertive) 1 else 0)
        }

        override fun toString(): String {
            return "Custom(text=$text, contentDescription=$contentDescription, liveRegionMode=$liveRegionMode)"
        }

        /**
         * Compares all three constructor fields. The != on contentDescription handles null on
         * either side.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is Custom) {
                return false
            }
            val custom = other
            if (text != custom.text) {
                return false
            }
            if (contentDescription != custom.contentDescription) {
                return false
            }
            if (liveRegionMode != custom.liveRegionMode) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            // Chains the same three fields that equals uses, with a multiplier of 31 and 0 for a
            // null contentDescription. For example, a text hash of 1, a null description and a
            // mode hash of 2 give (1*31+0)*31+2 = 963.
            return (((text.hashCode() * 31 + (contentDescription?.hashCode() ?: 0)) * 31) + liveRegionMode.hashCode())
        }
    }

    /**
     * A character counter showing the [count] of entered characters against the [limit].
     */
    public class CharacterCounter(
        public val count: Int,
        public val limit: Int,
        public val underLimitContentDescription: (Int) -> String,
        public val overLimitContentDescription: (Int) -> String,
    ) : FormLabelTrailingContent {
        public companion object {
            @JvmField
            public val CREATOR: Parcelable.Creator<CharacterCounter> =
                object : Parcelable.Creator<CharacterCounter> {
                    override fun createFromParcel(parcel: Parcel): CharacterCounter {
                        // Reads count, then limit, then the under-limit function, then the
                        // over-limit function, mirroring writeToParcel. Both pairs share a type,
                        // so swapping either pair would swap the values without an error.
                        return CharacterCounter(
                            parcel.readInt(),
                            parcel.readInt(),
                            parcel.readSerializable() as (Int) -> String,
                            parcel.readSerializable() as (Int) -> String,
                        )
                    }

                    override fun newArray(size: Int): Array<CharacterCounter?> {
                        return arrayOfNulls(size)
                    }
                }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeInt(count)
            dest.writeInt(limit)
            // Both functions must be Serializable at runtime, or these casts throw
            // ClassCastException.
            dest.writeSerializable(underLimitContentDescription as Serializable)
            dest.writeSerializable(overLimitContentDescription as Serializable)
        }

        override fun toString(): String {
            return "CharacterCounter(" +
                "count=$count, limit=$limit, " +
                "underLimitContentDescription=$underLimitContentDescription, " +
                "overLimitContentDescription=$overLimitContentDescription" +
                ")"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is CharacterCounter) {
                return false
            }
            val counter = other
            if (count != counter.count) {
                return false
            }
            if (limit != counter.limit) {
                return false
            }
            // Function fields are compared with the function objects' own equals, so equality
            // depends on those objects and not on the text they produce.
            if (underLimitContentDescription != counter.underLimitContentDescription) {
                return false
            }
            if (overLimitContentDescription != counter.overLimitContentDescription) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            // Uses the same four fields as equals. Integer.hashCode(n) is n itself, so a count of
            // 3 and a limit of 10 start the chain at 3*31+10 = 103.
            return ((Integer.hashCode(count) * 31 + Integer.hashCode(limit)) * 31 + underLimitContentDescription.hashCode()) * 31 + overLimitContentDescription.hashCode()
        }
    }
}
