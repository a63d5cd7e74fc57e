/*
 * Populates an InfoFragment's dependency fields from four Dagger providers held by this injector.
 * create builds the injector around those providers, and injectMembers reads one value from each
 * on every call, setting the error handler through BaseFragment's injector and the quotas,
 * converter and app utilities through the static setters below. The inherited field is written
 * before the fragment's own ones.
 */
package bg.abv.andro.emailapp.ui.fragments;

import bg.abv.andro.emailapp.ui.views.UiAbvErrorHandler;
import bg.abv.andro.emailapp.utils.AppUtils;
import bg.abv.andro.emailapp.utils.ConverterUtils;
import bg.abv.andro.emailapp.utils.QuotasUtils;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class InfoFragment_MembersInjector implements MembersInjector<InfoFragment> {
  private final Provider<UiAbvErrorHandler> uiAbvErrorHandlerProvider;

  private final Provider<QuotasUtils> quotasUtilsProvider;

  private final Provider<ConverterUtils> converterUtilsProvider;

  private final Provider<AppUtils> appUtilsProvider;

  /**
   * Private; instances come only from create, which takes the four providers in the same order.
   */
  private InfoFragment_MembersInjector(
      Provider<UiAbvErrorHandler> uiAbvErrorHandlerProvider,
      Provider<QuotasUtils> quotasUtilsProvider,
      Provider<ConverterUtils> converterUtilsProvider,
      Provider<AppUtils> appUtilsProvider) {
    this.uiAbvErrorHandlerProvider = uiAbvErrorHandlerProvider;
    this.quotasUtilsProvider = quotasUtilsProvider;
    this.converterUtilsProvider = converterUtilsProvider;
    this.appUtilsProvider = appUtilsProvider;
  }

  public static MembersInjector<InfoFragment> create(
      Provider<UiAbvErrorHandler> uiAbvErrorHandlerProvider,
      Provider<QuotasUtils> quotasUtilsProvider,
      Provider<ConverterUtils> converterUtilsProvider,
      Provider<AppUtils> appUtilsProvider) {
    return new InfoFragment_MembersInjector(
        uiAbvErrorHandlerProvider, quotasUtilsProvider, converterUtilsProvider, appUtilsProvider);
  }

  /**
   * Calls get on every provider once per injection, so a fresh or shared instance is whatever each
   * provider returns.
   */
  @Override
  public void injectMembers(InfoFragment instance) {
    BaseFragment_MembersInjector.injectUiAbvErrorHandler(instance, uiAbvErrorHandlerProvider.get());
    injectQuotasUtils(instance, quotasUtilsProvider.get());
    injectConverterUtils(instance, converterUtilsProvider.get());
    injectAppUtils(instance, appUtilsProvider.get());
  }

  /**
   * These setters assign straight to non-private fields on InfoFragment; being public and static,
   * they let other code set a single field without the remaining providers.
   */
  public static void injectQuotasUtils(InfoFragment instance, QuotasUtils quotasUtils) {
    instance.quotasUtils = quotasUtils;
  }

  public static void injectConverterUtils(InfoFragment instance,
      ConverterUtils converterUtils) {
    instance.converterUtils = converterUtils;
  }

  public static void injectAppUtils(InfoFragment instance, AppUtils appUtils) {
    instance.appUtils = appUtils;
  }
}
