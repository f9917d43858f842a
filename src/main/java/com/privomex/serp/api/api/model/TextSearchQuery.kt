/*
 * Holds the query text and an optional classification filter, encoded by
 * TextSearchQuerySerializer. empty() returns one shared instance with a blank query and no filter.
 */
package com.privomex.serp.api.api.model

import fp.none
import functional.types.Option2 as Option
import kotlinx.serialization.Serializable
import serializers.TextSearchQuerySerializer

@Serializable(with = TextSearchQuerySerializer::class)
data class TextSearchQuery(
    val query: String,
    val classificationFilter: Option<String> = none(),
) {
    companion object {
        fun empty() = EMPTY
        private val EMPTY = TextSearchQuery(query = "", classificationFilter = none())
    }
}
