package app.kirk.di;

import ba1.f_2;

import support.Redactor;

import java.util.Set;

public final class InterceptorSetProvider implements ba1.c_2<Set<Redactor>> {

  public static Set<Redactor> provideInterceptors(RedactorRules authorizationRedactors) {
    // The Redactor set is derived by KirkModule from the authorization rules, not assembled here.
    return f_2.e(KirkModule.INSTANCE.getAuthorizationRedactors(authorizationRedactors));
  }
}
