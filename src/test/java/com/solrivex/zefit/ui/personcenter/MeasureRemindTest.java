/*
 * Checks that switching off the noon reminder on the reminder screen is stored through
 * RemindFactory, while the morning reminder stays on. The default reminders are added before each
 * test, as on the home screen. stored then reads back the saved switch state for a given time.
 */
package com.solrivex.zefit.ui.personcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;
import android.widget.ImageView;

import com.solrivex.zefit.Demo;
import com.solrivex.zefit.R;
import com.solrivex.zefit.logic.remind.RemindFactory;
import com.solrivex.zefit.logic.remind.vo.RemindVo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MeasureRemindTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // As the home screen does on start.
        RemindFactory.getInstance().addDefaultRemindList();
    }

    /**
     * Returns the isReminder value of the first reminder whose time equals the argument, or null
     * when none matches. The values are the strings "true" and "false", not booleans.
     */
    private static String stored(String time) {
        for (RemindVo vo : RemindFactory.getInstance().getAllRemindList()) {
            if (time.equals(vo.getRemindTime())) return vo.getIsReminder();
        }
        return null;
    }

    @Test
    public void switchingAReminderOffIsStored() {
        MeasureRemindActivity activity = Robolectric.buildActivity(MeasureRemindActivity.class,
                new Intent(app, MeasureRemindActivity.class)).setup().get();
        ImageView noon = activity.findViewById(R.id.tipImage2);
        // Waiting for the noon image to be selected makes sure the on state is shown before the
        // click toggles it.
        Demo.waitFor(noon::isSelected);

        noon.performClick();

        assertFalse(noon.isSelected());
        assertFalse(activity.findViewById(R.id.noon_layout).isSelected());
        // tipImage2 belongs to the 13:00 reminder; the 09:00 reminder must keep its stored "true".
        assertEquals("false", stored("13:00"));
        assertEquals("true", stored("09:00"));
    }
}
