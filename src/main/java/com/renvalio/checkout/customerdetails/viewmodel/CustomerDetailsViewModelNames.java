/*
 * Holds a view model's fully qualified class name in a public, non-final static field.
 */
package com.renvalio.checkout.customerdetails.viewmodel;

public final class CustomerDetailsViewModelNames {
  public static String className = "com.renvalio.checkout.customerdetails.viewmodel.CustomerDetailsViewModel";
}
