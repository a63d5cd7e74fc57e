/*
 * Sets the three injected fields of an AbstractMessagesListFragment. create keeps the providers,
 * and each injectMembers call takes one value from every provider and assigns them in a fixed
 * order: the error handler via the base fragment's setter, then metric utils, then date utils. The
 * constructor is private, so create is the only way to get an instance.
 */
package bg.abv.andro.emailapp.ui.fragments;

import bg.abv.andro.emailapp.ui.views.UiAbvErrorHandler;
import bg.abv.andro.emailapp.utils.DateUtils;
import bg.abv.andro.emailapp.utils.MetricUtils;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class AbstractMessagesListFragment_MembersInjector implements MembersInjector<AbstractMessagesListFragment> {
  private final Provider<UiAbvErrorHandler> uiAbvErrorHandlerProvider;

  private final Provider<MetricUtils> metricUtilsProvider;

  private final Provider<DateUtils> dateUtilsProvider;

  private AbstractMessagesListFragment_MembersInjector(
      Provider<UiAbvErrorHandler> uiAbvErrorHandlerProvider, Provider<MetricUtils> metricUtilsProvider,
      Provider<DateUtils> dateUtilsProvider) {
    this.uiAbvErrorHandlerProvider = uiAbvErrorHandlerProvider;
    this.metricUtilsProvider = metricUtilsProvider;
    this.dateUtilsProvider = dateUtilsProvider;
  }

  public static MembersInjector<AbstractMessagesListFragment> create(
      Provider<UiAbvErrorHandler> uiAbvErrorHandlerProvider, Provider<MetricUtils> metricUtilsProvider,
      Provider<DateUtils> dateUtilsProvider) {
    return new AbstractMessagesListFragment_MembersInjector(uiAbvErrorHandlerProvider, metricUtilsProvider, dateUtilsProvider);
  }

  @Override
  public void injectMembers(AbstractMessagesListFragment instance) {
    // The base-class field goes first, through BaseFragment_MembersInjector, so the base
    // fragment's injection is not repeated in this class.
    BaseFragment_MembersInjector.injectUiAbvErrorHandler(instance, uiAbvErrorHandlerProvider.get());
    injectMetricUtils(instance, metricUtilsProvider.get());
    injectDateUtils(instance, dateUtilsProvider.get());
  }

  public static void injectMetricUtils(AbstractMessagesListFragment instance,
      MetricUtils metricUtils) {
    // Direct assignment, so the field must not be private; a null argument is stored as is.
    instance.metricUtils = metricUtils;
  }

  public static void injectDateUtils(AbstractMessagesListFragment instance,
      DateUtils dateUtils) {
    // Same direct assignment as injectMetricUtils, for the date helper.
    instance.dateUtils = dateUtils;
  }
}
