/*
 * Carries a basket product id, note status, display texts, the note itself and a button variant,
 * and parcels them by hand. writeToParcel and createFromParcel must walk the fields in the same
 * order, with enums sent as names and UiText values as nested parcelables.
 */
package app.notes

import android.os.Parcel
import android.os.Parcelable

import com.privomex.pie2.components.ButtonVariant2

import app.linkify.UiText

data class NotesUiModel(
  val basketProductId: String,
  val status: NoteStatus,
  val title: UiText,
  val subtitle: UiText,
  val notePlaceholder: UiText,
  val note: String,
  val positiveText: UiText,
  val negativeText: UiText,
  val negativeTextColor: ButtonVariant2,
) : Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  /**
   * Field order here must match createFromParcel exactly. Enums go out as names, so reading relies
   * on valueOf, which throws if that name no longer exists.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(basketProductId)
    dest.writeString(status.name)
    dest.writeParcelable(title, flags)
    dest.writeParcelable(subtitle, flags)
    dest.writeParcelable(notePlaceholder, flags)
    dest.writeString(note)
    dest.writeParcelable(positiveText, flags)
    dest.writeParcelable(negativeText, flags)
    dest.writeString(negativeTextColor.name)

  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<NotesUiModel> =
      object : Parcelable.Creator<NotesUiModel> {
        // Every read is forced non-null with !!, so a parcel lacking a field throws instead of
        // building a partial model. Nested texts load with this class's class loader.
        override fun createFromParcel(parcel: Parcel): NotesUiModel {
          return NotesUiModel(
            basketProductId = parcel.readString()!!,
            status = NoteStatus.valueOf(parcel.readString()!!),
            title = parcel.readParcelable(NotesUiModel::class.java.classLoader)!!,
            subtitle = parcel.readParcelable(NotesUiModel::class.java.classLoader)!!,
            notePlaceholder = parcel.readParcelable(NotesUiModel::class.java.classLoader)!!,
            note = parcel.readString()!!,
            positiveText = parcel.readParcelable(NotesUiModel::class.java.classLoader)!!,
            negativeText = parcel.readParcelable(NotesUiModel::class.java.classLoader)!!,
            negativeTextColor = ButtonVariant2.valueOf(parcel.readString()!!)
          )
        }

        override fun newArray(size: Int): Array<NotesUiModel?> {
          return arrayOfNulls(size)
        }
      }
  }
}
