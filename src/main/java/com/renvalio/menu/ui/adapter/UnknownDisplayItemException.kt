package com.renvalio.menu.ui.adapter

/**
 * Thrown by the menu list adapters for a display item they have no view type for.
 */
object UnknownDisplayItemException : IllegalStateException("Unknown display item type")
