package com.privomex.freedelivery.info;

/**
 * The cast in the base activity's inject() requires the generated component to implement this.
 */
public interface FreeDeliveryInfoInjector {
  /**
   * Injects dependencies into the injectable fields of the given injectee.
   */
  void inject(FreeDeliveryInfoWebActivity freeDeliveryInfoWebActivity);
}
