// Stand-in for LeanCloud's LogInCallback: the callback the SDK answers on the main thread.
package com.avos.avoscloud;

public abstract class LogInCallback<T extends AVUser> {
    public abstract void done(T user, AVException e);
}
