/*
 * Holds a list of commands for one user id and one local message id, and turns them into a JSON
 * object. The list is wrapped as synchronized, and toJson holds its lock for the whole walk so all
 * commands are read in one pass.
 */
package bg.abv.andro.emailapp.command;

import bg.abv.andro.emailapp.other.AbvLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageCommands implements Serializable {
    /**
     * Both ids default to empty strings, which toJson writes as they are.
     */
    private String userId = "";
    private String localMessageId = "";

    private List<Command> commandList = Collections.synchronizedList(new ArrayList<Command>());

    public List<Command> getCommandList() {
        return commandList;
    }

    public void setCommandList(ArrayList<Command> commandList) {
        this.commandList = commandList;
    }

    public String getLocalMessageId() {
        return localMessageId;
    }

    public void setLocalMessageId(String localMessageId) {
        this.localMessageId = localMessageId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Builds an object with "userid", "localmessageid" and "commands". The commands array is added
     * only when at least one command gives non-null JSON, so an empty list yields just the two
     * ids. Any exception makes the whole result null rather than partial.
     */
    public JSONObject toJson() {
        JSONObject jsonMessageCommands = null;
        try {
            jsonMessageCommands = new JSONObject();
            jsonMessageCommands.put("userid", this.userId);
            jsonMessageCommands.put("localmessageid", this.localMessageId);

            JSONArray jsonCommands = null;
            JSONObject jsonCommand = null;
            if (this.commandList.size() > 0) {
                jsonCommands = new JSONArray();
                // The synchronized list must be locked while it is iterated.
                synchronized (this.commandList) {
                    for (Command command : this.commandList) {
                        jsonCommand = command.toJson();
                        if (jsonCommand != null) {
                            jsonCommands.put(jsonCommand);
                        }
                    }
                }

                if (jsonCommands.length() > 0) {
                    jsonMessageCommands.put("commands", jsonCommands);
                }
            }
        } catch (Exception e) {
            AbvLog.e(e.getMessage(), e);
            jsonMessageCommands = null;
        }

        return jsonMessageCommands;
    }
}
