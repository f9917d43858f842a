package app.order.model

import torrevel.ui.TorrevelUiModel

/**
 * [UiModel] for the Torrevel component.
 *
 * @property content data model for the Torrevel component
 */
data class OrderTorrevelUiModel(
    val content: TorrevelUiModel,
) : UiModel
