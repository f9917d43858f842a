/*
 * Groups six optional product facts read by Gson and moves them through Parcel. writeToParcel
 * handles the fields in a fixed order: netWeight, netVolume, abv, deposit, pricePerUnit, caffeine.
 * For each one it writes an int flag, 0 for null, or 1 followed by that field's own writeToParcel
 * output. The creator reads the same flags in the same order and hands each present field to that
 * type's CREATOR.
 */
package app.menu

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class InitialProductInformation(
    @SerializedName("NetWeight") val netWeight: NetWeight?,
    @SerializedName("NetVolume") val netVolume: NetVolume?,
    @SerializedName("ABV") val abv: Abv?,
    @SerializedName("Deposit") val deposit: Deposit?,
    @SerializedName("PricePerUnit") val pricePerUnit: PricePerUnit?,
    @SerializedName("Caffeine") val caffeine: Caffeine?,
) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<InitialProductInformation> = InitialProductInformationCreator()
    }

    class InitialProductInformationCreator : Parcelable.Creator<InitialProductInformation> {
        /**
         * Each when reads its flag before the field's data, so the argument order here must match
         * the write order. Swapping two of them would make a later field decode another field's
         * bytes. For example, with only abv set the stream holds 0, 0, 1, then Abv's bytes, then
         * 0, 0, 0.
         */
        override fun createFromParcel(p: Parcel): InitialProductInformation = InitialProductInformation(
            netWeight = when {
                p.readInt() == 0 -> null
                else -> NetWeight.CREATOR.createFromParcel(p)
            },
            netVolume = when {
                p.readInt() == 0 -> null
                else -> NetVolume.CREATOR.createFromParcel(p)
            },
            abv = when {
                p.readInt() == 0 -> null
                else -> Abv.CREATOR.createFromParcel(p)
            },
            deposit = when {
                p.readInt() == 0 -> null
                else -> Deposit.CREATOR.createFromParcel(p)
            },
            pricePerUnit = when {
                p.readInt() == 0 -> null
                else -> PricePerUnit.CREATOR.createFromParcel(p)
            },
            caffeine = when {
                p.readInt() == 0 -> null
                else -> Caffeine.CREATOR.createFromParcel(p)
            },
        )

        override fun newArray(size: Int): Array<InitialProductInformation?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    /**
     * A flag is written even for a null field, so every field keeps a fixed slot in the stream.
     * The flags argument is passed unchanged to each nested write.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        when (this.netWeight) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                this.netWeight.writeToParcel(dest, flags)
            }
        }
        when (this.netVolume) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                this.netVolume.writeToParcel(dest, flags)
            }
        }
        when (this.abv) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                this.abv.writeToParcel(dest, flags)
            }
        }
        when (this.deposit) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                this.deposit.writeToParcel(dest, flags)
            }
        }
        when (this.pricePerUnit) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                this.pricePerUnit.writeToParcel(dest, flags)
            }
        }
        when (this.caffeine) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                this.caffeine.writeToParcel(dest, flags)
            }
        }
    }
}
