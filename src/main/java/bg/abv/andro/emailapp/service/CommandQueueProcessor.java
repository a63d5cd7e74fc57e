/*
 * Enqueues one CommandQueueService work item per profile, each with that profile's email as the
 * "userid" extra. The service uses that id to choose between the live session and a freshly loaded
 * one. An empty list enqueues nothing.
 */
package bg.abv.andro.emailapp.service;

import android.content.Context;
import android.content.Intent;

import bg.abv.andro.emailapp.model.ProfileModel;

import java.util.ArrayList;
import java.util.Iterator;

public class CommandQueueProcessor {

    public void processUsersCommandQueue(Context context, ArrayList<ProfileModel> allProfiles, WorkEnqueuer workEnqueuer) {
        Iterator<ProfileModel> itProfiles = allProfiles.iterator();
        Intent intentMessageCommands = null;

        // enqueue the command queue processing for every profile
        while (itProfiles.hasNext()) {
            ProfileModel pm = itProfiles.next();
            String userId = pm.getEmail();

            // Each profile needs its own Intent, because each enqueued item keeps its own "userid"
            // extra.
            intentMessageCommands = new Intent();
            intentMessageCommands.putExtra("userid", userId);
            workEnqueuer.enqueueWork(context, CommandQueueService.class, CommandQueueService.JOB_ID, intentMessageCommands);
        }
    }
}
