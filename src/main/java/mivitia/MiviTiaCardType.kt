package mivitia

/**
 * Sealed, so subclasses must live in this module and package.
 */
sealed class MiviTiaCardType
