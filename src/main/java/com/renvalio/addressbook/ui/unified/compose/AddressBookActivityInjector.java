/*
 * Injection entry point that the generated component is cast to so it can inject an
 * AddressBookActivity.
 */
package com.renvalio.addressbook.ui.unified.compose;

public interface AddressBookActivityInjector {
    void injectActivity(AddressBookActivity activity);
}
