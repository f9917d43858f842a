/*
 * Single static setter storing a Navigator in a MenuTopUpDetailsFragment's uiDependency field,
 * with no checks.
 */
package com.renvalio.menu.ui;

import app.nav.core.Navigator;

import dagger.MembersInjector;

public final class MenuTopUpDetailsFragment_MembersInjector {

    public static void injectNavigator(MenuTopUpDetailsFragment instance, Navigator navigator) {
        instance.uiDependency = navigator;
    }
}
