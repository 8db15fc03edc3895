/*
 * Inflates the profile tab, links each entry row to the screen it opens, restores and saves the
 * weight unit through the radio group, and fills the header from the cached main profile. Screens
 * are started through the host activity with one shared request code, so their results reach the
 * activity rather than this fragment. loadUserInfo is the method the activity calls afterwards to
 * refresh the header. The favourite list is a child fragment in a container that the favourite row
 * shows and hides.
 */
package com.solrivex.zefit.ui.personcenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.avos.avoscloud.AVObject;
import com.solrivex.zefit.R;
import com.solrivex.zefit.logic.cache.CacheFactory;
import com.solrivex.zefit.ui.common.tools.GlideUtils;
import com.solrivex.zefit.ui.common.utils.ZefitUtil;
import com.solrivex.zefit.ui.duihuanba.DuiHuanBaActivity;
import com.solrivex.zefit.ui.news.NewsFavoriteFragment;

/**
 * The "Me" tab: the main profile, the entries to the member, sign-in, reminder, scale, mall, help,
 * feedback and settings screens, the weight unit, and the favourite articles.
 */
public class PersonCenterFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Every screen is started for this request code, so that MainActivity reloads the profile
     * when one answers RESULT_OK.
     */
    public static final int REQUEST_CODE = 100;

    /**
     * Unit codes of CacheFactory.setUnit: 1 kg, 2 jin, 3 lb.
     */
    private static final int UNIT_KG = 1;
    private static final int UNIT_JIN = 2;
    private static final int UNIT_LB = 3;

    /**
     * View references bound in onViewCreated; they are null until then.
     */
    private ImageView headImage;
    private TextView nameText;
    private TextView signatureText;
    private RadioGroup unitGroup;
    private View favoriteContainer;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public PersonCenterFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_person_center, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        headImage = (ImageView) view.findViewById(R.id.person_center_head);
        nameText = (TextView) view.findViewById(R.id.person_center_name);
        signatureText = (TextView) view.findViewById(R.id.person_center_signature);
        unitGroup = (RadioGroup) view.findViewById(R.id.person_center_unit);
        favoriteContainer = view.findViewById(R.id.person_center_favorite_container);

        // Head and name open the same profile editor; every other id maps to one case in onClick.
        // Each id listed must exist in the layout, because the result of findViewById is used
        // directly.
        int[] entries = {R.id.person_center_head, R.id.person_center_name, R.id.person_center_signature, R.id.person_center_members, R.id.person_center_sign_record,
                R.id.person_center_sign_rank, R.id.person_center_remind, R.id.person_center_binding,
                R.id.person_center_mall, R.id.person_center_favorite, R.id.person_center_help,
                R.id.person_center_feedback, R.id.person_center_settings};
        for (int id : entries) {
            view.findViewById(id).setOnClickListener(this);
        }

        // The stored unit is checked before the listener is set, so showing it saves nothing.
        int unit = CacheFactory.getInstance().getUnit();
        // Any stored code other than 2 or 3, including 1, checks kg.
        unitGroup.check(unit == UNIT_JIN ? R.id.person_center_unit_jin
                : unit == UNIT_LB ? R.id.person_center_unit_lb : R.id.person_center_unit_kg);
        unitGroup.setOnCheckedChangeListener(this);

        // Runs after the views are bound, because loadUserInfo does nothing while getView() is
        // null.
        loadUserInfo();
    }

    /**
     * Shows the main profile's avatar, nickname and signature. MainActivity calls it after a
     * screen opened from here changed the profile.
     */
    public void loadUserInfo() {
        // The activity may call this before the fragment has a view; nothing is shown then, and
        // onViewCreated calls it again later.
        if (getView() == null) {
            return;
        }
        AVObject profile = CacheFactory.getInstance().getMainUserProfile();
        // With no cached profile the header stays as the layout drew it.
        if (profile == null) {
            return;
        }
        GlideUtils.loadCircleImageView(getActivity(), ZefitUtil.getUserProfileAvatar(profile), headImage,
                R.drawable.default_head);
        nameText.setText(profile.getString("nickName"));
        String remark = profile.getString("remark");
        // A null or empty remark shows the placeholder text instead of a blank line.
        if (TextUtils.isEmpty(remark)) {
            signatureText.setText(R.string.person_center_no_signature);
        } else {
            signatureText.setText(remark);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.person_center_head:
            case R.id.person_center_name:
                // The profile editor receives the cached main profile under USER_INFO.
                getActivity().startActivityForResult(new Intent(getActivity(), AdditionalProfileActivity.class)
                        .putExtra(AdditionalProfileActivity.USER_INFO, CacheFactory.getInstance().getMainUserProfile()), REQUEST_CODE);
                break;
            case R.id.person_center_signature:
                Intent intent = new Intent(getActivity(), ModifySignatureActivity.class);
                AVObject profile = CacheFactory.getInstance().getMainUserProfile();
                // Without a profile the signature editor opens with no SIGNATURE extra.
                if (profile != null) {
                    intent.putExtra(ModifySignatureActivity.SIGNATURE, profile.getString("remark"));
                }
                getActivity().startActivityForResult(intent, REQUEST_CODE);
                break;
            case R.id.person_center_members:
                open(MemberManagerActivity.class);
                break;
            case R.id.person_center_sign_record:
                open(MySignRecordActivity.class);
                break;
            case R.id.person_center_sign_rank:
                open(SignRecordActivity.class);
                break;
            case R.id.person_center_remind:
                open(MeasureRemindActivity.class);
                break;
            case R.id.person_center_binding:
                open(BindingActivity.class);
                break;
            case R.id.person_center_mall:
                open(DuiHuanBaActivity.class);
                break;
            case R.id.person_center_help:
                open(UsingHelpActivity.class);
                break;
            case R.id.person_center_feedback:
                open(FeedbackActivity.class);
                break;
            case R.id.person_center_settings:
                open(SettingsActivity.class);
                break;
            case R.id.person_center_favorite:
                // The favourite row expands in place instead of opening a screen.
                toggleFavorite();
                break;
        }
    }

    private void open(Class<?> screen) {
        // Started from the activity, so the activity's onActivityResult receives REQUEST_CODE.
        getActivity().startActivityForResult(new Intent(getActivity(), screen), REQUEST_CODE);
    }

    /**
     * Shows the favourite articles under their entry, loaded afresh each time, or hides them.
     */
    private void toggleFavorite() {
        // Hiding only changes visibility and leaves the old child fragment in place until the next
        // show replaces it.
        if (favoriteContainer.getVisibility() == View.VISIBLE) {
            favoriteContainer.setVisibility(View.GONE);
        } else {
            // The child fragment manager ties the favourite list's lifecycle to this fragment.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.person_center_favorite_container, new NewsFavoriteFragment())
                    .commit();
            favoriteContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id other than jin or lb falls back to kg, the same default used when restoring the
        // stored unit.
        int unit = UNIT_KG;
        if (checkedId == R.id.person_center_unit_jin) {
            unit = UNIT_JIN;
        } else if (checkedId == R.id.person_center_unit_lb) {
            unit = UNIT_LB;
        }
        // setUnit stores the unit and sends ZefitControlManager.changeUnitNotify, so the Measure
        // tab redraws its weight in the new unit.
        CacheFactory.getInstance().setUnit(unit);
    }
}
