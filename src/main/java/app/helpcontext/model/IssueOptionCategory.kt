package app.helpcontext.model

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Only categoryIcon is nullable; id, name and helpActions are always required.
 */
data class IssueOptionCategory(
    @JsonName("categoryId")
    val categoryId: String,

    @JsonName("categoryName")
    val categoryName: String,

    @JsonName("categoryIcon")
    val categoryIcon: String?,

    @JsonName("helpActions")
    val helpActions: List<Action2>,
)
