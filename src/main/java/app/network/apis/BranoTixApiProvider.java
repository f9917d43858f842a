/*
 * Supplies the BranoTixApi by asking TopRankNetworkModule's companion with the app component and
 * configuration; Preconditions.checkNotNull makes a null result fail instead of being returned.
 */
package app.network.apis;

import com.privomex.unified.toprank.branotix.network.BranoTixApi;

import app.config2.AppConfiguration;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import http.AppComponent;

public final class BranoTixApiProvider implements Provider<BranoTixApi> {
	public static BranoTixApi createBranoTixApi(AppComponent appComponent, AppConfiguration appConfiguration) {
		return Preconditions.checkNotNull(TopRankNetworkModule.Companion.branoTixApi(appComponent, appConfiguration));
	}
}
