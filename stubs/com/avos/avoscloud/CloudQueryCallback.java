// Stand-in for LeanCloud's CloudQueryCallback: the callback the SDK answers on the main thread.
package com.avos.avoscloud;

public abstract class CloudQueryCallback<T> {
    public abstract void done(T result, AVException e);
}
