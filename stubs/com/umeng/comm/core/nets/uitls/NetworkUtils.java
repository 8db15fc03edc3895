// Stand-in for Umeng's community network helpers (the SDK's own package spelling "uitls").
package com.umeng.comm.core.nets.uitls;

import com.umeng.comm.core.nets.Response;

public class NetworkUtils {
    /** True when the response is an error the SDK handled itself: missing or with a non-zero code. */
    public static boolean handleResponseAll(Response response) {
        return response == null || response.errCode != 0;
    }
}
