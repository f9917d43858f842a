/*
 * Two-state visibility for content: visible or gone, with no extra data.
 */
package com.privomex.singleactivity.ui

sealed interface ContentVisibility {
    data object Visible : ContentVisibility
    data object Gone : ContentVisibility
}
