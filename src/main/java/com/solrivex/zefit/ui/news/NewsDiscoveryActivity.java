/*
 * Lists the cloud's CMClass categories, marks the ones the user already subscribes to, and filters
 * them live by the text in the search box. The subscriptions come in the launch intent, and the
 * screen closes at once if there are none. Fetched categories are kept twice: allCMClass holds the
 * full set and searchCMClass the current filter result shown by the adapter. Each edit of the
 * search text rebuilds searchCMClass from allCMClass and refills the adapter. Leaving the screen
 * calls ZefitControlManager.subClassChangeNotify.
 */
package com.solrivex.zefit.ui.news;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.zenmelin.service.log.Logger;
import com.solrivex.zefit.R;
import com.solrivex.zefit.ui.common.activity.BaseActivity;
import com.solrivex.zefit.ui.common.tools.ZefitControlManager;
import com.solrivex.zefit.ui.common.widget.wrapperrecyclerview.WrapperRecyclerView;
import com.solrivex.zefit.ui.common.widget.wrapperrecyclerview.common.DefaultLoadMoreFooterView;
import com.solrivex.zefit.ui.news.adapter.NewsDiscoveryAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 发现Activity
 */
public class NewsDiscoveryActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key for the parcelable list of subscription objects. Each one must carry a
     * "subClass" object, which processData compares against the categories.
     */
    public static final String SUB_CMCLASS = "subCMClass";

    @Bind(R.id.discoveryBack)
    ImageView discoveryBack;
    @Bind(R.id.discovery_search_input)
    EditText discoverySearchInput;
    @Bind(R.id.discovery_search)
    ImageView discoverySearch;
    @Bind(R.id.discovery_list)
    WrapperRecyclerView mRecyclerView;

    private NewsDiscoveryAdapter newsDiscoveryAdapter;

    private List<AVObject> subCMClass;

    @Override
    protected boolean onCreateFindView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_news_discovery);
        ButterKnife.bind(this);

        subCMClass = getIntent().getParcelableArrayListExtra(SUB_CMCLASS);

        // A null or empty extra shows a toast and finishes. Returning here means neither the lists
        // nor the adapter below are created.
        if (subCMClass == null || subCMClass.isEmpty()) {
            toastInfor("订阅信息为空!");
            finish();
            return false;
        }

        // Both lists must exist before the query callback runs or any search text is edited, since
        // processData and startSearch write to them without null checks.
        allCMClass = new ArrayList<>();
        searchCMClass = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        newsDiscoveryAdapter = new NewsDiscoveryAdapter(this, searchCMClass, subCMClass);
        newsDiscoveryAdapter.setLoadMoreFooterView(new DefaultLoadMoreFooterView(this));
        mRecyclerView.setAdapter(newsDiscoveryAdapter);
        mRecyclerView.disableRefresh();

        return true;
    }

    private List<AVObject> allCMClass;
    private List<AVObject> searchCMClass;
    /**
     * Fetches every CMClass oldest first, trying the network and falling back to the cache. An
     * error only shows a toast, and an empty result leaves the list blank with no message.
     */
    private void requestCMClass() {
        AVQuery<AVObject> avObjectAVQuery = AVQuery.getQuery("CMClass");
        avObjectAVQuery.orderByAscending("createdAt");
        avObjectAVQuery.setCachePolicy(AVQuery.CachePolicy.NETWORK_ELSE_CACHE);
        avObjectAVQuery.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> list, AVException e) {
                if (e == null) {
                    if (list == null || list.isEmpty()) {
                        return;
                    }

                    processData(list);
                    newsDiscoveryAdapter.appendToList(searchCMClass);
                    newsDiscoveryAdapter.hideFooterView();
                    newsDiscoveryAdapter.notifyDataSetChanged();
                    mRecyclerView.refreshLayout();
                    mRecyclerView.loadMoreComplete();
                } else {
                    toastInfor("分类数据获取失败!");
                }
            }
        });
    }

    /**
     * Sets an "isSubed" flag on each category and adds it to both lists. A category starts as
     * false and turns true when any subscription's "subClass" equals it; the inner loop stops at
     * the first match. For three categories and one subscription pointing at the second, the flags
     * come out false, true, false.
     */
    private void processData(List<AVObject> cmClassList) {
        for (AVObject cmItem : cmClassList) {
            cmItem.put("isSubed", false);
            for (AVObject object : subCMClass) {
                AVObject subClass = object.getAVObject("subClass");
                if (subClass.equals(cmItem)){
                    cmItem.put("isSubed", true);
                    break;
                }
            }

            allCMClass.add(cmItem);
            searchCMClass.add(cmItem);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ZefitControlManager.subClassChangeNotify();
    }

    /**
     * Rebuilds the visible list from allCMClass. The match is a case-sensitive substring test on
     * each category's "name", so "Run" matches "Running" but not "running". A null, empty or
     * all-blank keyword such as "  " fails the first test and shows every category again.
     */
    private void startSearch(String keyWord) {
        // Cleared first so that results for the previous keyword don't linger before the new
        // matches are added.
        searchCMClass.clear();

        mRecyclerView.loadMoreComplete();
        newsDiscoveryAdapter.clear();
        newsDiscoveryAdapter.notifyDataSetChanged();
        if (!TextUtils.isEmpty(keyWord) && keyWord.trim().length() != 0) {
            for (AVObject avObject : allCMClass) {
                String name = avObject.getString("name");
                if (name.contains(keyWord)) {
                    searchCMClass.add(avObject);
                }
            }
        } else {
            searchCMClass.addAll(allCMClass);
        }

        newsDiscoveryAdapter.appendToList(searchCMClass);
        newsDiscoveryAdapter.hideFooterView();
        newsDiscoveryAdapter.notifyDataSetChanged();
        mRecyclerView.refreshLayout();
        mRecyclerView.loadMoreComplete();
    }

    @Override
    protected boolean onCreateAddListener() {
        discoveryBack.setOnClickListener(this);
        discoverySearch.setOnClickListener(this);
        return true;
    }

    @Override
    protected void onCreateTaskLoadData() {
        requestCMClass();
    }

    @Override
    protected void onCreateTaskAddView() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(discoverySearchInput.getWindowToken(), 0); //强制隐藏键盘

        discoverySearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs the search on every edit, so emptying the box restores the full list without
            // touching the search icon.
            @Override
            public void afterTextChanged(Editable editable) {
                String keyWord = editable.toString();
                Logger.i(TAG, "===========================>>>> keyWord = " + keyWord, false);
                startSearch(keyWord);
            }
        });

    }

    /**
     * Only the back button has a case here; searching happens through the text watcher instead.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.discoveryBack:
                finish();
                break;
        }
    }
}
