package com.privomex.freedelivery.management;

/**
 * Implemented by the generated component; inject() fails its cast otherwise.
 */
public interface FreeDeliveryManagementInjector {
  /**
   * Injects dependencies into the injectable fields of the given injectee.
   */
  void inject(FreeDeliveryManagementActivity activity);
}
