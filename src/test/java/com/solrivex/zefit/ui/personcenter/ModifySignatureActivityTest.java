/*
 * Checks that the signature screen writes its text into the main profile's remark field, both in
 * the stored record and in the cached main profile. It must also return RESULT_OK and finish, and
 * when reopened with the saved text it must prefill the edit box. open passes the signature
 * through the SIGNATURE extra and settles after setup.
 */
package com.solrivex.zefit.ui.personcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.avos.avoscloud.AVObject;
import com.solrivex.zefit.Demo;
import com.solrivex.zefit.R;
import com.solrivex.zefit.logic.cache.CacheFactory;
import com.solrivex.zefit.ui.measure.Members;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ModifySignatureActivityTest {

    private static ModifySignatureActivity open(String signature) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifySignatureActivity.class);
        // Passing null is the case of a user who has no remark yet.
        intent.putExtra(ModifySignatureActivity.SIGNATURE, signature);
        ModifySignatureActivity screen = Robolectric.buildActivity(ModifySignatureActivity.class, intent).setup().get();
        Members.settle();
        return screen;
    }

    @Test
    public void theSignatureIsSavedAsTheMainProfilesRemarkAndReadBack() {
        AVObject main = Me.mainProfile(Me.signUp("mom", "secret1"));
        ModifySignatureActivity screen = open(null);
        ((EditText) screen.findViewById(R.id.modify_signature_edit)).setText("每天进步一点");
        screen.findViewById(R.id.modifySignatureFinish).performClick();
        Members.settle();

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
        // The remark is read from the stored record by objectId, not from main, whose fields were
        // set before the screen ran.
        String saved = Demo.find("UserProfile", "objectId", main.getObjectId()).get(0).getString("remark");
        assertEquals("每天进步一点", saved);
        assertEquals("每天进步一点", CacheFactory.getInstance().getMainUserProfile().getString("remark"));
        // Opened again with the saved remark, the screen shows it.
        assertEquals(saved, ((EditText) open(saved).findViewById(R.id.modify_signature_edit)).getText().toString());
    }
}
