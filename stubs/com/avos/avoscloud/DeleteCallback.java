// Stand-in for LeanCloud's DeleteCallback: the callback the SDK answers on the main thread.
package com.avos.avoscloud;

public abstract class DeleteCallback {
    public abstract void done(AVException e);
}
