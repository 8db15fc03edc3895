// Stand-in for Umeng's community push manager: one push switch, on by default, kept in the app's
// private preferences once the SDK is started.
package com.umeng.comm.core.sdkmanager;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.comm.core.push.Pushable;
import com.umeng.comm.core.utils.ResFinder;

public class PushSDKManager {
    private static final PushSDKManager INSTANCE = new PushSDKManager();
    private static final String PREFS = "umeng_comm_push";

    private final Pushable pushable = new Pushable() {
        private boolean enabled = true;

        @Override
        public boolean isEnabled() {
            SharedPreferences prefs = prefs();
            return prefs == null ? enabled : prefs.getBoolean("enabled", true);
        }

        @Override
        public void enable(Context context) {
            set(true);
        }

        @Override
        public void disable() {
            set(false);
        }

        private void set(boolean on) {
            enabled = on;
            SharedPreferences prefs = prefs();
            if (prefs != null) prefs.edit().putBoolean("enabled", on).apply();
        }

        private SharedPreferences prefs() {
            Context context = ResFinder.getApplicationContext();
            return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        }
    };

    public static PushSDKManager getInstance() {
        return INSTANCE;
    }

    public Pushable getCurrentSDK() {
        return pushable;
    }
}
