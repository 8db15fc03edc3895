/*
 * Drives the app end to end as a console walkthrough. start resolves the launcher activity from
 * the manifest, then loops: open builds and runs a screen, and whatever activity that screen
 * started becomes the next one. When the chain first stops at the login screen, logInDemoUser
 * seeds data and logs in, yielding the next intent. When it stops at the home screen, showTabs
 * clicks through the tabs. Every displayed screen passes through show, which uses the shared shots
 * counter to number its output.
 */
package com.solrivex.zefit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;
import com.solrivex.zefit.ui.MainActivity;
import com.solrivex.zefit.ui.common.widget.WithoutPaddingTextView;
import com.solrivex.zefit.ui.personcenter.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command: runs the app in Robolectric from the launcher activity that the manifest
 * names, as a phone would, and follows each screen it opens. Each screen is printed with the texts
 * on it and saved as target/screen-N-Name.png. With nobody logged in it reaches the login screen;
 * there a demo user (signed up through the backend replacement, with a profile and three weighings,
 * beside a news channel with two articles) logs in through the login screen, and the home screen's
 * four tabs are shown one by one.
 *
 * <pre>mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false</pre>
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * The phone doubles as the username, because Demo.signUp sets it so, and the login form is
     * filled with this same pair.
     */
    private static final String DEMO_PHONE = "13800000000";
    private static final String DEMO_PASSWORD = "demo1234";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Counts shown screens across the run; the count numbers both the printed heading and the PNG
     * file name.
     */
    private int shots;

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // If the manifest names several launcher activities, only the first match is followed.
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        if (found.isEmpty()) {
            throw new AssertionError("The manifest names no launcher activity");
        }
        ActivityInfo info = found.get(0).activityInfo;
        // Copies the MAIN/LAUNCHER intent and adds the resolved component, so the first screen
        // gets an explicit intent with the launcher action and category.
        Intent intent = new Intent(launcher).setClassName(info.packageName, info.name);
        System.out.println("Launcher: " + info.name);

        boolean loggedIn = false;
        while (intent != null) {
            Activity screen = open(intent);
            // Consumes the intent the screen started, if any; null means the chain has stopped
            // here.
            intent = shadowOf(app).getNextStartedActivity();
            // loggedIn makes the seeding and login happen once. A later stop at the login screen
            // ends the run instead of signing the same phone up again.
            if (intent == null && screen instanceof LoginActivity && !loggedIn) {
                loggedIn = true;
                intent = logInDemoUser(screen);
            } else if (intent == null && screen instanceof MainActivity) {
                // After the tabs, intent stays null, so the loop ends on the home screen.
                showTabs(screen);
            }
        }
    }

    /** Starts a screen, lets it run until it opens another or 3 s pass, then prints and saves it. */
    private Activity open(Intent intent) throws Exception {
        // The class is loaded from the intent's component name, so an intent without a component
        // cannot be opened here.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives create, start and resume and makes the screen visible, so its startup
        // work has begun before the wait.
        Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        // Waits up to 30 rounds of 100 ms of looper time, 3 s in all, and stops early once the
        // screen starts another. peek leaves that intent for start to take.
        for (int i = 0; i < 30 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            Demo.settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // A last settle before drawing, so data loaded in the final round is shown.
        Demo.settle();
        show(screen, type.getSimpleName());
        return screen;
    }

    /**
     * Signs the demo user up in the backend and puts a news channel with two articles there, then
     * logs in with phone and password on the screen.
     */
    private Intent logInDemoUser(Activity login) throws Exception {
        // The returned user supplies the objectId the profile is linked to, and the three
        // weighings are created in call order.
        AVUser user = Demo.signUp(DEMO_PHONE, DEMO_PASSWORD);
        AVObject profile = Demo.profile(user, "演示用户", 1, 172);
        Demo.weigh(profile, 67.1f, 22.0f);
        Demo.weigh(profile, 66.4f, 21.3f);
        Demo.weigh(profile, 65.2f, 20.6f);
        // The channel and the articles are saved without waiting, and one settle after the loop
        // lets all of them finish.
        AVObject channel = AVObject.create("CMClass");
        channel.put("name", "健康");
        channel.put("subCount", 10);
        channel.saveInBackground();
        for (String title : new String[]{"每天喝多少水合适", "体脂率怎样算正常"}) {
            AVObject news = AVObject.create("CMNewsInfo");
            // Each article points to the channel object itself through classId.
            news.put("classId", channel);
            news.put("title", title);
            news.put("content", "<p>" + title + "</p>");
            news.saveInBackground();
        }
        Demo.settle();
        // Logging out here makes the login screen perform a real login instead of finding an open
        // session.
        AVUser.logOut();
        System.out.println("-- demo user " + DEMO_PHONE + " logs in");

        ((EditText) login.findViewById(R.id.loginInputName)).setText(DEMO_PHONE);
        ((EditText) login.findViewById(R.id.loginInputPwd)).setText(DEMO_PASSWORD);
        // Returns whatever activity the login started, or null if it started none, which ends the
        // walk.
        login.findViewById(R.id.login_start).performClick();
        Demo.settle();
        return shadowOf(app).getNextStartedActivity();
    }

    /** Taps each of the home screen's other tabs in turn (it opens on the Measure tab). */
    private void showTabs(Activity main) throws Exception {
        // tabs and names are parallel arrays, so index i pairs a button with its label.
        int[] tabs = {R.id.btn_shequ, R.id.btn_zixun, R.id.btn_wo};
        String[] names = {"Community", "News", "Me"};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            Demo.settle();
            // One second of looper time lets delayed tasks posted by the tab run before the screen
            // is drawn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Demo.settle();
            show(main, "MainActivity-" + names[i]);
        }
        // Screens opened from a tab are not followed.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
    }

    private void show(Activity screen, String name) throws Exception {
        shots++;
        // The decor view is measured and laid out at a fixed 480×800 px, so texts are collected
        // and drawn at a known size that matches the bitmap.
        View decor = screen.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        List<String> texts = new ArrayList<>();
        collectTexts(decor, texts);
        System.out.println("Screen " + shots + ": " + name);
        for (String text : texts) {
            System.out.println("    " + text);
        }

        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // FileOutputStream throws if the target directory does not exist.
        File file = new File("target", "screen-" + shots + "-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("    -> " + file.getPath());
    }

    /**
     * The texts of the shown text views, in layout order; an empty field shows its hint in []. The
     * weight's WithoutPaddingTextView, which draws its text itself, is read too.
     */
    private static void collectTexts(View view, List<String> texts) throws Exception {
        // isShown is false when the view or any ancestor is hidden, so a hidden subtree is skipped
        // whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof WithoutPaddingTextView) {
            // That view keeps its text in a private field named text, read here by reflection.
            Field text = WithoutPaddingTextView.class.getDeclaredField("text");
            text.setAccessible(true);
            texts.add((String) text.get(view));
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // Newlines become spaces so each text stays on one printed line. A view with neither
            // text nor hint adds nothing.
            String text = textView.getText().toString().replace('\n', ' ').trim();
            if (text.isEmpty() && textView.getHint() != null) {
                text = "[" + textView.getHint() + "]";
            }
            if (!text.isEmpty()) {
                texts.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
