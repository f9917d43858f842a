/*
 * Supplies a Kirk instance by passing nine injected arguments to KirkModule.INSTANCE.createKirk;
 * the Preconditions check throws rather than hand back a null result. The last argument has the
 * same Set<Redactor> type that InterceptorSetProvider produces.
 */
package app.kirk.di;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Preconditions;

import com.renvalio.di.config.AppComponentConfig;
import com.renvalio.di.config.JetBuildConfig;
import com.renvalio.kirk.Kirk;

import app.config2.AppConfiguration;
import app.config2.AppInfo;
import app.config2.CountryCode;

import app.environment.ConsumerSession;

import support.Redactor;

import java.util.Set;

public final class KirkProvider {

  /**
   * Static, so no module instance is needed. Each call invokes createKirk again, and nothing in
   * this class caches the result.
   */
  public static Kirk provideKirk(JetBuildConfig jetBuildConfig, Application application,
                                 ConsumerSession consumerSession,
                                 SharedPreferences sharedPreferences,
                                 AppConfiguration appConfiguration,
                                 AppComponentConfig appComponent, AppInfo appInfo,
                                 CountryCode countryCode, Set<Redactor> interceptors) {
    // Arguments pass to createKirk in declaration order. Its result goes through Preconditions.e, and that
    // value is returned.
    return Preconditions.checkNotNullFromProvides(KirkModule.INSTANCE.createKirk(jetBuildConfig, application, consumerSession, sharedPreferences, appConfiguration, appComponent, appInfo, countryCode, interceptors));
  }
}
