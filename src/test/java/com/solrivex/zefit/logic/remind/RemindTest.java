/*
 * Checks that the reminder manager stores its default reminders only once even when asked twice,
 * and that a status change by time reads back. byTime maps each reminder's time to its on/off
 * string, so the checks don't depend on list order.
 */
package com.solrivex.zefit.logic.remind;

import static org.junit.Assert.assertEquals;

import com.solrivex.zefit.logic.remind.interfaces.IRemindManager;
import com.solrivex.zefit.logic.remind.vo.RemindVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RemindTest {

    /**
     * A repeated time would keep only the last reminder's flag; the three defaults have distinct
     * times, so no entry is lost.
     */
    private static Map<String, String> byTime(IRemindManager manager) {
        Map<String, String> result = new HashMap<>();
        for (RemindVo vo : manager.getAllRemindList()) {
            result.put(vo.getRemindTime(), vo.getIsReminder());
        }
        return result;
    }

    @Test
    public void defaultRemindersAreStoredOnceAndAToggleReadsBack() {
        IRemindManager manager = RemindFactory.getInstance();
        // The second call must add nothing: three reminders remain, not six.
        manager.addDefaultRemindList();
        manager.addDefaultRemindList();
        assertEquals(3, manager.getAllRemindList().size());

        // Status is passed and read back as the string "false", not a boolean.
        manager.modifyRemindStatus("13:00", "false");

        Map<String, String> reminders = byTime(manager);
        assertEquals("false", reminders.get("13:00"));
        assertEquals("true", reminders.get("09:00"));
        assertEquals("true", reminders.get("20:35"));
        assertEquals("1|2|3|4|5|6|7", manager.getAllRemindList().get(0).getRepetition());
    }
}
