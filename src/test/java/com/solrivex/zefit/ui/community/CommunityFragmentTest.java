/*
 * Checks the community tab. Banners are chosen by device name and status and ordered by orderBy.
 * The carousel turns on its own timer and wraps. Each entry starts a community screen with its own
 * type extra. Banners are saved first and the looper idled, then showTab hosts a fresh fragment
 * whose loads run during commitNow and the idle after it. loadedUrl reads the URL Glide was asked
 * for through the request stored in the page's tag.
 */
package com.solrivex.zefit.ui.community;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVObject;
import com.bumptech.glide.request.GenericRequest;
import com.solrivex.zefit.R;
import com.solrivex.zefit.custom.CarouselPagerAdapter;
import com.solrivex.zefit.custom.CarouselViewPager;
import com.solrivex.zefit.logic.cache.CacheFactory;
import com.umeng.comm.ui.activities.CommunityMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CommunityFragmentTest {

    /** Saves an ADBanner row as the backend holds it; returns its image's URL (null without image). */
    private static String banner(String deviceName, int status, int orderBy, boolean withImage) throws Exception {
        // Saves the image synchronously so getUrl is set before the row is saved in the
        // background; the file is a small temp file in the cache directory.
        AVObject banner = AVObject.create("ADBanner");
        banner.put("deviceName", deviceName);
        banner.put("status", status);
        banner.put("orderBy", orderBy);
        String url = null;
        if (withImage) {
            File file = File.createTempFile("banner", ".png", RuntimeEnvironment.getApplication().getCacheDir());
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[]{1, 2, 3});
            }
            AVFile image = AVFile.withFile(file.getName(), file);
            image.save();
            banner.put("image", image);
            url = image.getUrl();
        }
        banner.saveInBackground();
        return url;
    }

    /** The tab as MainActivity hosts it, in a plain FragmentActivity. */
    private static CommunityFragment showTab() {
        // A plain FragmentActivity host is enough; commitNow attaches the fragment at once, and
        // the idle runs the queued banner and topic loads.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CommunityFragment fragment = new CommunityFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /** The URL Glide was asked to load into a banner page, or null when none was asked. */
    private static String loadedUrl(CarouselPagerAdapter<?> adapter, int position) throws Exception {
        // instantiateRealItem builds the page for a real index, not a wrapped carousel position; a
        // page with no tag had no Glide request, which gives null.
        ImageView page = (ImageView) adapter.instantiateRealItem(new FrameLayout(RuntimeEnvironment.getApplication()), position);
        Object request = page.getTag();
        if (request == null) return null;
        // The request's private model field holds what Glide was told to load; reflection reads it
        // as the URL string.
        Field model = GenericRequest.class.getDeclaredField("model");
        model.setAccessible(true);
        return (String) model.get(request);
    }

    @Test
    public void showsTheBannersOfTheScaleInOrderAndOpensTheCommunityScreens() throws Exception {
        // Current device ZT-S1. Kept are the ZT-S1 row (order 2) and the two blank-device rows
        // (orders 3 and 1). ZT-OTHER is dropped for its device and the status 0 row for its
        // status. That gives three pages in order 1, 2, 3: first, second, then no image.
        CacheFactory.getInstance().setCurDeviceName("ZT-S1");
        String second = banner("ZT-S1", 1, 2, true);
        banner("", 1, 3, false);
        String first = banner("", 1, 1, true);
        banner("ZT-OTHER", 1, 0, true);
        banner("ZT-S1", 0, 0, true);
        shadowOf(Looper.getMainLooper()).idle();

        CommunityFragment fragment = showTab();
        CarouselPagerAdapter<?> adapter = (CarouselPagerAdapter<?>) fragment.carouselViewPager.getAdapter();
        assertEquals(3, adapter.getCountOfVisual());
        assertEquals(Arrays.asList(first, second, null),
                Arrays.asList(loadedUrl(adapter, 0), loadedUrl(adapter, 1), loadedUrl(adapter, 2)));
        // Hot topics come back empty: the list holds only its header.
        assertEquals(1, fragment.recyclerView.getRecyclerView().getAdapter().getItemCount());

        // Each entry is clicked in turn; the next started intent is consumed after every click, so
        // types line up with this list.
        int[] entries = {R.id.community_realtime_layout, R.id.community_hot_layout, R.id.community_guanzhu_layout,
                R.id.community_dongtai_layout, R.id.community_more_layout};
        List<String> types = new ArrayList<>();
        for (int id : entries) {
            fragment.getView().findViewById(id).performClick();
            Intent started = shadowOf(fragment.getActivity()).getNextStartedActivity();
            assertEquals(CommunityMainActivity.class.getName(), started.getComponent().getClassName());
            types.add(started.getStringExtra("type"));
        }
        assertEquals(Arrays.asList("realtime", "hot", "allfocus", "recommend", "alltopic"), types);

        fragment.communityMessage.performClick();
        assertEquals(MessageCategoryActivity.class.getName(),
                shadowOf(fragment.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theBannerTurnsByItselfAndWrapsAround() throws Exception {
        // Two banners only, so one step past the second wraps back to the first.
        banner("", 1, 1, true);
        banner("", 1, 2, true);
        shadowOf(Looper.getMainLooper()).idle();
        CarouselViewPager pager = showTab().carouselViewPager;
        CarouselPagerAdapter<?> adapter = (CarouselPagerAdapter<?>) pager.getAdapter();

        assertEquals(0, adapter.getRealPosition(pager.getCurrentItem()));
        // One INTERVAL of looper time moves the pager to real page 1; a second wraps it to 0.
        shadowOf(Looper.getMainLooper()).idleFor(CarouselViewPager.INTERVAL, TimeUnit.MILLISECONDS);
        assertEquals(1, adapter.getRealPosition(pager.getCurrentItem()));
        shadowOf(Looper.getMainLooper()).idleFor(CarouselViewPager.INTERVAL, TimeUnit.MILLISECONDS);
        assertEquals(0, adapter.getRealPosition(pager.getCurrentItem()));
    }
}
