// Stand-in for LeanCloud's SaveCallback: the callback the SDK answers on the main thread.
package com.avos.avoscloud;

public abstract class SaveCallback {
    public abstract void done(AVException e);
}
