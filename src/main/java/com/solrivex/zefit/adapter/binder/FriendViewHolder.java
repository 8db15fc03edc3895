/*
 * Binds one post, held in a ViewShareModel, into a list row: author avatar and nickname, text,
 * creation date, the names of users who starred it, up to nine thumbnail images in a grid, and a
 * list of inflated comment rows. bindView looks up the child views once and attaches click
 * handlers. bindModel then fills those views for each item and stores the model in data, which the
 * handlers read, so bindModel must run before any click is handled. Each click becomes a string
 * event for the adapter's status listener, if one is set: "show_dialog", "delete", "image-N" or
 * "comment-reply".
 */
package com.solrivex.zefit.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVObject;
import com.bumptech.glide.Glide;
import com.solrivex.zefit.R;
import com.solrivex.zefit.adapter.BaseAdapter;
import com.solrivex.zefit.adapter.ImageAdapter;
import com.solrivex.zefit.model.ViewShareModel;
import com.solrivex.zefit.ui.NoScrollGridView;
import com.solrivex.zefit.util.Logic;
import com.solrivex.zefit.util.ZefitUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FriendViewHolder extends BaseViewHolderBinder<ViewShareModel> {


    ImageView avatar;
    TextView nick;
    TextView content;
    LinearLayout commentContainer;

    NoScrollGridView gridView;
    /**
     * One adapter serves this holder for its whole life; bindModel only swaps its URL list.
     */
    ImageAdapter imageAdapter;
    /**
     * Shows the date part of createdAt only, with no time of day.
     */
    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    TextView dateView;
    View starContainer;
    TextView starText;


    View del;
    /**
     * Model of the row currently bound; set by bindModel and read later by the click handlers and
     * onClick.
     */
    ViewShareModel data;


    @Override
    public void bindView(View itemView) {

        avatar = (ImageView) itemView.findViewById(R.id.avatar);
        nick = (TextView) itemView.findViewById(R.id.nick);
        content = (TextView) itemView.findViewById(R.id.content);
        dateView = (TextView) itemView.findViewById(R.id.date_view);
        starContainer = itemView.findViewById(R.id.star_container);
        starText = (TextView) itemView.findViewById(R.id.star_text);

        commentContainer = (LinearLayout) itemView.findViewById(R.id.comment_container);

        gridView = (NoScrollGridView) itemView.findViewById(R.id.gridView);

        imageAdapter = new ImageAdapter(itemView.getContext());

        gridView.setAdapter(imageAdapter);

        // Grid taps are forwarded with their position so the listener can tell which thumbnail was
        // tapped.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                onClick(position);
            }
        });

        s_button = itemView.findViewById(R.id.s_button);

        s_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the clicked view instead of the model; bindModel puts the model in this
                // view's tag so the listener can recover it.
                BaseAdapter.OnRecycleViewStatusListener listener = getAdapter().getOnStatusListener();

                if (listener != null) {
                    listener.on("show_dialog",v);
                }
            }
        });

        del = itemView.findViewById(R.id.del);

        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                BaseAdapter.OnRecycleViewStatusListener listener = getAdapter().getOnStatusListener();

                if (listener != null) {
                    // Reads data when the click happens, so the event names whichever post is
                    // bound at that moment.
                    listener.on("delete",FriendViewHolder.this.data);
                }
            }
        });


    }

    /**
     * Sends "image-" plus the grid position, e.g. "image-2" for the third thumbnail, together with
     * the bound model.
     */
    private void onClick(int position) {

        BaseAdapter.OnRecycleViewStatusListener listener = getAdapter().getOnStatusListener();

        if (listener != null) {
            listener.on("image-" + position, data);
        }

    }

    private View s_button;

    @Override
    public void bindModel(ViewShareModel object) {

        data = object;

        s_button.setTag(object);

        String rawContent = object.info.getString("content");

        content.setText(rawContent);


        AVObject user = object.info.getAVObject("userProfile");

        if (user != null) {

            String url = ZefitUtil.getUserProfileAvatar(user);

            if (url != null) {

                Glide.with(avatar.getContext()).load(url).dontAnimate().into(avatar);
            } else {
                avatar.setImageResource(R.drawable.ic_avatar);
            }

            nick.setText(user.getString("nickName"));


            // The delete button appears only on posts by the main user, comparing the two object
            // ids case-insensitively.
            if (user != null && user.getObjectId().equalsIgnoreCase(Logic.getDefault().getMainUserProfile().getObjectId())) {

                del.setVisibility(View.VISIBLE);
            } else {

                del.setVisibility(View.GONE);
            }
        } else {
            avatar.setImageResource(R.drawable.ic_avatar);
            nick.setText("");
        }

        Date date = object.info.getCreatedAt();

        if (date != null) {

            dateView.setText(dateFormat.format(date));
        }

        // Star line: nicknames of users whose star has a userProfile are joined with commas, and
        // stars without one are skipped.
        if (object.stars == null || object.stars.size() == 0) {

            starContainer.setVisibility(View.GONE);
        } else {

            starContainer.setVisibility(View.VISIBLE);

            StringBuffer sb = new StringBuffer();

            for (AVObject star : object.stars) {

                AVObject u = star.getAVObject("userProfile");

                if (u != null) {
                    sb.append(u.getString("nickName"));
                    sb.append(",");
                }

            }

            if (sb.length() > 0) {

                // Drops the trailing comma, e.g. "Ann,Bob," becomes "Ann,Bob"; if no star had a
                // profile the text stays empty while the container stays visible.
                sb.deleteCharAt(sb.length() - 1);
            }

            starText.setText(sb.toString());

        }


        List<String> items = new ArrayList<String>();


        // Reads image1 through image9 in order and stops at the first missing one, so with image1,
        // image2 and image4 set only two thumbnails appear.
        for (int i = 1; i < 10; i++) {

            AVFile file = object.info.getAVFile("image" + i);

            if (file != null) {

                // Requests a 500 by 500 thumbnail URL instead of the full file.
                items.add(file.getThumbnailUrl(true, 500, 500));
            } else {
                break;
            }

        }

        imageAdapter.setUrls(items);

        if (items.size() > 0) {
            gridView.setVisibility(View.VISIBLE);
        } else {
            gridView.setVisibility(View.GONE);
        }
        // Setting the adapter again after setUrls makes the grid reload its cells from the new
        // list.
        gridView.setAdapter(imageAdapter);


        if (object.comments == null || object.comments.size() == 0) {

            commentContainer.setVisibility(View.GONE);

        } else {

            commentContainer.setVisibility(View.VISIBLE);

            // Comment rows are rebuilt on every bind, because a recycled holder still contains the
            // rows of the post it showed before.
            commentContainer.removeAllViewsInLayout();

            LayoutInflater inflater = LayoutInflater.from(commentContainer.getContext());

            for (AVObject comment : object.comments) {

                View v = inflater.inflate(R.layout.item_comment, null);

                TextView contentView = (TextView) v.findViewById(R.id.comment_name);
                TextView commentContentView = (TextView) v.findViewById(R.id.comment_content);

                // The tag lets the click handler below read back which comment this row belongs
                // to.
                v.setTag(comment);
                String value = comment.getString("content");

                commentContentView.setText(value);


                AVObject userProfile = comment.getAVObject("userProfile");


                if (userProfile != null) {

                    String name = userProfile.getString("nickName");

                    // A comment with a commentId is a reply, and its label is the author's
                    // nickname, the localized reply string and the replied-to author's nickname,
                    // e.g. "Ann" + reply + "Bob", then ":".
                    AVObject reply = comment.getAVObject("commentId");

                    if (reply != null) {

                        AVObject uu = reply.getAVObject("userProfile");

                        if (uu != null) {
                            name += commentContentView.getResources().getString(R.string.reply) + uu.getString("nickName");
                        }

                    }

                    contentView.setText(name + ":");

                } else {

                    contentView.setText("null" + ":");
                }


                commentContainer.addView(v);

                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        BaseAdapter.OnRecycleViewStatusListener listener = getAdapter().getOnStatusListener();

                        if (listener != null) {

                            AVObject comment = (AVObject) v.getTag();
                            // Stores the tapped comment on the shared model before firing
                            // "comment-reply", so the listener finds the comment being answered in
                            // data.comment.
                            data.comment = comment;
                            listener.on("comment-reply", data);
                        }
                    }
                });

            }

        }

    }


    @Override
    public int getLayout() {
        return R.layout.item_group;
    }
}
