package com.renvalio.menu.valvivan;

public interface ValviVanFragmentInjector {

    /**
     * Called by inject() in Hilt_ValviVanFragment, at most once per fragment instance.
     */
    void inject(ValviVanFragment valviVanFragment);

}
