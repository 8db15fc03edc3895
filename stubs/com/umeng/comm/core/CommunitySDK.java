// Stand-in for Umeng's hosted community SDK: the entry point the app initialises, updates its user through and fetches topics from.
package com.umeng.comm.core;

import android.content.Context;
import android.graphics.Bitmap;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.responses.PortraitUploadResponse;
import com.umeng.comm.core.nets.responses.TopicResponse;

public interface CommunitySDK {
    void initSDK(Context context);

    void updateUserProfile(CommUser user, Listeners.CommListener listener);

    void updateUserProtrait(Bitmap bitmap, Listeners.SimpleFetchListener<PortraitUploadResponse> listener);

    void updateUserProtrait(String url, Listeners.SimpleFetchListener<PortraitUploadResponse> listener);

    void fetchRecommendedTopics(Listeners.FetchListener<TopicResponse> listener);

    <T extends Response> void fetchNextPageData(String url, Class<T> type, Listeners.FetchListener<T> listener);
}
