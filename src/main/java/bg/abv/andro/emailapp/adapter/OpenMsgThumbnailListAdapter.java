/*
 * Shows one thumbnail row per attachment in the list passed to the constructor. The adapter keeps
 * that list by reference, so changes to it appear after notifyDataSetChanged.
 */
package bg.abv.andro.emailapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import bg.abv.andro.emailapp.R;
import bg.abv.andro.emailapp.model.AttachmentModel;

import java.util.ArrayList;
import java.util.List;

public class OpenMsgThumbnailListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The empty list is only a starting value; the constructor replaces it with the caller's list.
	 */
	private List atts= new ArrayList();
	private LayoutInflater inflater;

	 public OpenMsgThumbnailListAdapter(Context context, ArrayList<AttachmentModel> atts) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.atts=atts;
	}

	@Override
	public int getCount() {
		return atts.size();
	}

	@Override
	public Object getItem(int position) {
		return atts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		AttachmentModel attFile = (AttachmentModel) atts.get(position);

		 // A new row is inflated on every call and convertView is ignored, so no row is recycled.
		 convertView = inflater.inflate(R.layout.attached_image, parent,
				false);

		// Only a content type exactly equal to "image_bmp" gets its thumbnail bitmap; other
		// attachments keep the layout's default image. A null content type would throw
		// NullPointerException here.
		if (attFile.getContentType().equals("image_bmp")) {
			ImageView thumbnail = (ImageView) convertView
					.findViewById(R.id.imgThumbnail);
			thumbnail.setImageBitmap(attFile.getThumbnail());
		}

		return convertView;
	}

}
