// Stand-in for LeanCloud's CountCallback: the callback the SDK answers on the main thread.
package com.avos.avoscloud;

public abstract class CountCallback {
    public abstract void done(int count, AVException e);
}
