package app.domain

import app.linkify.UiText

/**
 * The title is UiText rather than String, so the text is a UiText value here.
 */
public data class Carousel(
    public val id: String,
    public val title: UiText,
    public val items: List<DomainDishItem>
) {
    /**
     * This empty companion lets extensions be declared on Carousel.Companion.
     */
    public companion object {}
}
