// Stand-in for Umeng's community custom-login base: the SDK calls login/logout, which hand over to
// the app's onLogin/onLogout.
package com.umeng.comm.core.login;

import android.content.Context;

public abstract class AbsLoginImpl {
    public final void login(Context context, LoginListener listener) {
        if (listener != null) listener.onStart();
        onLogin(context, listener);
    }

    public final void logout(Context context, LoginListener listener) {
        onLogout(context, listener);
    }

    public boolean isLogined(Context context) {
        return false;
    }

    protected abstract void onLogin(Context context, LoginListener listener);

    protected abstract void onLogout(Context context, LoginListener listener);
}
