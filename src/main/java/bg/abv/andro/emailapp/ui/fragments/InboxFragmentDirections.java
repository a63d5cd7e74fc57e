/*
 * Gives the inbox screen its navigation directions: each public static method hands its arguments
 * unchanged to the same-named factory on NavGraphDirections and returns whatever that factory
 * builds. The class keeps no state and checks no input, so null queries, empty id arrays or odd
 * tags reach NavGraphDirections as given. Actions without arguments come back typed as plain
 * NavDirections, while actions that carry arguments keep the specific action class that
 * NavGraphDirections declares. Its 21 methods match those of the info and loading direction
 * classes one for one.
 */
package bg.abv.andro.emailapp.ui.fragments;

import androidx.navigation.NavDirections;

import bg.abv.andro.emailapp.NavGraphDirections;
import bg.abv.andro.emailapp.data.models.requests.GetMessageRequestModel;

public class InboxFragmentDirections {
  /**
   * The private constructor stops instances from being made; every member is static, so callers
   * use the class name directly.
   */
  private InboxFragmentDirections() {
  }

  /**
   * The search query goes through untouched; a null or empty string is not caught here and arrives
   * at NavGraphDirections as is.
   */
  public static NavGraphDirections.ActionGlobalToSearchFragment actionGlobalToSearchFragment(
      String query) {
    return NavGraphDirections.actionGlobalToSearchFragment(query);
  }

  /**
   * The compose type is a ComposeMessageFragment.Type value picked by the caller and forwarded
   * without a default.
   */
  public static NavGraphDirections.ActionGlobalToComposeMessageFragment actionGlobalToComposeMessageFragment(
      ComposeMessageFragment.Type type) {
    return NavGraphDirections.actionGlobalToComposeMessageFragment(type);
  }

  /**
   * The destination takes no arguments, so the wider NavDirections return type is enough here.
   */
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
   * The folder id and folder name are passed through unchanged; the rename screen receives exactly
   * these two arguments.
   */
  public static NavGraphDirections.ActionGlobalToRenameFolderFragment actionGlobalToRenameFolderFragment(
      long folderId, String folderName) {
    return NavGraphDirections.actionGlobalToRenameFolderFragment(folderId, folderName);
  }

  /**
   * The messagesIds array reference is passed on directly; this method neither copies it nor
   * rejects an empty array.
   */
  public static NavGraphDirections.ActionGlobalToMoveMessagesFragment actionGlobalToMoveMessagesFragment(
      long[] messagesIds) {
    return NavGraphDirections.actionGlobalToMoveMessagesFragment(messagesIds);
  }

  /**
   * Both the request model and the start view tag go to the open-message screen; the global
   * action and the inbox-specific action below take the same arguments.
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
   * The start view id is an int chosen by the caller and is forwarded unchecked.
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
   * This variant returns ActionInboxToOpenMessageFragment instead of the global action type, so
   * inbox code can pick the inbox-bound action while passing the same request model and tag.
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
