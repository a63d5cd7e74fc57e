/*
 * Produces ChangeableProfileAuthHandler objects for Dagger and follows the same path as the plain
 * auth handler's factory. create stores providers for the API service, Gson, connectivity handler
 * and database. get resolves the last three at once and hands the first over as a memoizing Lazy.
 * newInstance then passes the four values to the ChangeableProfileAuthHandler constructor.
 */
package bg.abv.andro.emailapp.data.network;

import bg.abv.andro.emailapp.data.db.AbvDatabase;

import com.google.gson.Gson;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ChangeableProfileAuthHandler_Factory implements Factory<ChangeableProfileAuthHandler> {
  /**
   * Kept as a provider so get can wrap it lazily instead of building the service at once.
   */
  private final Provider<AbvApiService> apiProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<NetworkConnectivityHandler> networkConnectivityHandlerProvider;

  private final Provider<AbvDatabase> dbProvider;

  /**
   * Only reachable through create, which just forwards its arguments here.
   */
  private ChangeableProfileAuthHandler_Factory(Provider<AbvApiService> apiProvider,
      Provider<Gson> gsonProvider,
      Provider<NetworkConnectivityHandler> networkConnectivityHandlerProvider,
      Provider<AbvDatabase> dbProvider) {
    this.apiProvider = apiProvider;
    this.gsonProvider = gsonProvider;
    this.networkConnectivityHandlerProvider = networkConnectivityHandlerProvider;
    this.dbProvider = dbProvider;
  }

  @Override
  public ChangeableProfileAuthHandler get() {
    // The Lazy resolves apiProvider once, on first use inside the handler, and caches the result.
    // The other three providers are called right here, once per get.
    return newInstance(DoubleCheck.lazy(apiProvider), gsonProvider.get(), networkConnectivityHandlerProvider.get(), dbProvider.get());
  }

  public static ChangeableProfileAuthHandler_Factory create(Provider<AbvApiService> apiProvider,
      Provider<Gson> gsonProvider,
      Provider<NetworkConnectivityHandler> networkConnectivityHandlerProvider,
      Provider<AbvDatabase> dbProvider) {
    return new ChangeableProfileAuthHandler_Factory(apiProvider, gsonProvider, networkConnectivityHandlerProvider, dbProvider);
  }

  /**
   * Takes the service already wrapped in Lazy, so callers outside Dagger must supply their own
   * Lazy rather than a bare AbvApiService.
   */
  public static ChangeableProfileAuthHandler newInstance(Lazy<AbvApiService> api, Gson gson,
      NetworkConnectivityHandler networkConnectivityHandler, AbvDatabase db) {
    return new ChangeableProfileAuthHandler(api, gson, networkConnectivityHandler, db);
  }
}
