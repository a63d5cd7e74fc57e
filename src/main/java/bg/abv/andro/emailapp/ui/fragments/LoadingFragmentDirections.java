package bg.abv.andro.emailapp.ui.fragments;

import androidx.navigation.NavDirections;

import bg.abv.andro.emailapp.NavGraphDirections;
import bg.abv.andro.emailapp.data.models.requests.GetMessageRequestModel;

/**
 * Navigation helpers for the loading screen; the same global actions forward to
 * NavGraphDirections.
 */
public class LoadingFragmentDirections {
  /**
   * Private constructor: this class only holds static factories and is never instantiated.
   */
  private LoadingFragmentDirections() {
  }

  public static NavGraphDirections.ActionGlobalToSearchFragment actionGlobalToSearchFragment(
      String searchText) {
    return NavGraphDirections.actionGlobalToSearchFragment(searchText);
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
   * The folder id and old name are forwarded unchanged.
   */
  public static NavGraphDirections.ActionGlobalToRenameFolderFragment actionGlobalToRenameFolderFragment(
      long folderId, String oldName) {
    return NavGraphDirections.actionGlobalToRenameFolderFragment(folderId, oldName);
  }

  /**
   * The id array is forwarded as is, without a copy here.
   */
  public static NavGraphDirections.ActionGlobalToMoveMessagesFragment actionGlobalToMoveMessagesFragment(
      long[] messageIds) {
    return NavGraphDirections.actionGlobalToMoveMessagesFragment(messageIds);
  }

  public static NavGraphDirections.ActionGlobalToOpenMessageFragment actionGlobalToOpenMessageFragment(
      GetMessageRequestModel openMessageRequestModel, long id) {
    return NavGraphDirections.actionGlobalToOpenMessageFragment(openMessageRequestModel, id);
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

  public static NavGraphDirections.ActionGlobalToContactsFragment actionGlobalToContactsFragment(
      int startingDestination) {
    return NavGraphDirections.actionGlobalToContactsFragment(startingDestination);
  }

  public static NavDirections actionGlobalToInboxFragment() {
    return NavGraphDirections.actionGlobalToInboxFragment();
  }

  public static NavDirections actionGlobalToEmailRecoverFragment() {
    return NavGraphDirections.actionGlobalToEmailRecoverFragment();
  }

  /**
   * The inbox-to-open-message action is also reachable through this class, with the same two
   * arguments.
   */
  public static NavGraphDirections.ActionInboxToOpenMessageFragment actionInboxToOpenMessageFragment(
      GetMessageRequestModel openMessageRequestModel, long id) {
    return NavGraphDirections.actionInboxToOpenMessageFragment(openMessageRequestModel, id);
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
