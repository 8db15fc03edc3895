/*
 * Shows a scrollable row of news column tabs above a list of news items for the selected tab,
 * loaded with AVQuery. onCreateView binds the views, sets up an empty adapter and calls
 * requestUserSubClass. That loads the user's CMUserSubClass rows, or, if there are none, creates
 * rows from up to ten CMClass rows. loadUserSubClass then builds one tab per row and calls
 * requestNewsList for the tab at columnSelectIndex. Tapping a tab selects it and reloads the list.
 * The registered change listener resets to the first tab and starts the chain again, and the query
 * callbacks can arrive after the view is gone.
 */
package com.solrivex.zefit.ui.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.zenmelin.service.base.SingletonFactory;
import com.solrivex.zefit.R;
import com.solrivex.zefit.logic.cache.CacheFactory;
import com.solrivex.zefit.ui.common.listener.OnSubClassChangeListener;
import com.solrivex.zefit.ui.common.tools.CommonUtils;
import com.solrivex.zefit.ui.common.tools.ZefitControlManager;
import com.solrivex.zefit.ui.common.widget.wrapperrecyclerview.WrapperRecyclerView;
import com.solrivex.zefit.ui.common.widget.wrapperrecyclerview.common.DefaultLoadMoreFooterView;
import com.solrivex.zefit.ui.common.window.ToastManager;
import com.solrivex.zefit.ui.news.adapter.NewsListAdapter;
import com.solrivex.zefit.ui.news.views.ColumnHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment representing a list of Items.
 */
public class NewsFragment extends Fragment implements View.OnClickListener {

    /**
     * Bound in onCreateView and nulled in onDestroyView; holds one inflated tab view per column,
     * in column order.
     */
    @Bind(R.id.news_list_mRadioGroup_content)
    LinearLayout newsListMRadioGroupContent;
    @Bind(R.id.news_list_more_columns)
    ImageView newsListMoreColumns;
    @Bind(R.id.mColumnHorizontalScrollView)
    ColumnHorizontalScrollView mColumnHorizontalScrollView;
    @Bind(R.id.shade_left)
    ImageView shadeLeft;
    @Bind(R.id.shade_right)
    ImageView shadeRight;
    @Bind(R.id.ll_more_columns)
    LinearLayout llMoreColumns;
    @Bind(R.id.rl_column)
    RelativeLayout rlColumn;
    @Bind(R.id.discovery_news_list)
    WrapperRecyclerView discoveryNewsList;


    /**
     * Replaced on every onCreateView, and its contents are cleared and refilled alongside
     * newsItemVoList.
     */
    private NewsListAdapter newsListAdapter;
    /**
     * Kept in step with the adapter contents: it is cleared whenever the adapter is cleared and
     * refilled with the same query results.
     */
    private List<AVObject> newsItemVoList;
    /**
     * Entries behind the current tabs, in tab order; null until the first load finishes, and
     * onClick passes a copy of it to the discovery screen.
     */
    private List<AVObject> subClassList;

    /**
     * 当前选中的栏目
     */
    private int columnSelectIndex = 0;
    /**
     * 屏幕宽度
     */
    private int mScreenWidth = 0;

    /**
     * Shared singleton used for every error toast in this fragment.
     */
    private ToastManager toastManager = SingletonFactory.getInstance(ToastManager.class);


    public NewsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news_list_fragment, container, false);
        ButterKnife.bind(this, view);
        // Read once per view creation and handed to the scroll view on every tab rebuild.
        mScreenWidth = CommonUtils.getScreenWidth();
        newsListMoreColumns.setOnClickListener(this);
        // Registered here and removed in onDestroyView, so each created view has exactly one
        // registration.
        ZefitControlManager.addControlListener(onSubClassChangeListener);
        newsItemVoList = new ArrayList<AVObject>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        discoveryNewsList.setLayoutManager(linearLayoutManager);
        // A tapped item opens the details screen with the tapped object under the "detailItem"
        // extra.
        newsListAdapter = new NewsListAdapter(getActivity(), newsItemVoList, new NewsListAdapter.onItemClickListener() {
            @Override
            public void onItemClick(AVObject newsItemVo) {
                Intent intent = new Intent(getActivity(), NewsDetailsActivity.class);
                intent.putExtra("detailItem", newsItemVo);
                getActivity().startActivity(intent);
            }
        });
        // Sets up an empty list: refresh is off, the footer is hidden and load-more is marked
        // complete, so nothing shows until news arrive.
        newsListAdapter.setLoadMoreFooterView(new DefaultLoadMoreFooterView(getActivity()));
        discoveryNewsList.setAdapter(newsListAdapter);
        discoveryNewsList.disableRefresh();
        newsListAdapter.appendToList(newsItemVoList);
        newsListAdapter.hideFooterView();
        newsListAdapter.notifyDataSetChanged();
        discoveryNewsList.refreshLayout();
        discoveryNewsList.loadMoreComplete();
        // Starts the load chain: subscriptions, then tabs, then the news of the selected tab.
        requestUserSubClass();
        return view;
    }

    /**
     * 加载用户订阅的分类列表
     */

    private void requestUserSubClass() {

        // Matches the current user's subscription rows; include("subClass") returns each linked
        // class with its fields, so loadUserSubClass can read its name without another query.
        AVQuery<AVObject> query = AVQuery.getQuery("CMUserSubClass");
        query.whereEqualTo("userProfile", CacheFactory.getInstance().getMainUserProfile());
        query.include("subClass");
        // With CACHE_THEN_NETWORK the callback can run once for the cached result and again for
        // the network result, so the tabs may be built twice. A CACHE_MISS error is dropped
        // without a toast.
        query.setCachePolicy(AVQuery.CachePolicy.CACHE_THEN_NETWORK);
        query.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> avObjects, AVException e) {
                if (e == null) {
                    if (avObjects != null && !avObjects.isEmpty()) {
                        loadUserSubClass(avObjects, true);
                    } else {
                        // No subscriptions yet, so default ones are created from the class list.
                        requestCMClass();
                    }
                } else {
                    if (e.getCode() == AVException.CACHE_MISS) {

                    } else {
                        toastManager.showMessage("订阅数据获取失败!");
                    }
                }
            }
        });
    }

    /**
     * 加载资讯分类列表
     */

    private void requestCMClass() {

        // Takes the ten oldest classes by createdAt; with fifteen classes stored, only the first
        // ten become subscriptions and tabs.
        AVQuery<AVObject> query = AVQuery.getQuery("CMClass");
        query.orderByAscending("createdAt");
        query.setLimit(10);
        query.setCachePolicy(AVQuery.CachePolicy.NETWORK_ELSE_CACHE);
        query.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> avObjects, AVException e) {
                if (e == null) {
                    if (avObjects != null && !avObjects.isEmpty()) {
                        List<AVObject> userSubClassList = new ArrayList<>();
                        for (AVObject avObject : avObjects) {
                            // Each new subscription is saved in the background without waiting,
                            // and the unsaved object is used for the tabs right away.
                            AVObject userSubClass = AVObject.create("CMUserSubClass");
                            userSubClass.put("subClass", avObject);
                            userSubClass.put("userProfile", CacheFactory.getInstance().getMainUserProfile());
                            userSubClass.saveInBackground();
                            userSubClassList.add(userSubClass);
                        }
                        // The tabs are built from these subscriptions, as from loaded ones, so
                        // subClassList holds subscription rows for the discovery screen.
                        loadUserSubClass(userSubClassList, true);
                    }
                } else {
                    if (e.getCode() == AVException.CACHE_MISS) {

                    } else {
                        toastManager.showMessage("分类数据获取失败!");
                    }
                }
            }
        });
    }

    /**
     * 加载资讯列表详情
     */

    private void requestNewsList(AVObject avObject) {

        // Matches news whose classId points to the given class, newest first.
        AVQuery<AVObject> query = AVQuery.getQuery("CMNewsInfo");
        query.whereEqualTo("classId", avObject);
        query.orderByDescending("createdAt");
        query.setCachePolicy(AVQuery.CachePolicy.CACHE_THEN_NETWORK);
        query.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> avObjects, AVException e) {
                if (e == null) {
                    // An empty result leaves the list as it was. A tab click has already cleared
                    // it, so a column with no news shows an empty list.
                    if (avObjects != null && !avObjects.isEmpty()) {
                        // Both copies are cleared before filling because CACHE_THEN_NETWORK can
                        // deliver twice, and appending twice would show every item two times.
                        newsItemVoList.clear();
                        newsListAdapter.clear();
                        newsItemVoList.addAll(avObjects);
                        newsListAdapter.appendToList(avObjects);
                        newsListAdapter.hideFooterView();
                        newsListAdapter.notifyDataSetChanged();
                        discoveryNewsList.refreshLayout();
                        discoveryNewsList.loadMoreComplete();
                    }
                } else {
                    if (e.getCode() == AVException.CACHE_MISS) {

                    } else {
                        toastManager.showMessage("资讯列表获取失败!");
                    }
                }
            }
        });
    }

    /**
     * Builds the column tabs and loads the news of the selected column.
     * When isSubClass is set, each entry wraps its class in "subClass".
     */

    private void loadUserSubClass(List<AVObject> avObjects, boolean isSubClass) {

        // The callback may arrive after onDestroyView nulled the bound views; in that case nothing
        // is built.
        if (newsListMRadioGroupContent == null) return;
        // The list that built the tabs becomes the selection source for onClick, whether the rows
        // were loaded or just created.
        subClassList = avObjects;
        newsListMRadioGroupContent.removeAllViews();
        int count = avObjects.size();

        mColumnHorizontalScrollView.setParam(getActivity(), mScreenWidth, newsListMRadioGroupContent, shadeLeft, shadeRight, llMoreColumns, rlColumn);
        for (int i = 0; i < count; i++) {
            View view = View.inflate(getContext(), R.layout.news_list_title_item, null);
            // The tab's id is its index; the click handler still locates the tapped tab by
            // comparing views.
            view.setId(i);
            TextView mTextView = (TextView) view.findViewById(R.id.text_item);

            AVObject columnItem = avObjects.get(i);

            if (isSubClass) {
                // Both callers in this class pass true, so the name and the news query always come
                // from the wrapped class.
                columnItem = avObjects.get(i).getAVObject("subClass");
            }
            String name = columnItem.getString("name");
            mTextView.setText(name);
            // Only the tab at the remembered index starts selected; after a subscription change
            // this is tab 0.
            if (columnSelectIndex == i) {
                mTextView.setSelected(true);
            }
            mTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Walks every tab, deselects all but the tapped one, and records its position.
                    // Tapping the third tab sets columnSelectIndex to 2 and loads news for the
                    // third entry's class.
                    for (int i = 0; i < newsListMRadioGroupContent.getChildCount(); i++) {
                        View localView = newsListMRadioGroupContent.getChildAt(i)
                                .findViewById(R.id.text_item);
                        if (localView != v)
                            localView.setSelected(false);
                        else {
                            localView.setSelected(true);
                            columnSelectIndex = i;
                            // The old column's items are cleared before the new query, so they
                            // disappear at once instead of staying until results arrive.
                            if (!newsItemVoList.isEmpty()) newsItemVoList.clear();
                            discoveryNewsList.loadMoreComplete();
                            newsListAdapter.clear();
                            newsListAdapter.notifyDataSetChanged();

                            // Reads from the list captured when this tab was built, not from
                            // subClassList.
                            AVObject avObject = avObjects.get(columnSelectIndex);
                            if (isSubClass) {
                                avObject = avObjects.get(columnSelectIndex).getAVObject("subClass");
                            }

                            requestNewsList(avObject);
                        }
                    }
                }
            });
            newsListMRadioGroupContent.addView(view);
        }

        // After the tabs are built, the news for the remembered column is loaded. Both callers
        // pass a non-empty list.
        AVObject avObject = avObjects.get(columnSelectIndex);
        if (isSubClass) {
            avObject = avObjects.get(columnSelectIndex).getAVObject("subClass");
        }
        requestNewsList(avObject);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener is removed before the views are unbound, so a change event cannot reach the
        // cleared fields through this registration.
        ZefitControlManager.removeListener(onSubClassChangeListener);
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        // The more-columns button is the only view that has this fragment as its click listener.
        switch (v.getId()) {
            case R.id.news_list_more_columns:
                if (CommonUtils.checkNet(getActivity())) {
                    Intent intent = new Intent(getActivity(), NewsDiscoveryActivity.class);
                    List<AVObject> tempSubClass = new ArrayList<>();
                    // Before any tabs have loaded, the tap does nothing; break only leaves the
                    // switch.
                    if (subClassList == null) break;
                    // The rows are copied into an ArrayList so the cast required by
                    // putParcelableArrayListExtra holds whatever List type subClassList is.
                    for (AVObject avObject : subClassList) {
                        tempSubClass.add(avObject);
                    }
                    intent.putParcelableArrayListExtra("subCMClass", (ArrayList) tempSubClass);
                    getActivity().startActivity(intent);
                } else {
                    toastManager.showMessage("网络异常!");
                }
                break;

        }
    }

    /**
     * Reacts to a subscription change by going back to the first tab and reloading subscriptions,
     * tabs and news.
     */
    OnSubClassChangeListener onSubClassChangeListener = new OnSubClassChangeListener() {
        @Override
        public void onChange() {
            // The index is reset before the null check, so it also applies when the view is gone
            // and the next view is created.
            columnSelectIndex = 0;
            if (discoveryNewsList == null) return;
            if (!newsItemVoList.isEmpty()) newsItemVoList.clear();
            discoveryNewsList.loadMoreComplete();
            newsListAdapter.clear();
            newsListAdapter.notifyDataSetChanged();
            requestUserSubClass();
        }
    };


}
