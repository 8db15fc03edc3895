// Stand-in for Umeng's community network response: an error code, 0 on success.
package com.umeng.comm.core.nets;

public class Response {
    public int errCode = 0;

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{errCode=" + errCode + "}";
    }
}
