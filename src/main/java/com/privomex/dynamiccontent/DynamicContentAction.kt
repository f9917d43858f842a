/*
 * Sealed set of actions: load content by id, track impression, dismiss dialog.
 */
package com.privomex.dynamiccontent

sealed interface DynamicContentAction {
    data class LoadDynamicContent(val dynamicContentId: String) : DynamicContentAction
    data object TrackImpression : DynamicContentAction
    data object DismissDialog : DynamicContentAction
}
