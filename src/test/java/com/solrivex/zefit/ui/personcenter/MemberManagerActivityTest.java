/*
 * Covers adding, listing, editing and deleting family members in the member manager, and the rule
 * that a member without a goal weight is refused. Each form field is filled through its own child
 * screen (opened with Me.next and returned with Me.back) or through a popup. Results are checked
 * in three places: the stored UserProfile records with isMain 0, the manager's list and the cached
 * profile list. The unit is set to 斤, so the ruler and the list show jin while the stored goal
 * stays in kilograms.
 */
package com.solrivex.zefit.ui.personcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;
import com.solrivex.zefit.Demo;
import com.solrivex.zefit.R;
import com.solrivex.zefit.logic.cache.CacheFactory;
import com.solrivex.zefit.ui.common.widget.DatePickLayout;
import com.solrivex.zefit.ui.common.widget.NumberPickLayout;
import com.solrivex.zefit.ui.measure.Members;
import com.solrivex.zefit.ui.personcenter.utils.AddMemeberItemActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MemberManagerActivityTest {

    /** Types a nickname on the screen the form opened and hands it back. */
    private static void nickname(AddMemeberItemActivity form, String name) {
        form.findViewById(R.id.add_memeber_nickname).performClick();
        NickNameModifyActivity screen = Me.next(form, NickNameModifyActivity.class);
        ((EditText) screen.findViewById(R.id.modify_nickname_edit)).setText(name);
        screen.findViewById(R.id.modifyNickNameFinish).performClick();
        // The typed name reaches the form only through this returned result; without it the form
        // keeps its previous nickname.
        Me.back(form, screen);
    }

    /** Drags the goal-weight ruler by whole units (10 ticks of 8 px each); right lowers it. */
    private static void dragRuler(Activity form, int unitsDown) {
        View ruler = form.findViewById(R.id.add_memeber_ruler);
        ruler.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // Each unit is 80 px, so a unitsDown of 20 moves the pointer 1600 px to the right of
        // x=100. Moving right lowers the value, the opposite direction to the goal screen's
        // leftward drag.
        ruler.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100 + unitsDown * 80, 10, 0));
    }

    @Test
    public void aMemberIsAddedListedEditedAndDeletedAfterConfirming() throws Exception {
        AVUser user = Me.signUp("mom", "secret1");
        AVObject main = Me.mainProfile(user);
        CacheFactory.getInstance().setUnit(2); // 斤
        MemberManagerActivity manager = Robolectric.buildActivity(MemberManagerActivity.class).setup().get();
        Members.settle();

        // Add: the footer row opens the form; each field is set through its own screen or pop-up.
        ((View) Demo.textView(manager.getWindow().getDecorView(), "+ 添加成员").getParent()).performClick();
        AddMemeberItemActivity form = Me.next(manager, AddMemeberItemActivity.class);
        nickname(form, "小明");
        form.findViewById(R.id.add_memeber_relationship).performClick();
        RelationShipModifyActivity relation = Me.next(form, RelationShipModifyActivity.class);
        ((EditText) relation.findViewById(R.id.modifyRelationShipEdit)).setText("儿子");
        relation.findViewById(R.id.modifyRelationShipFinish).performClick();
        Me.back(form, relation);
        form.findViewById(R.id.add_memeber_gendar).performClick();
        // The first choice in the gender popup; the stored gender checked below is 1.
        Me.popup().findViewById(R.id.gender_photo_btn).performClick();
        form.findViewById(R.id.add_memeber_tall).performClick();
        ((NumberPickLayout) Me.popup().findViewById(R.id.tall_timepicker)).setStartNumber(120);
        Me.popup().findViewById(R.id.tall_timepicker_ok).performClick();
        form.findViewById(R.id.add_memeber_birthday).performClick();
        ((DatePickLayout) Me.popup().findViewById(R.id.birthday_timepicker)).setStartTime("2012-05-01");
        Me.popup().findViewById(R.id.birthday_timepicker_ok).performClick();
        dragRuler(form, 20);
        form.findViewById(R.id.add_memeber_save).performClick();
        Members.settle();
        // The result is handed back only after settling, so the save has finished before the
        // manager receives it and reloads.
        Me.back(manager, form);

        // Only added members have isMain 0, so a single record shows that the main profile was not
        // copied.
        List<AVObject> members = Demo.find("UserProfile", "isMain", 0);
        assertEquals(1, members.size());
        AVObject member = members.get(0);
        assertEquals(user.getObjectId(), member.getString("userId"));
        assertEquals("小明", member.getString("nickName"));
        assertEquals("儿子", member.getString("relationShip"));
        assertEquals(1, member.getInt("gender"));
        assertEquals(120, member.getInt("height"));
        assertEquals("2012-05-01", new SimpleDateFormat("yyyy-MM-dd").format(member.getDate("birthday")));
        // The ruler starts at 100斤 (50 kg); 80斤 is stored as 40 kg.
        assertEquals(40f, member.getNumber("goalWeight").floatValue(), 0.001f);
        View list = manager.findViewById(R.id.member_manager_recyleview);
        assertNotNull(Demo.textView(list, "小明-儿子"));
        assertNotNull(Demo.textView(list, "80.0斤"));
        // The main profile's nickname 我 must not appear, because the list shows only added
        // members.
        assertNull(Demo.textView(list, "我"));

        // Edit: the row's arrow opens the same form on this member.
        manager.findViewById(R.id.member_list_item_right).performClick();
        form = Me.next(manager, AddMemeberItemActivity.class);
        nickname(form, "小强");
        form.findViewById(R.id.add_memeber_save).performClick();
        Members.settle();
        Me.back(manager, form);
        // The record is looked up by the same objectId, so the edit must update the existing
        // member rather than add a second one.
        assertEquals("小强", Demo.find("UserProfile", "objectId", member.getObjectId()).get(0).getString("nickName"));
        assertNotNull(Demo.textView(list, "小强-儿子"));

        // Delete: edit mode shows the delete icon; the member goes only after the confirmation.
        manager.findViewById(R.id.memeber_manager_edit).performClick();
        Members.settle();
        // This tap only opens the confirmation dialog; the record stays stored until OK is
        // pressed.
        manager.findViewById(R.id.member_list_item_delete).performClick();
        Members.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogOkText).performClick();
        Members.settle();
        assertTrue(Demo.find("UserProfile", "isMain", 0).isEmpty());
        assertNull(Demo.textView(list, "小强-儿子"));
        assertEquals(Activity.RESULT_OK, shadowOf(manager).getResultCode());
        // The cached profiles keep the main one.
        assertEquals(1, CacheFactory.getInstance().getUserProfileList().size());
        // contains depends on the cache holding an object equal to the one mainProfile returned.
        assertTrue(CacheFactory.getInstance().getUserProfileList().contains(main));
    }

    @Test
    public void aMemberWithoutAGoalWeightIsNotSaved() {
        Me.mainProfile(Me.signUp("dad", "secret1"));
        // The form is started directly, with no manager as caller, and all fields except the goal
        // weight are filled. The ruler is never dragged.
        AddMemeberItemActivity form = Robolectric.buildActivity(AddMemeberItemActivity.class).setup().get();
        Members.settle();
        nickname(form, "小红");
        form.findViewById(R.id.add_memeber_gendar).performClick();
        Me.popup().findViewById(R.id.gender_album_btn).performClick();
        form.findViewById(R.id.add_memeber_tall).performClick();
        // OK is pressed without touching the picker, which accepts its initial value; the birthday
        // below is set the same way.
        Me.popup().findViewById(R.id.tall_timepicker_ok).performClick();
        form.findViewById(R.id.add_memeber_birthday).performClick();
        Me.popup().findViewById(R.id.birthday_timepicker_ok).performClick();
        form.findViewById(R.id.add_memeber_save).performClick();
        Members.settle();

        assertTrue(Demo.toasts().contains("请输入目标体重!"));
        assertTrue(Demo.find("UserProfile", "isMain", 0).isEmpty());
        // A refused save leaves the form open, so the user can still set a goal weight.
        assertTrue(!form.isFinishing());
    }
}
