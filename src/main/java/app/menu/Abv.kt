/*
 * Carries a Double value with an optional Boolean flag, mapped by Gson from the named JSON keys
 * and passed through Parcel. writeToParcel and AbvCreator share one layout: the double, then an
 * int presence flag, then, only when present, an int holding the Boolean.
 */
package app.menu

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Abv(
    @SerializedName("Value") val value: Double,
    @SerializedName("HasVariable") val hasVariable: Boolean?,
) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Abv> = AbvCreator()
    }

    class AbvCreator : Parcelable.Creator<Abv> {
        override fun createFromParcel(p: Parcel): Abv = Abv(
            value = p.readDouble(),
            hasVariable = when {
                // The first int is the presence flag, and a non-zero flag makes the else branch
                // read a second int. For example, value 4.5 with true is written as 4.5, 1, 1,
                // while null is written as 4.5, 0.
                p.readInt() == 0 -> null
                else -> p.readInt() != 0 // Boolean
            },
        )

        override fun newArray(size: Int): Array<Abv?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(this.value)
        when (this.hasVariable) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeInt(if (this.hasVariable) 1 else 0)
            }
        }
    }
}
