package productinfo

import app.linkify.UiText

/**
 * The product information was checked by the partner: the section shows this label.
 */
data class Verified(override val imageSource: UiText) : ProductInfoVisual()
