/*
 * Static setters that each fill one field of a BasketBriroTixBottomSheetFragment by direct
 * assignment, with no null check; method and parameter names differ from the fields written, so
 * the left side of each assignment shows what is set.
 */
package com.renvalio.menu.ui;

import currency.CurrencyFormatter;

import app.nav.core.Navigator;

import plus.display.PlusVariantLabelBuilder;

import dagger.MembersInjector;

public final class BasketBriroTixBottomSheetFragment_MembersInjector {

    public static void injectBasketTracker(BasketBriroTixBottomSheetFragment instance, PlusVariantLabelBuilder basketTracker) {
        instance.brandPlusNameUseCase = basketTracker;
    }

    public static void injectImageProvider(BasketBriroTixBottomSheetFragment instance, CurrencyFormatter imageProvider) {
        instance.moneyFormatter = imageProvider;
    }

    public static void injectNavigator(BasketBriroTixBottomSheetFragment instance, Navigator navigator) {
        instance.navigator = navigator;
    }
}
