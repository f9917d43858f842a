/*
 * Builds the intent for the "app-offline" destination: the screen opens in a fresh task, and an
 * OfflineStatus is attached under "EXTRA_STATUS". OfflineStatus is sealed with two subtypes.
 * Legacy carries free-text title, message and image URL, and New carries only an OfflineType. Each
 * subtype has its own CREATOR and writes and reads its fields in matching order.
 */
package com.renvalio.navigation.destinations.appsupport

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import destination.NavigationDestination

data class AppOfflineDestination(
  private val status: OfflineStatus
) : NavigationDestination("app-offline") {
  override fun configureIntent(context: Context, intent: Intent) {
    // NEW_TASK combined with CLEAR_TASK clears the existing task, so the offline screen replaces
    // whatever the back stack held and back navigation cannot return to earlier screens.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    intent.putExtra("EXTRA_STATUS", status)
  }

  sealed class OfflineStatus : Parcelable {
    data class Legacy(
      val title: String = "",
      val message: String = "",
      val imageUrl: String = ""
    ) : OfflineStatus() {
      class LegacyCreator : Parcelable.Creator<Legacy> {
        override fun createFromParcel(parcel: Parcel) = Legacy(
          title = parcel.readString()!!,
          message = parcel.readString()!!,
          imageUrl = parcel.readString()!!
        )

        override fun newArray(size: Int): Array<Legacy?> {
          return arrayOfNulls(size)
        }
      }

      override fun describeContents(): Int {
        return 0
      }

      override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(message)
        parcel.writeString(imageUrl)
      }

      companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Legacy> = LegacyCreator()
      }
    }


    data class New(
      val type: OfflineType
    ) : OfflineStatus() {
      class NewCreator : Parcelable.Creator<New> {
        /**
         * valueOf throws IllegalArgumentException when the stored name matches no OfflineType
         * constant, so renaming a constant breaks reading any parcel written under the old name.
         */
        override fun createFromParcel(parcel: Parcel) = New(
          type = OfflineType.valueOf(parcel.readString()!!)
        )

        override fun newArray(size: Int): Array<New?> {
          return arrayOfNulls(size)
        }
      }

      override fun describeContents(): Int {
        return 0
      }

      override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type.name)
      }

      companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<New> = NewCreator()
      }
    }
  }

  enum class OfflineType {
    XMAS, NEW_YEAR, MAINTENANCE, NONE
  }
}
