/*
 * Renders inbox filter options as rows with a label and a checkbox icon, and each model's selected
 * flag decides how its row looks. Item ids come from the model's own id rather than from the
 * position, so callers can tell filters apart by id.
 */
package bg.abv.andro.emailapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import bg.abv.andro.emailapp.R;
import bg.abv.andro.emailapp.model.InboxSpinnerModel;

import java.util.ArrayList;

public class InboxFilterListAdapter extends ArrayAdapter<InboxSpinnerModel> {
	private Activity activity;
	private ArrayList<InboxSpinnerModel> itemList;
	private LayoutInflater inflater;

	public InboxFilterListAdapter(Activity activity, int resourceId,
                                  ArrayList itemList) {
		super(activity, resourceId, itemList);
		this.activity = activity;
		this.itemList = itemList;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getCustomView(position, convertView, parent);
	}

	@Override
	public long getItemId(int position) {
		return itemList.get(position).getId();
	}

	
	/**
	 * Inflates a fresh row on every call and ignores convertView, so no state carries over between
	 * rows.
	 */
	public View getCustomView(int position, View convertView, ViewGroup parent) {
        View row = inflater.inflate(R.layout.inbox_filterlist_item, parent, false);
        InboxSpinnerModel item = itemList.get(position);
        RelativeLayout layout = (RelativeLayout) row.findViewById(R.id.inboxFilterLayout);
        TextView label = (TextView) row.findViewById(R.id.inboxFilterLabel);
        ImageView image = (ImageView) row.findViewById(R.id.inboxFilterImage);

        label.setText(item.getLabel());
        // The checkbox drawable is always set; only its visibility changes with the selection.
        image.setImageResource(R.drawable.icons_checkbox);
        // Selected filters show the checkbox on a dirty_white background. Others hide it with GONE
        // and use a white background.
        if (item.isSelected())
        {
            image.setVisibility(View.VISIBLE);
            layout.setBackgroundColor(ContextCompat.getColor(activity, R.color.dirty_white));
        } else
        {
            image.setVisibility(View.GONE);
            layout.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
        }

		return row;
	}
}
