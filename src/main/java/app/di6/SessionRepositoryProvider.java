/*
 * Builds a RelativeDateFormatter from the Application and a LanguageRepository by delegating to
 * AppServicesModule.provideLocaleFormatter.
 */
package app.di6;

import android.app.Application;

import app.core.LanguageRepository;
import app.data.RelativeDateFormatter;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SessionRepositoryProvider {

    public static RelativeDateFormatter provideSessionRepository(final AppServicesModule module, final Application application,
                                                                 final LanguageRepository languageRepository) {
        // Both arguments are passed straight through; a null formatter from the module throws
        // NullPointerException.
        return Preconditions.checkNotNull(module.provideLocaleFormatter(application, languageRepository));
    }
}
