/*
 * Injects the dependencies of a SignatureFragment using Dagger's MembersInjector contract. create
 * stores two providers. injectMembers then asks each provider for a value and writes the values
 * into the fragment, handling the inherited field before the fragment's own field.
 */
package bg.abv.andro.emailapp.ui.fragments;

import bg.abv.andro.emailapp.ui.views.UiAbvErrorHandler;
import bg.abv.andro.emailapp.utils.KeyboardUtils;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class SignatureFragment_MembersInjector implements MembersInjector<SignatureFragment> {
  private final Provider<UiAbvErrorHandler> uiAbvErrorHandlerProvider;

  private final Provider<KeyboardUtils> keyboardUtilsProvider;

  private SignatureFragment_MembersInjector(
      Provider<UiAbvErrorHandler> uiAbvErrorHandlerProvider,
      Provider<KeyboardUtils> keyboardUtilsProvider) {
    this.uiAbvErrorHandlerProvider = uiAbvErrorHandlerProvider;
    this.keyboardUtilsProvider = keyboardUtilsProvider;
  }

  public static MembersInjector<SignatureFragment> create(
      Provider<UiAbvErrorHandler> uiAbvErrorHandlerProvider,
      Provider<KeyboardUtils> keyboardUtilsProvider) {
    return new SignatureFragment_MembersInjector(uiAbvErrorHandlerProvider, keyboardUtilsProvider);
  }

  /**
   * Each call runs get() on both providers, so whether instances are shared is decided by the
   * providers, not here.
   */
  @Override
  public void injectMembers(SignatureFragment instance) {
    BaseFragment_MembersInjector.injectUiAbvErrorHandler(instance, uiAbvErrorHandlerProvider.get());
    injectKeyboardUtils(instance, keyboardUtilsProvider.get());
  }

  /**
   * Writes the field directly, so keyboardUtils on SignatureFragment cannot be private. Being
   * static, this can be called without an injector instance.
   */
  public static void injectKeyboardUtils(SignatureFragment instance, KeyboardUtils keyboardUtils) {
    instance.keyboardUtils = keyboardUtils;
  }
}
