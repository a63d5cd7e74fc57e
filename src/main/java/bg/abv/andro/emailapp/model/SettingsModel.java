/*
 * Holds signature, image-blocking and copy-to-sent settings and maps them to a JSONObject whose
 * keys differ from the field names, such as "signatureFlag" for sigActive, with each boolean
 * stored as 1 or 0.
 */
package bg.abv.andro.emailapp.model;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsModel extends ProfileModel{


	private boolean blockImages = false;
	private boolean copySendMessage = false;
	private boolean sigActive = false;
	private String sigText = "";


	public boolean isBlockImages() {
		return blockImages;
	}


	public void setBlockImages(boolean blockImages) {
		this.blockImages = blockImages;
	}


	public boolean isCopySendMessage() {
		return copySendMessage;
	}


	public void setCopySendMessage(boolean copySendMessage) {
		this.copySendMessage = copySendMessage;
	}


	public boolean isSigActive() {
		return sigActive;
	}


	public void setSigActive(boolean sigActive) {
		this.sigActive = sigActive;
	}


	public String getSigText() {
		return sigText;
	}


	public void setSigText(String sigText) {
		this.sigText = sigText;
	}


	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject obj =  new JSONObject();

		obj.put("signature", sigText);
		obj.put("signatureFlag", sigActive?1:0);
		obj.put("blockImages", blockImages?1:0);
		obj.put("flagCopySentmess", copySendMessage?1:0);

		return obj;
	}

	/**
	 * A missing key falls back to an empty signature or false, and a present flag counts as true
	 * for any nonzero value, so 2 reads as true; a non-numeric flag makes getInt throw a
	 * JSONException to the caller.
	 */
	@Override
	public void fromJson(JSONObject obj) throws JSONException {
		sigText = obj.has("signature")?obj.getString("signature"):"";
		sigActive = obj.has("signatureFlag")?(obj.getInt("signatureFlag")==0?false:true):false;
		blockImages = obj.has("blockImages")?(obj.getInt("blockImages")==0?false:true):false;
		copySendMessage = obj.has("flagCopySentmess")?(obj.getInt("flagCopySentmess")==0?false:true):false;
	}
}
