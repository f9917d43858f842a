/*
 * Contract for a component that fills a LoyaltyCardFlowFragment's fields.
 */
package com.renvalio.menu.ui;

public interface LoyaltyCardFlowFragmentInjector {
    void inject(LoyaltyCardFlowFragment loyaltyCardFlowFragment);
}
