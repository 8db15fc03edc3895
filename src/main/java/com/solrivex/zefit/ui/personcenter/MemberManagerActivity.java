/*
 * Shows the current user's family members, apart from the main profile, in a refreshable list with
 * an add footer, and lets the user add, edit or delete them. The list is always built from
 * CacheFactory's profile list minus the entry whose objectId matches the main profile. Rebuilds
 * after a change also sort it with MemberComparator before reloading the adapter. Taps on the
 * footer or on an item open AddMemeberItemActivity for a result, and a RESULT_OK coming back
 * triggers a rebuild. Deletes go from the adapter through mHandler to a confirm dialog and a
 * background delete, after which this screen also reports RESULT_OK to its caller.
 */
package com.solrivex.zefit.ui.personcenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.DeleteCallback;
import com.solrivex.zefit.R;
import com.solrivex.zefit.logic.cache.CacheFactory;
import com.solrivex.zefit.logic.membermanager.MemberComparator;
import com.solrivex.zefit.ui.common.activity.BaseActivity;
import com.solrivex.zefit.ui.common.widget.wrapperrecyclerview.WrapperRecyclerView;
import com.solrivex.zefit.ui.common.widget.wrapperrecyclerview.listener.RefreshRecyclerViewListener;
import com.solrivex.zefit.ui.common.window.CommonDialog;
import com.solrivex.zefit.ui.personcenter.adapter.MemberListRecyleAdapter;
import com.solrivex.zefit.ui.personcenter.utils.AddMemeberItemActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 家庭成员管理页
 */
public class MemberManagerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These three fields are filled by ButterKnife.bind in onCreateFindView through the generated
     * binder and cannot be used before that call.
     */
    @Bind(R.id.member_manager_Back)
    ImageView memberManagerBack;
    @Bind(R.id.memeber_manager_edit)
    TextView memberManagerEdit;
    @Bind(R.id.member_manager_recyleview)
    WrapperRecyclerView memberManagerRecyleview;
    private MemberListRecyleAdapter memberListRecyleAdapter;//适配器
    /**
     * The adapter is constructed with this same list instance, and every reload clears and refills
     * it in place rather than assigning a new list.
     */
    private List<AVObject> memberItemVoList;//当前用户下的成员
    /**
     * 底部
     */
    private View footView;

    /**
     * Message code that the adapter's delete callback posts to mHandler, with the AVObject to
     * delete carried in msg.obj.
     */
    public static final int DELETE_MEMBER = 100;
    /**
     * Holds the most recent confirm dialog; a new one is created for each delete request.
     */
    private CommonDialog commonDialog;

    /**
     * Created without a Looper argument, so it binds to the thread that constructs the activity,
     * the main thread, and the confirm dialog is built there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DELETE_MEMBER:
                    // Declared final so the dialog listener and delete callback below can reach it
                    // from their anonymous classes.
                    final AVObject deleteObject = (AVObject) msg.obj;
                    // The positive listener runs the delete. The negative listener is empty, so
                    // cancelling leaves both the member and the list untouched.
                    commonDialog = new CommonDialog(MemberManagerActivity.this).createCommonDialog("您确定要删除?", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The server delete runs in the background, and nothing below runs
                            // unless the callback reports no error, so a failed delete leaves the
                            // cache and the list as they were.
                            deleteObject.deleteInBackground(new DeleteCallback() {
                                @Override
                                public void done(AVException e) {
                                    if (e == null) {
                                        // The cache is updated first so that the list rebuilt just
                                        // after no longer contains the deleted member.
                                        CacheFactory.getInstance().removeUserProfile(deleteObject);
                                        // A copy, so that dropping the main profile below
                                        // leaves the cached list whole.
                                        List<AVObject> tempLists = new ArrayList<>(CacheFactory.getInstance().getUserProfileList());
                                        for (AVObject obj : tempLists) {
                                            // Matching by objectId drops the main profile's own
                                            // entry, so it is not offered as a deletable member.
                                            if (obj.getObjectId().equals(CacheFactory.getInstance().getMainUserProfile().getObjectId())) {
                                                tempLists.remove(obj);
                                                // Stopping right after remove is required, because
                                                // advancing a for-each iterator over an ArrayList
                                                // after a structural change throws
                                                // ConcurrentModificationException. Only the first
                                                // match is removed.
                                                break;
                                            }
                                        }
                                        memberItemVoList.clear();
                                        memberItemVoList.addAll(tempLists);
                                        Collections.sort(memberItemVoList, new MemberComparator());
                                        // Clearing the adapter and then appending the rebuilt list
                                        // replaces its rows with the sorted members.
                                        memberListRecyleAdapter.clear();
                                        memberListRecyleAdapter.appendToList(memberItemVoList);
                                        memberManagerRecyleview.refreshComplete();
                                        memberManagerRecyleview.refreshLayout();
                                        // RESULT_OK tells the activity that started this screen
                                        // for a result that the member set changed.
                                        setResult(RESULT_OK);
                                    }
                                }
                            });
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected boolean onCreateFindView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_member_manager);
        ButterKnife.bind(this);
        memberManagerRecyleview.setAllwaysShowFooter(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        memberManagerRecyleview.setLayoutManager(linearLayoutManager);

        // Inflated with no parent. It becomes the list footer through addFooterView below, and
        // onClick detaches it while in edit mode.
        footView = View.inflate(this, R.layout.member_list_item_add_layout, null);
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extra is passed, unlike item taps, which send the tapped member under
                // memberItemInfo. Both use request code 0, and both come back through
                // onActivityResult.
                Intent intent = new Intent(MemberManagerActivity.this, AddMemeberItemActivity.class);
                startActivityForResult(intent, 0);
            }
        });

        // Unlike later reloads, this first build keeps the cache's order, with no MemberComparator
        // sort.
        memberItemVoList = new ArrayList<>();
        List<AVObject> tempLists = new ArrayList<>();
        tempLists.addAll(CacheFactory.getInstance().getUserProfileList());

        // Same removal as in the delete callback: the first entry whose objectId matches the main
        // profile is dropped, then the loop stops before the iterator can fail.
        for (AVObject obj : tempLists) {
            if (obj.getObjectId().equals(CacheFactory.getInstance().getMainUserProfile().getObjectId())) {
                tempLists.remove(obj);
                break;
            }
        }
        memberItemVoList.addAll(tempLists);
        // Item taps open AddMemeberItemActivity for that member. Delete taps are posted to
        // mHandler rather than handled inline, so confirmation always goes through the
        // DELETE_MEMBER case.
        memberListRecyleAdapter = new MemberListRecyleAdapter(this, memberItemVoList, new MemberListRecyleAdapter.onItemClickListener() {
            @Override
            public void onItemClick(AVObject itemVo) {
                Intent intent = new Intent(MemberManagerActivity.this, AddMemeberItemActivity.class);
                intent.putExtra("memberItemInfo", itemVo);
                startActivityForResult(intent, 0);
            }

            @Override
            public void onDeleteMember(AVObject memberBaseItem) {
                // obtainMessage takes a Message from the shared pool and sets what and obj in one
                // step.
                mHandler.sendMessage(mHandler.obtainMessage(DELETE_MEMBER, memberBaseItem));
            }
        });
        memberManagerRecyleview.setAdapter(memberListRecyleAdapter);
        memberListRecyleAdapter.appendToList(memberItemVoList);
        memberManagerRecyleview.refreshComplete();
        // The footer is added after the members are appended. onClick removes it when entering
        // edit mode and adds it back when leaving.
        memberListRecyleAdapter.addFooterView(footView);
        memberManagerRecyleview.refreshLayout();
        // Tag "1" marks browse mode and "0" marks edit mode, and onClick decides which way to
        // toggle by reading this tag.
        memberManagerEdit.setTag("1");
        return true;
    }

    @Override
    protected boolean onCreateAddListener() {
        memberManagerBack.setOnClickListener(this);
        memberManagerEdit.setOnClickListener(this);

        // A pull-to-refresh only ends the refresh state and relays out the list without re-reading
        // the cache. onLoadMore does nothing, so there is no paging.
        memberManagerRecyleview.setRecyclerViewListener(new RefreshRecyclerViewListener() {
            @Override
            public void onRefresh() {
                memberManagerRecyleview.refreshComplete();
                memberManagerRecyleview.refreshLayout();
            }

            @Override
            public void onLoadMore(int pagination, int pageSize) {

            }
        });
        return true;
    }

    @Override
    protected void onCreateTaskLoadData() {

    }

    @Override
    protected void onCreateTaskAddView() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK reloads from the cache, whatever the request code. Other results, such as
        // a cancelled add returning RESULT_CANCELED, keep the list as it is.
        if (resultCode == RESULT_OK) {
            memberItemVoList.clear();
            List<AVObject> tempLists = new ArrayList<>();
            tempLists.addAll(CacheFactory.getInstance().getUserProfileList());

            for (AVObject obj : tempLists) {
                if (obj.getObjectId().equals(CacheFactory.getInstance().getMainUserProfile().getObjectId())) {
                    tempLists.remove(obj);
                    break;
                }
            }

            memberItemVoList.addAll(tempLists);
            Collections.sort(memberItemVoList, new MemberComparator());
            memberListRecyleAdapter.clear();
            memberListRecyleAdapter.appendToList(memberItemVoList);
            memberManagerRecyleview.refreshComplete();
            memberManagerRecyleview.refreshLayout();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.member_manager_Back:
                this.finish();
                break;
            case R.id.memeber_manager_edit:

                // Tag "1" (browse) switches into edit mode, and any other tag switches back to
                // browse mode.
                if ("1".equalsIgnoreCase(memberManagerEdit.getTag().toString())) {
                    memberManagerEdit.setText("取消");
                    memberManagerEdit.setTag("0");
                    memberListRecyleAdapter.setEditStatus(true);
                    // Removing the footer hides the add row while editing.
                    memberListRecyleAdapter.removeFooterView(footView);
                    memberManagerRecyleview.refreshComplete();
                    memberManagerRecyleview.refreshLayout();

                } else {
                    memberManagerEdit.setText("编辑");
                    memberManagerEdit.setTag("1");
                    memberListRecyleAdapter.setEditStatus(false);
                    // Leaving edit mode rebuilds the list from the cache and restores the footer.
                    // Here the removal below runs on memberItemVoList itself, which already holds
                    // its own copy of the elements, so the cache's list is not changed.
                    memberItemVoList.clear();
                    memberItemVoList.addAll(CacheFactory.getInstance().getUserProfileList());

                    for (AVObject obj : memberItemVoList) {
                        if (obj.getObjectId().equals(CacheFactory.getInstance().getMainUserProfile().getObjectId())) {
                            memberItemVoList.remove(obj);
                            break;
                        }
                    }

                    Collections.sort(memberItemVoList, new MemberComparator());
                    memberListRecyleAdapter.clear();
                    memberListRecyleAdapter.appendToList(memberItemVoList);
                    memberListRecyleAdapter.addFooterView(footView);
                    memberManagerRecyleview.refreshComplete();
                    memberManagerRecyleview.refreshLayout();

                }
                break;
        }
    }
}
