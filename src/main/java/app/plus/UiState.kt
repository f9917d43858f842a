/*
 * Models the states of a screen: an initial state, loaded content with reward items and an
 * optional modal, and two error states. Every state carries the same header data through the
 * sealed base, so a reader gets title, brand name, cashback flag and Plus data whatever the state.
 */
package app.plus

import app.linkify.UiText
import rewards3.RewardItem

/**
 * Base fields are open so each subclass overrides them as data-class properties, which makes them
 * part of equals and copy.
 */
sealed class UiState(
    open val isLoggedIn: Boolean,
    open val screenTitle: UiText,
    open val brandPlusName: UiText,
    open val plusData: PlusData,
    open val isCashbackEnabled: Boolean,
) {

    data class Initial(
        override val isLoggedIn: Boolean,
        override val screenTitle: UiText,
        override val brandPlusName: UiText,
        override val plusData: PlusData,
        override val isCashbackEnabled: Boolean,
    ) : UiState(
        isLoggedIn = isLoggedIn,
        screenTitle = screenTitle,
        brandPlusName = brandPlusName,
        plusData = plusData,
        isCashbackEnabled = isCashbackEnabled,
    )

    /**
     * Only Content holds a modal; dismissModal and showModal change it through copy and leave the
     * other fields as they were.
     */
    data class Content(
        override val isLoggedIn: Boolean,
        override val screenTitle: UiText,
        override val brandPlusName: UiText,
        override val plusData: PlusData,
        val content: List<RewardItem<*>> = emptyList(),
        val modal: PlusModal? = null,
        override val isCashbackEnabled: Boolean = false,
    ) : UiState(
        isLoggedIn = isLoggedIn,
        screenTitle = screenTitle,
        brandPlusName = brandPlusName,
        plusData = plusData,
        isCashbackEnabled = isCashbackEnabled,
    )

    /**
     * Passes isLoggedIn as false, as GenericError also does, so an error state never reports a
     * logged-in user.
     */
    data class NoInternet(
        override val screenTitle: UiText,
        override val brandPlusName: UiText,
        override val plusData: PlusData,
        override val isCashbackEnabled: Boolean,
    ) : UiState(
        isLoggedIn = false,
        screenTitle = screenTitle,
        brandPlusName = brandPlusName,
        plusData = plusData,
        isCashbackEnabled = isCashbackEnabled,
    )

    data class GenericError(
        override val screenTitle: UiText,
        override val brandPlusName: UiText,
        override val plusData: PlusData,
        override val isCashbackEnabled: Boolean,
    ) : UiState(
        isLoggedIn = false,
        screenTitle = screenTitle,
        brandPlusName = brandPlusName,
        plusData = plusData,
        isCashbackEnabled = isCashbackEnabled,
    )
}
