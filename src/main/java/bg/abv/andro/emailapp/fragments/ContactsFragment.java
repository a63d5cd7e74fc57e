/*
 * Dialog that lists the session's contacts, sorted and split into groups headed by the upper-cased
 * first letter of each email. The user picks addresses for a target given by the field argument.
 * Each view creation rebuilds the list and clears the selection. The adapter receives this
 * fragment, whose public methods read and change the selection set. Select passes the chosen
 * addresses to MainActivity, close passes null, and either then closes the dialog.
 */
package bg.abv.andro.emailapp.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;

import bg.abv.andro.emailapp.R;
import bg.abv.andro.emailapp.activities.MainActivity;
import bg.abv.andro.emailapp.adapter.ContactsAdapter;
import bg.abv.andro.emailapp.gtm.Gtm;
import bg.abv.andro.emailapp.model.Contact;
import bg.abv.andro.emailapp.other.ContactsComparator;
import bg.abv.andro.emailapp.other.Utils;
import bg.abv.andro.emailapp.session.AbvSession;
import bg.abv.andro.emailapp.session.Session;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

public class ContactsFragment extends DialogFragment {

    // Variables
    private Session session = null;
    private View view;
    /**
     * Identifies which target the selection is returned for; it is passed back unchanged to
     * MainActivity.onContactsSelected.
     */
    private int field = 0;
    private ArrayList<Contact> contactsList;
    private ContactsAdapter contactsAdapter;
    private ListView contactsListView;
    /**
     * A TreeSet, so repeated adds keep one copy and the returned list comes out in the strings'
     * natural order.
     */
    private Set<String> selectedEmails;

    public static ContactsFragment newInstance(int field) {
        Bundle args = new Bundle();
        args.putInt("field", field);
        ContactsFragment fragment = new ContactsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        setCancelable(false);
        session = ((MainActivity) AbvSession.getContext()).getCurrentUserSession();
        // Fetch arguments from bundle
        this.setField(getArguments().getInt("field"));
    }

    private void initView() {

        if (selectedEmails == null) {
            selectedEmails = new TreeSet<String>();
        } else {
            selectedEmails.clear();
        }

        // Copies session.contacts so that sorting and inserting separator rows never change the
        // session's own list.
        contactsList = new ArrayList<Contact>(session.contacts);
        Collections.sort(contactsList, new ContactsComparator());
        processContactsList();

        Gtm.pushPageView(getActivity(), "/contacts/main");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // initView runs on every view creation, so the selection is cleared and the list rebuilt
        // even when this retained fragment is recreated after rotation.
        initView();
        view = inflater.inflate(R.layout.fragment_contacts, container, false);

        contactsAdapter = new ContactsAdapter(getActivity(), contactsList, this);
        contactsListView = view.findViewById(R.id.contactsList);
        contactsListView.setAdapter(contactsAdapter);

        Button btnSelect = view.findViewById(R.id.btnContactsSelect);
        btnSelect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                returnSelectedContacts(true);
            }
        });

        Button close = view.findViewById(R.id.btnContactsClose);
        if(session.isMultipane) {
            close.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.icons_big_close2, null));
        }
        else {
            close.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.icons_big_arrow2, null));
        }
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                returnSelectedContacts(false);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        setSize();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setSize();
    }

    private void setSize() {
        if(session.isMultipane) {
            Utils.setDialogSize(getDialog().getWindow(), getActivity());
        }
    }


    /**
     * Inserts a separator row before the first contact and before each contact whose email starts
     * with a different letter, case ignored, than the one before it. Sorted emails anna@, ann2@,
     * bob@ become A, anna@, ann2@, B, bob@: i=0 inserts A and moves to anna@, ann2@ matches, and
     * bob@ differs and gets B.
     */
    private void processContactsList() {
        Contact contact;
        String character1;
        String character2;
        boolean isSeparetor = false;
        int size = contactsList.size();
        for (int i=0; i<size; i++) {
            contact = contactsList.get(i);
            if (i == 0 ) {
                isSeparetor = true;
            } else {
                character1 = contactsList.get(i - 1).getEmail().substring(0,1).toUpperCase();
                character2 = contact.getEmail().substring(0,1).toUpperCase();
                if (!character2.equals(character1)) {
                    isSeparetor = true;
                }
            }
            if (isSeparetor) {
                Contact separator = new Contact();
                separator.setEmail(contact.getEmail().substring(0,1).toUpperCase());
                separator.setIsSeparetor(isSeparetor);
                // After inserting, size is refreshed and i is stepped past the separator. The
                // loop's i++ then lands on the next contact, so the comparison at i-1 always sees
                // a real contact.
                contactsList.add(i, separator);
                size = contactsList.size();
                i++;
                isSeparetor = false;
            }
        }
    }

    public void addEmailToSelected(String email) {
        selectedEmails.add(email);
    }

    public void removeEmailFromSelected(String email) {
        selectedEmails.remove(email);
    }

    public boolean isEmailSelected(String email) {
        if (selectedEmails.contains(email)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The selection is copied into a new list, so later changes to the set do not reach
     * MainActivity; cancel sends null rather than an empty list.
     */
    private void returnSelectedContacts(boolean isApply) {
        if (isApply) {
            ((MainActivity) AbvSession.getContext()).onContactsSelected(new ArrayList<String>(selectedEmails), field);
        } else {
            ((MainActivity) AbvSession.getContext()).onContactsSelected(null, field);
        }
        if(session.isMultipane) {
            this.dismiss();
        }
        else {
            getActivity().onBackPressed();
        }
    }

    public void setField( int setField) {
        // Also written back into the arguments, so a recreated fragment reads the same field in
        // onCreate.
        getArguments().putInt("field", setField);
        this.field = setField;
    }

    @Override
    public void onDestroyView() {
        // Stops the retained dialog from being dismissed when its view is destroyed on a
        // configuration change.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

}
