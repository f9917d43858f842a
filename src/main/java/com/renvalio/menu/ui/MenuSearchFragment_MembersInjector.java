/*
 * Eighteen static setters, each writing one distinct field of a MenuSearchFragment by plain
 * assignment. Their order doesn't matter, and a null argument simply leaves its field null. The
 * fragment's fields must stay visible to this class in the same package for these writes to
 * compile. Method and parameter names seldom match the field or its type, so the assignment, not
 * the name, shows what each one sets.
 */
package com.renvalio.menu.ui;

import com.renvalio.analytics.EventLogger;
import com.renvalio.imageprovider.ImageUrlProvider;

import com.renvalio.configuration.flags.feature.FeatureFlagResolver;

import app.allergy.PreorderOfflineDialogs;
import app.allergy.SensitiveInfoDialog;

import app.logging3.CrashLogger;

import app.media.ImageLoader2;

import menu.header.actions.DishItemBinder;
import menu.header.actions.DishShowcaseDelegate;
import menu.header.actions.MenuItemPresenter;

import allfees.MenuFeesMapper;

import app.menu.logging.MenuLogger;

import app.menu.item.MenuItemMapper;

import app.energylabel.EnergyLabelTracker;

import currency.CurrencyFormatter;

import app.nav.core.Navigator;

import app.analytics5.IconRenderer;

import app.basket.fees2.MenuItemUiModelFactory;

import dagger.MembersInjector;

public final class MenuSearchFragment_MembersInjector {

    /**
     * Fills allFeesUiModelFactory from a MenuFeesMapper.
     */
    public static void injectSearchController(MenuSearchFragment instance, MenuFeesMapper searchController) {
        instance.allFeesUiModelFactory = searchController;
    }

    public static void injectSearchTracker(MenuSearchFragment instance, CrashLogger searchTracker) {
        instance.crashLogger = searchTracker;
    }

    public static void injectEventLogger(MenuSearchFragment instance, EventLogger eventLogger) {
        instance.eventLogger = eventLogger;
    }

    /**
     * The only setter here whose field, type and parameter names line up: a FeatureFlagResolver
     * stored in featureFlags.
     */
    public static void injectFeatureFlags(MenuSearchFragment instance, FeatureFlagResolver featureFlags) {
        instance.featureFlags = featureFlags;
    }

    /**
     * Fills gridProductBinder from a DishItemBinder.
     */
    public static void injectMenuRepository(MenuSearchFragment instance, DishItemBinder menuRepository) {
        instance.gridProductBinder = menuRepository;
    }

    /**
     * Fills iconographyFormatFactory from an IconRenderer, the same field and type as
     * ItemSelector's injectBasketRepository.
     */
    public static void injectBasketRepository(MenuSearchFragment instance, IconRenderer basketRepository) {
        instance.iconographyFormatFactory = basketRepository;
    }

    public static void injectAnalyticsLogger(MenuSearchFragment instance, ImageLoader2 analyticsLogger) {
        instance.imageLoader = analyticsLogger;
    }

    public static void injectImageProvider(MenuSearchFragment instance, ImageUrlProvider imageProvider) {
        instance.imageProvider = imageProvider;
    }

    /**
     * Fills itemBinder from a MenuItemPresenter.
     */
    public static void injectSearchRepository(MenuSearchFragment instance, MenuItemPresenter searchRepository) {
        instance.itemBinder = searchRepository;
    }

    /**
     * Fills itemProductUiModelFactory from a MenuItemMapper.
     */
    public static void injectResourceProvider(MenuSearchFragment instance, MenuItemMapper resourceProvider) {
        instance.itemProductUiModelFactory = resourceProvider;
    }

    /**
     * Fills listProductBinder from a DishShowcaseDelegate.
     */
    public static void injectMenuSearchTracker(MenuSearchFragment instance, DishShowcaseDelegate menuSearchTracker) {
        instance.listProductBinder = menuSearchTracker;
    }

    /**
     * Fills logEnergyLabel from an EnergyLabelTracker, as ItemSelector's injectFeatureFlags does.
     */
    public static void injectSearchFeatureFlags(MenuSearchFragment instance, EnergyLabelTracker searchFeatureFlags) {
        instance.logEnergyLabel = searchFeatureFlags;
    }

    /**
     * Fills menuLogger from a MenuLogger, despite the navigator parameter name.
     */
    public static void injectNavigator(MenuSearchFragment instance, MenuLogger navigator) {
        instance.menuLogger = navigator;
    }

    /**
     * Fills accountManager from a CurrencyFormatter.
     */
    public static void injectStringProvider(MenuSearchFragment instance, CurrencyFormatter stringProvider) {
        instance.accountManager = stringProvider;
    }

    public static void injectCurrencyFormatter(MenuSearchFragment instance, Navigator currencyFormatter) {
        instance.navigator = currencyFormatter;
    }

    /**
     * Fills preorderExperienceDialog from a PreorderOfflineDialogs.
     */
    public static void injectDispatcher(MenuSearchFragment instance, PreorderOfflineDialogs dispatcher) {
        instance.preorderExperienceDialog = dispatcher;
    }

    /**
     * Fills productInBasketUiFactory from a MenuItemUiModelFactory.
     */
    public static void injectDateFormatter(MenuSearchFragment instance, MenuItemUiModelFactory dateFormatter) {
        instance.productInBasketUiFactory = dateFormatter;
    }

    /**
     * Fills sensitiveInformationConsentDialogUiDelegate from a SensitiveInfoDialog, as
     * ItemSelector's injectDateFormatter does.
     */
    public static void injectSearchState(MenuSearchFragment instance, SensitiveInfoDialog searchState) {
        instance.sensitiveInformationConsentDialogUiDelegate = searchState;
    }
}
