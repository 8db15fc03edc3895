/*
 * Lists help entries for the current device in a recycler. onCreateFindView binds the views, sets
 * up the adapter and starts the QAHelp query, whose callback appends the results to listData and
 * the adapter, hides the load-more footer and ends the load state. getCompanyId looks up the
 * device's company and then runs the same help query.
 */
package com.solrivex.zefit.ui.personcenter;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.umeng.comm.core.imageloader.cache.ImageCache;
import com.solrivex.zefit.R;
import com.solrivex.zefit.logic.cache.CacheFactory;
import com.solrivex.zefit.ui.common.activity.BaseActivity;
import com.solrivex.zefit.ui.common.widget.wrapperrecyclerview.WrapperRecyclerView;
import com.solrivex.zefit.ui.common.widget.wrapperrecyclerview.common.DefaultLoadMoreFooterView;
import com.solrivex.zefit.ui.personcenter.adapter.UsingHelpAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UsingHelpActivity extends BaseActivity {

    @Bind(R.id.using_help_recycler)
    WrapperRecyclerView using_help_recycler; //列主控件

    /**
     * Given to the adapter in initRecycler and appended to by each successful query.
     */
    List<AVObject> listData = new ArrayList<AVObject>();

    UsingHelpAdapter mUsingHelpAdapter;

    @Override
    protected boolean onCreateFindView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_using_help);
        ButterKnife.bind(this);

        // initRecycler has to come before getQAHelp, whose callback uses mUsingHelpAdapter.
        initRecycler();
        getQAHelp("0");

        return true;
    }

    @Override
    protected boolean onCreateAddListener() {
        return false;
    }

    //返回上一页面
    @OnClick(R.id.daka_back)
    public void backToPage() {
        finish();
    }

    @Override
    protected void onCreateTaskLoadData() {

    }

    /**
     * Matches QAHelp rows whose deviceName is the current device's or empty, then keeps only
     * status 1, ordered by orderBy ascending; the conditions added after AVQuery.or apply to the
     * combined query.
     */
    public void getQAHelp(String id) {
        AVQuery<AVObject> query1 = new AVQuery<>("QAHelp");
        query1.whereEqualTo("deviceName", CacheFactory.getInstance().getCurDeviceName());
        AVQuery<AVObject> query2 = new AVQuery<>("QAHelp");
        query2.whereEqualTo("deviceName", "");
        AVQuery<AVObject> query4 = AVQuery.or(Arrays.asList(query2, query1));
        query4.orderByAscending("orderBy");
        query4.whereEqualTo("status", 1);
        query4.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> list, AVException e) {
                if (e == null) {
                    // Results are appended, not replaced, so each further call adds its rows to
                    // the ones already listed.
                    listData.addAll(list);
                    mUsingHelpAdapter.appendToList(list);
                    // The footer is hidden because all rows come from this one query, with no
                    // paging.
                    mUsingHelpAdapter.hideFooterView();
                    mUsingHelpAdapter.notifyDataSetChanged();
                    using_help_recycler.refreshLayout();
                    using_help_recycler.loadMoreComplete();
                } else {
                    toastInfor("数据获取失败!");
                }
            }
        });

    }

    public void getCompanyId() {
        AVQuery<AVObject> getPriceStandardQuery = new AVQuery<>("CompanyHardware");
        getPriceStandardQuery.whereEqualTo("deviceName", CacheFactory.getInstance().getCurDeviceName());
        getPriceStandardQuery.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> list, AVException e) {
                // "1" is used when the lookup fails or finds no CompanyHardware row; otherwise the
                // first row's companyId is passed on.
                String id = "1";
                if (e == null && list != null && list.size() > 0) {
                    AVObject proFileObjet = list.get(0);
                    id = proFileObjet.getString("companyId");
                }
                getQAHelp(id);
            }
        });
    }


    @Override
    protected void onCreateTaskAddView() {

    }

    private void initRecycler() {
        // ImageCache.mContext, not the activity, is the context for the layout manager, the
        // adapter and the footer.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ImageCache.mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        using_help_recycler.setLayoutManager(linearLayoutManager);
        mUsingHelpAdapter = new UsingHelpAdapter(ImageCache.mContext, listData);
        mUsingHelpAdapter.setLoadMoreFooterView(new DefaultLoadMoreFooterView(ImageCache.mContext));
        using_help_recycler.setAdapter(mUsingHelpAdapter);
        // Pull-to-refresh is turned off, so only the query started in onCreateFindView fills the
        // list.
        using_help_recycler.disableRefresh();
    }
}
