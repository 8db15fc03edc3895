/*
 * Stateless static helpers. The screen sizes come from the system Resources rather than from a
 * Context, and the input checks trim before matching, so surrounding spaces are accepted.
 */
package com.solrivex.zefit.ui.common.tools;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Small helpers of the main version's screens: network, input checks, sizes and formatting.
 */
public class CommonUtils {
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    /**
     * Requires at least one dot after the @, so an address with a bare host such as a@b fails.
     */
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /** True when a network connection is up. */
    public static boolean checkNet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and the lack of an active network both read as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** A Chinese mobile number: 11 digits starting with 1. */
    public static boolean checkPhone(String phone) {
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }

    public static boolean isEmailValid(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    public static int px2dip(Context context, float px) {
        // Adding 0.5 before the int cast rounds to the nearest value, e.g. 45 px at density 3
        // gives 15.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        // The system Resources give the whole display's metrics, whatever context the caller is
        // in.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /** Shows the soft keyboard when hidden, hides it when shown. */
    public static void toggleSoftInput(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /** One decimal, always with a "." (e.g. 65.3 -> "65.3", 70 -> "70.0"). */
    public static String formatFloat(double value) {
        // Locale.US forces a dot as the decimal separator whatever the device locale; for example,
        // 65.36 gives "65.4".
        return String.format(Locale.US, "%.1f", value);
    }

    /** Splits "1|2|3" into ["1", "2", "3"]; null or "" gives an empty list. */
    public static List<String> getListFromStr(String str) {
        if (TextUtils.isEmpty(str)) {
            return new ArrayList<>();
        }
        // The pipe is escaped because split takes a regex. Trailing empty pieces are dropped, so
        // "1|2|" gives two items. Copying into an ArrayList makes the result resizable.
        return new ArrayList<>(Arrays.asList(str.split("\\|")));
    }
}
