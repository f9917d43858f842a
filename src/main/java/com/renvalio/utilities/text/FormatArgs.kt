package com.renvalio.utilities.text

import android.os.Parcel
import android.os.Parcelable

/**
 * An argument to be passed to a format resource
 */
sealed class FormatArgs: Parcelable {
    /**
     * A text value to be included in the final string in the place of a format token
     *
     * @param value the String to be used in the final, formatted text
     */
    data class StringArg constructor(
        val value: String
    ): FormatArgs() {

        /**
         * 0 because no FormatArgs type writes file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // value is non-null, so the readString()!! in the creator holds for parcels written
            // here.
            dest.writeString(value)
        }

        class StringArgCreator: Parcelable.Creator<StringArg> {
            override fun createFromParcel(parcel: Parcel): StringArg {
                // Throws if the parcel held a null string at this position.
                return StringArg(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<StringArg?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            @Suppress("unused") // Used by Parcelable
            val CREATOR: Parcelable.Creator<StringArg> = StringArgCreator()
        }
    }

    /**
     * An integer value to be included in the final string in the place of a format token
     *
     * @param value the integer to be used in the final, formatted text
     */
    data class IntArg constructor(
        val value: Int
    ): FormatArgs() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // A single int with no header, so the reader must consume exactly one int.
            dest.writeInt(value)
        }

        class IntArgCreator: Parcelable.Creator<IntArg> {
            override fun createFromParcel(parcel: Parcel): IntArg {
                return IntArg(parcel.readInt())
            }

            override fun newArray(size: Int): Array<IntArg?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            @Suppress("unused") // Used by Parcelable
            val CREATOR: Parcelable.Creator<IntArg> = IntArgCreator()
        }
    }

    /**
     * A resource id for string data to be included in the final string in the place of a format token
     *
     * @param id the resource id for the string
     */
    data class StringResArg constructor(
        val id: Int
    ): FormatArgs() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Writes only the resource id. The string is looked up later, not stored in the
            // parcel.
            dest.writeInt(id)
        }

        class StringResArgCreator: Parcelable.Creator<StringResArg> {
            override fun createFromParcel(parcel: Parcel): StringResArg {
                return StringResArg(parcel.readInt())
            }

            override fun newArray(size: Int): Array<StringResArg?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            @Suppress("unused") // Used by Parcelable
            val CREATOR: Parcelable.Creator<StringResArg> = StringResArgCreator()
        }
    }

    /**
     * A [TextResource] to be within a format resource
     */
    data class TextResourceArg constructor(
        val value: List<TextResource>
    ): FormatArgs() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(value) {
                // The count comes first so the creator knows how many items to read. An empty list
                // writes only 0.
                dest.writeInt(size)
                // writeParcelable records each item's class, so every TextResource subtype comes
                // back as itself.
                forEach { item ->
                    dest.writeParcelable(item, flags)
                }
            }
        }

        /**
         * Covers the class-loader overload of readParcelable, which newer Android APIs deprecate.
         */
        @Suppress("DEPRECATION")
        class TextResourceArgCreator: Parcelable.Creator<TextResourceArg> {
            override fun createFromParcel(parcel: Parcel): TextResourceArg {
                val values = mutableListOf<TextResource>()
                val count = parcel.readInt()
                for (i in 0 until count) {
                    with(parcel) {
                        // The class loader of TextResourceArg resolves the item classes. A null
                        // item throws here.
                        values.add(readParcelable(TextResourceArg::class.java.classLoader)!!)
                    }
                }
                return TextResourceArg(
                    values
                )
            }

            override fun newArray(size: Int): Array<TextResourceArg?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            @Suppress("unused") // Used by Parcelable
            val CREATOR: Parcelable.Creator<TextResourceArg> = TextResourceArgCreator()
        }
    }
}
