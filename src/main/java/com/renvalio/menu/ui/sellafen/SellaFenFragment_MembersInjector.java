/*
 * Static setter that writes an injected Navigator directly into a SellaFenFragment's field.
 */
package com.renvalio.menu.ui.sellafen;

import dagger.MembersInjector;

import app.nav.core.Navigator;

public final class SellaFenFragment_MembersInjector {
    public static void injectNavigator(SellaFenFragment instance, Navigator navigator) {
        instance.navigator = navigator;
    }
}
