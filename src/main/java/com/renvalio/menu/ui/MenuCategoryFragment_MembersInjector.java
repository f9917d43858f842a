/*
 * Lets a generated component fill MenuCategoryFragment's fields one setter at a time: presenters
 * and binders, formatters, loggers, dialog delegates, feature flags and CountryCode. Many of these
 * field names match MenuLandingPageFragment's, so renaming or retyping a field here may call for
 * the same change in that file's setters. Several setter names follow the field rather than the
 * value type, so search by field name.
 */
package com.renvalio.menu.ui;

import com.renvalio.analytics.EventLogger;
import com.renvalio.configuration.flags.feature.FeatureFlagResolver;
import com.renvalio.imageprovider.ImageUrlProvider;

import app.config2.CountryCode;

import app.allergy.PreorderOfflineDialogs;
import app.allergy.SensitiveInfoDialog;

import app.logging3.CrashLogger;

import app.media.ImageLoader2;

import menu.header.actions.DishItemBinder;
import menu.header.actions.DishShowcaseDelegate;
import menu.header.actions.MenuItemPresenter;

import allfees.MenuFeesMapper;

import app.menu.item.MenuItemMapper;

import app.menu.logging.MenuLogger;

import app.menu.pricing2.EnergyIntakeMessageRule;

import app.analytics5.IconRenderer;

import app.energylabel.EnergyLabelTracker;

import currency.CurrencyFormatter;

import app.nav.core.Navigator;

import app.basket.fees2.MenuItemUiModelFactory;

import menu.dialogs.AllowedRestaurantsLoader;

import dagger.MembersInjector;

/**
 * Static setters, one per injected field of MenuCategoryFragment. Each assigns directly, so the
 * fields must stay accessible from com.renvalio.menu.ui. Null arguments are stored unchecked, and a
 * repeated call overwrites the earlier value. Setters are independent, so order does not matter.
 */
public final class MenuCategoryFragment_MembersInjector {

  /**
   * The field name says UI model factory, but the value is a MenuFeesMapper.
   */
  public static void injectAllFeesUiModelFactory(
      MenuCategoryFragment instance,
      MenuFeesMapper allFeesUiModelFactory) {
    instance.allFeesUiModelFactory = allFeesUiModelFactory;
  }

  public static void injectCountryCode(
      MenuCategoryFragment instance,
      CountryCode countryCode) {
    instance.countryCode = countryCode;
  }

  public static void injectCrashLogger(
      MenuCategoryFragment instance,
      CrashLogger crashLogger) {
    instance.crashLogger = crashLogger;
  }

  public static void injectEventLogger(
      MenuCategoryFragment instance,
      EventLogger eventLogger) {
    instance.eventLogger = eventLogger;
  }

  /**
   * Stored as featureFlags; the landing page keeps the same FeatureFlagResolver type in
   * featureFlagResolver.
   */
  public static void injectFeatureFlags(
      MenuCategoryFragment instance,
      FeatureFlagResolver featureFlags) {
    instance.featureFlags = featureFlags;
  }

  /**
   * The grid and list binders have different types: DishItemBinder here, DishShowcaseDelegate for
   * listProductBinder.
   */
  public static void injectGridProductBinder(
      MenuCategoryFragment instance,
      DishItemBinder gridProductBinder) {
    instance.gridProductBinder = gridProductBinder;
  }

  /**
   * IconRenderer stored under a format-factory name.
   */
  public static void injectIconographyFormatFactory(
      MenuCategoryFragment instance,
      IconRenderer iconographyFormatFactory) {
    instance.iconographyFormatFactory = iconographyFormatFactory;
  }

  /**
   * Two image dependencies: ImageLoader2 here and ImageUrlProvider in imageProvider below.
   */
  public static void injectImageLoader(
      MenuCategoryFragment instance,
      ImageLoader2 imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectImageProvider(
      MenuCategoryFragment instance,
      ImageUrlProvider imageProvider) {
    instance.imageProvider = imageProvider;
  }

  /**
   * itemBinder is a MenuItemPresenter, separate from the grid and list binders.
   */
  public static void injectItemBinder(MenuCategoryFragment instance, MenuItemPresenter itemBinder) {
    instance.itemBinder = itemBinder;
  }

  /**
   * MenuItemMapper stored under a UI-model-factory name, as on the landing page.
   */
  public static void injectItemProductUiModelFactory(
      MenuCategoryFragment instance,
      MenuItemMapper itemProductUiModelFactory) {
    instance.itemProductUiModelFactory = itemProductUiModelFactory;
  }

  public static void injectListProductBinder(
      MenuCategoryFragment instance,
      DishShowcaseDelegate listProductBinder) {
    instance.listProductBinder = listProductBinder;
  }

  /**
   * The name reads like a verb, but the field holds an EnergyLabelTracker object.
   */
  public static void injectLogEnergyLabel(
      MenuCategoryFragment instance,
      EnergyLabelTracker logEnergyLabel) {
    instance.logEnergyLabel = logEnergyLabel;
  }

  /**
   * Same EnergyIntakeMessageRule type that the landing page stores as
   * calorieIntakeMessageResolver.
   */
  public static void injectMenuCalorieIntakeMessageResolver(
      MenuCategoryFragment instance,
      EnergyIntakeMessageRule menuCalorieIntakeMessageResolver) {
    instance.menuCalorieIntakeMessageResolver = menuCalorieIntakeMessageResolver;
  }

  public static void injectMenuLogger(
      MenuCategoryFragment instance,
      MenuLogger menuLogger) {
    instance.menuLogger = menuLogger;
  }

  /**
   * A CurrencyFormatter stored as moneyFormatter, matching the landing page and fees sheet fields.
   */
  public static void injectMoneyFormatter(
      MenuCategoryFragment instance,
      CurrencyFormatter moneyFormatter) {
    instance.moneyFormatter = moneyFormatter;
  }

  public static void injectNavigator(
      MenuCategoryFragment instance,
      Navigator navigator) {
    instance.navigator = navigator;
  }

  /**
   * The method and field both use preorderExperienceDialog, while the value type is
   * PreorderOfflineDialogs.
   */
  public static void injectPreorderExperienceDialog(
      MenuCategoryFragment instance,
      PreorderOfflineDialogs preorderExperienceDialog) {
    instance.preorderExperienceDialog = preorderExperienceDialog;
  }

  /**
   * MenuItemUiModelFactory, unrelated by type to itemProductUiModelFactory above despite the
   * similar name.
   */
  public static void injectProductInBasketUiFactory(
      MenuCategoryFragment instance,
      MenuItemUiModelFactory productInBasketUiFactory) {
    instance.productInBasketUiFactory = productInBasketUiFactory;
  }

  /**
   * SensitiveInfoDialog held under a consent-dialog delegate name.
   */
  public static void injectSensitiveInformationConsentDialogUiDelegate(
      MenuCategoryFragment instance,
      SensitiveInfoDialog sensitiveInformationConsentDialogUiDelegate) {
    instance.sensitiveInformationConsentDialogUiDelegate = sensitiveInformationConsentDialogUiDelegate;
  }

  /**
   * AllowedRestaurantsLoader stored under an update-style name; the landing page has the same
   * field.
   */
  public static void injectUpdateAllowSetForGridRestaurants(
      MenuCategoryFragment instance,
      AllowedRestaurantsLoader updateAllowSetForGridRestaurants) {
    instance.updateAllowSetForGridRestaurants = updateAllowSetForGridRestaurants;
  }
}
