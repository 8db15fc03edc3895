// Stand-in for Umeng's community login listener.
package com.umeng.comm.core.login;

import com.umeng.comm.core.beans.CommUser;

public interface LoginListener {
    void onStart();

    void onComplete(int stCode, CommUser user);
}
