/*
 * Cast target Hilt_BasketFragment uses to inject a BasketFragment instance.
 */
package com.renvalio.menu.ui.basketpage;

public interface BasketFragmentInjector {
    void inject(BasketFragment basketFragment);
}
