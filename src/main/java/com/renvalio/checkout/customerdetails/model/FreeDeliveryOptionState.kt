/*
 * Holds the display state of one free-delivery choice and writes it to, and reads it from, an
 * Android Parcel by hand. writeToParcel and FreeDeliveryOptionStateCreator.createFromParcel handle
 * the fields in the same order: title, three booleans as 0/1 ints, an optional bottom section
 * behind a presence flag, optional additional text, then the partnership flag. A change on one
 * side has to be mirrored on the other, or every later field reads the wrong bytes. The
 * companion's CREATOR is the static field Android looks up when it unparcels this type.
 */
package com.renvalio.checkout.customerdetails.model

import android.os.Parcel
import android.os.Parcelable
import app.checkout.BottomSectionState
import com.renvalio.utilities.text.TextResource

data class FreeDeliveryOptionState(
    val title: TextResource,
    val isEnabled: Boolean,
    val isSelected: Boolean,
    val isSelectable: Boolean,
    val bottomSectionState: BottomSectionState?,
    val additionalText: TextResource?,
    val isCommercialPartnership: Boolean
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeParcelable records the title's class name, so the reader can rebuild the right
        // TextResource type through the class loader.
        dest.writeParcelable(title, flags)
        dest.writeInt(if (isEnabled) 1 else 0)
        dest.writeInt(if (isSelected) 1 else 0)
        dest.writeInt(if (isSelectable) 1 else 0)
        // A 0/1 presence flag comes before the nested state. That state is written inline with no
        // class name, so the reader uses the flag to decide whether to call
        // BottomSectionState's creator.
        if (bottomSectionState == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            bottomSectionState.writeToParcel(dest, flags)
        }
        dest.writeParcelable(additionalText, flags)
        dest.writeInt(if (isCommercialPartnership) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FreeDeliveryOptionState> = FreeDeliveryOptionStateCreator()
    }

    class FreeDeliveryOptionStateCreator : Parcelable.Creator<FreeDeliveryOptionState> {
        override fun createFromParcel(source: Parcel): FreeDeliveryOptionState {
            // Reads follow the write order exactly. A title parcelled as null makes the !! throw.
            val title = source.readParcelable<TextResource>(FreeDeliveryOptionState::class.java.classLoader)!!
            val isEnabled = 0 != source.readInt()
            val isSelected = 0 != source.readInt()
            val isSelectable = 0 != source.readInt()
            // A flag of 0 means no bytes follow. Any other value means the state's fields follow,
            // and they are read with the creator that kotlinx.parcelize supplies for
            // BottomSectionState.
            val bottomSectionState =
                if (source.readInt() == 0) null else kotlinx.parcelize.parcelableCreator<BottomSectionState>().createFromParcel(source)
            // additionalText may be null, so this read has no assertion.
            val additionalText = source.readParcelable<TextResource>(FreeDeliveryOptionState::class.java.classLoader)
            val isCommercialPartnership = 0 != source.readInt()

            return FreeDeliveryOptionState(
                title,
                isEnabled,
                isSelected,
                isSelectable,
                bottomSectionState,
                additionalText,
                isCommercialPartnership
            )
        }

        override fun newArray(size: Int): Array<FreeDeliveryOptionState?> {
            return arrayOfNulls(size)
        }
    }
}
