/*
 * Describes a closable item built from an asset URL, with an optional title and action text; the
 * action callback needs a Context.
 */
package app.order.model

import android.content.Context

internal data class OrdersTopsortUiModel(
    val title: String?,
    val assetUrl: String,
    val actionText: String?,
    val onCloseClick: () -> Unit,
    val onActionClick: (Context) -> Unit,
): UiModel
