/*
 * A single queued operation on one message, identified by user, local message id and folder, with
 * a kind, string parameters, a status and a retry counter. It is Serializable and turns itself
 * into the JSON object that AbvCommandQueue.fromJson reads back, using lower-case names for the
 * kind and status.
 */
package bg.abv.andro.emailapp.command;

import bg.abv.andro.emailapp.other.AbvLog;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONObject;

public class Command implements Serializable {
    private String userId = "";
    private String localMessageId = "";
    private long folderId = 0;
    private CommandId commandId = CommandId.UNDEFINED;
    /**
     * Starts empty; the five-argument constructor and setParams store the caller's map itself, so
     * later changes by the caller show here, and either may set it to null.
     */
    private HashMap<String, String> params = new HashMap<>();
    private CommandStatus status = CommandStatus.PENDING;
    private int retryCount = 0;

    public Command() {

    }

    /**
     * Status and retry count keep their defaults of PENDING and 0.
     */
    public Command(String userId, long folderId, String localMessageId, CommandId commandId, HashMap<String, String> params) {
        this.userId = userId;
        this.folderId = folderId;
        this.localMessageId = localMessageId;
        this.commandId = commandId;
        this.params = params;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getFolderId() {
        return folderId;
    }

    public void setFolderId(long folderId) {
        this.folderId = folderId;
    }

    public String getLocalMessageId() {
        return localMessageId;
    }

    public void setLocalMessageId(String localMessageId) {
        this.localMessageId = localMessageId;
    }

    public CommandId getCommandId() {
        return commandId;
    }

    public void setCommandId(CommandId commandId) {
        this.commandId = commandId;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }

    public CommandStatus getStatus() {
        return this.status;
    }

    public void setStatus(CommandStatus status) {
        this.status = status;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    /**
     * Adds one per call; no limit is applied here.
     */
    public void incRetryCount() {
        ++retryCount;
    }

    /**
     * Always writes userid, localmessageid, folderid, retrycount, commandid and status, and writes
     * params only when the map is non-null and non-empty. On any exception null is returned from
     * the finally block.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", this.userId);
            jsonObject.put("localmessageid", this.localMessageId);
            jsonObject.put("folderid", this.folderId);
            jsonObject.put("retrycount", this.retryCount);

            // UNDEFINED is written as "undefined", which fromJson maps back to UNDEFINED; a null
            // commandId throws NullPointerException at this switch, so null is returned.
            switch (this.commandId) {
                case DRAFT_EDIT:
                    jsonObject.put("commandid", "draft_edit");
                    break;
                case SEND:
                    jsonObject.put("commandid", "send");
                    break;
                case DELETE:
                    jsonObject.put("commandid", "delete");
                    break;
                case MOVE:
                    jsonObject.put("commandid", "move");
                    break;
                case MARK:
                    jsonObject.put("commandid", "mark");
                    break;
                case SPAM:
                    jsonObject.put("commandid", "spam");
                    break;
                default:
                    jsonObject.put("commandid", "undefined");
                    break;
            }

            // These names must match getCommandStatus in AbvCommandQueue; PENDING falls to the
            // default and gives "pending".
            switch(this.status) {
                case RUNNING:
                    jsonObject.put("status", "running");
                    break;
                case FAILED:
                    jsonObject.put("status", "failed");
                    break;
                case FINISHED:
                    jsonObject.put("status", "finished");
                    break;
                default:
                    jsonObject.put("status", "pending");
                    break;
            }

            if (this.params != null) {
                JSONObject jsonParams = new JSONObject();
                for (String key : this.params.keySet()) {
                    // JSONObject.put with a null value removes the key instead of storing it, so
                    // params with null values are lost on the round trip.
                    jsonParams.put(key, this.params.get(key));
                }
                // An empty map writes no params key; fromJson then leaves the restored command
                // with a new empty map.
                if (jsonParams.length() > 0) {
                    jsonObject.put("params", jsonParams);
                }
            }
        } catch (Exception ex) {
            jsonObject = null;
            AbvLog.e(ex.getMessage(), ex);
        } finally {
            return jsonObject;
        }
    }
}
