/*
 * Setters that fill MenuLandingPageFragment's injected fields, each taking the fragment and one
 * dependency and writing a single field. Several setter names match neither the field nor the
 * parameter type, so anyone renaming a field must trace it through the assignment line, not the
 * method name. Many fields share names with MenuCategoryFragment's setters, such as itemBinder,
 * moneyFormatter and updateAllowSetForGridRestaurants, but some pairs differ, such as
 * calorieIntakeMessageResolver here against menuCalorieIntakeMessageResolver there. The page
 * carries more dependencies than the category screen: header, showcase and category binders, extra
 * dialogs, links and trackers.
 */
package com.renvalio.menu.ui;

import com.renvalio.analytics.EventLogger;
import com.renvalio.analytics.carousel.EventTracker;
import com.renvalio.configuration.flags.feature.FeatureFlagResolver;
import com.renvalio.experiment.fullstack.MenuColophonFeature;
import com.renvalio.imageprovider.ImageUrlProvider;

import currency.CurrencyFormatter;

import app.config2.CountryCode;

import app.allergy.PreorderOfflineDialogs;
import app.allergy.ProfessionalTraderDialog;
import app.allergy.SensitiveInfoDialog;

import app.network.CountryContactEmails;
import app.network.PostcodeMatcher;

import app.media.ImageLoader2;

import menu.header.actions.CategoryItemPresenter;
import menu.header.actions.CategoryPresenter;
import menu.header.actions.MenuHeaderPresenter;
import menu.header.actions.MenuItemPresenter;
import menu.header.actions.ShowcaseCarouselPresenter;

import allfees.MenuFeesMapper;

import app.business.WebsiteUrls;

import app.menu.logging.MenuLogger;

import app.menu.item.MenuItemMapper;

import tracking.BasketEventTracker;

import app.menu.pricing2.EnergyIntakeMessageRule;

import app.logging3.CrashLogger;

import app.menu.header.MenuHeaderUiMapper2;

import app.help.links.RestaurantStatusFaqLinks;

import app.analytics5.IconRenderer;

import app.basket.fees2.CategoryUiModelFactory;
import app.basket.fees2.MenuItemUiModelFactory;

import app.menu.display.MenuViewBinder;

import reporting.BrowserLauncher;

import app.renrenex.logging.RenreNexLogger;

import app.features.PharmacyCardFeature;

import app.nav.core.Navigator;

import app.analytics6.WeldeTorBannerTracker;

import menu.dialogs.AllowedRestaurantsLoader;

import app.branding2.BrandStringProvider;

import dagger.MembersInjector;

/**
 * Static setters, one per injected field of MenuLandingPageFragment. Each writes the field
 * directly, so those fields must stay accessible from com.renvalio.menu.ui. No setter checks for
 * null, so a null argument is stored as is. A repeated call overwrites the earlier value. Each
 * setter touches only its own field, so call order does not matter.
 */
public final class MenuLandingPageFragment_MembersInjector {

  /**
   * The field is named as a UI model factory but typed MenuFeesMapper, the same pairing
   * MenuCategoryFragment uses.
   */
  public static void injectAllFeesUiModelFactory(
      MenuLandingPageFragment instance,
      MenuFeesMapper allFeesUiModelFactory) {
    instance.allFeesUiModelFactory = allFeesUiModelFactory;
  }

  /**
   * Takes an EnergyIntakeMessageRule; the matching field on the category screen carries a menu
   * prefix instead.
   */
  public static void injectCalorieIntakeMessageResolver(
      MenuLandingPageFragment instance,
      EnergyIntakeMessageRule calorieIntakeMessageResolver) {
    instance.calorieIntakeMessageResolver = calorieIntakeMessageResolver;
  }

  /**
   * The horizontal category binder is a CategoryItemPresenter, distinct from the CategoryPresenter
   * used for landingPageImageCategoryBinder further down.
   */
  public static void injectCategoryHorizontalBinder(MenuLandingPageFragment instance,
      CategoryItemPresenter categoryHorizontalBinder) {
    instance.categoryHorizontalBinder = categoryHorizontalBinder;
  }

  /**
   * MenuColophonFeature comes from the experiment package, not from the feature-flag resolver
   * injected below.
   */
  public static void injectColophonFeature(MenuLandingPageFragment instance,
      MenuColophonFeature colophonFeature) {
    instance.colophonFeature = colophonFeature;
  }

  public static void injectCountryCode(MenuLandingPageFragment instance,
      CountryCode countryCode) {
    instance.countryCode = countryCode;
  }

  public static void injectCrashLogger(MenuLandingPageFragment instance,
      CrashLogger crashLogger) {
    instance.crashLogger = crashLogger;
  }

  /**
   * Despite the name dynamicConfig, this field holds a WebsiteUrls value.
   */
  public static void injectDynamicConfig(MenuLandingPageFragment instance,
      WebsiteUrls dynamicConfig) {
    instance.dynamicConfig = dynamicConfig;
  }

  public static void injectEventLogger(MenuLandingPageFragment instance,
      EventLogger eventLogger) {
    instance.eventLogger = eventLogger;
  }

  /**
   * This EventTracker comes from the carousel analytics package; the BasketEventTracker goes to
   * menuEventTracker instead.
   */
  public static void injectEventTracker(MenuLandingPageFragment instance, EventTracker eventTracker) {
    instance.eventTracker = eventTracker;
  }

  /**
   * Method, parameter and field names all differ: injectExperimentsFeature stores
   * configurationFlagsFeature into featureFlagResolver, while the category screen's equivalent
   * field is featureFlags.
   */
  public static void injectExperimentsFeature(MenuLandingPageFragment instance,
      FeatureFlagResolver configurationFlagsFeature) {
    instance.featureFlagResolver = configurationFlagsFeature;
  }

  /**
   * headerBinder and headerUiModelFactory are separate types, MenuHeaderPresenter and
   * MenuHeaderUiMapper2.
   */
  public static void injectHeaderBinder(MenuLandingPageFragment instance,
      MenuHeaderPresenter headerBinder) {
    instance.headerBinder = headerBinder;
  }

  public static void injectHeaderUiModelFactory(MenuLandingPageFragment instance,
      MenuHeaderUiMapper2 headerUiModelFactory) {
    instance.headerUiModelFactory = headerUiModelFactory;
  }

  /**
   * The field is named for help article ids but typed RestaurantStatusFaqLinks.
   */
  public static void injectHelpArticleIdConfiguration(MenuLandingPageFragment instance,
      RestaurantStatusFaqLinks helpArticleIdConfiguration) {
    instance.helpArticleIdConfiguration = helpArticleIdConfiguration;
  }

  /**
   * IconRenderer stored under iconographyFormatFactory, the same pairing as the category screen.
   */
  public static void injectIconographyFormatFactory(MenuLandingPageFragment instance,
      IconRenderer iconographyFormatFactory) {
    instance.iconographyFormatFactory = iconographyFormatFactory;
  }

  public static void injectImageLoader(MenuLandingPageFragment instance, ImageLoader2 imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectImageProvider(MenuLandingPageFragment instance,
      ImageUrlProvider imageProvider) {
    instance.imageProvider = imageProvider;
  }

  /**
   * Holds CountryContactEmails under a country-config style name.
   */
  public static void injectInfoEmailCountryConfig(MenuLandingPageFragment instance,
      CountryContactEmails infoEmailCountryConfig) {
    instance.infoEmailCountryConfig = infoEmailCountryConfig;
  }

  /**
   * Same MenuItemPresenter type and field name as the category screen's itemBinder.
   */
  public static void injectItemBinder(MenuLandingPageFragment instance,
      MenuItemPresenter itemBinder) {
    instance.itemBinder = itemBinder;
  }

  /**
   * CategoryUiModelFactory here, while productInBasketUiFactory below takes MenuItemUiModelFactory
   * from the same package.
   */
  public static void injectItemCategoryUiFactory(MenuLandingPageFragment instance,
      CategoryUiModelFactory itemCategoryUiFactory) {
    instance.itemCategoryUiFactory = itemCategoryUiFactory;
  }

  /**
   * MenuItemMapper under a factory-style name, matching the category screen.
   */
  public static void injectItemProductUiModelFactory(MenuLandingPageFragment instance,
      MenuItemMapper itemProductUiModelFactory) {
    instance.itemProductUiModelFactory = itemProductUiModelFactory;
  }

  public static void injectLandingPageImageCategoryBinder(MenuLandingPageFragment instance,
      CategoryPresenter landingPageImageCategoryBinder) {
    instance.landingPageImageCategoryBinder = landingPageImageCategoryBinder;
  }

  /**
   * A MenuViewBinder, kept apart from headerBinder and both category binders.
   */
  public static void injectLandingPageViewBinder(MenuLandingPageFragment instance,
      MenuViewBinder landingPageViewBinder) {
    instance.landingPageViewBinder = landingPageViewBinder;
  }

  /**
   * The field name reads like an action, but it stores a BrowserLauncher object.
   */
  public static void injectLaunchInDefaultBrowser(MenuLandingPageFragment instance,
      BrowserLauncher launchInDefaultBrowser) {
    instance.launchInDefaultBrowser = launchInDefaultBrowser;
  }

  /**
   * logRenreNex holds a RenreNexLogger instance.
   */
  public static void injectLogRenreNex(MenuLandingPageFragment instance,
      RenreNexLogger logRenreNex) {
    instance.logRenreNex = logRenreNex;
  }

  /**
   * PharmacyCardFeature is a dedicated feature type, separate from featureFlagResolver.
   */
  public static void injectMenuEnablePharmacyCardFeature(MenuLandingPageFragment instance,
      PharmacyCardFeature menuEnablePharmacyCardFeature) {
    instance.menuEnablePharmacyCardFeature = menuEnablePharmacyCardFeature;
  }

  /**
   * BasketEventTracker, not the carousel EventTracker injected above.
   */
  public static void injectMenuEventTracker(MenuLandingPageFragment instance,
      BasketEventTracker menuEventTracker) {
    instance.menuEventTracker = menuEventTracker;
  }

  public static void injectMenuLogger(MenuLandingPageFragment instance, MenuLogger menuLogger) {
    instance.menuLogger = menuLogger;
  }

  /**
   * CurrencyFormatter stored as moneyFormatter, as on the category screen and the fees sheet.
   */
  public static void injectMoneyFormatter(MenuLandingPageFragment instance,
      CurrencyFormatter moneyFormatter) {
    instance.moneyFormatter = moneyFormatter;
  }

  public static void injectNavigator(MenuLandingPageFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  /**
   * Named as a converter, but typed PostcodeMatcher.
   */
  public static void injectPostcodeConverter(MenuLandingPageFragment instance,
      PostcodeMatcher postcodeConverter) {
    instance.postcodeConverter = postcodeConverter;
  }

  /**
   * The method name follows the PreorderOfflineDialogs type, but the field written is
   * preorderExperienceDialog, the name the category screen's setter uses.
   */
  public static void injectPreorderOfflineDialogs(MenuLandingPageFragment instance,
      PreorderOfflineDialogs preorderOfflineDialogs) {
    instance.preorderExperienceDialog = preorderOfflineDialogs;
  }

  public static void injectProductInBasketUiFactory(MenuLandingPageFragment instance,
      MenuItemUiModelFactory productInBasketUiFactory) {
    instance.productInBasketUiFactory = productInBasketUiFactory;
  }

  /**
   * Only this screen's setters take a ProfessionalTraderDialog; it sits beside
   * preorderExperienceDialog, and both types come from the allergy package.
   */
  public static void injectProfessionalTraderDialog(MenuLandingPageFragment instance,
      ProfessionalTraderDialog professionalTraderDialog) {
    instance.professionalTraderDialog = professionalTraderDialog;
  }

  /**
   * SensitiveInfoDialog stored under a consent-dialog delegate name, as on the category screen.
   */
  public static void injectSensitiveInformationConsentDialogUiDelegate(
      MenuLandingPageFragment instance,
      SensitiveInfoDialog sensitiveInformationConsentDialogUiDelegate) {
    instance.sensitiveInformationConsentDialogUiDelegate = sensitiveInformationConsentDialogUiDelegate;
  }

  /**
   * ShowcaseCarouselPresenter for the showcase container; the category screen instead takes a
   * DishShowcaseDelegate as listProductBinder.
   */
  public static void injectShowcaseContainerBinder(MenuLandingPageFragment instance,
      ShowcaseCarouselPresenter showcaseContainerBinder) {
    instance.showcaseContainerBinder = showcaseContainerBinder;
  }

  /**
   * weldeTorWidgetAnalytics holds a WeldeTorBannerTracker.
   */
  public static void injectWeldeTorWidgetAnalytics(MenuLandingPageFragment instance,
      WeldeTorBannerTracker weldeTorWidgetAnalytics) {
    instance.weldeTorWidgetAnalytics = weldeTorWidgetAnalytics;
  }

  /**
   * Same field name and AllowedRestaurantsLoader type as MenuCategoryFragment's setter.
   */
  public static void injectUpdateAllowSetForGridRestaurants(MenuLandingPageFragment instance,
      AllowedRestaurantsLoader updateAllowSetForGridRestaurants) {
    instance.updateAllowSetForGridRestaurants = updateAllowSetForGridRestaurants;
  }

  /**
   * variantStringPicker holds a BrandStringProvider.
   */
  public static void injectVariantStringPicker(MenuLandingPageFragment instance,
      BrandStringProvider variantStringPicker) {
    instance.variantStringPicker = variantStringPicker;
  }
}
