/*
 * Injection target type that Hilt_DepositInfoFragment casts its generated component to.
 */
package com.renvalio.menu.ui.depositinfo;

public interface DepositInfoInjector {
    void inject(DepositInfoFragment depositInfoFragment);
}
