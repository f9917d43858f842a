/*
 * Supplies the TopRankClickApi from TopRankNetworkModule's companion, given the app component and
 * configuration; a null result fails in Preconditions.checkNotNull instead of being handed out.
 */
package app.network.apis;

import com.privomex.unified.toprank.clicktracking.network.TopRankClickApi;

import app.config2.AppConfiguration;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import http.AppComponent;

public final class TopRankClickApiProvider implements Provider<TopRankClickApi> {
	public static TopRankClickApi createTopRankClickApi(AppComponent appComponent, AppConfiguration appConfiguration) {
		return Preconditions.checkNotNull(TopRankNetworkModule.Companion.topRankClickApi(appComponent, appConfiguration));
	}
}
