package activityresult

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable

/**
 * Encapsulate the parameters supplied to Activity.onActivityResult() as
 * a single object.
 */
@SuppressLint("BanParcelableUsage")
class ActivityResult : Parcelable {

    /**
     * Returns the integer result code returned by the child activity
     * through its [android.app.Activity.setResult].
     */
    val resultCode: Int

    /**
     * Returns an Intent, which can return result data to the caller
     * (various data can be attached to Intent "extras").
     */
    val data: Intent?

    /**
     * Deconstructs the result out of a [Parcel].
     */
    constructor(parcel: Parcel) {
        resultCode = parcel.readInt()
        // The flag int is read before the optional Intent; this order must match writeToParcel
        // exactly.
        if (parcel.readInt() != 0) {
            data = Intent.CREATOR.createFromParcel(parcel)
        } else {
            data = null
        }
    }

    /**
     * Constructs a result from the provided information. See the
     * [android.app.Activity.onActivityResult] documentation for the
     * use of resultCode and data.
     */
    constructor(resultCode: Int, data: Intent?) {
        this.resultCode = resultCode
        this.data = data
    }

    /**
     * Always reports no special contents, whatever the wrapped Intent holds.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Returns a string representation of the result.
     */
    override fun toString(): String {
        return "ActivityResult{" +
            "resultCode=" + describeResultCode(resultCode) +
            ", data=" + data +
            '}'
    }

    /**
     * Writes the result to the provided [Parcel].
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(resultCode)
        // Writes 0 for a null Intent and 1 otherwise, so the reader knows whether Intent data
        // follows.
        dest.writeInt(if (data == null) 0 else 1)
        data?.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActivityResult> = object : Parcelable.Creator<ActivityResult> {
            override fun createFromParcel(parcel: Parcel): ActivityResult {
                return ActivityResult(parcel)
            }

            override fun newArray(size: Int): Array<ActivityResult?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Only the two standard codes get names; any other code prints as its number, e.g. 5 gives
         * "5".
         */
        fun describeResultCode(resultCode: Int): String =
            when (resultCode) {
                Activity.RESULT_OK -> "RESULT_OK"
                Activity.RESULT_CANCELED -> "RESULT_CANCELED"
                else -> resultCode.toString()
            }
    }
}
