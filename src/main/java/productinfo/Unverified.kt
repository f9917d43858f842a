package productinfo

import app.linkify.UiText

/**
 * The product information was not checked by the partner: the section shows this label.
 */
data class Unverified(override val imageSource: UiText) : ProductInfoVisual()
