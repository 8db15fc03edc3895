/*
 * Groups a shared post with its comments and stars, and finds a given profile's star among them.
 */
package com.solrivex.zefit.model;

import com.avos.avoscloud.AVObject;

import java.util.List;

public class ViewShareModel {
    public AVObject info;
    public List<AVObject> comments;
    public List<AVObject> stars;
    public AVObject comment;

    /**
     * Returns null for a null profile, a null or empty star list, or no match. Stars without a
     * userProfile are skipped, objectIds are compared ignoring case, and the first match wins.
     */
    public AVObject hasStared(AVObject userProfile) {
        AVObject stared = null;
        if (stars == null || stars.size() == 0) {
            return stared;
        }
        if (userProfile != null) {
            for (AVObject star : stars) {
                AVObject u = star.getAVObject("userProfile");
                if (u != null) {
                    if (u.getObjectId().equalsIgnoreCase(userProfile.getObjectId())) {
                        stared = star;
                        break;
                    }
                }
            }
        }
        return stared;
    }
}
