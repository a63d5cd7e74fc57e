/*
 * Gives the add-contact screen each global navigation action of the app's graph. Every method
 * forwards its arguments unchanged to the NavGraphDirections factory of the same name and returns
 * that result. Nothing is stored and nothing is checked here, so the argument rules are the ones
 * NavGraphDirections applies.
 */
package bg.abv.andro.emailapp.ui.fragments;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import bg.abv.andro.emailapp.NavGraphDirections;
import bg.abv.andro.emailapp.data.models.requests.GetMessageRequestModel;

public class AddContactFragmentDirections {
  /**
   * The private constructor leaves the static methods as the only way to use this class.
   */
  private AddContactFragmentDirections() {
  }

  /**
   * The query string goes on to the search destination; actions that carry arguments return their
   * own NavGraphDirections type instead of plain NavDirections.
   */
  @NonNull
  public static NavGraphDirections.ActionGlobalToSearchFragment actionGlobalToSearchFragment(
      @NonNull String query) {
    return NavGraphDirections.actionGlobalToSearchFragment(query);
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalToComposeMessageFragment actionGlobalToComposeMessageFragment(
      @NonNull ComposeMessageFragment.Type type) {
    return NavGraphDirections.actionGlobalToComposeMessageFragment(type);
  }

  @NonNull
  public static NavDirections actionGlobalToContentFragment() {
    return NavGraphDirections.actionGlobalToContentFragment();
  }

  /**
   * Takes no arguments, yet returns the typed login action rather than plain NavDirections.
   */
  @NonNull
  public static NavGraphDirections.ActionGlobalToLoginFragment actionGlobalToLoginFragment() {
    return NavGraphDirections.actionGlobalToLoginFragment();
  }

  @NonNull
  public static NavDirections actionGlobalToManageFoldersFragment() {
    return NavGraphDirections.actionGlobalToManageFoldersFragment();
  }

  @NonNull
  public static NavDirections actionGlobalToAddFolderFragment() {
    return NavGraphDirections.actionGlobalToAddFolderFragment();
  }

  /**
   * Passes both the folder id and its current name, so the rename screen receives them as
   * arguments.
   */
  @NonNull
  public static NavGraphDirections.ActionGlobalToRenameFolderFragment actionGlobalToRenameFolderFragment(
      long folderId, @NonNull String folderName) {
    return NavGraphDirections.actionGlobalToRenameFolderFragment(folderId, folderName);
  }

  /**
   * Passes the array reference on as it is.
   */
  @NonNull
  public static NavGraphDirections.ActionGlobalToMoveMessagesFragment actionGlobalToMoveMessagesFragment(
      @NonNull long[] messagesIds) {
    return NavGraphDirections.actionGlobalToMoveMessagesFragment(messagesIds);
  }

  /**
   * messageRequestModel may be null; startViewTag is forwarded with it.
   */
  @NonNull
  public static NavGraphDirections.ActionGlobalToOpenMessageFragment actionGlobalToOpenMessageFragment(
      @Nullable GetMessageRequestModel messageRequestModel, long startViewTag) {
    return NavGraphDirections.actionGlobalToOpenMessageFragment(messageRequestModel, startViewTag);
  }

  @NonNull
  public static NavDirections actionGlobalToSettingsFragment() {
    return NavGraphDirections.actionGlobalToSettingsFragment();
  }

  @NonNull
  public static NavDirections actionGlobalToAutoReplayFragment() {
    return NavGraphDirections.actionGlobalToAutoReplayFragment();
  }

  @NonNull
  public static NavDirections actionGlobalToSignatureFragment() {
    return NavGraphDirections.actionGlobalToSignatureFragment();
  }

  @NonNull
  public static NavDirections actionGlobalToNotificationFragment() {
    return NavGraphDirections.actionGlobalToNotificationFragment();
  }

  /**
   * startViewId is an int, unlike the long tag that the open-message actions take.
   */
  @NonNull
  public static NavGraphDirections.ActionGlobalToContactsFragment actionGlobalToContactsFragment(
      int startViewId) {
    return NavGraphDirections.actionGlobalToContactsFragment(startViewId);
  }

  @NonNull
  public static NavDirections actionGlobalToInboxFragment() {
    return NavGraphDirections.actionGlobalToInboxFragment();
  }

  @NonNull
  public static NavDirections actionGlobalToEmailRecoverFragment() {
    return NavGraphDirections.actionGlobalToEmailRecoverFragment();
  }

  /**
   * Takes the same parameters as actionGlobalToOpenMessageFragment but delegates to a different
   * factory, which returns its own inbox action type.
   */
  @NonNull
  public static NavGraphDirections.ActionInboxToOpenMessageFragment actionInboxToOpenMessageFragment(
      @Nullable GetMessageRequestModel messageRequestModel, long startViewTag) {
    return NavGraphDirections.actionInboxToOpenMessageFragment(messageRequestModel, startViewTag);
  }

  @NonNull
  public static NavDirections actionGlobalToManageProfilesFragment() {
    return NavGraphDirections.actionGlobalToManageProfilesFragment();
  }

  @NonNull
  public static NavDirections actionGlobalToModeFragment() {
    return NavGraphDirections.actionGlobalToModeFragment();
  }

  @NonNull
  public static NavDirections actionGlobalToPrivacyDataFragment() {
    return NavGraphDirections.actionGlobalToPrivacyDataFragment();
  }

  @NonNull
  public static NavDirections actionGlobalToInfoFragment() {
    return NavGraphDirections.actionGlobalToInfoFragment();
  }
}
