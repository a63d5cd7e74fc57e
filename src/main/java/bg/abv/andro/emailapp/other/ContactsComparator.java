/*
 * Orders contacts by email, ignoring case by lowercasing both before comparing; a contact with a
 * null email throws NullPointerException.
 */
package bg.abv.andro.emailapp.other;

import bg.abv.andro.emailapp.model.Contact;

import java.util.Comparator;

public class ContactsComparator implements Comparator<Contact> {
    @Override
    public int compare(Contact contact, Contact otherContact) {
        return contact.getEmail().toLowerCase().compareTo(otherContact.getEmail().toLowerCase());
    }
}
