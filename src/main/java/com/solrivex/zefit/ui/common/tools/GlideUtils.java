/*
 * Static helpers that load images into ImageViews with Glide, each returning early when the
 * context is null or is an Activity that is already destroyed. Overloads without a context fall
 * back to the application context, overloads without a placeholder use R.drawable.default_head,
 * and the variants differ in the transform applied (circle, rounded or none) and in the disk cache
 * strategy.
 */
package com.solrivex.zefit.ui.common.tools;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solrivex.zefit.R;
import com.solrivex.zefit.ui.app.ZifitApplication;

public class GlideUtils {

    /**
     * The Activity argument is widened to Context here, so this ends in the four-argument circle
     * loader.
     */
    public static void loadCircleImageView(Activity activity, String url, ImageView iv){
        if(activity!=null&&!activity.isDestroyed()){
            loadCircleImageView(activity,url,iv,R.drawable.default_head);
        }
    }

    /**
     * The application context is never an Activity, so the destroyed check never stops this load.
     */
    public static void loadCircleImageView(String url, ImageView iv){
        Context context = ZifitApplication.getInstance().getApplicationContext();
        loadCircleImageView(context,url,iv);
    }

    public static void loadCircleImageView(Context context, String url, ImageView iv){
       if(context!=null) {
           if (context instanceof Activity) {
               Activity activity = (Activity) context;
               if (activity.isDestroyed()) {
                   return;
               }
           }
           loadCircleImageView(context, url, iv, R.drawable.default_head);
       }
    }

    public static void loadCircleImageView(Context context, String url, ImageView iv,int defaultResId){
        if(context!=null) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity.isDestroyed()) {
                    return;
                }
            }
            Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(defaultResId).transform(new GlideCircleTransform(context)).into(iv);
        }
    }


    public static void loadImageView(String url, ImageView iv){
        Context context = ZifitApplication.getInstance().getApplicationContext();
        loadImageView(context,url,iv);
    }

    public static void loadImageView(Context context,String url, ImageView iv){
        if(context!=null){
            if(context instanceof Activity){
                Activity activity = (Activity) context;
                if(activity.isDestroyed()){
                    return;
                }
            }
            // context is typed Context here, so this call resolves to the rounded-corner overload
            // below, not the Activity overload that applies no transform.
            loadImageView(context,url,iv,R.drawable.default_head);
        }
    }


    /**
     * Chosen only when the caller's static argument type is Activity; loads without any transform.
     */
    public static void loadImageView(Activity activity,String url, ImageView iv,int defaultResId){
        if(activity!=null&&!activity.isDestroyed()){
            Glide.with(activity).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(defaultResId).into(iv);
        }
    }

    public static void loadImageView(Context context,String url, ImageView iv,int defaultResId){
        if(context!=null){
            if(context instanceof Activity){
                Activity activity = (Activity) context;
                if(activity.isDestroyed()){
                    return;
                }
            }
            // GlideRoundTransform receives the context and the value 4; ALL keeps both the source
            // and the transformed image in the disk cache.
            Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(defaultResId).transform(new GlideRoundTransform(context,4)).into(iv);
        }
    }


    public static void loadHeadImage(Context context,String url, ImageView iv,int defaultResId){
        if(context!=null){
            if(context instanceof Activity){
                Activity activity = (Activity) context;
                if(activity.isDestroyed()){
                    return;
                }
            }
            // NONE skips the disk cache, so each load goes back to the URL instead of reusing a
            // stored copy, unlike the other loaders that use ALL.
            Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(defaultResId).transform(new GlideCircleTransform(context)).into(iv);
        }
    }

    /**
     * Loads a Uri with no placeholder and no transform.
     */
    public static void loadImageView(Activity activity,Uri url, ImageView iv){
        if(activity!=null&&!activity.isDestroyed()){
            Glide.with(activity).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv);
        }
    }
}
