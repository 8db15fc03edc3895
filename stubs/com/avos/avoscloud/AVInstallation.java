// Stand-in for LeanCloud's AVInstallation: this device's record, kept in the local store.
package com.avos.avoscloud;

import org.json.JSONObject;

import java.util.List;

public class AVInstallation extends AVObject {
    private static AVInstallation current;

    AVInstallation() {
        super("_Installation");
    }

    static synchronized void reset() {
        current = null;
    }

    public static synchronized AVInstallation getCurrentInstallation() {
        if (current == null) {
            List<JSONObject> stored = Store.all("_Installation");
            current = stored.isEmpty() ? new AVInstallation() : (AVInstallation) fromJSON(stored.get(0));
            if (stored.isEmpty()) {
                current.put("installationId", Store.newId());
                current.put("deviceType", "android");
            }
        }
        return current;
    }
}
