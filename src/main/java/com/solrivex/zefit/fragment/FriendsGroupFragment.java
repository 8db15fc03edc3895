/*
 * Shows a paged, pull-to-refresh feed of shared posts stored as cloud ShareModel records, and lets
 * the user star, unstar, comment on, reply to, share, view, delete and create them. loadData
 * fetches the newest 20 posts, and loadMoreData appends further pages as the list nears its end.
 * loadComment fills each ViewShareModel's comments and stars through a separate CommentModel
 * query. The adapter reports taps to onStatus, which opens the action popup, the reply input
 * popup, the image pager or the delete confirmation. Star, unstar and reply save or delete
 * CommentModel records and then redraw the list through the handler, while the refreshing flag
 * keeps paging and pull-to-refresh from running together.
 */
package com.solrivex.zefit.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.DeleteCallback;
import com.avos.avoscloud.FindCallback;
import com.avos.avoscloud.SaveCallback;
import com.solrivex.polypicker.Config;
import com.solrivex.polypicker.ImagePickerActivity;
import com.solrivex.zefit.R;
import com.solrivex.zefit.activity.BaseActivity;
import com.solrivex.zefit.activity.HomeActivity;
import com.solrivex.zefit.activity.ImagePagerActivity;
import com.solrivex.zefit.activity.PostImageActivity;
import com.solrivex.zefit.adapter.BaseAdapter;
import com.solrivex.zefit.adapter.FriendsGroupAdapter;
import com.solrivex.zefit.model.ViewShareModel;
import com.solrivex.zefit.util.Logic;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link FriendsGroupFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FriendsGroupFragment extends Fragment implements  SwipeRefreshLayout.OnRefreshListener{

    /**
     * Request codes for startActivityForResult; onActivityResult tells the image picker, image
     * post and text post results apart by these values.
     */
    public static int INTENT_REQUEST_GET_IMAGES = 1000;
    public static int INTENT_REQUEST_POST_IMAGES = 1001;
    public static int INTENT_REQUEST_POST_TEXT = 1002;


    private SwipeRefreshLayout swipeLayout;
    private RecyclerView mList;
    private FriendsGroupAdapter adapter;
    /**
     * The one list behind the feed; loadData clears and refills it, loadMoreData appends to it,
     * and it is handed to the adapter with setData.
     */
    private List<ViewShareModel> shareModels = new ArrayList<>();
    private View progressView;
    /**
     * True while loadMoreData is in flight; the scroll listener checks it so it does not start a
     * second page request.
     */
    private boolean refreshing;

    /**
     * Only redraws the existing rows, so a new avatar appears without running any query again.
     */
    public void updateAvatar() {
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    public FriendsGroupFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment FriendsGroupFragment.
     */
    public static FriendsGroupFragment newInstance() {
        FriendsGroupFragment fragment = new FriendsGroupFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the first query before onCreateView runs; its callback uses adapter and
        // swipeLayout, which setup creates.
        loadData();
    }

    /**
     * Action popup anchored to a row; its buttons get the row's ViewShareModel as their tag in
     * showDialog.
     */
    private PopupWindow window;
    private View discuss;
    private View favuor;
    private View favuorCancle;

    /**
     * Bottom input popup for comments and replies; replySend opens it and sendReply reads from it.
     */
    private PopupWindow editWindow;
    private EditText replyEdit;
    private Button sendBtn;
    private InputMethodManager manager;
    private RelativeLayout topLayout;
    /**
     * The Handler is built without a Looper argument, so it runs on the thread that created the
     * fragment; save and delete callbacks redraw the list through it via sendReloadData.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            // Only messages whose bundle has type 1, the value sendReloadData puts, trigger a
            // redraw.
            if(msg.getData().getInt("type") == 1) {
                adapter.notifyDataSetChanged();
            }

            return false;
        }
    });

    /**
     * Wires the views from the inflated layout and builds both popups once per view; it must run
     * before any popup is shown or any query result redraws the adapter.
     */
    private void setup(View view) {
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        swipeLayout.setOnRefreshListener(this);
        topLayout = (RelativeLayout) view.findViewById(R.id.layout);

        progressView = view.findViewById(R.id.progress_wheel);
        mList = (RecyclerView) view.findViewById(R.id.list);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mList.setLayoutManager(layoutManager);
        adapter = new FriendsGroupAdapter();
        mList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // The last fully visible row and the item count decide when the list is close
                // enough to its end to fetch the next page.
                int last = layoutManager.findLastCompletelyVisibleItemPosition();
                int totalCount = layoutManager.getItemCount();

                // Example: with 20 items and row 18 fully visible, 20 <= 18 + 2, and 20 % 20 == 0,
                // so a page loads; with 35 items the size is not a multiple of 20, meaning the
                // last page came back short, so paging stops.
                if(totalCount > 0 && totalCount <= last + 2 && shareModels.size()%20 == 0 && !refreshing) {
                    loadMoreData();
                    // Sets the flag after starting the query, which blocks further scroll triggers
                    // and disables pull-to-refresh until the callback clears it.
                    setRefreshing(true);
                }

            }
        });
        mList.setAdapter(adapter);

        View editView = getActivity().getLayoutInflater().inflate(R.layout.friend_replay_input,null);
        // The last argument makes the popup focusable, so the EditText inside can take keyboard
        // input.
        editWindow = new PopupWindow(editView,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
        editWindow.setBackgroundDrawable(getResources().getDrawable(R.color.white));
        editWindow.setOutsideTouchable(true);

        replyEdit = (EditText)editView.findViewById(R.id.reply);
        sendBtn = (Button) editView.findViewById(R.id.send_msg);
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendReply();
            }
        });

        View replyView = getActivity().getLayoutInflater().inflate(R.layout.friend_reply,null);
        // Sized to its content and focusable; showDialog places it at a computed spot beside the
        // tapped view.
        window = new PopupWindow(replyView, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
        window.setAnimationStyle(R.style.reply_window_anim);
        discuss = replyView.findViewById(R.id.discuss);
        favuor = replyView.findViewById(R.id.favuor);
        View share = replyView.findViewById(R.id.share);
        favuorCancle = replyView.findViewById(R.id.favuor_cancle);

        window.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        window.setOutsideTouchable(true);

        discuss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewShareModel model = (ViewShareModel) v.getTag();
                // Clearing model.comment makes sendReply save a top-level comment on the post
                // instead of a reply attached to an earlier chosen comment.
                model.comment = null;
                replySend(null,model);
            }
        });

        favuor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFav(v.getTag());
            }
        });

        favuorCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUnfav(v.getTag());
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               onShare(v.getTag());
            }
        });

        // Every tap the adapter reports arrives here as an action string and an object, and
        // onStatus dispatches on that string.
        adapter.setOnStatusListener(new BaseAdapter.OnRecycleViewStatusListener() {
            @Override
            public void on(String action, Object obj) {
                onStatus(action, obj);
            }
        });
    }

    /**
     * Reads the post's content and builds a share link, then asks the hosting HomeActivity to show
     * its share view; the listener given to it does nothing when a platform is picked.
     */
    public void onShare(Object tag) {

        window.dismiss();
        ViewShareModel model = (ViewShareModel)tag;
        HomeActivity activity =  (HomeActivity) getActivity();
        String content = model.info.getString("content");
        String shareUrl = "http://share.example/share?objectid=" + model.info.getObjectId();
        activity.showShareView(new BaseActivity.ShareListener() {
            @Override
            public void onShare(String platform) {
            }
        });
    }


    /**
     * A star is a CommentModel with commentType 0 that links the post and the current user; only
     * after a successful save is it added to model.stars and the list redrawn.
     */
    public void onFav(Object tag) {

        window.dismiss();
        final ViewShareModel model = (ViewShareModel) tag;
        AVObject shareModel = model.info;
        final AVObject comment = AVObject.create("CommentModel");
        comment.put("shareId", shareModel);
        comment.put("userProfile", Logic.getDefault().getMainUserProfile());
        comment.put("commentType",0);
        comment.saveInBackground(new SaveCallback() {
            @Override
            public void done(com.avos.avoscloud.AVException e) {
                if(e == null) {
                    model.stars.add(comment);
                    sendReloadData();
                }
            }
        });
    }

    /**
     * Redraws through the handler instead of calling the adapter from inside the save or delete
     * callback.
     */
    private void sendReloadData() {
        Message m = new Message();
        Bundle b = new Bundle();
        b.putInt("type", 1);
        m.setData(b);
        handler.sendMessage(m);
    }


    /**
     * Looks up the current user's star on this post with hasStared; if none is found nothing
     * happens, otherwise the record is deleted and removed from model.stars only on success.
     */
    public void onUnfav(Object tag) {

        window.dismiss();
        final ViewShareModel model = (ViewShareModel) tag;
        final AVObject comment = model.hasStared(Logic.getDefault().getMainUserProfile());
        if(comment != null) {
            comment.deleteInBackground(new DeleteCallback() {
                @Override
                public void done(com.avos.avoscloud.AVException e) {
                    if(e == null) {
                        model.stars.remove(comment);
                        sendReloadData();
                    }
                }
            });
        }
    }

    /**
     * Opens the post screen in text-only mode; a RESULT_OK answer reloads the feed in
     * onActivityResult.
     */
    public void createTextPost() {

        Intent i = new Intent(getActivity(), PostImageActivity.class);
        i.putExtra("textOnly", true);
        startActivityForResult(i, INTENT_REQUEST_POST_TEXT);

    }


    /**
     * Limits the picker to 9 images, matching the image1 to image9 fields that showImage reads.
     */
    public void createPost() {

        Intent i = new Intent(getActivity(), ImagePickerActivity.class);
        Config config = new Config.Builder()
                .setSelectionLimit(9)
                .build();
        ImagePickerActivity.setConfig(config);
        startActivityForResult(i, INTENT_REQUEST_GET_IMAGES);
    }

    private Object currentObject;
    private void onStatus(String status, Object obj) {

        // Unknown action strings fall through to default and are ignored.
        switch (status) {
            case "delete":
                showDelete(obj);
                break;
            case "show_dialog":
                showDialog((View)obj);
                break;
            case "comment-reply":

                ViewShareModel model = (ViewShareModel) obj;

                // Reads the nickname from the userProfile of the comment held in model.comment and
                // uses it in the input hint, so the reply is saved with that comment as its
                // commentId.
                String userName = model.comment.getAVObject("userProfile").getString("nickName");
                replySend("回复" + userName + "：",model);
                break;
            // Each image-N action opens the pager at position N among the post's images.
            case "image-0":
                showImage(0, obj);
                break;
            case "image-1":
                showImage(1, obj);
                break;
            case "image-2":
                showImage(2, obj);
                break;
            case "image-3":
                showImage(3, obj);
                break;
            case "image-4":
                showImage(4, obj);
                break;
            case "image-5":
                showImage(5, obj);
                break;
            case "image-6":
                showImage(6, obj);
                break;
            case "image-7":
                showImage(7, obj);
                break;
            case "image-8":
                showImage(8, obj);
                break;
            case "image-9":
                showImage(9, obj);
                break;
            default:
                break;
        }
    }

    /**
     * Collects image URLs from image1 upward and stops at the first missing field, so a post with
     * 3 images gives a list of 3 URLs and the pager starts at index.
     */
    private void showImage(int index, Object obj) {
        ViewShareModel model = (ViewShareModel) obj;
        List<String> urls = new ArrayList<>();
        for(int i =0; i < 9;i++) {
            AVFile file = model.info.getAVFile("image" + (i+1));
            if(file == null) {
                break;
            }
            urls.add(file.getUrl());
        }
        Intent i = new Intent(getActivity(), ImagePagerActivity.class);
        i.putExtra("images", urls.toArray(new String[0]));
        i.putExtra("image_index", index);
        startActivity(i);
    }

    /**
     * Asks for confirmation through HomeActivity; after a confirmed and successful delete the
     * whole first page is loaded again rather than the row being removed locally.
     */
    private void showDelete(final Object obj) {

        HomeActivity activity = (HomeActivity) getActivity();
        activity.showConfirm(getString(R.string.tip), getString(R.string.deleteShare), new BaseActivity.ConfirmListener() {
            @Override
            public void onConfirm() {
                ViewShareModel model = (ViewShareModel) obj;
                    model.info.deleteInBackground(new DeleteCallback() {
                        @Override
                        public void done(com.avos.avoscloud.AVException e) {
                            if(e == null) {
                                loadData();
                            }
                        }
                    });

            }
            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Shows the action popup beside the tapped view, offering either star or unstar depending on
     * whether the current user has already starred the post.
     */
    private void showDialog(View view) {
        int width = view.getWidth();

        ViewShareModel model = (ViewShareModel) view.getTag();
        currentObject = model;

        int[] location = new int[2];
        view.getLocationInWindow(location);
        // Moves the popup left by 120 dp, the anchor width and 80 more pixels, and up by 20
        // pixels. Example: at density 2.0 with a 100 px wide anchor at x 900, x is 900 - 240 - 100
        // - 80 = 480.
        int xOffset = -dip2px(getActivity(), 120) - width - 80;
        int yOffset = -20;

        xOffset = location[0] + xOffset;
        yOffset = location[1] + yOffset;
        View itemView = window.getContentView();

        View f = itemView.findViewById(R.id.favuor);
        View fc = itemView.findViewById(R.id.favuor_cancle);
        View s = itemView.findViewById(R.id.share);
        View d = itemView.findViewById(R.id.discuss);
       // Only one of star and unstar is visible, so the popup never offers to star twice.
       if(model.hasStared(Logic.getDefault().getMainUserProfile()) != null) {
           f.setVisibility(View.GONE);
           fc.setVisibility(View.VISIBLE);
       } else {
           f.setVisibility(View.VISIBLE);
           fc.setVisibility(View.GONE);
       }
        // All four buttons carry the row's ViewShareModel, which their click handlers cast back.
        s.setTag(view.getTag());
        f.setTag(view.getTag());
        fc.setTag(view.getTag());
        d.setTag(view.getTag());

        window.showAtLocation(view, Gravity.NO_GRAVITY, xOffset, yOffset);
    }



    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; 120 dp at density 1.5 gives
     * 180.5, then 180.
     */
    public int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Clears the input, sets the hint and stores the target model as the EditText's tag, which
     * sendReply reads later; then shows the input popup at the bottom and closes the action popup.
     */
    private void replySend(String title, Object tag) {

        replyEdit.setFocusable(true);
        replyEdit.requestFocus();
        replyEdit.setText("");
        // A null title means a plain comment, so the hint is the comment label followed by a
        // colon.
        if(title == null) {
            replyEdit.setHint(getString(R.string.comment) + "：");
        } else {
            replyEdit.setHint(title);
        }

        replyEdit.setTag(tag);

        editWindow.setFocusable(true);
        editWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        editWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        editWindow.showAtLocation(topLayout, Gravity.BOTTOM, 0, 0);
        manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput switches the keyboard's state, so one call opens it here and the
        // matching call on dismiss closes it.
        manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        editWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });

        window.dismiss();


    }

    /**
     * Every branch needs RESULT_OK, so a cancelled picker or post screen changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == INTENT_REQUEST_GET_IMAGES) {
                // The picker returns the chosen image URIs under this extra key; if none come
                // back, a tip dialog is shown and nothing is posted.
                Parcelable[] parcelableUris = data.getParcelableArrayExtra("nl.changer.changer.nl.polypicker.extra.selected_image_uris");

                if (parcelableUris == null) {
                    HomeActivity activity = (HomeActivity)getActivity();
                    activity.showDialog(R.string.tip, R.string.no_images_selected);
                    return;
                }

                // Passes the URIs on to the post screen, whose RESULT_OK then reloads the feed.
                Intent i = new Intent(getActivity(), PostImageActivity.class);
                i.putExtra("urls", parcelableUris);
                startActivityForResult(i, INTENT_REQUEST_POST_IMAGES);

            } else if (requestCode == INTENT_REQUEST_POST_IMAGES && resultCode == Activity.RESULT_OK) {
                loadData();
            } else if (requestCode == INTENT_REQUEST_POST_TEXT && resultCode == Activity.RESULT_OK) {
                loadData();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_friends_group, container, false);
        setup(view);
        return view;
    }

    public void onButtonPressed(Uri uri) {

    }

    /**
     * Fetches the 20 newest posts that have a userProfile, with that profile included, and for
     * each one starts its own comment query before handing the list to the adapter.
     */
    private void loadData() {
        AVQuery<AVObject> query = AVQuery.getQuery("ShareModel");
        query.orderByDescending("createdAt");
        query.include("userProfile");
        query.whereExists("userProfile");
        query.limit(20);
        query.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> array, AVException e) {
                if(e == null) {
                    Log.d("TEST",array.size()+" item");
                    // A refresh replaces the list instead of appending. On error the old list
                    // stays as it is and the refresh spinner stops.
                    shareModels.clear();
                    for(AVObject o : array) {
                        ViewShareModel model = new ViewShareModel();
                        model.info = o;
                        // Comments arrive after the list is shown; each finished loadComment
                        // redraws the adapter on its own.
                        loadComment(model);
                        shareModels.add(model);
                    }
                    adapter.setData(shareModels);
                    adapter.notifyDataSetChanged();
                    showList();
                }
                // Always stops the pull-to-refresh spinner, whether or not the query succeeded.
                swipeLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Same query as loadData but skips as many posts as are already loaded. Example: with 40
     * loaded it asks for posts 41 to 60 in createdAt order.
     */
    private void loadMoreData() {

        AVQuery<AVObject> query = AVQuery.getQuery("ShareModel");
        query.orderByDescending("createdAt");
        query.include("userProfile");
        query.whereExists("userProfile");
        query.skip(shareModels.size());
        query.limit(20);
        query.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> array, AVException e) {
                if(e == null) {
                    Log.d("TEST",array.size()+" item");
                    for(AVObject o : array) {
                        ViewShareModel model = new ViewShareModel();
                        model.info = o;
                        loadComment(model);
                        shareModels.add(model);
                    }
                    adapter.setData(shareModels);
                    adapter.notifyDataSetChanged();
                    showList();
                }
                // The flag is cleared after both a successful and a failed query, so paging and
                // pull-to-refresh are enabled again.
                setRefreshing(false);
            }
        });
    }

    /**
     * Swaps the progress view for the list the first time any data arrives.
     */
    private void showList() {

        progressView.setVisibility(View.GONE);
        swipeLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Fetches every CommentModel of the post with its author, its parent comment and that parent's
     * author included, then splits them by commentType.
     */
    private void loadComment(final ViewShareModel shareModel) {
        AVQuery<AVObject> query = AVQuery.getQuery("CommentModel");
        query.whereEqualTo("shareId",shareModel.info);
        query.include("userProfile");
        query.include("commentId");
        query.include("commentId.userProfile");
        query.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> comment, AVException e) {
                if(e == null) {
                    List<AVObject> comments = new ArrayList<AVObject>();
                    List<AVObject> stars = new ArrayList<AVObject>();
                    for(AVObject c : comment) {
                        // Records without a userProfile are dropped, so they appear in neither
                        // comments nor stars.
                        if(c.getAVObject("userProfile") == null) {
                            continue;
                        }
                        // commentType 1 is a written comment; every other value counts as a star,
                        // matching the 0 that onFav saves.
                        if(c.getInt("commentType") == 1) {
                            comments.add(c);
                        } else {
                            stars.add(c);
                        }
                    }
                    // Replaces both lists with new ones, so stars or comments added locally before
                    // this callback runs are overwritten by the server's result.
                    shareModel.comments = comments;
                    shareModel.stars = stars;
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Saves the typed text as a commentType 1 CommentModel for the post held in the EditText's
     * tag, linking it to model.comment when a reply target is set.
     */
    private void sendReply() {

        String reply = replyEdit.getText().toString();
        HomeActivity activity = (HomeActivity) getActivity();
        // Empty text shows a dialog and leaves the input popup open so the user can keep typing.
        if(TextUtils.isEmpty(reply)) {
            activity.showDialog("温馨提示","内容不能为空");
        } else {
            final Object tag = replyEdit.getTag();
            final AVObject comment = AVObject.create("CommentModel");
            comment.put("commentType", 1);
            comment.put("content",reply);
            comment.put("userProfile", Logic.getDefault().getMainUserProfile());

            if(tag instanceof ViewShareModel) {

                final ViewShareModel model = (ViewShareModel) tag;
                comment.put("shareId", model.info);
                // Without a parent comment the record is a top-level comment on the post.
                if(model.comment != null) {
                    comment.put("commentId", model.comment);
                }
                comment.saveInBackground(new SaveCallback() {
                    @Override
                    public void done(AVException e) {
                        if(e == null) {
                            // Added to the local list only after a successful save, then redrawn
                            // through the handler.
                            model.comments.add(comment);
                            sendReloadData();
                        }
                    }
                });

            }

            // The popup closes straight away, before the save finishes, and closing it also hides
            // the keyboard through the dismiss listener.
            editWindow.dismiss();
        }

    }

    /**
     * Pull-to-refresh reloads only the first page and replaces the list.
     */
    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * While a page is loading, pull-to-refresh is disabled so loadData cannot clear shareModels in
     * the middle of a loadMoreData append.
     */
    public void setRefreshing(boolean isRefreshing) {
        this.refreshing = isRefreshing;
        if(isRefreshing) {
            swipeLayout.setEnabled(false);
        } else {
            swipeLayout.setEnabled(true);
        }
    }

}
