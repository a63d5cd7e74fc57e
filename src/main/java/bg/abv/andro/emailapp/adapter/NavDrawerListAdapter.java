/*
 * Feeds the navigation drawer's folder rows. Each getView call looks a folder up by position in
 * the local map snapshot, fills in its name and new-item counter, and picks an icon by comparing
 * the folder id with the fixed folder ids in Constants. Rows are recycled through a ViewHolder
 * stored as each row's tag.
 */
package bg.abv.andro.emailapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bg.abv.andro.emailapp.R;
import bg.abv.andro.emailapp.model.FolderItem;
import bg.abv.andro.emailapp.other.Constants;
import bg.abv.andro.emailapp.session.AbvSession;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Drawer list adapter over a copy of the session's folder map, taken again on
 * notifyDataSetChanged(); rows come out in the map's insertion order. The local search folder
 * (-999) gets no row; the separator (-1) keeps its row.
 */
public class NavDrawerListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Replaced as a whole by updateFolders and read by position through getItem, so getCount,
	 * getItem and getView must all see the same snapshot.
	 */
	LinkedHashMap<Long, FolderItem> folderListItems;

	/**
	 * The first snapshot is taken here so getCount works before any notify. The context must be an
	 * Activity, because getView casts it to one to get the inflater.
	 */
	public NavDrawerListAdapter(Context context) {
		this.context = context;
		updateFolders();
	}

	/**
	 * The snapshot is refreshed before super notifies observers, so any getCount or getView that
	 * the notification triggers already sees the new map.
	 */
	@Override
	public void notifyDataSetChanged() {
		updateFolders();
		super.notifyDataSetChanged();
	}

	private void updateFolders() {
		// Because this is a copy, later changes to the session map only show after the next
		// notify, and the remove below leaves the session's own map untouched.
		folderListItems = new LinkedHashMap<>(AbvSession.getSession().foldersList.folders);
		folderListItems.remove(Constants.FOLDER_SEARCH_ID);
	}

	@Override
	public int getCount() {
		return folderListItems.size();
	}

	@Override
	public Object getItem(int position) {
		// Copies all values into a new list on every call. A position at or beyond getCount throws
		// IndexOutOfBoundsException.
		return new ArrayList<FolderItem>(folderListItems.values()).get(position);
	}

	/**
	 * The folder id; -1 for the separator row.
	 */
	@Override
	public long getItemId(int position) {
		return ((FolderItem) getItem(position)).getId();
	}

	/**
	 * One shared field that each getView call overwrites. It only holds the holder of the row
	 * being bound at that moment.
	 */
	ViewHolder viewHolder;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when there is none to recycle. A recycled row brings its holder
		// back through the tag, which skips the findViewById lookups.
		if (convertView == null) {
			LayoutInflater mInflater = ((Activity) context).getLayoutInflater();
			convertView = mInflater.inflate(R.layout.list_drawer_folder_item, parent, false);

			viewHolder = new ViewHolder();
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
			viewHolder.title = (TextView) convertView.findViewById(R.id.title);
			viewHolder.counter = (TextView) convertView.findViewById(R.id.counter);
			viewHolder.arrow = (ImageView) convertView.findViewById(R.id.arrow);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		FolderItem folderListItem = (FolderItem) getItem(position);
		
		viewHolder.title.setText(folderListItem.getName());

		// A count of zero or less clears the text. Otherwise a recycled row could keep showing the
		// previous folder's count.
		if (folderListItem.getNewItems() > 0) {
			viewHolder.counter.setText(String.valueOf(folderListItem.getNewItems()));
		} else {
			viewHolder.counter.setText("");
		}

		// Ids are checked in order. Any id that matches none of them, such as a user folder, falls
		// through to the generic folder icon.
		if (folderListItem.getId() == Constants.FOLDER_INBOX_ID) {
			viewHolder.icon.setBackgroundResource(R.drawable.icons_small_inbox);
		} else if (folderListItem.getId() == Constants.FOLDER_SENT_ID) {
			viewHolder.icon.setBackgroundResource(R.drawable.icons_small_sent);
		} else if (folderListItem.getId() == Constants.FOLDER_DRAFT_ID) {
			viewHolder.icon.setBackgroundResource(R.drawable.icons_small_drafts);
		} else if (folderListItem.getId() == Constants.FOLDER_SPAM_ID) {
			viewHolder.icon.setBackgroundResource(R.drawable.icons_small_spam);
		} else if (folderListItem.getId() == Constants.FOLDER_TRASH_ID) {
			viewHolder.icon.setBackgroundResource(R.drawable.icons_small_delete);
		} else if (folderListItem.getId() == Constants.FOLDER_USER_SECTION) {
			// the separator row has no icon
			viewHolder.icon.setBackgroundResource(0);
		} else {

			viewHolder.icon.setBackgroundResource(R.drawable.icons_small_folders);
		}

		return convertView;
	}

	static class ViewHolder {
		ImageView icon;
		TextView title;
		TextView counter;
		ImageView arrow;
	}

}
