/*
 * Adapts a list of ForeignProfile entries for a spinner and tracks the chosen one through each
 * entry's own selected flag. The closed view shows the name, or the email when the name is empty.
 * The drop-down shows the name followed by the email in angle brackets. After setSelected, exactly
 * one entry is marked. The getters fall back to the first entry when none is marked.
 */
package bg.abv.andro.emailapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import bg.abv.andro.emailapp.R;
import bg.abv.andro.emailapp.model.ForeignProfile;

import java.util.ArrayList;

public class ForeignProfileDataAdaptor extends ArrayAdapter<ForeignProfile> {
    private Activity activity;

    private ArrayList<ForeignProfile> itemList;

    private LayoutInflater inflater;

    public ForeignProfileDataAdaptor(Activity activity, int resourceId,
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

    /**
     * Uses the profile's entry id and returns 0 for a null or empty list.
     */
    @Override
    public long getItemId(int position) {
        if (itemList != null && itemList.size() > 0) {
            return itemList.get(position).getEntryId();
        } else {
            return 0;
        }
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomDropView(position, convertView, parent);
    }

    /**
     * A new row is inflated on every call; convertView is not reused.
     */
    public View getCustomView(int position, View convertView, ViewGroup parent) {
        View row = inflater.inflate(R.layout.foreignprofiles_item, parent, false);

        TextView label = (TextView) row.findViewById(R.id.itemLabel);

        ForeignProfile item = itemList.get(position);

        // An empty name falls back to the email; getName must not return null here.
        if (item.getName().isEmpty()) {
            label.setText(item.getEmail());
        } else
            label.setText(item.getName());

        return row;
    }

    public View getCustomDropView(int position, View convertView, ViewGroup parent) {

        View row = inflater.inflate(R.layout.foreignprofiles_item, parent, false);

        TextView label = (TextView) row.findViewById(R.id.itemLabel);

        ForeignProfile item = itemList.get(position);

        // For example, name N with email E is shown as "N <E>", while an empty name shows just E.
        if (item.getName().isEmpty()) {
            label.setText(item.getEmail());
        } else
            label.setText(item.getName() + " <" + item.getEmail() + ">");

        return row;
    }

    /**
     * Returns the email of the first selected entry, or the first entry's email when none is
     * selected; the list must be non-empty.
     */
    public String getSelectedEmail() {
        String selected = itemList.get(0).getEmail();

        for (ForeignProfile item : itemList) {
            if (item.isSelected()) {
                selected = item.getEmail();
                break;
            }
        }
        return selected;
    }

    /**
     * Every selected flag is cleared before index id is set, which leaves a single selection; id
     * must be a valid index.
     */
    private void setSelected(int id) {
        for (int i = 0; i < itemList.size(); i++) {
            if (itemList.get(i).isSelected()) {
                itemList.get(i).setSelected(false);
            }
        }
        itemList.get(id).setSelected(true);
    }

    /**
     * Matches by exact email. With no match, the current selection is left unchanged; email must
     * not be null.
     */
    public void setSelectedEmail(String email) {
        for (int i = 0; i < itemList.size(); i++) {
            if (email.equals(itemList.get(i).getEmail())) {
                setSelected(i);
                break;
            }
        }
    }
    /**
     * Returns the index of the last selected entry, or 0 when none is selected, which matches the
     * fallback in getSelectedEmail.
     */
    public int getSelectedPosition() {
        int selected = 0;

        for(int i = 0; i < itemList.size(); i++) {
            if (itemList.get(i).isSelected()) {
                selected = i;
            }
        }
        return selected;
    }
}
