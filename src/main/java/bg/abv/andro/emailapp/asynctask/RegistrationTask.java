/*
 * Registers a new account by posting the profile from a RegistrationModel to the native client
 * registration endpoint, with a loader shown from construction. The recovery method decides the
 * extra fields: either a phone number, or a secret question, answer and alternative email. The
 * birth date string is split into day, month and year by position.
 */
package bg.abv.andro.emailapp.asynctask;

import android.content.Context;

import bg.abv.andro.emailapp.listeners.AbvTaskCompleteListener;
import bg.abv.andro.emailapp.model.RegistrationModel;
import bg.abv.andro.emailapp.session.Session;

public class RegistrationTask extends AbvTask
{
	public RegistrationTask(Context context, Session session, AbvTaskCompleteListener callback)
    {
        super(context, session, callback);
        
        setShowLoader(true);
    }
    
    public void setParams(RegistrationModel registrationModel)
    {
        params.put("device_id", Session.deviceId);
        params.put("app_id", "YOUR_APP_ID");
        params.put("username", registrationModel.getUserName());
        params.put("password", registrationModel.getPassword());
        // The same password is sent as both password and password2.
        params.put("password2", registrationModel.getPassword());
        params.put("phoneRecovery", Boolean.toString(registrationModel.isPhoneReg()));
        // When isPhoneReg is true, only mobilePhone is sent for recovery. Otherwise the question,
        // answer and altemail fields are sent instead.
        if (registrationModel.isPhoneReg())
        {
            params.put("mobilePhone", registrationModel.getMobilePhone());
        }
        else
        {
            params.put("question", registrationModel.getSecrQuestion());
            params.put("answer", registrationModel.getSecrAnswer());
            params.put("altemail", registrationModel.getAltEmail());
        }
        
        params.put("fname", registrationModel.getFirstName());
        params.put("lname", registrationModel.getLastName());
        params.put("gender", Integer.toString(registrationModel.getGender()));
        // A blank or whitespace-only date sends all three parts as empty strings. A null date
        // throws here.
        if (registrationModel.getBirthDate().trim().equals("")) {
            params.put("bday", "");
            params.put("bmonth", "");
            params.put("byear", "");
        } else {
            // Takes characters 0-1 as day, 3-4 as month and from 6 onward as year, skipping
            // positions 2 and 5, so a ten-character value splits into two, two and four
            // characters. A non-blank value shorter than six characters throws
            // StringIndexOutOfBoundsException.
            params.put("bday", registrationModel.getBirthDate().substring(0, 2));
            params.put("bmonth", registrationModel.getBirthDate().substring(3, 5));
            params.put("byear", registrationModel.getBirthDate().substring(6));
        }
        
        params.put("captchaChallenge", registrationModel.getCaptchaAnswer());
    }

    @Override
    public void runTask()
    {
        // No access token is sent with this request.
        result = abvHttpClient.executeHttpPost(context, "https://passport.mailprovider.example/app/profiles/prest/nativeclient/registration", params, result);
        result.processResult();
    }
}
