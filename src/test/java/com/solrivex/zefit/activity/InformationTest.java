/*
 * Checks the drawer's guide and favourites pages. The guide lists InformationModel articles with
 * the newest first, and a tapped row starts WebViewActivity with that article's url. The
 * favourites page lists only the articles the selected profile has a FavoriteModel entry for. page
 * clicks a drawer entry, settles, and returns the list that page shows.
 */
package com.solrivex.zefit.activity;

import static com.solrivex.zefit.activity.HomeSupport.row;
import static com.solrivex.zefit.activity.HomeSupport.settle;
import static com.solrivex.zefit.activity.HomeSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.avos.avoscloud.AVObject;
import com.solrivex.zefit.Demo;
import com.solrivex.zefit.R;
import com.solrivex.zefit.ui.personcenter.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InformationTest {

    /**
     * Each article gets a fixed age in days, so the expected order does not depend on when the
     * test runs.
     */
    private static void article(String title, String url, int daysAgo) {
        AVObject info = AVObject.create("InformationModel");
        info.put("title", title);
        info.put("brief", title + "的要点");
        info.put("url", url);
        Demo.saveAt(info, Demo.daysAgo(daysAgo, 8));
    }

    private static RecyclerView page(HomeActivity activity, int entry) {
        activity.findViewById(entry).performClick();
        settle();
        return (RecyclerView) activity.findViewById(R.id.list);
    }

    @Test
    public void theGuideOpensArticlesAndTheFavouritesListTheMembersOwn() throws Exception {
        Demo.signUp("13800000051");
        AVObject me = HomeSupport.profile("小明", 1, 170, 1);
        HomeSupport.logic("小明");
        article("减脂饮食指南", "http://guide.example/1", 2);
        article("跑步入门", "http://guide.example/2", 1);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();

        RecyclerView list = page(activity, R.id.nav_guide);
        assertEquals(2, list.getAdapter().getItemCount());
        // The article from one day ago is newer than the one from two days ago, so it is at
        // position 0.
        assertEquals("跑步入门", text(row(list, 0), R.id.title));
        row(list, 0).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://guide.example/2", web.getStringExtra("url"));

        AVObject favorite = AVObject.create("FavoriteModel");
        favorite.put("userProfileId", me.getObjectId());
        // The favourite points to the stored article object, looked up again by its title.
        favorite.put("information", Demo.find("InformationModel", "title", "减脂饮食指南").get(0));
        favorite.saveInBackground();
        settle();

        list = page(activity, R.id.nav_favorites);
        // Two articles exist, but only the one marked as a favourite is listed.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("减脂饮食指南", text(row(list, 0), R.id.title));
    }
}
