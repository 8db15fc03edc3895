/*
 * Shared base for the app's screens. Every subclass goes through this onCreate, which makes sure
 * the app-wide Logic exists and has its profiles, chooses phone or e-mail sign-in from the device
 * language and paints the theme background. The setContentView overrides bind views right after
 * the layout is in place, so subclasses can use bound fields straight after their own
 * setContentView call. onStart and onStop keep a count shared by all screens in the static
 * startedCount, and isActive is derived from it. The remaining methods are UI helpers that wrap
 * MaterialDialog and answer through the small listener interfaces.
 */
package com.solrivex.zefit.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.GetCallback;
import com.solrivex.zefit.R;
import com.solrivex.zefit.logic.cache.CacheFactory;
import com.solrivex.zefit.logic.common.Constants;
import com.solrivex.zefit.util.Logic;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Base of the older version's screens: message, loading and confirm dialogs, the share chooser,
 * phone and e-mail checks, the language and the theme background. Views marked with @Bind are
 * bound by ButterKnife as soon as the content view is set.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Share keys re-exposed from Constants, so subclasses can read them through this class.
     */
    public static final String QQ_APP_KEY = Constants.QQ_APP_KEY;
    public static final String QQ_APP_SECRECT = Constants.QQ_APP_SECRECT;
    public static final String WECHAT_APP_KEY = Constants.WECHAT_APP_KEY;
    public static final String WECHAT_APP_SECRECT = Constants.WECHAT_APP_SECRECT;

    /** Mainland mobile numbers: 11 digits starting with 1. */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)*\\.[A-Za-z]{2,}$");

    /** Platforms offered by showShareView, in the order shown; the key is passed to onShare. */
    private static final String[] SHARE_PLATFORMS = {"wechat", "wechat_circle", "sina", "qq"};

    /** Screens of the app between onStart and onStop; 0 means the app is in the background. */
    private static int startedCount = 0;

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }

    public interface ShareListener {
        void onShare(String platform);
    }

    /** Sign up and sign in by phone number (Chinese) or by e-mail (other languages). */
    public boolean isUsePhone = true;

    /**
     * False once the app has gone to the background: set in onStop when no screen of the app is
     * started any more, and set back at the end of onResume, so a subclass sees it before calling
     * super.onResume() and after calling super.onStop().
     */
    protected boolean isActive = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The older application set the logic up at start, with the shop's address, and its start
        // screens handed it the members; here the first screen does it with the main start's list.
        if (Logic.getDefault() == null) {
            // The null check keeps this setup to a screen that finds no Logic yet; the
            // context-taking call is what creates it here.
            Logic.getDefault(getApplicationContext()).setUserProfiles(CacheFactory.getInstance().getUserProfileList());
            AVQuery<AVObject> query = AVQuery.getQuery("StoreModel");
            // NETWORK_ELSE_CACHE asks the server first and falls back to the cached record, so the
            // shop URL can still be set without a connection.
            query.setCachePolicy(AVQuery.CachePolicy.NETWORK_ELSE_CACHE);
            query.getFirstInBackground(new GetCallback<AVObject>() {
                @Override
                public void done(AVObject avObject, AVException e) {
                    // On error the shop URL is left as it was; this callback runs later, after
                    // onCreate has returned.
                    if (e == null) {
                        Logic.getDefault().setShopUrl(avObject.getString("shopURL"));
                    }
                }
            });
        }
        // Worked out on every creation, so a screen created after a language change follows the
        // new language: "zh" gives phone sign-in, while "en" or "de" gives e-mail.
        isUsePhone = "zh".equals(getLanguage());
        // changeTheme needs Logic, and the block above has made sure it exists.
        changeTheme();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding here means @Bind fields are set as soon as any setContentView overload returns;
        // all three overloads do it, so none leaves the fields unbound.
        ButterKnife.bind(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        ButterKnife.bind(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        ButterKnife.bind(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Counted in onStart and onStop rather than onResume and onPause: when moving between two
        // screens of the app, the new one starts before the old one stops, so the count does not
        // drop to 0.
        startedCount++;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActive = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        startedCount--;
        // Example: screen A open (count 1), then B opened (2), then A stopped (1), and isActive
        // stays true; pressing Home stops B (0) and sets it to false.
        isActive = startedCount > 0;
    }

    /** Shows a message with an OK button; may be called from any thread. */
    public void showDialog(final String title, final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The check runs on the UI thread just before the dialog is shown, so a message
                // posted from a worker after the screen began finishing is dropped instead of
                // opening on a closing window.
                if (!isFinishing()) {
                    new MaterialDialog.Builder(BaseActivity.this)
                            .title(title)
                            .content(msg)
                            .positiveText(R.string.ok)
                            .show();
                }
            }
        });
    }

    public void showDialog(int titleRes, int msgRes) {
        showDialog(getString(titleRes), getString(msgRes));
    }

    /** Shows an indeterminate progress dialog that only the caller can dismiss. */
    public MaterialDialog showLoading(String msg) {
        // cancelable(false) means back presses and outside taps don't close it; the caller keeps
        // the returned dialog and has to dismiss it.
        return new MaterialDialog.Builder(this)
                .content(msg)
                .progress(true, 0)
                .cancelable(false)
                .show();
    }

    public MaterialDialog showLoading(int res) {
        return showLoading(getString(res));
    }

    /** Asks a question; OK calls onConfirm, cancel or dismissing calls onCancel. */
    public void showConfirm(String title, String msg, final ConfirmListener listener) {
        new MaterialDialog.Builder(this)
                .title(title)
                .content(msg)
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // With a null listener both buttons just close the dialog.
                        if (listener != null) listener.onConfirm();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        if (listener != null) listener.onCancel();
                    }
                })
                .show();
    }

    public void showConfirm(int titleRes, int msgRes, ConfirmListener listener) {
        showConfirm(getString(titleRes), getString(msgRes), listener);
    }

    /** Lets the user pick a platform to share to and passes its key to the listener. */
    public void showShareView(final ShareListener listener) {
        new MaterialDialog.Builder(this)
                .title(R.string.shareTo)
                .items(R.array.share_platforms)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        // Positions map onto SHARE_PLATFORMS, so the order of
                        // R.array.share_platforms has to match it; the bounds check ignores any
                        // items beyond the four keys.
                        if (listener != null && position >= 0 && position < SHARE_PLATFORMS.length) {
                            listener.onShare(SHARE_PLATFORMS[position]);
                        }
                    }
                })
                .negativeText(R.string.cancel)
                .show();
    }

    public boolean checkPhone(String phone) {
        // Surrounding spaces are trimmed before matching, so " 13912345678 " passes; null or empty
        // input fails without reaching the pattern.
        return !TextUtils.isEmpty(phone) && PHONE.matcher(phone.trim()).matches();
    }

    public boolean isEmailValid(String email) {
        // Same trimming and empty check as checkPhone, but tested against EMAIL.
        return !TextUtils.isEmpty(email) && EMAIL.matcher(email.trim()).matches();
    }

    /** The device's language code, e.g. "zh" or "en", as the server's pages take it. */
    public String getLanguage() {
        // Reads the default locale on each call, so it follows a change made while the app runs;
        // it returns only the language part, e.g. "zh" for both zh_CN and zh_TW.
        return Locale.getDefault().getLanguage();
    }

    /** Puts the background of the chosen theme behind the screen. */
    public void changeTheme() {
        // The theme is given as a drawable resource id; set on the window, it sits behind the
        // whole content view and shows wherever the layout is transparent.
        getWindow().setBackgroundDrawableResource(Logic.getDefault().getThemeBackground());
    }
}
