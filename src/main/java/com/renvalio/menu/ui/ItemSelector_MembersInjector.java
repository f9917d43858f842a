/*
 * Static setters for an ItemSelector, each assigning one dependency to a different field with no
 * null check, so they can run in any order and a null argument leaves its field null. Method and
 * parameter names often don't match the field or its type; for example injectNavigator fills
 * itemImageDealVariationUiModelFactory from a MenuItemViewStateMapper.
 */
package com.renvalio.menu.ui;

import com.renvalio.analytics.EventLogger;
import com.renvalio.imageprovider.ImageUrlProvider;

import app.allergy.SensitiveInfoDialog;

import app.analytics5.IconRenderer;

import app.media.ImageLoader2;

import app.menu.itemselector2.ItemPricePresenter;
import app.menu.itemselector2.ItemSelectorBinder;

import app.nav.core.Navigator;

import app.energylabel.EnergyLabelTracker;

import currency.CurrencyFormatter;

import menuitems.MenuItemViewStateMapper;

import dagger.MembersInjector;

public final class ItemSelector_MembersInjector {

    /**
     * The field written is buttonsBinder, typed by the ItemPricePresenter passed in.
     */
    public static void inject_menu_repository(ItemSelector instance, ItemPricePresenter menuRepository) {
        instance.buttonsBinder = menuRepository;
    }

    public static void injectEventLogger(ItemSelector instance, EventLogger eventLogger) {
        instance.eventLogger = eventLogger;
    }

    /**
     * Fills iconographyFormatFactory from an IconRenderer, the same field MenuSearchFragment's
     * setter fills.
     */
    public static void injectBasketRepository(ItemSelector instance, IconRenderer basketRepository) {
        instance.iconographyFormatFactory = basketRepository;
    }

    public static void injectAnalyticsLogger(ItemSelector instance, ImageLoader2 analyticsLogger) {
        instance.imageLoader = analyticsLogger;
    }

    public static void injectImageProvider(ItemSelector instance, ImageUrlProvider imageProvider) {
        instance.imageProvider = imageProvider;
    }

    public static void injectNavigator(ItemSelector instance, MenuItemViewStateMapper navigator) {
        instance.itemImageDealVariationUiModelFactory = navigator;
    }

    /**
     * Fills itemSelectorBinder from the ItemSelectorBinder passed in.
     */
    public static void injectDispatcher(ItemSelector instance, ItemSelectorBinder dispatcher) {
        instance.itemSelectorBinder = dispatcher;
    }

    /**
     * Fills logEnergyLabel from an EnergyLabelTracker.
     */
    public static void injectFeatureFlags(ItemSelector instance, EnergyLabelTracker featureFlags) {
        instance.logEnergyLabel = featureFlags;
    }

    /**
     * Fills moneyFormatter from a CurrencyFormatter.
     */
    public static void injectStringProvider(ItemSelector instance, CurrencyFormatter stringProvider) {
        instance.moneyFormatter = stringProvider;
    }

    /**
     * The value is a Navigator and lands in navigator, whatever the parameter is called.
     */
    public static void injectCurrencyFormatter(ItemSelector instance, Navigator currencyFormatter) {
        instance.navigator = currencyFormatter;
    }

    /**
     * Fills sensitiveInformationConsentDialogUiDelegate from a SensitiveInfoDialog.
     */
    public static void injectDateFormatter(ItemSelector instance, SensitiveInfoDialog dateFormatter) {
        instance.sensitiveInformationConsentDialogUiDelegate = dateFormatter;
    }
}
