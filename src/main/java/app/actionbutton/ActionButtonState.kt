/*
 * Display state for one action button: ActionButton's fields without fallback, plus nullable
 * background, text and loading colors.
 */
package app.actionbutton

import zendesk.core.ui.android.internal.model.MessageActionSize

internal data class ActionButtonState(
    val text: String = "",
    val uri: String? = null,
    val isSupported: Boolean = true,
    val urlSource: String? = null,
    val backgroundColor: Int? = null,
    val textColor: Int? = null,
    val actionId: String? = null,
    val isLoading: Boolean = false,
    val size: MessageActionSize = MessageActionSize.FULL,
    val loadingColor: Int? = null
)
