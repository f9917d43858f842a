/*
 * Declares a single inject method that accepts an ItemSelector.
 */
package com.renvalio.menu.ui;

public interface ItemSelectorInjector {
  void inject(ItemSelector itemSelector);
}
