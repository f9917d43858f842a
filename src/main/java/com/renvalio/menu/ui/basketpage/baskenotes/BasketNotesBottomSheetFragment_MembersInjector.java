/*
 * Sets the navigator field on a BasketNotesBottomSheetFragment, asking the held provider for a
 * Navigator on each injectMembers call.
 */
package com.renvalio.menu.ui.basketpage.baskenotes;

import dagger.MembersInjector;

import app.nav.core.Navigator;

public final class BasketNotesBottomSheetFragment_MembersInjector implements
        MembersInjector<BasketNotesBottomSheetFragment> {
    private final javax.inject.Provider<Navigator> navigatorProvider;

    public BasketNotesBottomSheetFragment_MembersInjector(javax.inject.Provider<Navigator> navigatorProvider) {
        this.navigatorProvider = navigatorProvider;
    }

    @Override
    public void injectMembers(BasketNotesBottomSheetFragment instance) {
        // Whether each call yields a new or a shared Navigator is up to the provider's binding.
        injectDependency(instance, navigatorProvider.get());
    }

    /**
     * Static, so callers without an injector can assign a Navigator directly; the value is stored
     * as passed, null included.
     */
    public static void injectDependency(final BasketNotesBottomSheetFragment instance,
            final Navigator navigator) {
        instance.navigator = navigator;
    }
}
