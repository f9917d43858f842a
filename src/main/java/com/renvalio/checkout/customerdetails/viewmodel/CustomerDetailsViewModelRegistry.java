/*
 * Holds the same class name string as CustomerDetailsViewModelNames, also reassignable.
 */
package com.renvalio.checkout.customerdetails.viewmodel;

public final class CustomerDetailsViewModelRegistry {
  public static String className = "com.renvalio.checkout.customerdetails.viewmodel.CustomerDetailsViewModel";
}
