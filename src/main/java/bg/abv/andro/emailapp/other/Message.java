/*
 * Holds one process-wide message text and type id in a lazily created singleton. getInstance is
 * synchronized, so concurrent first calls still share one object, and callers read or overwrite
 * the fields through it.
 */
package bg.abv.andro.emailapp.other;

public class Message {

    private static Message instance = null;

    private String message;
    private int typeId;

    private Message() {
        message = "";
        typeId = 60;
    }

    /**
     * Empties only the text; typeId keeps its last value.
     */
    public void clear()
    {
        message = "";
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public String getMessage()
    {
        return message;
    }

    public int getTypeId()
    {
        return typeId;
    }

    public void setTypeId(int typeId)
    {
        this.typeId = typeId;
    }

    public static synchronized Message getInstance()
    {
        if(instance == null)
            instance = new Message();

        return instance;

    }
}
