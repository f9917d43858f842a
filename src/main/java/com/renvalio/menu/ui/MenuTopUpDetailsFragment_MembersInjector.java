package com.renvalio.menu.ui;

import app.nav.core.Navigator;

import injection.MembersInjector;

public final class MenuTopUpDetailsFragment_MembersInjector implements MembersInjector<MenuTopUpDetailsFragment> {

    /**
     * The Navigator is stored in the field uiDependency, not in a field named navigator.
     */
    public static void injectNavigator(MenuTopUpDetailsFragment instance, Navigator navigator) {
        instance.uiDependency = navigator;
    }
}
