/*
 * Injects an AddContactFragment. injectMembers takes one value from each of two providers and
 * stores the error handler through the base fragment's setter, then the keyboard helper through
 * injectKeyboardUtils. create is the only source of instances, since the constructor is private.
 */
package bg.abv.andro.emailapp.ui.fragments;

import bg.abv.andro.emailapp.ui.views.UiAbvErrorHandler;
import bg.abv.andro.emailapp.utils.KeyboardUtils;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class AddContactFragment_MembersInjector implements MembersInjector<AddContactFragment> {
  private final Provider<UiAbvErrorHandler> uiAbvErrorHandlerProvider;

  private final Provider<KeyboardUtils> keyboardUtilsProvider;

  private AddContactFragment_MembersInjector(
      Provider<UiAbvErrorHandler> uiAbvErrorHandlerProvider,
      Provider<KeyboardUtils> keyboardUtilsProvider) {
    this.uiAbvErrorHandlerProvider = uiAbvErrorHandlerProvider;
    this.keyboardUtilsProvider = keyboardUtilsProvider;
  }

  public static MembersInjector<AddContactFragment> create(
      Provider<UiAbvErrorHandler> uiAbvErrorHandlerProvider,
      Provider<KeyboardUtils> keyboardUtilsProvider) {
    return new AddContactFragment_MembersInjector(uiAbvErrorHandlerProvider, keyboardUtilsProvider);
  }

  @Override
  public void injectMembers(AddContactFragment instance) {
    // The base-fragment field is set first, reusing BaseFragment_MembersInjector's setter instead
    // of writing that field here.
    BaseFragment_MembersInjector.injectUiAbvErrorHandler(instance, uiAbvErrorHandlerProvider.get());
    injectKeyboardUtils(instance, keyboardUtilsProvider.get());
  }

  public static void injectKeyboardUtils(AddContactFragment instance,
      KeyboardUtils keyboardUtils) {
    // A direct field write, so keyboardUtils must be reachable from this package; null is stored
    // unchanged.
    instance.keyboardUtils = keyboardUtils;
  }
}
