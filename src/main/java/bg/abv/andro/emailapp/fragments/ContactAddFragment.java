/*
 * Dialog for adding one contact, prefilled with a name and an address passed through newInstance.
 * Save checks the field lengths, then sends the address and any non-empty names through an add
 * task. On success it appends the contact to the session's list, notifies MainActivity and closes;
 * any other result only shows a toast. Closing dismisses the dialog in multipane mode and
 * otherwise goes back through the activity.
 */
package bg.abv.andro.emailapp.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import bg.abv.andro.emailapp.R;
import bg.abv.andro.emailapp.activities.MainActivity;
import bg.abv.andro.emailapp.asynctask.AbvAsyncResult;
import bg.abv.andro.emailapp.asynctask.ContactsAddTask;
import bg.abv.andro.emailapp.gtm.Gtm;
import bg.abv.andro.emailapp.listeners.AbvTaskCompleteListener;
import bg.abv.andro.emailapp.model.Contact;
import bg.abv.andro.emailapp.other.AbvExceptionHandler;
import bg.abv.andro.emailapp.other.JsonUtil;
import bg.abv.andro.emailapp.other.Utils;
import bg.abv.andro.emailapp.session.AbvSession;
import bg.abv.andro.emailapp.session.Session;

import java.util.HashMap;
import java.util.Map;

public class ContactAddFragment extends DialogFragment {

    // Variables
    private Session session = null;
    private View view;
    private EditText etFirstName;
    private EditText etLastName;
    private EditText etEmail;
    private TextView btnSave;
    private Button btnClose;


    /**
     * Filled from the arguments in onCreate and written into the fields by onCreateView; they are
     * only the initial text, and saving reads the fields instead.
     */
    private String firstName = "";
    private String email ="";

    public static ContactAddFragment newInstance(String firstName, String email) {
        Bundle args = new Bundle();
        // The first name is stored under the key "from", which onCreate reads back.
        args.putString("from", firstName);
        args.putString("email", email);
        ContactAddFragment fragment = new ContactAddFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs the handler as the process-wide default for every thread, not only for this
        // dialog.
        Thread.setDefaultUncaughtExceptionHandler(new AbvExceptionHandler(getActivity()));
        setRetainInstance(true);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        setCancelable(false);
        session = ((MainActivity) AbvSession.getContext()).getCurrentUserSession();
        setContactInfo(getArguments().getString("from"), getArguments().getString("email"));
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

    /**
     * In single pane nothing is resized; only multipane sets the dialog size.
     */
    private void setSize() {
        if(session.isMultipane) {
            Utils.setDialogSize(getDialog().getWindow(), getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.activity_contact_add, container, false);

        etFirstName = view.findViewById(R.id.contactFirstName);
        etFirstName.setText(firstName);
        etLastName = view.findViewById(R.id.contactLastName);
        etEmail = view.findViewById(R.id.contactEmail);
        etEmail.setText(email);

        btnSave = view.findViewById(R.id.btnContactAddSave);
        btnSave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                saveContact();
            }
        });
        btnClose = view.findViewById(R.id.btnContactAddClose);
		btnClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				exit();
			}
		});

        // Logs a page view each time the view is created, so a recreated view logs again.
        Gtm.pushPageView(getActivity(), "/contacts/add");

        return view;
    }

    private void setContactInfo(String firstName, String email) {
        this.firstName = firstName;
        this.email = email;
    }

    private void saveContact() {

        // Limits are checked on trimmed text in the order email, first name, last name. The first
        // field over its limit shows a toast and stops the save. An empty email is not rejected
        // here.
        String nEmail = etEmail.getText().toString().trim();
        if(nEmail.length() > 90) {
			Toast.makeText(getActivity(), "Полето имейл не може да бъде по-дълго от 90 символа.", Toast.LENGTH_SHORT).show();
            return;
        }
        String nFirstName = etFirstName.getText().toString().trim();
        if(nFirstName.length() > 20) {
            Toast.makeText(getActivity(), "Полето име не може да бъде по-дълго от 20 символа.", Toast.LENGTH_SHORT).show();
            return;
        }
        String nLastName = etLastName.getText().toString().trim();
        if(nLastName.length() > 20) {
            Toast.makeText(getActivity(), "Полето фамилия не може да бъде по-дълго от 20 символа.", Toast.LENGTH_SHORT).show();
            return;
        }

        // The email is always sent; names are added only when non-empty, so a blank name leaves
        // its key out.
        Map<String, String> params = new HashMap<String, String>();
        params.put("email", nEmail);

        if(!nFirstName.isEmpty()) {
            params.put("firstName", nFirstName);
        }
        if(!nLastName.isEmpty()) {
            params.put("lastName", nLastName);
        }
        ContactsAddTask addTask = new ContactsAddTask(getActivity(), session, new AbvTaskCompleteListener() {

            @Override
            public void onTaskComplete(Object result) {
                contactSaveResult(((AbvAsyncResult) result).getResult());
            }
        });
        addTask.setParams(params);
        addTask.execute();
    }


    private void contactSaveResult(String result) {

        // Any false result from the parser shows the same already-exists toast, whatever the
        // cause.
        if(JsonUtil.addContactResult(result)) {
            addToList();
            ((MainActivity) AbvSession.getContext()).contactSaved();
			Toast.makeText(getActivity(), "Адреса беше добавен успешно към контактите.", Toast.LENGTH_SHORT).show();
            exit();
        }
        else {
			Toast.makeText(getActivity(), "Контакта вече съществува.", Toast.LENGTH_SHORT).show();
        }
    }

    private void exit() {
        // In multipane the dialog is dismissed directly; otherwise the close goes through the
        // activity's back handling.
        if (session.isMultipane) {
            this.dismiss();
        }
        else {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onDestroyView() {
        // Clearing the dismiss message keeps the retained dialog from being dismissed when its
        // view is torn down on a configuration change.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    /**
     * Builds the local copy from the fields' current trimmed text rather than from the sent
     * values. It holds only the three text fields and no server data.
     */
    private void addToList() {
        Contact contact = new Contact();
        contact.setFirstName(etFirstName.getText().toString().trim());
        contact.setLastName(etLastName.getText().toString().trim());
        contact.setEmail(etEmail.getText().toString().trim());
        session.contacts.add(contact);
    }
}
