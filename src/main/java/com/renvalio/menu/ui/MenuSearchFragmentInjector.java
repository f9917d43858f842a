/*
 * Contract for a component that fills a MenuSearchFragment's fields.
 */
package com.renvalio.menu.ui;

public interface MenuSearchFragmentInjector {
    void inject(MenuSearchFragment menuSearchFragment);
}
