package bg.abv.andro.emailapp.ui.fragments;

import androidx.navigation.NavDirections;

import bg.abv.andro.emailapp.NavGraphDirections;
import bg.abv.andro.emailapp.data.models.requests.GetMessageRequestModel;

/**
 * Navigation helpers for the inbox screen; every method forwards to NavGraphDirections, so it
 * exposes only the graph's global actions plus the inbox-to-open-message action.
 */
public class InboxFragmentDirections {
  /**
   * Private constructor: this class only holds static factories and is never instantiated.
   */
  private InboxFragmentDirections() {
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
   * The folder id and old name are passed through unchanged; the rename screen receives exactly
   * these two arguments.
   */
  public static NavGraphDirections.ActionGlobalToRenameFolderFragment actionGlobalToRenameFolderFragment(
      long folderId, String oldName) {
    return NavGraphDirections.actionGlobalToRenameFolderFragment(folderId, oldName);
  }

  /**
   * The message id array is handed over as is, so later changes to the caller's array may show up
   * in the action's arguments.
   */
  public static NavGraphDirections.ActionGlobalToMoveMessagesFragment actionGlobalToMoveMessagesFragment(
      long[] messageIds) {
    return NavGraphDirections.actionGlobalToMoveMessagesFragment(messageIds);
  }

  /**
   * Both the request model and the id go to the open-message screen; the global action and the
   * inbox-specific action below take the same arguments.
   */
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

  /**
   * The starting destination is an int chosen by the caller and is forwarded unchecked.
   */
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
   * Unlike the actionGlobal methods, this is the inbox's own route to the open-message screen,
   * with the same two arguments.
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
