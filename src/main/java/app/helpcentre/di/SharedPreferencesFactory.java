/*
 * Gets the application's SharedPreferences from PreferencesModule, and Dagger's provides check
 * turns a null result into a NullPointerException.
 */
package app.helpcentre.di;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SharedPreferencesFactory {
  public static SharedPreferences provideSharedPreferences(Application application) {
    return Preconditions.checkNotNullFromProvides(PreferencesModule.INSTANCE.provideSharedPreferences(application));
  }
}
