/*
 * Single static setter that writes the given Navigator into a CashbackDetailsBottomSheetFragment's
 * navigator field, with no null check.
 */
package com.renvalio.menu.ui;

import app.nav.core.Navigator;

import dagger.MembersInjector;

public final class CashbackDetailsBottomSheetFragment_MembersInjector {

    public static void injectCurrencyFormatter(CashbackDetailsBottomSheetFragment instance, Navigator currencyFormatter) {
        instance.navigator = currencyFormatter;
    }
}
