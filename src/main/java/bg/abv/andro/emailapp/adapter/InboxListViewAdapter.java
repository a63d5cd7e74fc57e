package bg.abv.andro.emailapp.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.util.Rfc822Token;
import android.text.util.Rfc822Tokenizer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import bg.abv.andro.emailapp.R;
import bg.abv.andro.emailapp.activities.MainActivity;
import bg.abv.andro.emailapp.fragments.InboxFragment;
import bg.abv.andro.emailapp.model.FolderItem;
import bg.abv.andro.emailapp.model.MessageModel;
import bg.abv.andro.emailapp.other.Constants;
import bg.abv.andro.emailapp.other.Utils;
import bg.abv.andro.emailapp.session.AbvSession;
import bg.abv.andro.emailapp.session.Session;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Message rows of the current folder (session.currFolderId), in the order of its message map.
 * Row ids are message ids. Each count refreshes session.inboxItemPosList, the message ids in row
 * order that InboxFragment reads. A row's check box adds or removes its message in
 * session.itemsSelected, which starts and ends the select mode.
 */
public class InboxListViewAdapter extends BaseAdapter {

	private Context context;
	private int resource;
	private InboxFragment fragment;
	private Session session;

	public InboxListViewAdapter(Context context, int resource, InboxFragment fragment) {
		this.context = context;
		this.resource = resource;
		this.fragment = fragment;
		// The context must be MainActivity; any other context throws ClassCastException here.
		this.session = ((MainActivity) context).getCurrentUserSession();
	}

	/**
	 * An unknown folder (e.g. the search folder before its first search) has no rows.
	 */
	private LinkedHashMap<Long, MessageModel> getMessages() {
		FolderItem folder = session.foldersList.getFolder(session.currFolderId);
		return folder != null ? folder.getMessageList() : new LinkedHashMap<Long, MessageModel>();
	}

	@Override
	public int getCount() {
		// Rebuilt on every count, so row positions always match the folder's current map order.
		if (session.inboxItemPosList == null) {
			session.inboxItemPosList = new ArrayList<>();
		}
		session.inboxItemPosList.clear();
		session.inboxItemPosList.addAll(getMessages().keySet());
		return session.inboxItemPosList.size();
	}

	/**
	 * Null past the loaded messages.
	 */
	@Override
	public Object getItem(int position) {
		// getCount runs here too, so the position list is fresh before it is read.
		if (position < 0 || position >= getCount()) {
			return null;
		}
		return getMessages().get(session.inboxItemPosList.get(position));
	}

	/**
	 * The message id of the row.
	 */
	@Override
	public long getItemId(int position) {
		// Past the loaded messages getItem is null and this throws NullPointerException.
		return ((MessageModel) getItem(position)).getMessageId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(resource, parent, false);
			holder = new ViewHolder();
			holder.check = convertView.findViewById(R.id.inbox_check);
			holder.from = convertView.findViewById(R.id.inbox_from_txt);
			holder.subject = convertView.findViewById(R.id.inbox_subject_txt);
			holder.date = convertView.findViewById(R.id.inbox_date);
			holder.attach = convertView.findViewById(R.id.inbox_attachView);
			holder.reply = convertView.findViewById(R.id.inbox_reply_img);
			holder.systemIcon = convertView.findViewById(R.id.inbox_abv_system_icon);
			// the check box must not take the row's clicks and focus from the list
			holder.check.setFocusable(false);
			// The id is read from the tag at click time, because a recycled row holds the id of
			// its current message (set below).
			holder.check.setOnClickListener(v -> toggleSelection((Long) v.getTag(), ((CheckBox) v).isChecked()));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		MessageModel msg = (MessageModel) getItem(position);
		long id = msg.getMessageId();

		// sent (20) and drafts (30) show the recipients, the other folders the sender
		String from;
		if (session.currFolderId == Constants.FOLDER_SENT_ID || session.currFolderId == Constants.FOLDER_DRAFT_ID) {
			// With no To the row shows the Cc recipients.
			from = msg.getTo().isEmpty() ? msg.getCc() : msg.getTo();
		} else {
			from = msg.getShortFrom().isEmpty() ? msg.getEmail() : msg.getShortFrom();
		}
		from = formatFromText(from);
		// When formatting leaves nothing, a placeholder shows instead of an empty line.
		holder.from.setText(from.trim().isEmpty() ? context.getString(R.string.txt_no_recipient) : from);
		holder.subject.setText(msg.getSubject().trim().isEmpty() ? context.getString(R.string.no_subject) : msg.getSubject());
		holder.date.setText(Utils.getShortDate(msg.getRawdate()));

		// Type 50 shows the system icon.
		holder.systemIcon.setVisibility(msg.getType() == 50 ? View.VISIBLE : View.GONE);
		// Sending, then a send error, then an attachment: only one of the three icons shows.
		if (msg.isSending()) {
			holder.attach.setImageResource(R.drawable.icons_draft_sending);
			holder.attach.setVisibility(View.VISIBLE);
		} else if (msg.getErrorCount() > 0) {
			holder.attach.setImageResource(R.drawable.icons_draft_sending_error);
			holder.attach.setVisibility(View.VISIBLE);
		} else {
			holder.attach.setImageResource(R.drawable.icons_inbox_attach);
			holder.attach.setVisibility(msg.getAttach() == Constants.MESSAGE_HAS_ATTACHMENT ? View.VISIBLE : View.GONE);
		}
		holder.reply.setVisibility(msg.getReply() == Constants.MESSAGE_REPLY || msg.getForward() == Constants.MESSAGE_FORWARD ? View.VISIBLE : View.GONE);

		boolean unread = msg.getStatus() == Constants.MESSAGE_UNREAD;
		int textColor = ContextCompat.getColor(context, unread ? R.color.gray_text1 : R.color.gray_text2);
		holder.subject.setTypeface(null, unread ? Typeface.BOLD : Typeface.NORMAL);
		holder.from.setTypeface(null, unread ? Typeface.BOLD : Typeface.NORMAL);
		holder.from.setTextColor(textColor);
		holder.date.setTypeface(null, unread ? Typeface.BOLD : Typeface.NORMAL);
		holder.date.setTextColor(textColor);

		// Selected rows, and in multipane the opened message, are shaded.
		boolean selected = session.itemsSelected.contains(id);
		// The opened message is shaded only outside select mode, so while selecting the shading
		// marks just the selection.
		boolean opened = session.isMultipane && !session.isSelectActive && session.openedMsgId == id;
		holder.check.setTag(id);
		holder.check.setChecked(selected);
		convertView.setBackgroundColor(ContextCompat.getColor(context,
				selected || opened ? R.color.dirty_white : R.color.white));

		return convertView;
	}

	/**
	 * Adds or removes the message in the selection; the first selected message starts the select
	 * mode and removing the last one ends it.
	 */
	private void toggleSelection(Long messageId, boolean checked) {
		if (checked) {
			// A message is added only once, so the selection holds no duplicates.
			if (!session.itemsSelected.contains(messageId)) {
				session.itemsSelected.add(messageId);
			}
		} else {
			session.itemsSelected.remove(messageId);
		}
		// Select mode follows the selection: on with the first id, off when the last one leaves.
		session.isSelectActive = !session.itemsSelected.isEmpty();
		notifyDataSetChanged();
		fragment.switchHeaderFooter();
		fragment.setSelectAllState();
		((MainActivity) AbvSession.getContext()).notifySelectedEmailsChanged();
	}

	/**
	 * One line for a sender or recipients field: each address is shown by its display name, or by
	 * the address when it has none, separated by ", ". Line breaks count as separators.
	 */
	public String formatFromText(String text) {
		StringBuilder sb = new StringBuilder();
		for (Rfc822Token token : Rfc822Tokenizer.tokenize(text.replace("\n", ","))) {
			String name = token.getName() == null || token.getName().trim().isEmpty() ? token.getAddress() : token.getName();
			if (!name.trim().isEmpty()) {
				if (sb.length() > 0) {
					sb.append(", ");
				}
				sb.append(name.trim());
			}
		}
		return sb.toString();
	}

	static class ViewHolder {
		CheckBox check;
		TextView from;
		TextView subject;
		TextView date;
		ImageView attach;
		ImageView reply;
		ImageView systemIcon;
	}
}
