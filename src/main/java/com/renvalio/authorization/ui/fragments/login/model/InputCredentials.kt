package com.renvalio.authorization.ui.fragments.login.model

/** E-mail and password to fill into the login form. */
data class InputCredentials(val email: String, val password: String?)
