/*
 * Declares the single inject call that Hilt_ProductInfoFragment makes on its generated component.
 */
package com.renvalio.menu.productinfo.ui;

public interface ProductInfoFragmentInjector {

    void inject(ProductInfoFragment productInfoFragment);

}
