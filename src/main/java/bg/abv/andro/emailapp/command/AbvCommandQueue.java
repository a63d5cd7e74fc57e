/*
 * Keeps pending message commands grouped into one MessageCommands entry per local message id and
 * passes their execution to a background job. addCommand optionally drops earlier commands of the
 * same kind for that message, files the new command under the matching entry or a new one, then
 * calls processQueue to enqueue CommandQueueService work for the signed-in user. addCommand,
 * removeCommands and toJson hold syncObj, which getSyncObj hands out to other code. The queue
 * round-trips through JSON with toJson and fromJson, and through a Parcel.
 */
package bg.abv.andro.emailapp.command;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import bg.abv.andro.emailapp.application.AbvApplication;
import bg.abv.andro.emailapp.other.AbvLog;
import bg.abv.andro.emailapp.service.CommandQueueService;
import bg.abv.andro.emailapp.service.WorkEnqueuer;
import bg.abv.andro.emailapp.session.AbvSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Queue of MessageCommands
 */
public class AbvCommandQueue implements Parcelable {

    Context context = null;

    /**
     * Lock for the compound edits made here; it differs from the synchronized list's own monitor,
     * so code iterating cmdQueue needs to hold syncObj to exclude addCommand.
     */
    Object syncObj = new Object();

    private WorkEnqueuer workEnqueuer = new WorkEnqueuer();

    /**
     * Kept in insertion order; fromJson and the Parcel constructor replace it with a plain
     * ArrayList, and the Parcel constructor may leave it null.
     */
    private List<MessageCommands> cmdQueue;

    public AbvCommandQueue(Context context) {
        cmdQueue = Collections.synchronizedList(new ArrayList<MessageCommands>());
        this.context = context;
    }

    public List<MessageCommands> getCmdQueue() {
        return cmdQueue;
    }

    public void setCmdQueue(List<MessageCommands> cmdQueue) {
        this.cmdQueue = cmdQueue;
    }

    public void addCommand(Command command, boolean checkDups) {
        synchronized (syncObj) {
            // With checkDups, every queued command of the same CommandId for this local message is
            // removed first, so e.g. adding a second MARK leaves one MARK rather than two.
            if (checkDups) {
                // remove duplicates
                for (MessageCommands mc : cmdQueue) {
                    if (Objects.equals(mc.getLocalMessageId(), command.getLocalMessageId())) {
                        Iterator<Command> iterCmd = mc.getCommandList().iterator();
                        while (iterCmd.hasNext()) {
                            if (iterCmd.next().getCommandId() == command.getCommandId()) {
                                iterCmd.remove();
                            }
                        }
                    }
                }
            }

            // An entry emptied by the duplicate removal still matches here, so the command joins
            // it instead of creating a second entry for the same message.
            boolean needCreateNewMessageCmds = true;
            // Add command into message command list
            for (int i = 0; i < cmdQueue.size(); i++) {
                if (cmdQueue.get(i).getLocalMessageId().equals(command.getLocalMessageId())) {
                    needCreateNewMessageCmds = false;
                    cmdQueue.get(i).getCommandList().add(command);
                    break;
                }
            }

            if (needCreateNewMessageCmds) {
                // Create new message commands object
                MessageCommands mc = new MessageCommands();
                mc.setUserId(command.getUserId());
                mc.setLocalMessageId(command.getLocalMessageId());
                mc.getCommandList().add(command);
                cmdQueue.add(mc);
            }
        }
        // Called outside the lock and after every addition, including one that only replaced a
        // duplicate.
        processQueue();
    }

    public void removeCommands(List<MessageCommands> rmvcmds) {
        synchronized (syncObj) {
            // Removes entries matching by MessageCommands.equals, which is identity unless that
            // class overrides it.
            getCmdQueue().removeAll(rmvcmds);
        }
    }

    public void processQueue() {
        Intent wkintent = new Intent();
        // The job is tagged with the email of the user in the global session, not with the
        // commands' user ids.
        wkintent.putExtra("userid", AbvSession.getSession().userProfile.getEmail());
        this.workEnqueuer.enqueueWork(context, CommandQueueService.class,
                CommandQueueService.JOB_ID, wkintent);
    }

    /**
     * Entries whose toJson returns null are skipped; if anything throws, the whole array is
     * dropped and null is returned from the finally block.
     */
    public JSONArray toJson() {
        JSONArray jsonArr = new JSONArray();
        try {
            // Held while iterating, so an entry added meanwhile cannot end the loop.
            synchronized (syncObj) {
                for (MessageCommands mc : cmdQueue) {
                    JSONObject jsonobj = mc.toJson();
                    if (jsonobj != null) {
                        jsonArr.put(jsonobj);
                    }
                }
            }
        } catch (Exception ex) {
            jsonArr = null;
            AbvLog.e(ex.getMessage(), ex);
        } finally {
            return jsonArr;
        }
    }

    /**
     * Replaces the queue with one rebuilt from the array that toJson produces, without taking
     * syncObj. A missing required field or bad value ends the loop, keeping only the entries read
     * so far; a null json leaves an empty queue.
     */
    public void fromJson(JSONArray json) {
        try {
            cmdQueue = new ArrayList<>();

            for (int i = 0; i < json.length(); i++) {
                JSONObject messageCmdsJson = json.getJSONObject(i);

                MessageCommands messageCommands = new MessageCommands();
                // userid and localmessageid are required; getString throws JSONException when
                // either is missing.
                messageCommands.setUserId(messageCmdsJson.getString("userid"));
                messageCommands.setLocalMessageId(messageCmdsJson.getString("localmessageid"));

                // An entry without commands is kept with an empty list.
                if (messageCmdsJson.has("commands")) {
                    JSONArray cmdArr = messageCmdsJson.getJSONArray("commands");
                    for (int j = 0; j < cmdArr.length(); j++) {
                        JSONObject cmdJsonObj = cmdArr.getJSONObject(j);
                        Command cmd = new Command();
                        cmd.setUserId(cmdJsonObj.getString("userid"));
                        cmd.setLocalMessageId(cmdJsonObj.getString("localmessageid"));
                        cmd.setFolderId(cmdJsonObj.getLong("folderid"));
                        cmd.setRetryCount(cmdJsonObj.getInt("retrycount"));

                        String status = cmdJsonObj.getString("status");
                        // Unknown status strings fall back to PENDING, e.g. "queued" gives
                        // PENDING.
                        CommandStatus cmdStatus = getCommandStatus(status);
                        cmd.setStatus(cmdStatus);

                        String cmdkey = cmdJsonObj.getString("commandid");
                        CommandId commandId = getCommandId(cmdkey);
                        cmd.setCommandId(commandId);

                        // Without params the command keeps its empty map; if reading them throws,
                        // getCommandParams returns null and null is stored.
                        if (cmdJsonObj.has("params")) {
                            JSONObject paramsObj = cmdJsonObj.getJSONObject("params");
                            cmd.setParams(getCommandParams(paramsObj));
                        }

                        messageCommands.getCommandList().add(cmd);
                    }
                }
                cmdQueue.add(messageCommands);
            }
        } catch (Exception ex) {
            AbvLog.e(ex.getMessage(), ex);
        }
    }

    /**
     * Inverse of the names Command.toJson writes; any other key, including "undefined", gives
     * UNDEFINED.
     */
    private CommandId getCommandId(String cmdkey) {
        CommandId commandId = CommandId.UNDEFINED;

        switch (cmdkey) {
            case "draft_edit":
                commandId = CommandId.DRAFT_EDIT;
                break;
            case "send":
                commandId = CommandId.SEND;
                break;
            case "delete":
                commandId = CommandId.DELETE;
                break;
            case "move":
                commandId = CommandId.MOVE;
                break;
            case "mark":
                commandId = CommandId.MARK;
                break;
            case "spam":
                commandId = CommandId.SPAM;
        }

        return commandId;
    }

    private CommandStatus getCommandStatus(String status) {
        CommandStatus cmdStatus = CommandStatus.PENDING;
        switch (status) {
            case "running":
                cmdStatus = CommandStatus.RUNNING;
                break;
            case "failed":
                cmdStatus = CommandStatus.FAILED;
                break;
            case "finished":
                cmdStatus = CommandStatus.FINISHED;
                break;
        }

        return cmdStatus;
    }

    /**
     * Copies every key as a string value; any exception drops the partial map and null is
     * returned.
     */
    private HashMap<String, String> getCommandParams(JSONObject paramsObj) {
        HashMap<String, String> paramsMap = new HashMap<>();

        try {
            Iterator<String> iter = paramsObj.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                String value = paramsObj.getString(key);
                paramsMap.put(key, value);
            }
        } catch (Exception ex) {
            paramsMap = null;
            AbvLog.e(ex.getMessage(), ex);
        } finally {
            return paramsMap;
        }
    }

    /**
     * Lets other code hold the same lock as addCommand, removeCommands and toJson while reading or
     * changing the list.
     */
    public Object getSyncObj() {
        return syncObj;
    }

    public void setWorkEnqueuer(WorkEnqueuer workEnqueuer) {
        this.workEnqueuer = workEnqueuer;
    }


/*
 * Implementation of Parcelable interface
 * which provides way to store object user state
 */
    protected AbvCommandQueue(Parcel in) {
        // Only the list is carried: the context, lock and enqueuer cannot be marshalled, so the
        // lock and enqueuer are new ones and the context is the application's.
        context = AbvApplication.getAppContext();
        // The leading byte from writeToParcel says whether a list follows: 0x01 reads it, anything
        // else leaves the queue null.
        if (in.readByte() == 0x01) {
            cmdQueue = new ArrayList<>();
            in.readList(cmdQueue, MessageCommands.class.getClassLoader());
        } else {
            cmdQueue = null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null queue is written as the single byte 0x00 and restored as null.
        if (cmdQueue == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(cmdQueue);
        }
    }

    public static final Parcelable.Creator<AbvCommandQueue> CREATOR = new Parcelable.Creator<AbvCommandQueue>() {
        @Override
        public AbvCommandQueue createFromParcel(Parcel in) {
            return new AbvCommandQueue(in);
        }

        @Override
        public AbvCommandQueue[] newArray(int size) {
            return new AbvCommandQueue[size];
        }
    };
}
