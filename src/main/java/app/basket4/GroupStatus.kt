/*
 * Group states as Gson reads them from Open, Locked and Deleted.
 */
package app.basket4

import com.google.gson.annotations.SerializedName

enum class GroupStatus {
    @SerializedName("Open")
    OPEN,
    @SerializedName("Locked")
    LOCKED,
    @SerializedName("Deleted")
    DELETED
}
