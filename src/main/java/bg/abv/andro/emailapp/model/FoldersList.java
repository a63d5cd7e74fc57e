package bg.abv.andro.emailapp.model;

import bg.abv.andro.emailapp.other.Constants;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The account's folders keyed by id, in server order, plus the client's pseudo folders (user
 * folder section header -1, search results -999).
 */
public class FoldersList {

    /**
     * The same map getFolders returns, so changes through either are live.
     */
    public LinkedHashMap<Long, FolderItem> folders = new LinkedHashMap<>();

    /**
     * Returns null for an unknown id.
     */
    public FolderItem getFolder(long id) {
        return folders.get(id);
    }

    /**
     * Returns an empty name for an unknown id.
     */
    public String getFolderName(long id) {
        FolderItem folder = folders.get(id);
        return folder == null ? "" : folder.getName();
    }

    public LinkedHashMap<Long, FolderItem> getFolders() {
        return folders;
    }

    /**
     * A copy of the ids, so callers may remove folders while iterating it.
     */
    public Set<Long> getKeySet() {
        return new LinkedHashSet<>(folders.keySet());
    }

    /**
     * Adds the separator row that heads the user's own folders.
     */
    public void addUserFolderSection() {
        FolderItem section = new FolderItem();
        section.setId(Constants.FOLDER_USER_SECTION);
        // The id is fixed, so a second call replaces the header instead of adding another. The
        // header has an empty name and zero counters.
        folders.put(section.getId(), section);
    }

    public void removeFolder(long id) {
        // An unknown id is a no-op.
        folders.remove(id);
    }

    public void clearList() {
        folders.clear();
    }
}
