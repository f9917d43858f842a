/*
 * Returns the authorization redactors that KirkModule.INSTANCE builds from the given rules, and
 * throws instead of returning if that set is null.
 */
package app.kirk.di;

import dagger.internal.Preconditions;

import support.Redactor;

import java.util.Set;

public final class InterceptorSetProvider {

  public static Set<Redactor> provideInterceptors(RedactorRules authorizationRedactors) {
    return Preconditions.checkNotNullFromProvides(KirkModule.INSTANCE.getAuthorizationRedactors(authorizationRedactors));
  }
}
