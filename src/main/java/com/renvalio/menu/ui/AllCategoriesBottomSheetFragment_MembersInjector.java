/*
 * Static setter that stores a CategoryOfferMessageMapper in AllCategoriesBottomSheetFragment's
 * resolveCategoryOffer field; null is accepted, and a repeat call overwrites it.
 */
package com.renvalio.menu.ui;

import app.menu.display.CategoryOfferMessageMapper;

import dagger.MembersInjector;

public final class AllCategoriesBottomSheetFragment_MembersInjector {
  public static void injectResolveCategoryOffer(
      AllCategoriesBottomSheetFragment instance,
      CategoryOfferMessageMapper resolveCategoryOffer) {
    instance.resolveCategoryOffer = resolveCategoryOffer;
  }
}
