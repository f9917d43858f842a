/*
 * Declares how the activity's component injects a CustomerDetailsActivity's fields.
 */
package com.renvalio.checkout.customerdetails.view.activities;

public interface CustomerDetailsActivityInjector {

  void injectCustomerDetailsActivity(CustomerDetailsActivity customerDetailsActivity);
}
