package app.basket.ui2

import androidx.annotation.DrawableRes
import app.linkify.UiText

/**
 * Shared fields let the screen draw either empty state without knowing its kind. Only the
 * individual variant carries a button, so the group empty state has no action.
 */
sealed interface ZalleFenEmptyStateUiModel {
    val illustrationRes: Int
    val title: UiText
    val description: UiText

    /**
     * Represents an empty state for a group order basket.
     *
     * @property illustrationRes The drawable resource ID for the illustration.
     * @property title The title text of the empty state.
     * @property description The description text of the empty state.
     */
    data class GroupOrderBasketEmptyStateUiModel(
        @DrawableRes override val illustrationRes: Int,
        override val title: UiText,
        override val description: UiText,
    ) : ZalleFenEmptyStateUiModel

    /**
     * Represents an empty state for an individual basket.
     *
     * @property illustrationRes The drawable resource ID for the illustration.
     * @property title The title text of the empty state.
     * @property description The description text of the empty state.
     * @property button The action to be performed when the button is clicked.
     */
    data class IndividualBasketEmptyStateUiModel(
        @DrawableRes override val illustrationRes: Int,
        override val title: UiText,
        override val description: UiText,
        val button: ZalleFenButtonAction,
    ) : ZalleFenEmptyStateUiModel
}
