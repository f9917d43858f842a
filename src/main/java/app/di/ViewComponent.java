package app.di;

import account.AccountEntryPoint;

import dagger.hilt.android.components.ViewComponent;

/**
 * Has no members; it only combines the listed interfaces.
 */
public abstract class ViewComponent
    implements AccountEntryPoint, ViewComponent, dagger.hilt.internal.GeneratedComponent {
}
