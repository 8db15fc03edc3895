package com.solrivex.zefit.ui.personcenter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FindCallback;
import com.solrivex.zefit.R;
import com.solrivex.zefit.logic.cache.CacheFactory;
import com.solrivex.zefit.ui.measure.Members;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** A signed-in user as the account flow leaves it, and the screens the Me tab leads through. */
final class Me {
    private Me() {
    }

    /** A user with a username and password, made current as signing up does. */
    static AVUser signUp(String username, String password) {
        AVUser user = new AVUser();
        user.setUsername(username);
        user.setPassword(password);
        user.saveInBackground();
        Members.settle();
        return AVUser.getCurrentUser();
    }

    /** The user's main profile, saved and put in the cache as the start screen does. */
    static AVObject mainProfile(AVUser user) {
        AVObject main = AVObject.create("UserProfile");
        main.put("userId", user.getObjectId());
        main.put("nickName", "我");
        main.put("isMain", 1);
        main.put("height", 175);
        main.saveInBackground();
        Members.settle();
        List<AVObject> profiles = new ArrayList<>();
        profiles.add(main);
        CacheFactory.getInstance().setUserProfileList(profiles);
        CacheFactory.getInstance().setCurSelectUserProfile(main);
        return main;
    }

    static List<AVObject> find(String className, String key, Object value) {
        final List<AVObject> result = new ArrayList<>();
        AVQuery<AVObject> query = AVQuery.getQuery(className);
        query.whereEqualTo(key, value);
        query.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> list, AVException e) {
                result.addAll(list);
            }
        });
        Members.settle();
        return result;
    }

    /** Starts the screen that caller opened last, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity caller, Class<T> type) {
        ShadowActivity.IntentForResult forResult = shadowOf(caller).getNextStartedActivityForResult();
        android.content.Intent intent = forResult != null ? forResult.intent : shadowOf(caller).getNextStartedActivity();
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        Members.settle();
        return screen;
    }

    /** Hands the result that screen set back to caller, which opened it for a result. */
    static void back(Activity caller, Activity screen) {
        shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        Members.settle();
    }

    /** The content of the pop-up window shown last. */
    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The first view under root that shows exactly this text, or null. */
    static TextView text(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The messages the app's toast shows now. */
    static List<String> toasts() {
        List<String> texts = new ArrayList<>();
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast.getView() != null) {
            ListView list = (ListView) toast.getView().findViewById(R.id.list);
            ListAdapter adapter = list.getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                View item = adapter.getView(i, null, list);
                texts.add(((TextView) item.findViewById(R.id.toast_text)).getText().toString());
            }
        }
        return texts;
    }
}
