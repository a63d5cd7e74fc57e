/*
 * Provides the navigation directions for the info screen by forwarding each call, arguments and
 * all, to the matching NavGraphDirections factory and returning its result. Nothing is stored
 * between calls and no argument is validated, so the destinations in NavGraphDirections see
 * exactly what the caller passed. Argument-free actions are returned as NavDirections, and actions
 * with arguments as their own action class.
 */
package bg.abv.andro.emailapp.ui.fragments;

import androidx.navigation.NavDirections;

import bg.abv.andro.emailapp.NavGraphDirections;
import bg.abv.andro.emailapp.data.models.requests.GetMessageRequestModel;

public class InfoFragmentDirections {
  /**
   * No instance is ever needed, so the constructor is private and callers reach the static methods
   * through the class name.
   */
  private InfoFragmentDirections() {
  }

  /**
   * A query of any value, null included, is passed straight through to the global search action.
   */
  public static NavGraphDirections.ActionGlobalToSearchFragment actionGlobalToSearchFragment(
      String query) {
    return NavGraphDirections.actionGlobalToSearchFragment(query);
  }

  public static NavGraphDirections.ActionGlobalToComposeMessageFragment actionGlobalToComposeMessageFragment(
      ComposeMessageFragment.Type type) {
    return NavGraphDirections.actionGlobalToComposeMessageFragment(type);
  }

  public static NavDirections actionGlobalToContentFragment() {
    return NavGraphDirections.actionGlobalToContentFragment();
  }

  public static NavGraphDirections.ActionGlobalToLoginFragment actionGlobalToLoginFragment() {
    return NavGraphDirections.actionGlobalToLoginFragment();
  }

  public static NavDirections actionGlobalToManageFoldersFragment() {
    return NavGraphDirections.actionGlobalToManageFoldersFragment();
  }

  public static NavDirections actionGlobalToAddFolderFragment() {
    return NavGraphDirections.actionGlobalToAddFolderFragment();
  }

  /**
   * The folder id and folder name are forwarded unchanged to the rename action.
   */
  public static NavGraphDirections.ActionGlobalToRenameFolderFragment actionGlobalToRenameFolderFragment(
      long folderId, String folderName) {
    return NavGraphDirections.actionGlobalToRenameFolderFragment(folderId, folderName);
  }

  /**
   * The ids array is forwarded as the same object, with no length check, so an empty array still
   * yields a move action.
   */
  public static NavGraphDirections.ActionGlobalToMoveMessagesFragment actionGlobalToMoveMessagesFragment(
      long[] messagesIds) {
    return NavGraphDirections.actionGlobalToMoveMessagesFragment(messagesIds);
  }

  /**
   * The request model and startViewTag travel together to the open-message action; this method
   * adds no default for either.
   */
  public static NavGraphDirections.ActionGlobalToOpenMessageFragment actionGlobalToOpenMessageFragment(
      GetMessageRequestModel messageRequestModel, long startViewTag) {
    return NavGraphDirections.actionGlobalToOpenMessageFragment(messageRequestModel, startViewTag);
  }

  public static NavDirections actionGlobalToSettingsFragment() {
    return NavGraphDirections.actionGlobalToSettingsFragment();
  }

  public static NavDirections actionGlobalToAutoReplayFragment() {
    return NavGraphDirections.actionGlobalToAutoReplayFragment();
  }

  public static NavDirections actionGlobalToSignatureFragment() {
    return NavGraphDirections.actionGlobalToSignatureFragment();
  }

  public static NavDirections actionGlobalToNotificationFragment() {
    return NavGraphDirections.actionGlobalToNotificationFragment();
  }

  /**
   * Whatever int the caller supplies as startViewId, including zero or a negative value, is handed
   * on unchanged.
   */
  public static NavGraphDirections.ActionGlobalToContactsFragment actionGlobalToContactsFragment(
      int startViewId) {
    return NavGraphDirections.actionGlobalToContactsFragment(startViewId);
  }

  public static NavDirections actionGlobalToInboxFragment() {
    return NavGraphDirections.actionGlobalToInboxFragment();
  }

  public static NavDirections actionGlobalToEmailRecoverFragment() {
    return NavGraphDirections.actionGlobalToEmailRecoverFragment();
  }

  /**
   * The inbox-specific open-message action is reachable here too; it returns
   * ActionInboxToOpenMessageFragment rather than the global action class.
   */
  public static NavGraphDirections.ActionInboxToOpenMessageFragment actionInboxToOpenMessageFragment(
      GetMessageRequestModel messageRequestModel, long startViewTag) {
    return NavGraphDirections.actionInboxToOpenMessageFragment(messageRequestModel, startViewTag);
  }

  public static NavDirections actionGlobalToManageProfilesFragment() {
    return NavGraphDirections.actionGlobalToManageProfilesFragment();
  }

  public static NavDirections actionGlobalToModeFragment() {
    return NavGraphDirections.actionGlobalToModeFragment();
  }

  public static NavDirections actionGlobalToPrivacyDataFragment() {
    return NavGraphDirections.actionGlobalToPrivacyDataFragment();
  }

  public static NavDirections actionGlobalToInfoFragment() {
    return NavGraphDirections.actionGlobalToInfoFragment();
  }
}
