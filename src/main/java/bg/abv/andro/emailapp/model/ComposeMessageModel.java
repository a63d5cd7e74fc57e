/*
 * Extends the message model with compose-only data: a signature, an integer compose type and a
 * list of ForeignProfile entries. clear() resets all three along with the base fields.
 */
package bg.abv.andro.emailapp.model;

import java.util.ArrayList;

public class ComposeMessageModel extends MessageModel {

	private String signature = "";
	private int composeType = 0;
	private ArrayList<ForeignProfile> fpList = new ArrayList<ForeignProfile>();

	public ArrayList<ForeignProfile> getFpList() {
		return fpList;
	}

	public void setFpList(ArrayList<ForeignProfile> fpList) {
		this.fpList = fpList;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public int getComposeType() {
		return composeType;
	}

	public void setComposeType(int composeType) {
		this.composeType = composeType;
	}

	@Override
	public void clear() {

		super.clear();
		this.signature = "";
		this.composeType = 0;
		// Empties the current list in place, so a list earlier passed to setFpList is emptied too.
		this.fpList.clear();
	}

}
