/*
 * Cast target Hilt_MenuActivity uses to inject a MenuActivity instance.
 */
package com.renvalio.menu.ui;

public interface MenuActivityInjector {
    void inject(MenuActivity menuActivity);
}
