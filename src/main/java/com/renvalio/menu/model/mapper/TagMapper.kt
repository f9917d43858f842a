/*
 * Picks the single display tag for an item from its tag keys and the available tag details.
 */
package com.renvalio.menu.model.mapper

import app.basket.display.DisplayTag
import app.menu.TagDetail

class TagMapper {
    fun selectTopTag(tags: List<String>?, tagDetails: List<TagDetail>): DisplayTag? {
        return if (tags.isNullOrEmpty()) {
            null
        } else {
            // Keeps details whose key is listed and not excluded, then takes the highest priority;
            // the stable sort leaves ties in tagDetails order, so the earlier detail wins.
            tagDetails
                .filter { item -> item.key !in excludedTags && item.key in tags }
                .sortedByDescending { it.priority }
                .map {
                    DisplayTag(
                        backgroundColour = it.backgroundColour,
                        colour = it.colour,
                        displayName = it.displayName
                    )
                }
                .firstOrNull()
        }
    }
}
