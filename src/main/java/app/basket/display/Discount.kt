/*
 * Models a discount as either a fixed amount with optional copy text or the absence of one, and
 * both cases can pass through Android Parcels. Fixed writes its copy and then its amount, and its
 * creator reads them back in that same order. NoDiscount writes a single placeholder int, and its
 * creator reads and discards that int so the parcel position stays aligned.
 */
package app.basket.display

import android.os.Parcel
import android.os.Parcelable

sealed class Discount(open val copy: String?) : Parcelable {
    data class Fixed(override val copy: String?, val amount: Int) :
        Discount(copy), Parcelable {
        override fun describeContents() = 0

        @Suppress("UNUSED_PARAMETER")
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Copy may be null, and readString returns it as null. The copy-then-amount order must
            // match createFromParcel.
            dest.writeString(copy)
            dest.writeInt(amount)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Fixed> {
                override fun createFromParcel(parcel: Parcel): Fixed {
                    return Fixed(parcel.readString(), parcel.readInt())
                }

                override fun newArray(size: Int): Array<Fixed?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    object NoDiscount : Discount(copy = null), Parcelable {
        @Suppress("MagicNumbers", "UNUSED_PARAMETER")
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        @Suppress("MagicNumbers", "UNUSED_PARAMETER")
        @JvmField
        val CREATOR = object : Parcelable.Creator<NoDiscount> {
            override fun createFromParcel(parcel: Parcel): NoDiscount {
                // Consumes the int written by writeToParcel. The same singleton is always
                // returned.
                val ignored = parcel.readInt()
                return NoDiscount
            }

            override fun newArray(size: Int): Array<NoDiscount?> {
                return arrayOfNulls(size)
            }
        }
    }
}
