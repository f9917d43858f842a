/*
 * Hilt view component type that also serves the AccountEntryPoint interface.
 */
package app.di;

import account.AccountEntryPoint;

public abstract class ViewComponent
    implements AccountEntryPoint, dagger.hilt.android.components.ViewComponent, dagger.hilt.internal.GeneratedComponent {
}
