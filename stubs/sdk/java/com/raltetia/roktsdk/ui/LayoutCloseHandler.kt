package com.raltetia.roktsdk.ui

/** Stand-in for the ads SDK's closable layout (declared nowhere in the tree): a shown layout the partner can close. */
interface LayoutCloseHandler {
    fun closeLayout()
}
