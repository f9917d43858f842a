package com.renvalio.authorization.ui.fragments.login.viewmodel;

/**
 * The same string is held in LoginViewModelClassNameLookup; change both together.
 */
public final class LoginViewModelClassNameConstant {
    // Fully qualified name of the login view model class.
    public static String viewModelClassName = "com.renvalio.authorization.ui.fragments.login.viewmodel.LoginViewModel";
}
