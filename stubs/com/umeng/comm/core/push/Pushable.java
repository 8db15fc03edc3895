// Stand-in for Umeng's community push switch.
package com.umeng.comm.core.push;

import android.content.Context;

public interface Pushable {
    boolean isEnabled();

    void enable(Context context);

    void disable();
}
