package app.di;

import account.AccountEntryPoint;

import t91.d_2;

/**
 * Has no members; it only combines the listed interfaces.
 */
public abstract class ViewComponent
    implements AccountEntryPoint, d_2, aa1.a_2 {
}
