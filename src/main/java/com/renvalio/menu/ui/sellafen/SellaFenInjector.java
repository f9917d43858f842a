/*
 * Entry point that the Hilt base class casts its component to for injection.
 */
package com.renvalio.menu.ui.sellafen;

public interface SellaFenInjector {
    void inject(SellaFenFragment sellaFenFragment);
}
