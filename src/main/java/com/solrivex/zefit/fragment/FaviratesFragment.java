/*
 * Reuses the guide's list, refresh and tap handling to show favourites instead of the newest
 * articles. onRefresh looks up the FavoriteModel rows of the main profile, newest first, and
 * passes the linked articles to show.
 */
package com.solrivex.zefit.fragment;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.solrivex.zefit.util.Logic;

import java.util.ArrayList;
import java.util.List;

/**
 * The main profile's favourite articles (FavoriteModel rows, newest first), listed as the guide
 * lists its articles. A tap opens the article.
 */
public class FaviratesFragment extends InformationFragment {

    public FaviratesFragment() {
    }

    @Override
    public void onRefresh() {
        AVObject profile = Logic.getDefault().getMainUserProfile();
        // With no main profile an empty list is shown, which brings up the empty notice rather
        // than the failure state.
        if (profile == null) {
            show(new ArrayList<AVObject>());
            return;
        }
        AVQuery<AVObject> query = AVQuery.getQuery("FavoriteModel");
        query.whereEqualTo("userProfileId", profile.getObjectId());
        // Asks the query to fetch the linked article along with each row, so getAVObject below has
        // its fields without another request.
        query.include("information");
        query.orderByDescending("createdAt");
        query.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> list, AVException e) {
                if (e != null) {
                    // null makes show stop the spinner but keep the current list.
                    show(null);
                    return;
                }
                // Rows whose article is gone are left out.
                List<AVObject> infos = new ArrayList<>();
                for (AVObject row : list) {
                    AVObject info = row.getAVObject("information");
                    if (info != null) {
                        infos.add(info);
                    }
                }
                show(infos);
            }
        });
    }
}
