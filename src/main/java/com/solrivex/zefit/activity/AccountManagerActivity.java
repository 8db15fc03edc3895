/*
 * Manages the signed-in user's profiles, drawing the list from Logic's shared profile list rather
 * than loading on open. Tapping a row stores that profile in Logic and opens the editor for a
 * result. The add button opens the add screen with the same request code. Deleting asks for
 * confirmation, deletes on the server, and then removes the profile from Logic's list. Any
 * successful change or returned OK sets this activity's result to RESULT_OK. Pull-to-refresh
 * replaces Logic's list with a fresh server query.
 */
package com.solrivex.zefit.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.DeleteCallback;
import com.avos.avoscloud.FindCallback;
import com.solrivex.zefit.R;
import com.solrivex.zefit.adapter.AccountAdapter;
import com.solrivex.zefit.adapter.BaseAdapter;
import com.solrivex.zefit.util.Logic;

import java.util.List;

public class AccountManagerActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout swipeLayout;
    private RecyclerView mList;
    private View progressView;
    private AccountAdapter adapter;
    private boolean updated;
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_manager);

        View back = findViewById(R.id.back);
        if (back!=null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        titleView = (TextView)findViewById(R.id.title);
        swipeLayout = (SwipeRefreshLayout)findViewById(R.id.refresh_layout);
        swipeLayout.setOnRefreshListener(this);
        progressView = findViewById(R.id.progress_wheel);

        mList = (RecyclerView)findViewById(R.id.list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mList.setLayoutManager(layoutManager);
        adapter = new AccountAdapter();
        // The list comes straight from Logic's cached profiles with no network load on open, which
        // is why the progress view is hidden at once.
        adapter.setData(Logic.getDefault().getUserProfiles());
        mList.setAdapter(adapter);

        progressView.setVisibility(View.GONE);
        swipeLayout.setVisibility(View.VISIBLE);

        adapter.setOnClickListener(new BaseAdapter.OnRecycleViewClickListener() {

            @Override
            public void onClick(Object data, View view) {
                // The tapped profile is handed to the editor through Logic.setParam instead of the
                // intent; the intent only carries param=true.
                Logic.getDefault().setParam((AVObject)data);
                Intent intent = new Intent(AccountManagerActivity.this,EditProfileActivity.class);
                intent.putExtra("param",true);
                // Request code 100 is shared with the add screen, so onActivityResult treats both
                // results the same way.
                startActivityForResult(intent,100);
            }
        });
        adapter.setOnStatusListener(new BaseAdapter.OnRecycleViewStatusListener() {
            @Override
            public void on(String action, Object data) {
                // Only the "del" action is handled; any other action string is ignored.
                if (action.equalsIgnoreCase("del")) {
                    // With exactly one profile in Logic's list, deletion is refused with a warning
                    // dialog before any confirm or server call.
                    if (Logic.getDefault().getUserProfiles().size()==1) {
                        showDialog("警告", "不能删除唯一的用户。");
                    } else {
                        final AVObject profile = (AVObject)data;
                        showConfirm("确认", "确认要删除此用户么？", new ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // The local list changes only inside the success callback, so a
                                // failed server delete leaves the rows as they were and shows
                                // nothing.
                                profile.deleteInBackground(new DeleteCallback() {
                                    @Override
                                    public void done(AVException e) {
                                        if (e==null) {
                                            // Removes the profile from Logic's shared list, then
                                            // re-reads that list into the adapter so both stay in
                                            // step.
                                            Logic.getDefault().getUserProfiles().remove(profile);
                                            adapter.setData(Logic.getDefault().getUserProfiles());
                                            adapter.notifyDataSetChanged();
                                            // Marks the result OK so the screen that opened this
                                            // one can tell profiles changed.
                                            AccountManagerActivity.this.setResult(Activity.RESULT_OK);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }
                }
            }
        });

        View add = findViewById(R.id.add);
        if (add!=null) {
            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AccountManagerActivity.this,AddProfileActivity.class);
                    startActivityForResult(intent,100);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Rows are reloaded from Logic's list and the returned intent's data is not read; any
        // result other than OK with code 100 leaves the list untouched.
        if (requestCode==100&&resultCode==Activity.RESULT_OK) {
            adapter.setData(Logic.getDefault().getUserProfiles());
            adapter.notifyDataSetChanged();
            // Passes an OK from the child screen up to this activity's caller.
            setResult(Activity.RESULT_OK);
        }
    }

    /**
     * Requires a signed-in user, since it reads that user's objectId. Unlike the splash query, no
     * cache policy is set.
     */
    public void loadData() {
        AVUser user = AVUser.getCurrentUser();
        AVQuery<AVObject> query = AVQuery.getQuery("UserProfile");
        query.whereEqualTo("userId", user.getObjectId());
        query.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> list, AVException e) {
                if (e==null) {
                    // On success the fresh list replaces Logic's shared list and the adapter data,
                    // so other screens see the same profiles.
                    Logic.getDefault().setUserProfiles(list);
                    adapter.setData(list);
                    adapter.notifyDataSetChanged();
                }
                // The refresh spinner stops whether or not the query succeeded; on error the old
                // rows remain.
                swipeLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onRefresh() {
        loadData();
    }
}
