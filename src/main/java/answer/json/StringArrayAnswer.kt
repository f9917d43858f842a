/*
 * Wraps the inherited mValue as a JSON array answer: a null or empty value becomes [], and any
 * other value becomes a one-element array. Instances are built either from a JSONObject, which may
 * throw JSONException, or from a Parcel through CREATOR.
 */
package answer.json

import android.os.Parcel
import android.os.Parcelable
import app.form.JsonAnswer
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal open class StringArrayAnswer : JsonAnswer {

    @Throws(JSONException::class)
    constructor(jsonObject: JSONObject) : super(jsonObject)

    private constructor(`in`: Parcel) : super(`in`)

    override fun toJson(): Any =
        if (mValue.isNullOrEmpty()) {
            JSONArray()
        } else {
            JSONArray(listOf(mValue))
        }

    override fun describeContents(): Int = 0

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<StringArrayAnswer> = object : Parcelable.Creator<StringArrayAnswer> {
            override fun createFromParcel(source: Parcel): StringArrayAnswer =
                StringArrayAnswer(source)

            override fun newArray(size: Int): Array<StringArrayAnswer?> =
                arrayOfNulls(size)
        }
    }
}
