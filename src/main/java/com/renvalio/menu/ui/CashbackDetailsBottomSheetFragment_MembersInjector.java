package com.renvalio.menu.ui;

import app.nav.core.Navigator;

import injection.MembersInjector;

public final class CashbackDetailsBottomSheetFragment_MembersInjector implements MembersInjector<CashbackDetailsBottomSheetFragment> {

    /**
     * Takes a Navigator, despite the method name, and stores it as navigator.
     */
    public static void injectCurrencyFormatter(CashbackDetailsBottomSheetFragment instance, Navigator currencyFormatter) {
        instance.navigator = currencyFormatter;
    }
}
