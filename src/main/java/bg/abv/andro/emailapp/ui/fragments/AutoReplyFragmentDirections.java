/*
 * Gives the auto-reply screen the graph's global navigation actions. Every method is a one-line
 * pass-through to the NavGraphDirections factory of the same name, with arguments unchanged. No
 * state is held and no validation happens here; any argument rules live in NavGraphDirections.
 */
package bg.abv.andro.emailapp.ui.fragments;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import bg.abv.andro.emailapp.NavGraphDirections;
import bg.abv.andro.emailapp.data.models.requests.GetMessageRequestModel;

public class AutoReplyFragmentDirections {
  /**
   * The private constructor keeps callers to the static methods only.
   */
  private AutoReplyFragmentDirections() {
  }

  /**
   * Forwards the search query; actions with arguments return dedicated NavGraphDirections types
   * instead of plain NavDirections.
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
   * Parameterless, but returns the typed login action class.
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
   * Both folderId and folderName are required by the rename action.
   */
  @NonNull
  public static NavGraphDirections.ActionGlobalToRenameFolderFragment actionGlobalToRenameFolderFragment(
      long folderId, @NonNull String folderName) {
    return NavGraphDirections.actionGlobalToRenameFolderFragment(folderId, folderName);
  }

  /**
   * The messagesIds array is passed through as the same reference.
   */
  @NonNull
  public static NavGraphDirections.ActionGlobalToMoveMessagesFragment actionGlobalToMoveMessagesFragment(
      @NonNull long[] messagesIds) {
    return NavGraphDirections.actionGlobalToMoveMessagesFragment(messagesIds);
  }

  /**
   * messageRequestModel is nullable; startViewTag is forwarded alongside it.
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
   * Takes an int startViewId, not the long tag the open-message actions use.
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
   * Same arguments as actionGlobalToOpenMessageFragment, routed to the inbox open-message factory
   * instead.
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
