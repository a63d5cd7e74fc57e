/*
 * Sets the dependency fields of an InboxFragment from five Dagger providers. The static create
 * call stores the providers in this injector, and each injectMembers call then takes one value
 * from every provider and writes it into the fragment. Fields declared higher up are filled
 * through the injectors of BaseFragment and AbstractMessagesListFragment, while the email and
 * converter fields use the static setters here. Since get is called again for each fragment,
 * whether two fragments share an instance depends on how each provider is scoped.
 */
package bg.abv.andro.emailapp.ui.fragments;

import bg.abv.andro.emailapp.ui.views.UiAbvErrorHandler;
import bg.abv.andro.emailapp.utils.ConverterUtils;
import bg.abv.andro.emailapp.utils.DateUtils;
import bg.abv.andro.emailapp.utils.EmailUtils;
import bg.abv.andro.emailapp.utils.MetricUtils;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class InboxFragment_MembersInjector implements MembersInjector<InboxFragment> {
  private final Provider<UiAbvErrorHandler> uiAbvErrorHandlerProvider;

  private final Provider<MetricUtils> metricUtilsProvider;

  private final Provider<DateUtils> dateUtilsProvider;

  private final Provider<EmailUtils> emailUtilsProvider;

  private final Provider<ConverterUtils> converterUtilsProvider;

  /**
   * Kept private so that create is the only way to build this injector.
   */
  private InboxFragment_MembersInjector(
      Provider<UiAbvErrorHandler> uiAbvErrorHandlerProvider,
      Provider<MetricUtils> metricUtilsProvider,
      Provider<DateUtils> dateUtilsProvider,
      Provider<EmailUtils> emailUtilsProvider,
      Provider<ConverterUtils> converterUtilsProvider) {
    this.uiAbvErrorHandlerProvider = uiAbvErrorHandlerProvider;
    this.metricUtilsProvider = metricUtilsProvider;
    this.dateUtilsProvider = dateUtilsProvider;
    this.emailUtilsProvider = emailUtilsProvider;
    this.converterUtilsProvider = converterUtilsProvider;
  }

  public static MembersInjector<InboxFragment> create(
      Provider<UiAbvErrorHandler> uiAbvErrorHandlerProvider,
      Provider<MetricUtils> metricUtilsProvider,
      Provider<DateUtils> dateUtilsProvider,
      Provider<EmailUtils> emailUtilsProvider,
      Provider<ConverterUtils> converterUtilsProvider) {
    return new InboxFragment_MembersInjector(
        uiAbvErrorHandlerProvider,
        metricUtilsProvider,
        dateUtilsProvider,
        emailUtilsProvider,
        converterUtilsProvider);
  }

  /**
   * Each provider is asked once per call, in this order: inherited fields first, then the two
   * declared on InboxFragment.
   */
  @Override
  public void injectMembers(InboxFragment instance) {
    BaseFragment_MembersInjector.injectUiAbvErrorHandler(instance, uiAbvErrorHandlerProvider.get());
    AbstractMessagesListFragment_MembersInjector.injectMetricUtils(
        instance, metricUtilsProvider.get());
    AbstractMessagesListFragment_MembersInjector.injectDateUtils(
        instance, dateUtilsProvider.get());
    injectEmailUtils(instance, emailUtilsProvider.get());
    injectConverterUtils(instance, converterUtilsProvider.get());
  }

  /**
   * Writes the field directly, so InboxFragment.emailUtils must be reachable from this package and
   * not private; a null argument is stored as is.
   */
  public static void injectEmailUtils(InboxFragment instance, EmailUtils emailUtils) {
    instance.emailUtils = emailUtils;
  }

  public static void injectConverterUtils(InboxFragment instance,
      ConverterUtils converterUtils) {
    instance.converterUtils = converterUtils;
  }
}
