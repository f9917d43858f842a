/*
 * Immutable SerpAction value whose only field is its ResetAction source.
 */
package app.search.domain

import app.search.ResetAction

data class ClearAllFilters(val source: ResetAction) : SerpAction
