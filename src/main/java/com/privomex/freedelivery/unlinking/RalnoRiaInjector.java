/*
 * Cast target for the activity component, used to inject a RalnoRiaActivity's fields.
 */
package com.privomex.freedelivery.unlinking;

public interface RalnoRiaInjector {
   void inject(RalnoRiaActivity app);
}
