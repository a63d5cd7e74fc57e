package bg.abv.andro.emailapp.offline;

import bg.abv.andro.emailapp.other.AbvLog;
import bg.abv.andro.emailapp.other.Constants;
import bg.abv.andro.emailapp.session.Session;

import org.json.JSONArray;

/**
 * Part of the OfflineMode module
 */
public class CachedEmailList {

    // inserts msgId at 0 position, keeping at most 50 ids
    // assumes msgId does not exists in list
    public static void put(Session mSession, long msgId) {
        // Drops the entry at index 49, the oldest, so that after the insert the list holds at most
        // 50 ids with the newest first.
        if (mSession.cachedEmails.size() >= Constants.MAX_CACHED_EMAILS)
            mSession.cachedEmails.remove(49);
        mSession.cachedEmails.add(0,msgId);
    }

    // puts msgId on top of the list if it already exists
    public static void moveTop(Session mSession, long msgId) {
        // Ids not already cached are ignored, so this never grows the list.
        if (mSession.cachedEmails.contains(msgId)) {
            int index = mSession.cachedEmails.indexOf(msgId);
            mSession.cachedEmails.remove(index);
            // The id was just removed, so put's no-duplicate rule holds here.
            put(mSession,msgId);
        }
    }

    // removes the msgID from cache
    public static void remove(Session mSession, long msgId) {
        if (mSession.cachedEmails.contains(msgId)) {
            int index = mSession.cachedEmails.indexOf(msgId);
            mSession.cachedEmails.remove(index);
        }
    }

    public static JSONArray toJson (Session mSession) {
        JSONArray arr = new JSONArray();
        try {
            for (Long id : mSession.cachedEmails) {
                arr.put(id);
            }
        } catch (Exception e) {
            AbvLog.d("json error : " + e.getMessage());
        }
        finally {
            return arr;
        }
    }

    /**
     * Replaces the whole list; entries that cannot be read as a long are skipped and logged, the
     * rest keep their order.
     */
    public static void fromJson (Session mSession, JSONArray arr) {
        mSession.cachedEmails.clear();
        for (int i = 0; i < arr.length(); i++) {
            try {
                mSession.cachedEmails.add(arr.getLong(i));
            } catch (Exception e) {
                AbvLog.d("Error inserting id in cache !! : " + e.getMessage());
            }
        }
    }

}
