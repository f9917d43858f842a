/*
 * Dagger component contract that injects members into ProductDetailsDescriptionFragment.
 */
package com.renvalio.menu.ui.pdpdescription;

public interface ProductDetailsDescriptionComponent {

  void inject(ProductDetailsDescriptionFragment fragment);
}
