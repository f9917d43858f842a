/*
 * Carries an error's code, type, description and optional source location, and can be serialized
 * with kotlinx.serialization or parcelled for Android. The Parcel layout is written and read in
 * the same fixed order, and a presence marker comes before the nullable line number.
 */
package com.garsatia.core.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ErrorMetadata(
    val errorCode: Int,
    val errorType: String,
    val errorDescription: String,
    val fileName: String? = null,

    @SerialName("className")
    val stackTrace: String? = null,

    val methodName: String? = null,
    val lineNumber: Int? = null,
): Parcelable {
    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(errorCode)
            writeString(errorType)
            writeString(errorDescription)
            writeString(fileName)
            writeString(stackTrace)
            writeString(methodName)
            // A 0/1 presence marker precedes the nullable line number
            if (lineNumber == null) {
                // For example, null writes only 0, while 42 writes 1 and then 42, and
                // createFromParcel reads the marker before deciding whether to read a value.
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(lineNumber)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ErrorMetadata> = object : Parcelable.Creator<ErrorMetadata> {
            override fun createFromParcel(parcel: Parcel): ErrorMetadata {
                // writeToParcel always writes errorType and errorDescription from non-null values,
                // so the !! reads throw only when the parcel was not written by writeToParcel.
                return ErrorMetadata(
                    errorCode = parcel.readInt(),
                    errorType = parcel.readString()!!,
                    errorDescription = parcel.readString()!!,
                    fileName = parcel.readString(),
                    stackTrace = parcel.readString(),
                    methodName = parcel.readString(),
                    lineNumber = if (parcel.readInt() == 0) null else {
                        parcel.readInt()
                    },
                )
            }

            override fun newArray(size: Int): Array<ErrorMetadata?> {
                return arrayOfNulls(size)
            }
        }
    }
}
