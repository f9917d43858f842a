/*
 * Models a badge as either shown, with an optional item count, or hidden.
 */
package com.privomex.singleactivity.ui

sealed interface BadgeVisibility {
    data class Visible(val numberOfItems: Int?) : BadgeVisibility
    data object Gone : BadgeVisibility
}
