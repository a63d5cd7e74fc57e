package bg.abv.andro.emailapp.gtm;

import android.content.Context;

import com.google.android.gms.tagmanager.TagManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics: hands page views (GtmConstants.EV_* paths) and clicks (GtmConstants.CK_* labels) to
 * the tag manager's data layer as events.
 */
public class Gtm {

    public static void pushClick(Context context, String label) {
        push(context, "click", "label", label);
    }

    public static void pushPageView(Context context, String pagePath) {
        push(context, "pageview", "page", pagePath);
    }

    private static void push(Context context, String event, String key, String value) {
        Map<String, Object> data = new HashMap<>();
        data.put("event", event);
        data.put(key, value);
        TagManager.getInstance(context).getDataLayer().push(data);
    }
}
