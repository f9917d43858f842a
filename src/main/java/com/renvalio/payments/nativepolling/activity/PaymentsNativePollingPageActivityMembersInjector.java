/*
 * Sets the navigator field of PaymentsNativePollingPageActivity. injectMembers takes a Navigator
 * from the provider given at construction and passes it to the static injectNavigator, which
 * assigns the field directly.
 */
package com.renvalio.payments.nativepolling.activity;

import javax.inject.Provider;

import dagger.MembersInjector;

import app.nav.core.Navigator;

public final class PaymentsNativePollingPageActivityMembersInjector implements MembersInjector<PaymentsNativePollingPageActivity> {
    @Override
    public void injectMembers(PaymentsNativePollingPageActivity instance) {
        // The provider is asked again on every call, so each injection gets whatever it supplies
        // at that moment.
        injectNavigator(instance, navigatorProvider.get());
    }

    public static void injectNavigator(PaymentsNativePollingPageActivity instance, Navigator navigator) {
        instance.navigator = navigator;
    }

    private final Provider<Navigator> navigatorProvider;

    public PaymentsNativePollingPageActivityMembersInjector(Provider<Navigator> navigatorProvider) {
        this.navigatorProvider = navigatorProvider;
    }
}
