package app.helpcentre.query

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A contact reason the help form offers; the default one is preselected. Passed to the form in its
 * intent, so it is Parcelable.
 */
@Parcelize
data class QueryType(
    @SerializedName("contactReasonId") val contactReasonId: String,
    @SerializedName("contactReason") val contactReason: String,
    @SerializedName("isDefault") val isDefault: Boolean = false,
) : Parcelable
