/*
 * Covers the social feed page. A post with two images and two comments is seeded, the feed
 * fragment is put into the home activity's container, and the first row is checked for its text,
 * its like line and its comments. A new comment goes through the row's action popup and is stored
 * as a CommentModel, and a tap on the second image starts the image pager on page 1.
 * HomeSupport.settle follows every save and every UI action, because backend callbacks and delayed
 * posts only run when the main looper is advanced.
 */
package com.solrivex.zefit.activity;

import static com.solrivex.zefit.activity.HomeSupport.row;
import static com.solrivex.zefit.activity.HomeSupport.settle;
import static com.solrivex.zefit.activity.HomeSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVObject;
import com.solrivex.zefit.Demo;
import com.solrivex.zefit.R;
import com.solrivex.zefit.fragment.FriendsGroupFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FriendsGroupTest {

    private static AVFile image(String name) throws Exception {
        // Writes three bytes into the app cache so that AVFile.withFile has a real file to upload.
        // Only the stored file reference matters to the test, not the contents.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        AVFile avFile = AVFile.withFile(name, file);
        // The save is synchronous, so the file is already stored when it is put on the post.
        avFile.save();
        return avFile;
    }

    /**
     * In this test, commentType 1 with content appears in the row's comment list. Type 0 with no
     * content only shows its author on the star_text line, as the assertions below show.
     */
    private static AVObject comment(AVObject post, AVObject author, int type, String content) {
        AVObject comment = AVObject.create("CommentModel");
        comment.put("shareId", post);
        comment.put("userProfile", author);
        comment.put("commentType", type);
        comment.put("content", content);
        comment.saveInBackground();
        // Settling before returning makes sure each comment is stored before the next one is saved
        // or the screen is built.
        settle();
        return comment;
    }

    @Test
    public void thePostsShowTheirCommentsAndLikesAndACommentIsSaved() throws Exception {
        Demo.signUp("13800000041");
        AVObject me = HomeSupport.profile("小明", 1, 170, 1);
        AVObject her = HomeSupport.profile("小红", 0, 160, 2);
        HomeSupport.logic("小明");
        AVObject post = AVObject.create("ShareModel");
        post.put("content", "今天跑了5公里");
        post.put("userProfile", me);
        post.put("image1", image("a.png"));
        post.put("image2", image("b.png"));
        post.saveInBackground();
        settle();
        comment(post, her, 1, "加油");
        comment(post, her, 0, null);

        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        // commitNow places the fragment synchronously, so R.id.list can be found straight after.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, FriendsGroupFragment.newInstance()).commitNow();
        settle();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
        // row lays the list out first, because findViewHolderForAdapterPosition finds no holder
        // for rows that have never been laid out.
        View row = row(list, 0);
        assertEquals("今天跑了5公里", text(row, R.id.content));
        assertEquals("小明", text(row, R.id.nick));
        assertEquals("小红", text(row, R.id.star_text));
        ViewGroup comments = (ViewGroup) row.findViewById(R.id.comment_container);
        // Only the type 1 comment is in the container; the type 0 entry is not counted as a
        // comment.
        assertEquals(1, comments.getChildCount());
        assertEquals("小红:", text(comments.getChildAt(0), R.id.comment_name));
        assertEquals("加油", text(comments.getChildAt(0), R.id.comment_content));

        // The row's action button offers a comment; what is typed is saved for the post.
        row.findViewById(R.id.s_button).performClick();
        // s_button opens a popup whose discuss item opens a second popup holding the reply field.
        // That is why getLatestPopupWindow is read twice, and the second read gets the input
        // popup.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.discuss).performClick();
        View input = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) input.findViewById(R.id.reply)).setText("一起跑");
        input.findViewById(R.id.send_msg).performClick();
        settle();
        List<AVObject> saved = Demo.find("CommentModel", "content", "一起跑");
        assertEquals(1, saved.size());
        assertEquals(1, saved.get(0).getInt("commentType"));
        assertEquals(post.getObjectId(), saved.get(0).getAVObject("shareId").getObjectId());
        // The new comment is attributed to the selected profile, which is the post's author here,
        // not the earlier commenter.
        assertEquals(me.getObjectId(), saved.get(0).getAVObject("userProfile").getObjectId());
        // The row is fetched and laid out again after the save. Two children means the earlier
        // comment plus the new one.
        comments = (ViewGroup) row(list, 0).findViewById(R.id.comment_container);
        assertEquals(2, comments.getChildCount());

        // The second picture opens the pager on its page.
        ((AdapterView<?>) row(list, 0).findViewById(R.id.gridView)).performItemClick(null, 1, 1);
        Intent pager = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        // The pager gets both image URLs, not only the one that was tapped.
        assertEquals(2, pager.getStringArrayExtra("images").length);
        ImagePagerActivity images = Robolectric.buildActivity(ImagePagerActivity.class, pager).setup().get();
        assertEquals(1, ((ViewPager) images.findViewById(R.id.pager)).getCurrentItem());
        // The indicator's first child shows the page as current/total counted from 1, so page
        // index 1 of 2 reads "2/2".
        assertEquals("2/2", ((TextView) ((ViewGroup) images.findViewById(R.id.indicator)).getChildAt(0)).getText().toString());
    }
}
