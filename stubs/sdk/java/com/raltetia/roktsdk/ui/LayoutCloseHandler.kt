package com.raltetia.roktsdk.ui

/** Stand-in for the ads SDK's closable layout: a shown layout the partner can close. */
interface LayoutCloseHandler {
    fun closeLayout()
}
