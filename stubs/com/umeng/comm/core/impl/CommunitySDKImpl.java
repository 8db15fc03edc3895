// Stand-in for Umeng's hosted community SDK: keeps the application context it is started with,
// logs in through the login implementation LoginSDKManager holds, and answers every fetch through
// its listener with an empty, successful response, posted to the main Looper.
package com.umeng.comm.core.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.imageloader.cache.ImageCache;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.login.AbsLoginImpl;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.responses.PortraitUploadResponse;
import com.umeng.comm.core.nets.responses.TopicResponse;
import com.umeng.comm.core.sdkmanager.LoginSDKManager;
import com.umeng.comm.core.utils.ResFinder;

public class CommunitySDKImpl implements CommunitySDK {
    private static final CommunitySDKImpl INSTANCE = new CommunitySDKImpl();
    private Context context;

    public static CommunitySDKImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public void initSDK(Context context) {
        this.context = context.getApplicationContext();
        ImageCache.mContext = this.context;
        ResFinder.setApplicationContext(this.context);
        CommConfig.getConfig().load(this.context);
    }

    /** Logs in through the current login implementation; a completed login (200 with a user) is kept. */
    public void login(Context context, final LoginListener listener) {
        AbsLoginImpl impl = LoginSDKManager.getInstance().getCurrentSDK();
        if (impl == null) {
            if (listener != null) listener.onComplete(-1, null);
            return;
        }
        impl.login(context, new LoginListener() {
            @Override
            public void onStart() {
                if (listener != null) listener.onStart();
            }

            @Override
            public void onComplete(int stCode, CommUser user) {
                if (stCode == 200 && user != null) {
                    CommConfig.getConfig().setLoginedUser(user);
                }
                if (listener != null) listener.onComplete(stCode, user);
            }
        });
    }

    @Override
    public void updateUserProfile(CommUser user, Listeners.CommListener listener) {
        if (user != null && CommConfig.getConfig().loginedUser != null) {
            CommConfig.getConfig().setLoginedUser(user);
        }
        answer(listener, new Response());
    }

    @Override
    public void updateUserProtrait(Bitmap bitmap, Listeners.SimpleFetchListener<PortraitUploadResponse> listener) {
        answer(listener, new PortraitUploadResponse());
    }

    @Override
    public void updateUserProtrait(String url, Listeners.SimpleFetchListener<PortraitUploadResponse> listener) {
        CommUser user = CommConfig.getConfig().loginedUser;
        if (user != null) {
            user.iconUrl = url;
            CommConfig.getConfig().setLoginedUser(user);
        }
        answer(listener, new PortraitUploadResponse());
    }

    @Override
    public void fetchRecommendedTopics(Listeners.FetchListener<TopicResponse> listener) {
        answer(listener, new TopicResponse());
    }

    @Override
    public <T extends Response> void fetchNextPageData(String url, Class<T> type, Listeners.FetchListener<T> listener) {
        T response;
        try {
            response = type.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
        answer(listener, response);
    }

    private static <T> void answer(final Listeners.FetchListener<T> listener, final T response) {
        if (listener == null) return;
        listener.onStart();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(response);
            }
        });
    }
}
