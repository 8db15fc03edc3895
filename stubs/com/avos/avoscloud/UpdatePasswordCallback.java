// Stand-in for LeanCloud's UpdatePasswordCallback: the callback the SDK answers on the main thread.
package com.avos.avoscloud;

public abstract class UpdatePasswordCallback {
    public abstract void done(AVException e);
}
