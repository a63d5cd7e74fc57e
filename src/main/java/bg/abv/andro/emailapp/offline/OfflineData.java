/*
 * Saves a session's offline state as one JSON text per profile email and loads it back into the
 * session. storeData has composeJson gather folders with their messages, contacts, cached message
 * ids, foreign profiles, settings, quotas and the command queue under fixed keys. retrieveData
 * reads the record back through extractDatafromJson, which fills the same session fields, so the
 * key names written and read must match exactly, including "cashedemails". The three public
 * methods are static synchronized, so they run one at a time on the class lock and a store cannot
 * interleave with a load or a blob conversion.
 */
package bg.abv.andro.emailapp.offline;

import android.content.Context;
import android.util.Base64;

import bg.abv.andro.emailapp.database.AbvDbUtils;
import bg.abv.andro.emailapp.model.Contact;
import bg.abv.andro.emailapp.model.FolderItem;
import bg.abv.andro.emailapp.model.MessageModel;
import bg.abv.andro.emailapp.model.NadMessageModel;
import bg.abv.andro.emailapp.other.AbvLog;
import bg.abv.andro.emailapp.other.Constants;
import bg.abv.andro.emailapp.session.Session;

import java.io.UnsupportedEncodingException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Part of the OfflineMode module
 */
public class OfflineData {

    /**
     * Nothing is stored without a profile email, since the email is the key of the stored record,
     * nor when composing the JSON fails.
     */
    public synchronized static void storeData(Context context, Session mSession) {
        if (mSession != null && mSession.userProfile != null &&
                !mSession.userProfile.getEmail().isEmpty()) {
            String dataJson = composeJson(mSession);
            if (dataJson != null) {
                // Each call hands over the full snapshot built by composeJson, not just the parts
                // that changed since the last store.
                AbvDbUtils.profilesUpdateUserData(context, mSession.userProfile.getEmail(),dataJson);
            }
        }
    }

    /**
     * Any failure while reading or parsing, including a missing required key, is caught and
     * logged, and the session keeps whatever extractDatafromJson had already put into it before
     * the failure.
     */
    public synchronized static  void retrieveData (Context context, Session mSession) {
        String dataJson;
        try {
            if (mSession != null &&
                    mSession.userProfile != null) {
                dataJson = AbvDbUtils.profileRetriveUserData(context, mSession.userProfile.getEmail());
                extractDatafromJson(mSession, dataJson);
            }
        } catch (Exception e) {
            AbvLog.d("retrieve data : email - " + mSession.userProfile.getEmail() + " , " + e.getMessage());
        }
    }

    private static String composeJson(Session mSession) {
        String result;
        try {
            // main Json obj
            JSONObject mainObj = new JSONObject();

            // folders json array
            JSONArray foldersJsonArr = new JSONArray();
            // createFoldersJson appends into the array passed in rather than returning a new one,
            // so foldersJsonArr is filled in place.
            createFoldersJson(mSession,foldersJsonArr, mSession.foldersList.getFolders());

            // contacts json array
            JSONArray contactsJsonArr = new JSONArray();
            // createContactsJson appends to the same array it is given and returns it, so the
            // reassignment keeps the same object.
            contactsJsonArr = createContactsJson(mSession, contactsJsonArr);

            // cached emails array - create is encapsulated in class
            JSONArray cachedemails = CachedEmailList.toJson(mSession);

            // foreign profiles array
            JSONArray foreignProfiles = mSession.fpList.toJson();

            // settings json obj
            JSONObject settingsObj = mSession.userSettings.toJson();

            // quotas obj
            JSONObject quotasObj = mSession.userQuotas.toJson();

            // command queue obj
            JSONArray commandqueueArr = mSession.commandQueue.toJson();

            // create main json
            mainObj.put("contacts",contactsJsonArr);
            mainObj.put("foreignprofiles", foreignProfiles);
            mainObj.put("settings",settingsObj);
            mainObj.put("quotas",quotasObj);
            mainObj.put("folders",foldersJsonArr);
            mainObj.put("cashedemails", cachedemails);
            mainObj.put("commandqueue",commandqueueArr);

            // toString(2) indents each nested level by two spaces, so the stored text is readable
            // but larger than a compact form.
            result = mainObj.toString(2);
            return result;

        } catch (Exception e) {
            AbvLog.d("OfflineData - composeJson : " + e.getMessage());
            // On any failure nothing is stored, so the earlier saved data for this email stays.
            return null;
        }
    }

    private static void createFoldersJson(Session mSession, JSONArray foldersJsonArr,
                                          LinkedHashMap<Long,FolderItem> foldersList) throws Exception  {
        for (Map.Entry<Long,FolderItem> fi : foldersList.entrySet())
        {
            FolderItem fist = fi.getValue();
            // The search folder is left out of the snapshot; for example three folders, one of
            // them the search folder, produce a two-entry folders array.
            if (fist.getId() != Constants.FOLDER_SEARCH_ID) {
                JSONObject shortFolderJobj = new JSONObject();
                shortFolderJobj.put("id", fist.getId());
                shortFolderJobj.put("name", fist.getName());
                shortFolderJobj.put("newItems", fist.getNewItems());
                shortFolderJobj.put("allItemsCount", fist.getAllItemsCount());
                shortFolderJobj.put("allItemsSize", fist.getAllItemsSize());
                shortFolderJobj.put("def", fist.isDef());
                // messages
                JSONArray messagesJsonArr = createMessagesJson(mSession, fist);
                shortFolderJobj.put("messages", messagesJsonArr);

                foldersJsonArr.put(shortFolderJobj);
            }
        }
    }

    private static JSONArray createMessagesJson(Session mSession, FolderItem fist) throws Exception {
        LinkedHashMap<Long,MessageModel> messages = fist.getMessageList();
        JSONArray messagesJsonArr = new JSONArray();
        for (Map.Entry<Long,MessageModel> mm : messages.entrySet()) {
            // NadMessageModel entries are skipped, so only plain MessageModel items are stored; a
            // folder holding 5 messages of which 2 are NadMessageModel writes 3.
            if (mm.getValue() instanceof NadMessageModel) {
                continue;
            }

            // cache message if is cached
            MessageModel cms = mm.getValue();
            // Each message is serialized by its own toJSON, which is given the session's list of
            // cached message ids.
            messagesJsonArr.put(cms.toJSON(mSession.cachedEmails));
        }
        return messagesJsonArr;
    }

    private static JSONArray createContactsJson(Session mSession, JSONArray contactsJsonArr) throws Exception {
        for (Contact cn : mSession.contacts) {
            JSONObject contactJobj = new JSONObject();
            contactJobj.put("contactId", cn.getContactId());
            contactJobj.put("groupId", cn.getGroupId());
            contactJobj.put("firstName", cn.getFirstName());
            contactJobj.put("lastName", cn.getLastName());
            contactJobj.put("email", cn.getEmail());
            contactJobj.put("homePhone", cn.getHomePhone());
            contactJobj.put("companyPhone", cn.getCompanyPhone());
            contactJobj.put("mobilePhone", cn.getMobilePhone());
            contactJobj.put("isSeparetor", cn.getIsSeparetor());
            contactsJsonArr.put(contactJobj);
        }
        return contactsJsonArr;
    }

    // parses json from database
    // and store into session
    private static void extractDatafromJson(Session mSession, String dataJson) throws Exception {
        // The folders, cashedemails and contacts arrays are read with getJSONArray and have no
        // has() guard, so if any of them is missing this method throws and every step after that
        // point is skipped; the last four keys are optional.
        JSONObject dataJObj = new JSONObject(dataJson);
        // first get folders
        JSONArray folders = dataJObj.getJSONArray("folders");
        for (int i = 0; i < folders.length(); i++) {
            JSONObject folderObj = folders.getJSONObject(i);
            FolderItem folder = new FolderItem();
            folder.setId(folderObj.getInt("id"));
            folder.setName(folderObj.getString("name"));
            folder.setNewItems(folderObj.getInt("newItems"));
            folder.setAllItemsCount(folderObj.getInt("allItemsCount"));
            folder.setAllItemsSize(folderObj.getString("allItemsSize"));
            folder.setDef(folderObj.getBoolean("def"));

            JSONArray messages = folderObj.getJSONArray("messages");
            for (int j = 0; j < messages.length(); j++) {
                JSONObject mMessageJobj = messages.getJSONObject(j);
                MessageModel mm = new MessageModel();
                mm.fromJson(mMessageJobj);

                // Messages are keyed by their message id, so two stored entries with the same id
                // leave only the later one in the folder.
                folder.getMessageList().put(mm.getMessageId(),mm);
            }
            // Folders are put into the existing map without clearing it first, so a stored folder
            // replaces one with the same id while folders not in the JSON stay in the session.
            mSession.foldersList.folders.put(folder.getId(), folder);
        }

        // extract cached emails
        JSONArray cei = dataJObj.getJSONArray("cashedemails");
        // Cached ids are restored only after every folder has parsed, and CachedEmailList.fromJson
        // clears the list first, so the stored order replaces the in-memory one.
        CachedEmailList.fromJson(mSession, cei);

        // get contacts
        JSONArray contacts = dataJObj.getJSONArray("contacts");
        extractContacts(mSession, contacts);

        // foreign profiles
        if (dataJObj.has("foreignprofiles")) {
            JSONArray fplist = dataJObj.getJSONArray("foreignprofiles");
            mSession.fpList.fromJson(fplist);
        }

        // get quotas
        if (dataJObj.has("quotas")) {
            JSONObject quotas = dataJObj.getJSONObject("quotas");
            mSession.userQuotas.fromJson(quotas);
        }

        // user settings
        if (dataJObj.has("settings")) {
            JSONObject settings = dataJObj.getJSONObject("settings");
            mSession.userSettings.fromJson(settings);
        }

        // get command queue
        if (dataJObj.has("commandqueue")) {
            JSONArray cmdqueue = dataJObj.getJSONArray("commandqueue");
            mSession.commandQueue.fromJson(cmdqueue);
        }
    }


    private static void extractContacts(Session mSession, JSONArray contacts) {
        // The contact list is cleared only when an array is given, and each contact is parsed in
        // its own try, so one bad record is logged and skipped while the rest still load.
        if (contacts != null) {
            mSession.contacts.clear();
            for (int i = 0; i < contacts.length(); i++) {
                try {
                    JSONObject contactJBj = contacts.getJSONObject(i);
                    Contact contact = new Contact();
                    contact.setContactId(contactJBj.getLong("contactId"));
                    contact.setGroupId(contactJBj.getLong("groupId"));
                    contact.setFirstName(contactJBj.getString("firstName"));
                    contact.setLastName(contactJBj.getString("lastName"));
                    contact.setEmail(contactJBj.getString("email"));
                    contact.setHomePhone(contactJBj.getString("homePhone"));
                    contact.setCompanyPhone(contactJBj.getString("companyPhone"));
                    contact.setMobilePhone(contactJBj.getString("mobilePhone"));
                    contact.setIsSeparetor(contactJBj.getBoolean("isSeparetor"));

                    mSession.contacts.add(contact);
                } catch (Exception e) {
                    AbvLog.d("Error extracting contact : " + e.getMessage());
                }
            }
        }
    }


    /**
     * Turns the text into UTF-8 bytes and then into Base64 with DEFAULT flags, the inverse of
     * decodeData.
     */
    private static String encodeData (String dataStr) {
        byte[] data = null;
        try {
            data = dataStr.getBytes("UTF-8");

        } catch (UnsupportedEncodingException e) {
            AbvLog.d("encoding data : " + e.getMessage());
        }
        return Base64.encodeToString(data, Base64.DEFAULT);
    }

    private static String decodeData (String encodedData) {
        // Base64.decode throws IllegalArgumentException on malformed input, which is not caught
        // here and passes on to the caller.
        byte[] data = Base64.decode(encodedData, Base64.DEFAULT);
        String result = null;
        try {
            // The decoded bytes are read as UTF-8, matching how encodeData produces them.
            result = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            AbvLog.d("Decoding data : " + e.getMessage());
        }
        return result;
    }

    // moves base64 encoded offline data from the blob into the
    // user data as raw json text, then clears the blob
    public synchronized static void convertBlobToFile(Context context, Session mSession) {
        String dataJson;
        dataJson = AbvDbUtils.getBlobUserData(context, mSession.userProfile.getEmail());
        // string might be empty meaning that there is no data
        // do not insert blob or produce error on empty string
        if (dataJson != null && !dataJson.equals("")) {
            dataJson = decodeData(dataJson);
            // The decoded JSON goes into the same user data record that retrieveData later reads,
            // and the blob is cleared only after this write call has returned.
            AbvDbUtils.profilesUpdateUserData(context, mSession.userProfile.getEmail(), dataJson);
            // offline data is saved in database now we can delete the data stored in the blob
            AbvDbUtils.clearBlob(context, mSession.userProfile.getEmail());
        }
    }

}
