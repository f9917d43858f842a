/*
 * Holds LoginView's simple class name for use as a log tag.
 */
package com.renvalio.authorization.ui.fragments.login

object LoginViewTag {
    val TAG: String = LoginView::class.java.simpleName
}
