/*
 * Wraps a conversation id so that it can travel in an Android Parcel. The single string is written
 * in writeToParcel and read back from the same position in createFromParcel.
 */
package app.basket.display

import android.os.Parcel
import android.os.Parcelable

data class MenuShowcaseTracking(val conversationId: String) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(conversationId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MenuShowcaseTracking> = MenuShowcaseTrackingCreator()
    }

    class MenuShowcaseTrackingCreator : Parcelable.Creator<MenuShowcaseTracking> {
        override fun createFromParcel(parcel: Parcel): MenuShowcaseTracking {
            // The !! throws if the parcel holds a null string at this position.
            return MenuShowcaseTracking(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<MenuShowcaseTracking?> {
            return arrayOfNulls(size)
        }
    }
}
