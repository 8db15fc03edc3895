/*
 * Binds an account row from an AVObject, showing the nickname, a height and relationship line, and
 * an avatar loaded with Glide. The delete control reports the currently bound object to the
 * adapter's status listener under "del". For the main account (isMain greater than 0) the delete
 * control is hidden and the relationship text is replaced by the self string.
 */
package com.solrivex.zefit.adapter.binder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.avos.avoscloud.AVObject;
import com.bumptech.glide.Glide;
import com.solrivex.zefit.R;
import com.solrivex.zefit.util.ZefitUtil;

public class AccountViewHolder extends BaseViewHolderBinder<AVObject> {

    private TextView title;
    private TextView detail;
    private ImageView avatar;
    private View del;
    private View dataView;

    @Override
    public void bindView(View view) {
        title = (TextView) view.findViewById(R.id.name);
        detail = (TextView) view.findViewById(R.id.detail);
        avatar = (ImageView) view.findViewById(R.id.avatar);
        dataView = view.findViewById(R.id.data);
        del = view.findViewById(R.id.del);
        // The null check only guards the listener, because bindModel calls setVisibility on del
        // unconditionally. The layout therefore needs a del view.
        if (del != null) {
            del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ondel();
                }
            });
        }
    }

    private void ondel() {
        if (getAdapter().getOnStatusListener() != null) {
            // Sends avObject, the model from the latest bindModel call, so a recycled row reports
            // the account it currently shows.
            getAdapter().getOnStatusListener().on("del", avObject);
        }
    }

    AVObject avObject;

    @Override
    public void bindModel(AVObject model) {
        avObject = model;
        // Tags the data area with the model, the same way BaseViewHolder tags the whole item view.
        dataView.setTag(model);
        Context ctx = dataView.getContext();
        String titleString = model.getString("nickName");
        int height = model.getInt("height");
        title.setText(titleString);
        String relation = model.getString("relationShip");
        int isMe = model.getInt("isMain");
        if (isMe > 0) {
            del.setVisibility(View.GONE);
            relation = ctx.getString(R.string.self);
        }else {
            del.setVisibility(View.VISIBLE);
        }
        // For example, height 170 with relation "friend" produces the height label, "：170", the cm
        // label, three spaces, then the relationship label and "：friend".
        detail.setText(ctx.getString(R.string.height) + "：" + height + ctx.getString(R.string.cm) + "   " + ctx.getString(R.string.relationship) + "：" + relation);
        String url = ZefitUtil.getUserProfileAvatar(model);
        // With no avatar URL the default drawable is set directly. Otherwise the same drawable
        // serves as Glide's placeholder while the image loads.
        if (url != null) {
            Glide.with(detail.getContext()).load(url).placeholder(R.drawable.ic_avatar).dontAnimate().into(avatar);
        } else {
            avatar.setImageResource(R.drawable.ic_avatar);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.item_account;
    }
}
