/*
 * Gson-mapped counts: Total, Single and Group, each a nullable Int paired with a non-null Boolean
 * IsCapped flag.
 */
package app.basket4

import com.google.gson.annotations.SerializedName

/**
 * All six properties are mutable var fields.
 */
@Suppress("PropertyName", "unused")
data class Counts(
    @SerializedName("Total")
    var total: Int?,
    @SerializedName("TotalIsCapped")
    var totalIsCapped: Boolean,
    @SerializedName("Single")
    var single: Int?,
    @SerializedName("SingleIsCapped")
    var singleIsCapped: Boolean,
    @SerializedName("Group")
    var group: Int?,
    @SerializedName("GroupIsCapped")
    var groupIsCapped: Boolean,
)
