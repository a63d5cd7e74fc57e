/*
 * Injects an AbstractChangeFolderFragment's dependencies. create keeps two providers, and
 * injectMembers takes one value from each and stores it on the fragment: the error handler through
 * the base fragment's setter, the keyboard helper through this class's own static setter.
 */
package bg.abv.andro.emailapp.ui.fragments;

import bg.abv.andro.emailapp.ui.views.UiAbvErrorHandler;
import bg.abv.andro.emailapp.utils.KeyboardUtils;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class AbstractChangeFolderFragment_MembersInjector implements MembersInjector<AbstractChangeFolderFragment> {
  private final Provider<UiAbvErrorHandler> uiAbvErrorHandlerProvider;

  private final Provider<KeyboardUtils> keyboardUtilsProvider;

  private AbstractChangeFolderFragment_MembersInjector(
      Provider<UiAbvErrorHandler> uiAbvErrorHandlerProvider,
      Provider<KeyboardUtils> keyboardUtilsProvider) {
    this.uiAbvErrorHandlerProvider = uiAbvErrorHandlerProvider;
    this.keyboardUtilsProvider = keyboardUtilsProvider;
  }

  public static MembersInjector<AbstractChangeFolderFragment> create(
      Provider<UiAbvErrorHandler> uiAbvErrorHandlerProvider,
      Provider<KeyboardUtils> keyboardUtilsProvider) {
    return new AbstractChangeFolderFragment_MembersInjector(uiAbvErrorHandlerProvider, keyboardUtilsProvider);
  }

  @Override
  public void injectMembers(AbstractChangeFolderFragment instance) {
    // The error handler field belongs to the base fragment, so the base setter is reused here, and
    // that field is filled before the subclass's own.
    BaseFragment_MembersInjector.injectUiAbvErrorHandler(instance, uiAbvErrorHandlerProvider.get());
    injectKeyboardUtils(instance, keyboardUtilsProvider.get());
  }

  public static void injectKeyboardUtils(AbstractChangeFolderFragment instance,
      KeyboardUtils keyboardUtils) {
    // Writes the field directly, so keyboardUtils must stay visible to this package; a null
    // argument is stored unchanged.
    instance.keyboardUtils = keyboardUtils;
  }
}
