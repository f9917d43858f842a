package feedback.model

import android.os.Parcel
import android.os.Parcelable

class Feedback(private val rating: Int, private val abandonPageIndex: Int, private val isSent: Boolean) : Parcelable {
    override fun describeContents() = 0

    /**
     * The write order (rating, abandonPageIndex, sent flag) must match the read order in
     * createFromParcel. The Boolean travels as 1 or 0, and any nonzero value reads back as true.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(rating)
        dest.writeInt(abandonPageIndex)
        dest.writeInt(if (isSent) 1 else 0)
    }

    companion object {
        /**
         * A Parcelable.Creator which returns an instance of Feedback
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Feedback> = object : Parcelable.Creator<Feedback> {
            /**
             * Create a new Feedback object from basic types
             *
             * @param source parcel which provides basic types
             * @return an instance of Feedback
             */
            override fun createFromParcel(source: Parcel) = Feedback(source.readInt(), source.readInt(), source.readInt() != 0)

            override fun newArray(size: Int): Array<Feedback?> = arrayOfNulls(size)
        }
    }
}
