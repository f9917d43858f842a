/*
 * Immutable value for one message action button: its text and optional uri, fallback, source and
 * id, with support, loading and size defaults.
 */
package app.actionbutton

import zendesk.core.ui.android.internal.model.MessageActionSize

internal data class ActionButton(
    val text: String,
    val uri: String? = null,
    val fallback: String? = null,
    val isSupported: Boolean = true,
    val urlSource: String? = null,
    val actionId: String? = null,
    val isLoading: Boolean = false,
    val size: MessageActionSize = MessageActionSize.FULL
)
