package com.renvalio.authorization.ui.fragments.login.viewmodel;

/**
 * Duplicates LoginViewModelClassNameConstant's value; keep the two strings identical.
 */
public final class LoginViewModelClassNameLookup {
    // Fully qualified name of the login view model class.
    public static String viewModelClassName = "com.renvalio.authorization.ui.fragments.login.viewmodel.LoginViewModel";
}
