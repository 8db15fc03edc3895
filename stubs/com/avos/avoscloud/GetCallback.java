// Stand-in for LeanCloud's GetCallback: the callback the SDK answers on the main thread.
package com.avos.avoscloud;

public abstract class GetCallback<T extends AVObject> {
    public abstract void done(T object, AVException e);
}
