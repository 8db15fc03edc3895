/*
 * Binds a header row and ignores its model: it shows the avatar of the user profile currently
 * selected in Logic, or a default drawable when no avatar URL is found.
 */
package com.solrivex.zefit.adapter.binder;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.solrivex.zefit.R;
import com.solrivex.zefit.util.Logic;
import com.solrivex.zefit.util.ZefitUtil;

public class GroupHeaderViewHolder extends BaseViewHolderBinder<Object> {

    private ImageView bgView, avatar;

    @Override
    public void bindView(View itemView) {

        bgView = (ImageView) itemView.findViewById(R.id.bg);
        avatar = (ImageView) itemView.findViewById(R.id.avatar);

    }

    @Override
    public void bindModel(Object object) {

        String url = ZefitUtil.getUserProfileAvatar(Logic.getDefault().getSelectedUserProfile());

        if (url != null) {

            // dontAnimate shows the loaded image without a crossfade.
            Glide.with(avatar.getContext()).load(url).dontAnimate().into(avatar);
        } else {
            avatar.setImageResource(R.drawable.ic_avatar);
        }

    }

    @Override
    public int getLayout() {
        return R.layout.item_group_header;
    }
}
