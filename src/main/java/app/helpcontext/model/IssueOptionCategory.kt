/*
 * Gson-mapped category with an id, name, optional icon and its help actions; each JSON key matches
 * its property name.
 */
package app.helpcontext.model

import com.google.gson.annotations.SerializedName

data class IssueOptionCategory(
    @SerializedName("categoryId")
    val categoryId: String,

    @SerializedName("categoryName")
    val categoryName: String,

    @SerializedName("categoryIcon")
    val categoryIcon: String?,

    @SerializedName("helpActions")
    val helpActions: List<Action2>,
)
