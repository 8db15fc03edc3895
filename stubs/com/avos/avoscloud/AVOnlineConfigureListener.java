// Stand-in for LeanCloud's AVOnlineConfigureListener: told when online parameters arrive.
package com.avos.avoscloud;

import org.json.JSONObject;

public interface AVOnlineConfigureListener {
    void onDataReceived(JSONObject data);
}
