/*
 * Holds a view model's fully qualified class name in a public, non-final static field.
 */
package com.renvalio.authorization.ui.social.vm;

public final class SocialLoginViewModelNames {
  public static String className = "com.renvalio.authorization.ui.social.vm.SocialLoginViewModel";
}
