/*
 * Selector that returns the text styling properties it receives, unchanged. RichTextLinkBlock uses
 * it.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.TextStylingProperties

internal object TextStylingIdentity : (TextStylingProperties) -> TextStylingProperties {
    override fun invoke(properties: TextStylingProperties): TextStylingProperties = properties
}
