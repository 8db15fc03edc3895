// Stand-in for LeanCloud's RequestMobileCodeCallback: the callback the SDK answers on the main thread.
package com.avos.avoscloud;

public abstract class RequestMobileCodeCallback {
    public abstract void done(AVException e);
}
