/*
 * Holds four subscription flags and makes them Parcelable by hand. writeToParcel stores each flag
 * as an int, and the creator reads them back in the same order.
 */
package preferences2

import android.os.Parcel
import android.os.Parcelable

data class MarketingPreferencesSubscriptionStatus(
        val emailSubscribed: Boolean = false,
        val externallyManagedSubscribed: Boolean = false,
        val pushSubscribed: Boolean = false,
        val smsSubscribed: Boolean = false
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Booleans are written as 1 or 0; this field order must match the read order in
     * createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int): Unit = with(dest) {
        writeInt(if (emailSubscribed) 1 else 0)
        writeInt(if (externallyManagedSubscribed) 1 else 0)
        writeInt(if (pushSubscribed) 1 else 0)
        writeInt(if (smsSubscribed) 1 else 0)
    }

    class MarketingPreferencesCreator : Parcelable.Creator<MarketingPreferencesSubscriptionStatus> {
        /**
         * Any nonzero int reads as true; arguments are positional, so the reads map to email,
         * externally managed, push, sms.
         */
        override fun createFromParcel(parcel: Parcel): MarketingPreferencesSubscriptionStatus  = with(parcel) {
            MarketingPreferencesSubscriptionStatus(
                    readInt() != 0,
                    readInt() != 0,
                    readInt() != 0,
                    readInt() != 0
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<MarketingPreferencesSubscriptionStatus?>(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable mechanism looks
         * up by name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MarketingPreferencesSubscriptionStatus> = MarketingPreferencesCreator()
    }
}
