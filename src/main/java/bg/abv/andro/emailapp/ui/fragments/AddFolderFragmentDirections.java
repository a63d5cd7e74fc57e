/*
 * Gives the add-folder screen the same set of global navigation actions. Each static method hands
 * its arguments straight to the matching NavGraphDirections factory and returns what that factory
 * builds. The class keeps no state and adds no checks of its own.
 */
package bg.abv.andro.emailapp.ui.fragments;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import bg.abv.andro.emailapp.NavGraphDirections;
import bg.abv.andro.emailapp.data.models.requests.GetMessageRequestModel;

public class AddFolderFragmentDirections {
  /**
   * Private, so the class is used only through its static methods.
   */
  private AddFolderFragmentDirections() {
  }

  /**
   * The search action carries the query string and comes back as its own typed action.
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
   * Returns the typed login action even though no argument is passed.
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
   * The rename action needs both the numeric folder id and the folder's displayed name.
   */
  @NonNull
  public static NavGraphDirections.ActionGlobalToRenameFolderFragment actionGlobalToRenameFolderFragment(
      long folderId, @NonNull String folderName) {
    return NavGraphDirections.actionGlobalToRenameFolderFragment(folderId, folderName);
  }

  /**
   * The ids array is forwarded without copying at this level.
   */
  @NonNull
  public static NavGraphDirections.ActionGlobalToMoveMessagesFragment actionGlobalToMoveMessagesFragment(
      @NonNull long[] messagesIds) {
    return NavGraphDirections.actionGlobalToMoveMessagesFragment(messagesIds);
  }

  /**
   * A null request model is allowed here and is passed on together with startViewTag.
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
   * startViewId is an int, while the open-message actions take a long startViewTag.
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
   * Mirrors actionGlobalToOpenMessageFragment's parameters but builds the inbox-specific
   * open-message action.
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
