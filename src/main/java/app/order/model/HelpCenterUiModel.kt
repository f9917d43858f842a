/*
 * Holds resource ids for a help section plus a Context-taking action.
 */
package app.order.model

import android.content.Context

data class HelpCenterUiModel(
    val title: Int,
    val text: Int,
    val button: Int,
    val helpIcon: Int,
    val action: (Context) -> Unit,
) : UiModel
