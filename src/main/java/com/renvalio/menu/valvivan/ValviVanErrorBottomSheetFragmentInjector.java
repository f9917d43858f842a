package com.renvalio.menu.valvivan;

public interface ValviVanErrorBottomSheetFragmentInjector {

    /**
     * Called by inject() in Hilt_ValviVanErrorBottomSheetFragment, at most once per instance.
     */
    void inject(ValviVanErrorBottomSheetFragment valviVanErrorBottomSheetFragment);

}
