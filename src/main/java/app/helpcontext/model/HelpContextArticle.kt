package app.helpcontext.model

import ji.c_2

/**
 * Each field defaults to null. The global and local names are separate fields, filled
 * independently.
 */
data class HelpContextArticle(
    @c_2("sectionId") val sectionId: String? = null,
    @c_2("articleId") val articleId: String? = null,
    @c_2("themeId") val themeId: String? = null,
    @c_2("articleNameGlobal") val articleNameGlobal: String? = null,
    @c_2("sectionNameGlobal") val sectionNameGlobal: String? = null,
    @c_2("articleNameLocal") val articleNameLocal: String? = null,
    @c_2("sectionNameLocal") val sectionNameLocal: String? = null,
)
