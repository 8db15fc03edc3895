/*
 * Drives the news screens against the app's backend replacement. It covers NewsFragment's channel
 * strip and article list, NewsDetailsActivity's comments, likes, favourites and share,
 * NewsDiscoveryActivity's search and unsubscribe, and NewsFavoriteFragment. Before each test a
 * main profile is saved and set as the only cached profile; held in me, it is the member whose
 * subscription, comment, like and favourite rows the assertions look up. Data goes in through
 * helpers that save at once. A screen is then hosted or started, and settle runs queued work and
 * lays the screen out before views are searched by id or text.
 */
package com.solrivex.zefit.ui.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.solrivex.zefit.R;
import com.solrivex.zefit.logic.cache.CacheFactory;
import com.solrivex.zefit.ui.common.widget.wrapperrecyclerview.WrapperRecyclerView;
import com.solrivex.zefit.ui.common.window.ToastManager;
import com.zenmelin.service.base.SingletonFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewsTabTest {

    /**
     * The signed-in member's profile, recreated before every test.
     */
    private AVObject me;

    @Before
    public void signIn() {
        // isMain 1 marks the main profile, and it is the only entry in the cache list.
        me = profile("小明", 1);
        CacheFactory.getInstance().setUserProfileList(new ArrayList<>(Collections.singletonList(me)));
    }

    @Test
    public void newMemberGetsTheFirstChannelsAndTheSelectedOnesArticlesNewestFirst() throws Exception {
        // Three channels in creation order and no subscription, so first load subscribes the new
        // member to them.
        AVObject fat = channel("减脂");
        channel("增肌");
        article(fat, "旧的减脂文章");
        article(channel("营养"), "营养文章");
        // Saved after the old article, so it has the later createdAt and is listed first.
        article(fat, "新的减脂文章");

        NewsFragment fragment = new NewsFragment();
        host(fragment);

        // First load wrote one subscription row per channel for me.
        assertEquals(3, find("CMUserSubClass", "userProfile", me).size());
        assertEquals(Arrays.asList("减脂", "增肌", "营养"), texts(fragment.newsListMRadioGroupContent));
        // The first item in the strip is the selected one.
        assertTrue(fragment.newsListMRadioGroupContent.findViewById(R.id.text_item).isSelected());
        // Only the selected channel's articles are shown, newest first; the nutrition article is
        // left out.
        assertEquals(Arrays.asList("新的减脂文章", "旧的减脂文章"), titles(fragment.discoveryNewsList));
    }

    @Test
    public void tappingASubscribedChannelShowsOnlyItsArticles() throws Exception {
        AVObject fat = channel("减脂");
        AVObject muscle = channel("增肌");
        // Subscribing to muscle first puts it first in the strip, against channel creation order.
        subscribe(muscle);
        subscribe(fat);
        article(fat, "减脂文章");
        article(muscle, "增肌文章");

        NewsFragment fragment = new NewsFragment();
        Activity host = host(fragment);
        assertEquals(Arrays.asList("增肌", "减脂"), texts(fragment.newsListMRadioGroupContent));
        assertEquals(Arrays.asList("增肌文章"), titles(fragment.discoveryNewsList));

        // Child 1 of the strip is 减脂.
        fragment.newsListMRadioGroupContent.getChildAt(1).findViewById(R.id.text_item).performClick();
        settle(host);
        assertEquals(Arrays.asList("减脂文章"), titles(fragment.discoveryNewsList));
        // Tapping a channel that is already subscribed adds no subscription row.
        assertEquals(2, find("CMUserSubClass", "userProfile", me).size());
    }

    @Test
    public void aRowsImageListKeepsOneSpacingAfterSwitchingChannels() throws Exception {
        AVObject fat = channel("减脂");
        channel("增肌");
        AVObject news = article(fat, "有图的文章");
        // Two comma-separated image names give the article's row an image list.
        news.put("iconImages", "a.jpg,b.jpg");
        save(news);
        NewsFragment fragment = new NewsFragment();
        Activity host = host(fragment);
        for (int i = 0; i < 6; i++) {
            // (i + 1) % 2 picks children 1, 0, 1, 0, 1, 0. The six taps end on 减脂, whose article
            // has the images, and its row has been rebound several times.
            fragment.newsListMRadioGroupContent.getChildAt((i + 1) % 2).findViewById(R.id.text_item).performClick();
            settle(host);
        }
        WrapperRecyclerView images = (WrapperRecyclerView) views(fragment.discoveryNewsList, R.id.news_item_brief_images).get(0);
        // A single decoration after all the switches shows the image list gains no extra spacing
        // each time it is bound.
        assertEquals(1, images.getRecyclerView().getItemDecorationCount());
    }

    @Test
    public void detailsSaveACommentAndOneLikeAndOneFavouriteAndShareAnswersNotInstalled() throws Exception {
        NewsDetailsActivity details = openDetails();
        // The article that openDetails passed in is read back from the intent extra.
        AVObject news = details.getIntent().getParcelableExtra(NewsDetailsActivity.NEWS_DETAIL_ITEM);

        details.newsDetailCommentInput.setText("早餐一定要吃好");
        details.newsDetailSend.performClick();
        settle(details);
        List<AVObject> comments = find("CMNewsComment", "newsInfo", news);
        assertEquals(1, comments.size());
        assertEquals("早餐一定要吃好", comments.get(0).getString("content"));
        // The comment points to the article and to the signed-in member's profile.
        assertEquals(me, comments.get(0).getAVObject("profile"));
        assertEquals("1条评论", details.newsDetailComments.getText().toString());
        assertTrue(texts(details.newsDetailComment).contains("早餐一定要吃好"));

        // Like and favourite are each tapped twice; the second tap must only show a toast.
        for (int i = 0; i < 2; i++) {
            details.newsGoodLayout.performClick();
            settle(details);
            details.newDetailCollect.performClick();
            settle(details);
        }
        assertEquals(1, find("CMNewsGood", "newsInfo", news).size());
        assertEquals(1, find("CMUserFavNews", "newsInfo", news).size());
        // goodCount starts at 3 from article(), so one like shows 4.
        assertEquals("4", details.newsDetailGoods.getText().toString());
        assertTrue(toasts().containsAll(Arrays.asList("您已经点赞过了!", "您已经收藏过了!")));

        details.newDetailShare.performClick();
        // The share popup is the application's latest popup window; tapping its WeChat item ends
        // in the failure toast.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.wechatShareText).performClick();
        settle(details);
        assertTrue(toasts().contains("分享失败啦！"));
    }

    @Test
    public void theListCountsTheCommentsOfAnArticleWhenItLoadsAgain() throws Exception {
        NewsDetailsActivity details = openDetails();
        details.newsDetailCommentInput.setText("早餐一定要吃好");
        // Send and like run with no settle between them; the single settle below handles both.
        details.newsDetailSend.performClick();
        details.newsGoodLayout.performClick();
        settle(details);

        NewsFragment fragment = new NewsFragment();
        host(fragment);
        // A fresh NewsFragment reloads the list, which now counts the one comment as "1评".
        assertEquals(Arrays.asList("1评"), texts(views(fragment.discoveryNewsList, R.id.news_item_rankNumber).get(0)));
        AVObject news = details.getIntent().getParcelableExtra(NewsDetailsActivity.NEWS_DETAIL_ITEM);
        // The like also raised the stored goodCount from 3 to 4.
        assertEquals(4, find("CMNewsInfo", "objectId", news.getObjectId()).get(0).getInt("goodCount"));
    }

    @Test
    public void commentsOutsideFiveToTwoHundredCharsAreRefusedAndATappedRowIsRepliedTo() throws Exception {
        NewsDetailsActivity details = openDetails();
        AVObject news = details.getIntent().getParcelableExtra(NewsDetailsActivity.NEWS_DETAIL_ITEM);
        // 201 characters, one past the 200 limit.
        char[] tooLong = new char[201];
        Arrays.fill(tooLong, '长');
        // "四个字啊" has four characters, one short of the five needed.
        for (String text : new String[]{"四个字啊", new String(tooLong)}) {
            details.newsDetailCommentInput.setText(text);
            details.newsDetailSend.performClick();
            settle(details);
        }
        assertTrue(toasts().containsAll(Arrays.asList("评论不能少于5个字哦!", "评论不能多余200个字哦!")));
        assertEquals(0, find("CMNewsComment", "newsInfo", news).size());

        details.newsDetailCommentInput.setText("第一条评论内容");
        details.newsDetailSend.performClick();
        settle(details);
        // Tapping the comment row switches the input into reply mode for that comment's author.
        details.newsDetailComment.findViewById(R.id.news_comment_entry).performClick();
        assertEquals("回复 小明", details.newsDetailCommentInput.getHint().toString());
        details.newsDetailCommentInput.setText("这是一条回复");
        details.newsDetailSend.performClick();
        settle(details);

        AVObject reply = find("CMNewsComment", "content", "这是一条回复").get(0);
        assertEquals("第一条评论内容", reply.getAVObject("reply").getString("content"));
        // The same member wrote both comments, so the reply reads 小明 replying to 小明.
        assertTrue(texts(details.newsDetailComment).contains("小明 回复 小明"));
    }

    @Test
    public void unsubscribingInDiscoveryDropsTheChannelFromTheStripAfterGoingBack() throws Exception {
        channel("减脂");
        channel("增肌");
        NewsFragment fragment = new NewsFragment();
        Activity host = host(fragment);

        // The more-columns button starts the discovery screen; its intent is taken from the host
        // and used to build NewsDiscoveryActivity.
        fragment.newsListMoreColumns.performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        ActivityController<NewsDiscoveryActivity> controller =
                Robolectric.buildActivity(NewsDiscoveryActivity.class, intent).setup();
        NewsDiscoveryActivity discovery = controller.get();
        settle(discovery);
        // "增" matches only 增肌.
        discovery.discoverySearchInput.setText("增");
        settle(discovery);
        List<View> names = views(discovery.mRecyclerView, R.id.discovery_search_item_name);
        assertEquals(1, names.size());
        assertEquals("增肌", ((TextView) names.get(0)).getText().toString());

        // The channel is already subscribed from first load, so tapping its image unsubscribes and
        // one row is left.
        views(discovery.mRecyclerView, R.id.discovery_search_subscribeimage).get(0).performClick();
        settle(discovery);
        assertEquals(1, find("CMUserSubClass", "userProfile", me).size());

        discovery.discoveryBack.performClick();
        // The discovery screen is paused, as leaving it would do, before the host's queued work is
        // run.
        controller.pause();
        settle(host);
        assertEquals(Arrays.asList("减脂"), texts(fragment.newsListMRadioGroupContent));
    }

    @Test
    public void favouritesListShowsTheArticlesTheMemberMarked() throws Exception {
        AVObject fat = channel("减脂");
        AVObject first = article(fat, "先收藏的文章");
        AVObject second = article(fat, "后收藏的文章");
        AVObject others = article(fat, "别人收藏的文章");
        favourite(me, first);
        favourite(me, second);
        // A favourite by another profile, with isMain 0, must not appear in my list.
        favourite(profile("小红", 0), others);

        NewsFavoriteFragment fragment = NewsFavoriteFragment.newInstance(null, null);
        host(fragment);
        // The newest favourite comes first.
        assertEquals(Arrays.asList("后收藏的文章", "先收藏的文章"), titles(fragment.discoveryNewsList));
    }

    // ---- data, through the backend replacement (saves are written at once) ----

    private static AVObject save(AVObject object) throws InterruptedException {
        object.saveInBackground();
        Thread.sleep(5); // distinct createdAt for the newest-first orders
        return object;
    }

    /**
     * Saved without save()'s pause, since no test orders profiles by creation time; every profile
     * shares userId u1.
     */
    private static AVObject profile(String nickName, int isMain) {
        AVObject profile = AVObject.create("UserProfile");
        profile.put("userId", "u1");
        profile.put("nickName", nickName);
        profile.put("isMain", isMain);
        profile.saveInBackground();
        return profile;
    }

    private static AVObject channel(String name) throws InterruptedException {
        AVObject channel = AVObject.create("CMClass");
        channel.put("name", name);
        channel.put("subCount", 10);
        return save(channel);
    }

    private static AVObject article(AVObject channel, String title) throws InterruptedException {
        AVObject news = AVObject.create("CMNewsInfo");
        news.put("classId", channel);
        news.put("title", title);
        news.put("content", "<p>" + title + "</p>");
        news.put("newsUrl", "http://example.com/news");
        // Every article starts with three likes, so one new like reads as 4.
        news.put("goodCount", 3);
        return save(news);
    }

    private void subscribe(AVObject channel) throws InterruptedException {
        AVObject row = AVObject.create("CMUserSubClass");
        // A subscription row links the channel to me.
        row.put("subClass", channel);
        row.put("userProfile", me);
        save(row);
    }

    private static void favourite(AVObject profile, AVObject news) throws InterruptedException {
        AVObject row = AVObject.create("CMUserFavNews");
        row.put("newsInfo", news);
        row.put("userProfile", profile);
        save(row);
    }

    /**
     * Runs the query at once and returns every row of the class whose key equals the value.
     */
    private static List<AVObject> find(String className, String key, Object value) throws Exception {
        return AVQuery.getQuery(className).whereEqualTo(key, value).find();
    }

    // ---- screens ----

    private NewsDetailsActivity openDetails() throws Exception {
        // The article and its channel are saved first, and the article is passed as a parcelable
        // extra that the tests read back from the intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailsActivity.class)
                .putExtra(NewsDetailsActivity.NEWS_DETAIL_ITEM, article(channel("减脂"), "早餐怎么吃"));
        NewsDetailsActivity details = Robolectric.buildActivity(NewsDetailsActivity.class, intent).setup().get();
        settle(details);
        return details;
    }

    /**
     * Hosts a fragment in a bare FragmentActivity. commitNow attaches it at once, so settle can
     * then run its loading.
     */
    private static Activity host(Fragment fragment) throws InterruptedException {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settle(host);
        return host;
    }

    /** Lets the backend's answers and the screens' worker threads run, then lays the screen out. */
    private static void settle(Activity activity) throws InterruptedException {
        // Ten rounds of running main-looper work and sleeping let answers from background threads
        // be posted and handled in turn, since one round may leave behind work posted by the
        // previous one.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        View root = activity.getWindow().getDecorView();
        // A fixed 480 by 4000 pixel layout makes lists bind their rows, which views() and texts()
        // need in order to find them.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 4000);
        // Runs anything posted during layout.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Titles of the article rows in view-tree order, which matches the list's order for the rows
     * laid out.
     */
    private static List<String> titles(View list) {
        List<String> titles = new ArrayList<>();
        for (View view : views(list, R.id.news_item_brief)) {
            titles.add(((TextView) view).getText().toString());
        }
        return titles;
    }

    /**
     * Depth-first search that includes the root itself and keeps tree order.
     */
    private static List<View> views(View root, int id) {
        List<View> found = new ArrayList<>();
        if (root.getId() == id) found.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }

    /**
     * Collects the text of every TextView under root, depth-first; EditText and Button count too,
     * as they extend TextView.
     */
    private static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        if (root instanceof TextView) texts.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The messages the app's toast shows now. */
    @SuppressWarnings("unchecked")
    private static List<String> toasts() throws Exception {
        // Reads the private messages list of the ToastManager singleton by reflection and returns
        // that list itself, not a copy.
        Field messages = ToastManager.class.getDeclaredField("messages");
        messages.setAccessible(true);
        return (List<String>) messages.get(SingletonFactory.getInstance(ToastManager.class));
    }
}
