/*
 * An InfoState kind that requires subclasses to supply a UiText image source.
 */
package productinfo

import app.linkify.UiText

sealed class ProductInfoVisual : InfoState() {
    abstract val imageSource: UiText
}
