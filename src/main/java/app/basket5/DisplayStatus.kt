/*
 * Keeps a required Int title and an optional Int subtitle, each with an optional text parameter.
 */
package app.basket5

data class DisplayStatus(
    val title: Int,
    val subtitle: Int? = null,
    val titleParam: String? = null,
    val subtitleParam: String? = null
)
