/*
 * Asks the server to recreate the mailbox. It posts the owner's first and last name, mobile phone,
 * gender and birth day, month and year together with the session access token.
 */
package bg.abv.andro.emailapp.asynctask;

import android.content.Context;

import bg.abv.andro.emailapp.listeners.AbvTaskCompleteListener;
import bg.abv.andro.emailapp.model.RecoveryModel;
import bg.abv.andro.emailapp.session.Session;

public class RecreateMailboxTask extends AbvTask
{
    public RecreateMailboxTask(Context context, Session session, AbvTaskCompleteListener callback)
    {
        super(context, session, callback);
    }

    /**
     * Integer fields go out as decimal strings through Integer.toString; text fields are sent
     * unchanged.
     */
    public void setParams(RecoveryModel recoveryModel)
    {
        params.put("fname", recoveryModel.getFirstName());
        params.put("lname", recoveryModel.getLastName());
        params.put("mobile_phone", recoveryModel.getMobilePhone());
        params.put("gender", Integer.toString(recoveryModel.getGender()));
        params.put("bday", Integer.toString(recoveryModel.getBirthDay()));
        params.put("bmonth", Integer.toString(recoveryModel.getBirthMonth()));
        params.put("byear", Integer.toString(recoveryModel.getBirthYear()));
    }

    @Override
    public void runTask()
    {
    	// The token is read when the task runs, not when setParams is called.
    	params.put("access_token", session.userProfile.getTokenAccess());
        result = abvHttpClient.executeHttpPost(context, "https://apis.mailprovider.example/mobile/sc/profile/recreate/mailbox", params, result);
        result.processResult();
    }
}
