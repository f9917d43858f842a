/*
 * Builds an HTML anchor tag whose href is the link's url and whose text is its title.
 */
package com.raltetia.modelmapper.utils

import com.raltetia.modelmapper.uimodel.CreativeLink

public fun CreativeLink.transformToAnchorTag(): String {
    return "<a href=\"$url\">$title</a>"
}
