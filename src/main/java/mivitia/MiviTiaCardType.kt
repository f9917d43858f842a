package mivitia

/**
 * The post-order card's UI events (loaded, visible, clicked) that MiviTiaCardViewModel.dispatchUiEvent
 * takes. Sealed, so subclasses must live in this module and package.
 */
sealed class MiviTiaCardType
