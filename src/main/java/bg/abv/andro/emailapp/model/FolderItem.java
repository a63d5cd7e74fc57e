package bg.abv.andro.emailapp.model;

import android.content.Context;

import bg.abv.andro.emailapp.asynctask.AbvAsyncResult;
import bg.abv.andro.emailapp.asynctask.GetMessageListTask;
import bg.abv.andro.emailapp.other.AbvLog;
import bg.abv.andro.emailapp.other.Constants;
import bg.abv.andro.emailapp.other.JsonUtil;
import bg.abv.andro.emailapp.session.Session;

import java.net.HttpURLConnection;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One mail folder: its counters from the server and the cached messages, loaded page by page.
 */
public class FolderItem {

    /**
     * Told when a requested page of messages has been merged into the folder.
     */
    public interface IFolder {
        /**
         * The argument is the refresh flag of the request, not a success flag. It is passed on
         * failed requests too.
         */
        void onMessagesLoaded(boolean loadBanner);
    }

    private long id;
    private String name = "";
    private int newItems;
    private int allItemsCount;
    private String allItemsSize = "";
    private boolean def = false;
    /**
     * Insertion order is kept, so merged pages stay in the order they were added.
     */
    private LinkedHashMap<Long, MessageModel> messageList = new LinkedHashMap<>();
    // Set when the last page came back short, so scrolling to the end asks for no more pages.
    private boolean lastPage = false;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Unread messages in the folder.
     */
    public int getNewItems() {
        return newItems;
    }

    public void setNewItems(int newItems) {
        this.newItems = newItems;
    }

    /**
     * All messages in the folder on the server, not only the loaded ones.
     */
    public int getAllItemsCount() {
        return allItemsCount;
    }

    public void setAllItemsCount(int allItemsCount) {
        this.allItemsCount = allItemsCount;
    }

    public String getAllItemsSize() {
        return allItemsSize;
    }

    public void setAllItemsSize(String allItemsSize) {
        this.allItemsSize = allItemsSize;
    }

    /**
     * System folders (inbox, sent, drafts, spam, trash) are default ones.
     */
    public boolean isDef() {
        return def;
    }

    public void setDef(boolean def) {
        this.def = def;
    }

    public LinkedHashMap<Long, MessageModel> getMessageList() {
        return messageList;
    }

    public void clearMessageList() {
        messageList.clear();
        // This must be reset, or after a clear every later non-first page request would return at
        // once.
        lastPage = false;
    }

    /**
     * Returns null when no message of this folder has that local id.
     */
    public MessageModel getMessageWithLocalId(String localMessageId) {
        for (MessageModel msg : messageList.values()) {
            // A null argument matches nothing, so the method returns null.
            if (msg.getLocalMessageId().equals(localMessageId)) {
                return msg;
            }
        }
        return null;
    }

    /**
     * Reads a folder object of the service (the keys of the folder list).
     */
    public void fromJson(JSONObject obj) throws JSONException {
        // A non-numeric id throws NumberFormatException, which is not a JSONException. Fields read
        // before a failing key are already overwritten.
        id = Long.parseLong(obj.getString("id").trim());
        name = obj.getString("name");
        newItems = obj.getInt("newItems");
        allItemsCount = obj.getInt("allItemsCount");
        allItemsSize = obj.getString("allItemsSize");
        def = obj.getBoolean("def");
    }

    /**
     * Loads one page of this folder's messages and merges it into the message list.
     * clearList: start over, the list's row positions too.
     * refresh: load the first page again in place of the cached messages (local ones stay), so
     * messages the server no longer lists go; otherwise the next page after the loaded messages.
     * isSwipe: the swipe gesture already shows its spinner, so the task shows no loader.
     */
    public void getMessages(Context context, final Session session, String filter, final boolean clearList,
                            final boolean refresh, boolean isSwipe, final IFolder listener) {
        // Both clearList and refresh request offset 0.
        final boolean firstPage = clearList || refresh;
        if (!firstPage && lastPage) {
            // Nothing is requested and the listener is not called, so a caller must not wait on it
            // here.
            return;
        }
        // Local messages exist only on the device, so they do not count towards the offset.
        int loaded = 0;
        for (MessageModel msg : messageList.values()) {
            if (!msg.isLocal()) {
                // Example: 3 server messages plus 1 local draft give offset 3.
                loaded++;
            }
        }
        GetMessageListTask task = new GetMessageListTask(context, session, !isSwipe, result -> {
            AbvAsyncResult res = (AbvAsyncResult) result;
            if (res.getStatusCode() == HttpURLConnection.HTTP_OK) {
                // The inbox list is cleared only on success, so a failed request keeps what was
                // shown.
                if (clearList) {
                    session.clearInboxList();
                }
                JsonUtil.getMessageList(messageList, res.getResult(), firstPage);
                try {
                    // Only a short page ends the folder. A full page leaves lastPage false, so a
                    // folder whose size is an exact multiple of the limit costs one more request
                    // that returns empty.
                    lastPage = new JSONObject(new JSONObject(res.getResult()).getString("result"))
                            .getJSONArray("messages").length() < Constants.MSG_COUNT_LIMIT;
                } catch (JSONException e) {
                    // On a parse error lastPage keeps its previous value.
                    AbvLog.d("Error reading message page : " + e.getMessage());
                }
            }
            // This is reached on every completion, error status included.
            listener.onMessagesLoaded(refresh);
        });
        task.setParams(Long.toString(id), Integer.toString(firstPage ? 0 : loaded),
                Integer.toString(Constants.MSG_COUNT_LIMIT), filter);
        task.execute();
    }
}
