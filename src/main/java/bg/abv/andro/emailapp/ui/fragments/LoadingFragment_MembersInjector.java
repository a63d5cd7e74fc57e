/*
 * Fills a LoadingFragment's two dependency fields from Dagger providers: create stores the
 * providers, and each injectMembers call takes a value from both, first setting the error handler
 * through BaseFragment's injector and then the network connectivity handler through the static
 * setter here.
 */
package bg.abv.andro.emailapp.ui.fragments;

import bg.abv.andro.emailapp.data.network.NetworkConnectivityHandler;
import bg.abv.andro.emailapp.ui.views.UiAbvErrorHandler;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class LoadingFragment_MembersInjector implements MembersInjector<LoadingFragment> {
  private final Provider<UiAbvErrorHandler> uiAbvErrorHandlerProvider;

  private final Provider<NetworkConnectivityHandler> networkConnectivityHandlerProvider;

  private LoadingFragment_MembersInjector(
      Provider<UiAbvErrorHandler> uiAbvErrorHandlerProvider,
      Provider<NetworkConnectivityHandler> networkConnectivityHandlerProvider) {
    this.uiAbvErrorHandlerProvider = uiAbvErrorHandlerProvider;
    this.networkConnectivityHandlerProvider = networkConnectivityHandlerProvider;
  }

  public static MembersInjector<LoadingFragment> create(
      Provider<UiAbvErrorHandler> uiAbvErrorHandlerProvider,
      Provider<NetworkConnectivityHandler> networkConnectivityHandlerProvider) {
    return new LoadingFragment_MembersInjector(
        uiAbvErrorHandlerProvider, networkConnectivityHandlerProvider);
  }

  /**
   * The inherited field is set before the fragment's own, and each call requests new values from
   * both providers.
   */
  @Override
  public void injectMembers(LoadingFragment instance) {
    BaseFragment_MembersInjector.injectUiAbvErrorHandler(instance, uiAbvErrorHandlerProvider.get());
    injectNetworkConnectivityHandler(instance, networkConnectivityHandlerProvider.get());
  }

  /**
   * Assigns the field directly, so LoadingFragment.networkConnectivityHandler cannot be private;
   * null is stored without complaint.
   */
  public static void injectNetworkConnectivityHandler(LoadingFragment instance,
      NetworkConnectivityHandler networkConnectivityHandler) {
    instance.networkConnectivityHandler = networkConnectivityHandler;
  }
}
