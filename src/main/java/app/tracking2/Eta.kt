/*
 * Carries optional ETA text: ready-made display text, threshold templates, or a default template.
 */
package app.tracking2

data class Eta(
    val displayText: String?,
    val displayTemplates: List<DisplayTemplate>?,
    val displayTemplateDefault: String?,
)
