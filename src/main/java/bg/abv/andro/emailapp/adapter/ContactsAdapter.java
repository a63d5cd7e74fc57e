/*
 * Lists contacts where some entries are section separators and the rest are selectable email rows.
 * The row type comes from each contact's separator flag. Separators are disabled and show header
 * text. Regular rows show the email and toggle it in the owning ContactsFragment's selection when
 * tapped. Selection state lives in the fragment, so each bind asks it whether an email is
 * selected.
 */
package bg.abv.andro.emailapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bg.abv.andro.emailapp.R;
import bg.abv.andro.emailapp.fragments.ContactsFragment;
import bg.abv.andro.emailapp.model.Contact;

import java.util.ArrayList;

public class ContactsAdapter extends BaseAdapter
{
    private Context context;
    private ArrayList<Contact> contacts;
    private static final int CONTACT_TYPE_SEPARATOR = 0;
    private static final int CONTACT_TYPE_REGULAR = 1;
    private static final int CONTACT_TYPE_COUNT = 2;

    private ContactsFragment fragment;

    public ContactsAdapter(Context context, ArrayList<Contact> contacts, ContactsFragment fragment)
    {
        this.context = context;
        this.fragment = fragment;
        this.contacts = contacts;
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Separators map to type 0 and regular contacts to 1; both values must stay below
     * getViewTypeCount for recycling to work.
     */
    @Override
    public int getItemViewType(int position)
    {
        Contact contact = contacts.get(position);
        if (contact.getIsSeparetor())
        {
            return CONTACT_TYPE_SEPARATOR;
        }
        return CONTACT_TYPE_REGULAR;
    }

    /**
     * Disabling separator positions keeps the list from treating header rows as clickable.
     */
    @Override
    public boolean isEnabled(int position)
    {
        return getItemViewType(position) != CONTACT_TYPE_SEPARATOR;
    }

    /**
     * Two types make the ListView recycle headers and email rows separately, so a convertView
     * passed to getView always has the layout for that position's type.
     */
    @Override
    public int getViewTypeCount()
    {
        return CONTACT_TYPE_COUNT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        Contact contact = contacts.get(position);
        int type = getItemViewType(position);

        // Only fresh rows are inflated; a recycled row already has the right layout and just needs
        // its text, background and listener rebound below.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (type == CONTACT_TYPE_SEPARATOR) {
                convertView = inflater.inflate(R.layout.contact_section_header, null);
            } else {
                convertView = inflater.inflate(R.layout.contact_item, null);
            }
        }

        if (type == CONTACT_TYPE_SEPARATOR) {
            // Separator contacts carry their header label in the email field.
            String contact_name = contact.getEmail();
            TextView textView = (TextView) convertView.findViewById(R.id.contact_section_header);
            textView.setText(contact_name);

        } else {
            TextView textView = (TextView) convertView.findViewById(R.id.contact_item);
            String email = contact.getEmail();

            // The background is set on every bind because a recycled row may still show the
            // previous contact's selected color.
            if (this.fragment.isEmailSelected(email))
                convertView.setBackgroundResource(R.color.dirty_white);
            else
                convertView.setBackgroundResource(R.color.white);

            textView.setText(email);

            // A new listener is attached on each bind and reads the email back from the row's text
            // view, so it acts on the contact currently shown. Tapping toggles the email: a
            // selected one is removed and turns white, an unselected one is added and turns
            // dirty_white.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TextView textView = (TextView) view.findViewById(R.id.contact_item);
                    String email = (String) textView.getText();

                    if (ContactsAdapter.this.fragment.isEmailSelected(email))
                    {
                        ContactsAdapter.this.fragment.removeEmailFromSelected(email);
                        view.setBackgroundResource(R.color.white);
                    } else
                    {
                        ContactsAdapter.this.fragment.addEmailToSelected(email);
                        view.setBackgroundResource(R.color.dirty_white);
                    }
                }
            });
        }

        return convertView;
    }
}
