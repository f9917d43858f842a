/*
 * Static setters that store each injected dependency directly into a matching field of the
 * email-sent fragment, one setter per field.
 */
package com.renvalio.authorization.ui.fragments.resetpasswordemailsent;

import app.args.EmailArgumentReader;
import auth.formconfig.EmailSentCountryConfig;
import dagger.MembersInjector;
import mail.intent.MailIntents;

public final class ResetPasswordEmailSentFragment_MembersInjector {
  public static void injectPackageManagerUtils(ResetPasswordEmailSentFragment instance,
      MailIntents packageManagerUtils) {
    // Direct assignment requires the field to be reachable from this package. Each call replaces
    // the prior value, and null is stored as given.
    instance.packageManagerUtils = packageManagerUtils;
  }

  public static void injectResetPasswordEmailSentBundleValidator(ResetPasswordEmailSentFragment instance,
      EmailArgumentReader resetPasswordEmailSentBundleValidator) {
    // The email argument reader lands in the field named resetPasswordEmailSentBundleValidator,
    // not one matching its type name.
    instance.resetPasswordEmailSentBundleValidator = resetPasswordEmailSentBundleValidator;
  }

  public static void injectResetPasswordEmailSentToConfiguration(ResetPasswordEmailSentFragment instance,
      EmailSentCountryConfig resetPasswordEmailSentToConfiguration) {
    instance.resetPasswordEmailSentToConfiguration = resetPasswordEmailSentToConfiguration;
  }
}
