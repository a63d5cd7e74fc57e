// Stand-in for the Google Tag Manager SDK's data layer, which no registry serves: it keeps the
// pushed events, in order, for tests to read.
package com.google.android.gms.tagmanager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataLayer {

    private final List<Map<String, Object>> pushed = Collections.synchronizedList(new ArrayList<>());

    public void push(Map<String, Object> update) {
        // Only stores a copy; the SDK's push also merges it into its data model.
        pushed.add(new HashMap<>(update));
    }

    /** The events pushed so far, oldest first. */
    public List<Map<String, Object>> getPushed() {
        return pushed;
    }
}
