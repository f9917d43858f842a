/*
 * Identifies a help article by section, article and theme IDs, with section and article names in
 * both global and local forms. All fields are optional and default to null.
 */
package app.helpcontext.model

import com.google.gson.annotations.SerializedName

data class HelpContextArticle(
    @SerializedName("sectionId") val sectionId: String? = null,
    @SerializedName("articleId") val articleId: String? = null,
    @SerializedName("themeId") val themeId: String? = null,
    @SerializedName("articleNameGlobal") val articleNameGlobal: String? = null,
    @SerializedName("sectionNameGlobal") val sectionNameGlobal: String? = null,
    @SerializedName("articleNameLocal") val articleNameLocal: String? = null,
    @SerializedName("sectionNameLocal") val sectionNameLocal: String? = null,
)
