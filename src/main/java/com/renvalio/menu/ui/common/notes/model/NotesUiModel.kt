/*
 * Carries the text and state a note editor needs for one basket product, and packs them into an
 * Android Parcel by hand. writeToParcel and CREATOR must handle the fields in the same order and
 * format, and enums travel as their names.
 */
package com.renvalio.menu.ui.common.notes.model

import android.os.Parcel
import android.os.Parcelable
import com.privomex.pie2.components.ButtonVariant2
import com.renvalio.utilities.text.TextResource
import app.notes.NoteStatus
internal data class NotesUiModel(
    val basketProductId: String,
    val status: NoteStatus,
    val title: TextResource,
    val subtitle: TextResource,
    val notePlaceholder: TextResource,
    val note: String,
    val positiveText: TextResource,
    val negativeText: TextResource,
    val negativeTextColor: ButtonVariant2,
) : Parcelable {
    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int = 0

    /**
     * This field order is the wire format. createFromParcel reads the strings, enum names and
     * TextResource parcelables back in exactly this sequence, so adding, removing or reordering a
     * field needs the same change in both places.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(basketProductId)
        // Enums are stored by name, so renaming a NoteStatus constant breaks reading parcels
        // written under the old name.
        writeString(status.name)
        writeParcelable(title, flags)
        writeParcelable(subtitle, flags)
        writeParcelable(notePlaceholder, flags)
        writeString(note)
        writeParcelable(positiveText, flags)
        writeParcelable(negativeText, flags)
        writeString(negativeTextColor.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NotesUiModel> = object : Parcelable.Creator<NotesUiModel> {
            // Every read is forced non-null, so a missing value throws, and valueOf throws
            // IllegalArgumentException for an unknown enum name. TextResource values load through
            // this class's class loader.
            override fun createFromParcel(parcel: Parcel) =
                NotesUiModel(
                    parcel.readString()!!,
                    NoteStatus.valueOf(parcel.readString()!!),
                    parcel.readParcelable(NotesUiModel::class.java.classLoader)!!,
                    parcel.readParcelable(NotesUiModel::class.java.classLoader)!!,
                    parcel.readParcelable(NotesUiModel::class.java.classLoader)!!,
                    parcel.readString()!!,
                    parcel.readParcelable(NotesUiModel::class.java.classLoader)!!,
                    parcel.readParcelable(NotesUiModel::class.java.classLoader)!!,
                    ButtonVariant2.valueOf(parcel.readString()!!),
                )

            // Returns an array of nulls for the framework to fill.
            override fun newArray(size: Int) = arrayOfNulls<NotesUiModel>(size)
        }
    }
}
