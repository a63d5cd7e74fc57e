/*
 * Builds AuthHandler objects for Dagger from four providers kept since create. Each get call takes
 * a fresh Gson, connectivity handler and database from their providers. The API service is passed
 * as a lazy wrapper, and all four values go to newInstance, which calls the AuthHandler
 * constructor. newInstance can also be called directly when the four dependencies are already at
 * hand.
 */
package bg.abv.andro.emailapp.data.network;

import bg.abv.andro.emailapp.data.db.AbvDatabase;

import com.google.gson.Gson;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AuthHandler_Factory implements Factory<AuthHandler> {
  /**
   * Not resolved in get; it is wrapped so that no AbvApiService is obtained until the AuthHandler
   * first asks for one.
   */
  private final Provider<AbvApiService> apiProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<NetworkConnectivityHandler> networkConnectivityHandlerProvider;

  private final Provider<AbvDatabase> dbProvider;

  /**
   * Private, so instances come only through create.
   */
  private AuthHandler_Factory(Provider<AbvApiService> apiProvider, Provider<Gson> gsonProvider,
      Provider<NetworkConnectivityHandler> networkConnectivityHandlerProvider,
      Provider<AbvDatabase> dbProvider) {
    this.apiProvider = apiProvider;
    this.gsonProvider = gsonProvider;
    this.networkConnectivityHandlerProvider = networkConnectivityHandlerProvider;
    this.dbProvider = dbProvider;
  }

  @Override
  public AuthHandler get() {
    // DoubleCheck.lazy makes a Lazy that resolves the service on its first get and returns that
    // same object afterwards. Each factory get builds a new Lazy, so two AuthHandlers never share
    // that cached service.
    return newInstance(DoubleCheck.lazy(apiProvider), gsonProvider.get(), networkConnectivityHandlerProvider.get(), dbProvider.get());
  }

  public static AuthHandler_Factory create(Provider<AbvApiService> apiProvider,
      Provider<Gson> gsonProvider,
      Provider<NetworkConnectivityHandler> networkConnectivityHandlerProvider,
      Provider<AbvDatabase> dbProvider) {
    return new AuthHandler_Factory(apiProvider, gsonProvider, networkConnectivityHandlerProvider, dbProvider);
  }

  public static AuthHandler newInstance(Lazy<AbvApiService> api, Gson gson, NetworkConnectivityHandler networkConnectivityHandler, AbvDatabase db) {
    return new AuthHandler(api, gson, networkConnectivityHandler, db);
  }
}
