package bg.abv.andro.emailapp.model;

/**
 * One address book entry; separator entries are the letter headers of the contacts list.
 */
public class Contact {

    /**
     * Both ids stay 0 until set.
     */
    private long contactId;
    private long groupId;
    /**
     * Text fields start as empty strings, so a getter returns "" rather than null unless its
     * setter was given null.
     */
    private String firstName = "";
    private String lastName = "";
    private String email = "";
    private String homePhone = "";
    private String companyPhone = "";
    private String mobilePhone = "";
    /**
     * False by default, so an entry is an ordinary contact unless it is explicitly marked as a
     * header.
     */
    private boolean isSeparetor = false;

    public long getContactId() {
        return contactId;
    }

    public void setContactId(long contactId) {
        this.contactId = contactId;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getHomePhone() {
        return homePhone;
    }

    public void setHomePhone(String homePhone) {
        this.homePhone = homePhone;
    }

    public String getCompanyPhone() {
        return companyPhone;
    }

    public void setCompanyPhone(String companyPhone) {
        this.companyPhone = companyPhone;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public boolean getIsSeparetor() {
        return isSeparetor;
    }

    public void setIsSeparetor(boolean isSeparetor) {
        this.isSeparetor = isSeparetor;
    }
}
