/*
 * Defines the kinds of argument that can fill a format string: a plain string, a float, an int, a
 * string resource id, a nested list of UiText, and a plural resource with its quantity. Each
 * variant writes only its own fields to a Parcel, and its matching CREATOR reads them back in the
 * same order. No type tag is written here. When a variant is nested with writeParcelable, that
 * call records its class, and the reader uses that record to pick the right CREATOR.
 */
package app.linkify

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Stable

@Stable
sealed class FormatArg : Parcelable {
    data class StringArg(val value: String) : FormatArg() {

        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(value)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<StringArg> = StringArgCreator()
        }

        class StringArgCreator : Parcelable.Creator<StringArg> {
            /**
             * value is written non-null, so the assertion holds for parcels written by
             * writeToParcel; a null read here throws.
             */
            override fun createFromParcel(parcel: Parcel) = StringArg(parcel.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<StringArg>(size)
        }
    }

    data class FloatArg(val value: Float) : FormatArg() {

        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeFloat(value)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FloatArg> = FloatArgCreator()
        }

        class FloatArgCreator : Parcelable.Creator<FloatArg> {
            override fun createFromParcel(parcel: Parcel) = FloatArg(parcel.readFloat())
            override fun newArray(size: Int) = arrayOfNulls<FloatArg>(size)
        }
    }

    data class IntArg(val value: Int) : FormatArg() {

        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(value)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<IntArg> = IntArgCreator()
        }

        class IntArgCreator : Parcelable.Creator<IntArg> {
            override fun createFromParcel(parcel: Parcel) = IntArg(parcel.readInt())
            override fun newArray(size: Int) = arrayOfNulls<IntArg>(size)
        }
    }

    data class StringResArg(@StringRes val id: Int) : FormatArg() {

        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(id)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<StringResArg> = StringResArgCreator()
        }

        class StringResArgCreator : Parcelable.Creator<StringResArg> {
            override fun createFromParcel(parcel: Parcel) = StringResArg(parcel.readInt())
            override fun newArray(size: Int) = arrayOfNulls<StringResArg>(size)
        }
    }

    data class TextResourceArg(val value: List<UiText>) : FormatArg() {

        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The count comes first so the creator knows how many elements to read; for an empty
            // list only the 0 is written.
            dest.writeInt(value.size)
            value.forEach { dest.writeParcelable(it, flags) }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<TextResourceArg> = TextResourceArgCreator()
        }

        class TextResourceArgCreator : Parcelable.Creator<TextResourceArg> {
            /**
             * readParcelable is typed nullable, so the built list is cast to List<UiText> without
             * checking each element.
             */
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel) = TextResourceArg(
                value = List(parcel.readInt()) {
                    // This class's loader is passed so that the nested UiText subclasses can be
                    // found while unparceling.
                    parcel.readParcelable<UiText>(TextResourceArg::class.java.classLoader)
                } as List<UiText>,
            )

            override fun newArray(size: Int) = arrayOfNulls<TextResourceArg>(size)
        }
    }

    data class PluralArg(@PluralsRes val id: Int, val quantity: Int) : FormatArg() {

        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // id is written before quantity, and PluralArgCreator reads them in that order; for
            // example, (id, 3) round-trips to PluralArg(id, 3).
            dest.writeInt(id)
            dest.writeInt(quantity)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PluralArg> = PluralArgCreator()
        }

        class PluralArgCreator : Parcelable.Creator<PluralArg> {
            override fun createFromParcel(parcel: Parcel) = PluralArg(
                id = parcel.readInt(),
                quantity = parcel.readInt(),
            )

            override fun newArray(size: Int) = arrayOfNulls<PluralArg>(size)
        }
    }
}
