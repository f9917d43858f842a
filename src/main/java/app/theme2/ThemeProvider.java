/*
 * Creates the ThemeManager from the Application and the component config through
 * ThemeManagerFactory; Dagger's provides check turns a null result into a NullPointerException.
 */
package app.theme2;

import android.app.Application;

import com.renvalio.di.config.AppComponentConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ThemeProvider {
  public static ThemeManager provideTheme(Application application, AppComponentConfig config) {
    return Preconditions.checkNotNullFromProvides(ThemeManagerFactory.INSTANCE.createThemeManager(application, config));
  }
}
