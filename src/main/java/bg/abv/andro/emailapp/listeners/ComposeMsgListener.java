/*
 * Callbacks for compose events, each one receiving data of type T.
 */
package bg.abv.andro.emailapp.listeners;

public interface ComposeMsgListener<T> {

	public void onComposeDataGet(T data);

	public void onSendMessage(T data);

	public void onSaveToDraft(T data);

	public void onAttachmentUpload(T data, boolean isDelPressed);

}
