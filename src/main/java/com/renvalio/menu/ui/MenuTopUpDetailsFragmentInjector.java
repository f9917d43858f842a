/*
 * Contract for a component that fills a MenuTopUpDetailsFragment's fields.
 */
package com.renvalio.menu.ui;

public interface MenuTopUpDetailsFragmentInjector {
    void inject(MenuTopUpDetailsFragment menuTopUpDetailsFragment);
}
