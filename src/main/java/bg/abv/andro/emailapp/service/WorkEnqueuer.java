/*
 * Thin instance wrapper that forwards work intents to JobIntentService's static enqueueWork.
 */
package bg.abv.andro.emailapp.service;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

public class WorkEnqueuer{

    public void enqueueWork(Context context, Class workClass, int jobId, Intent work){
        JobIntentService.enqueueWork(context, workClass, jobId, work);
    }
}
