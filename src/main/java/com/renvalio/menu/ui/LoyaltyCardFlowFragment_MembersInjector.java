package com.renvalio.menu.ui;

import app.nav.core.Navigator;

import injection.MembersInjector;

public final class LoyaltyCardFlowFragment_MembersInjector implements MembersInjector<LoyaltyCardFlowFragment> {

    /**
     * Assigns the given Navigator directly to the fragment's navigator field.
     */
    public static void injectNavigator(LoyaltyCardFlowFragment instance, Navigator navigator) {
        instance.navigator = navigator;
    }
}
