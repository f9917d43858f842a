/*
 * Sealed base type, so every subclass must sit in this package and module.
 */
package app.basket.ui

sealed class BasketSubItem
