/*
 * Builds the SplashService from a Retrofit client and a config string through
 * SplashServiceFactory; Dagger's provides check turns a null result into a NullPointerException.
 */
package app.splash3;

import com.privomex.splash.api.data.client.SplashService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class SplashServiceProvider {
  public static SplashService provideSplashService(Retrofit client, String configString) {
    return Preconditions.checkNotNullFromProvides(SplashServiceFactory.INSTANCE.createService(client, configString));
  }
}
