package com.renvalio.menu.ui.adapter

/**
 * Thrown by the menu list adapters for a view type they have no holder for.
 */
object UnknownViewHolderException : IllegalStateException("Unknown view holder type")
