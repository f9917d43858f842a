/*
 * Single static setter assigning a Navigator to a LoyaltyCardFlowFragment's navigator field, with
 * no checks.
 */
package com.renvalio.menu.ui;

import app.nav.core.Navigator;

import dagger.MembersInjector;

public final class LoyaltyCardFlowFragment_MembersInjector {

    public static void injectNavigator(LoyaltyCardFlowFragment instance, Navigator navigator) {
        instance.navigator = navigator;
    }
}
