/*
 * Holds the same class name string as SocialLoginViewModelNames, also reassignable.
 */
package com.renvalio.authorization.ui.social.vm;

public final class SocialLoginViewModelRegistry {
  public static String className = "com.renvalio.authorization.ui.social.vm.SocialLoginViewModel";
}
