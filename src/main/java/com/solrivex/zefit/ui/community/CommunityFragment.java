/*
 * Builds the community tab: a recycler list of recommended topics under a header that holds a
 * banner carousel and shortcut tiles that open community screens. onCreateView binds the views,
 * builds the header and the adapter, then starts two loads: banner records from a cloud query into
 * the carousel adapter, and recommended topics through the community SDK. Results of the first
 * topic fetch and of each later load-more fetch reach listener callbacks. These record the
 * next-page URL and post the list to mHandler, which appends it to the adapter and ends the list's
 * loading state. Pull-to-refresh is disabled, so paging only moves forward through mNextPageUrl.
 */
package com.solrivex.zefit.ui.community;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.TopicResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.ui.activities.CommunityMainActivity;
import com.umeng.comm.ui.activities.TopicDetailActivity;
import com.solrivex.zefit.R;
import com.solrivex.zefit.custom.CarouselPagerAdapter;
import com.solrivex.zefit.custom.CarouselViewPager;
import com.solrivex.zefit.logic.cache.CacheFactory;
import com.solrivex.zefit.ui.common.tools.GlideUtils;
import com.solrivex.zefit.ui.common.widget.wrapperrecyclerview.WrapperRecyclerView;
import com.solrivex.zefit.ui.common.widget.wrapperrecyclerview.common.DefaultLoadMoreFooterView;
import com.solrivex.zefit.ui.common.widget.wrapperrecyclerview.listener.RefreshRecyclerViewListener;
import com.solrivex.zefit.ui.community.adapter.HotSubjectRecyleAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Also the click listener for the message icon and every header tile; onClick dispatches on the
 * view id.
 */
public class CommunityFragment extends Fragment implements View.OnClickListener {

    /**
     * Filled by the generated view binder in onCreateView and set to null in onDestroyView, so
     * they are valid only between those two calls.
     */
    @Bind(R.id.community_message)
    ImageView communityMessage;
    @Bind(R.id.community_goog_subject)
    WrapperRecyclerView recyclerView;
    /**
     * Header views are looked up by hand from the inflated header rather than bound by annotation.
     */
    CarouselViewPager carouselViewPager;
    SimpleCarouselAdapter mAdapter;
    private HotSubjectRecyleAdapter hotSubjectRecyleAdapter;
    private RelativeLayout hotLayout;
    private RelativeLayout moreTopicLayout;
    private RelativeLayout realtimeLayout;
    private LinearLayout dongtaiLayout;
    private LinearLayout guanzhuLayout;
    /**
     * 社区SDK类
     */
    protected CommunitySDK mCommunitySDK;
    /**
     * 下一页的url
     */
    private String mNextPageUrl = "";
    /**
     * the message type sent to handler when finishing loading the data
     */
    public static final int LOAD_LIST_DATA = 100;
    /**
     * A what code that only ends the load-more state and leaves the list unchanged.
     */
    public static final int LOAD_LIST_ERROR = 200;

    /**
     * Given to the adapter at construction and appended to in mHandler.
     */
    private List<Topic> topicList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
       // attachToRoot is false because the fragment manager attaches the returned view to the
       // container.
       View view = inflater.inflate(R.layout.activity_community_fragment_layout, container, false);
       ButterKnife.bind(this, view);
       // The SDK instance must exist before the fetches at the end of this method and before
       // onLoadMore, which both use it.
       mCommunitySDK = CommunityFactory.getCommSDK(getActivity());
       communityMessage.setOnClickListener(this);
        //添加头部视图
        View headView = View.inflate(getActivity(), R.layout.activity_community_head_layout, null);
        hotLayout = (RelativeLayout) headView.findViewById(R.id.community_hot_layout);
        hotLayout.setOnClickListener(this);
        realtimeLayout = (RelativeLayout) headView.findViewById(R.id.community_realtime_layout);
        realtimeLayout.setOnClickListener(this);
        carouselViewPager = (CarouselViewPager) headView.findViewById(R.id.carousel);
        mAdapter = new SimpleCarouselAdapter(carouselViewPager);
        carouselViewPager.setAdapter(mAdapter);

        guanzhuLayout = (LinearLayout) headView.findViewById(R.id.community_guanzhu_layout);
        guanzhuLayout.setOnClickListener(this);

        dongtaiLayout = (LinearLayout) headView.findViewById(R.id.community_dongtai_layout);
        dongtaiLayout.setOnClickListener(this);
        moreTopicLayout = (RelativeLayout) headView.findViewById(R.id.community_more_layout);
        moreTopicLayout.setOnClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        topicList = new ArrayList<>();
        hotSubjectRecyleAdapter = new HotSubjectRecyleAdapter(getActivity(), topicList, new HotSubjectRecyleAdapter.onItemClickListener() {
            @Override
            public void onItemClick(Topic topic) {
                Intent intent = new Intent();
                ComponentName componentName = new ComponentName(getActivity(),
                        TopicDetailActivity.class);
                intent.setComponent(componentName);
                intent.putExtra("topic", topic);
                getActivity().startActivity(intent);
            }
        });

        hotSubjectRecyleAdapter.setLoadMoreFooterView(new DefaultLoadMoreFooterView(getActivity()));
       recyclerView.setAdapter(hotSubjectRecyleAdapter);

        hotSubjectRecyleAdapter.addHeaderView(headView);
        // 禁止下拉刷新
        recyclerView.disableRefresh();
        // onRefresh only ends the refresh at once, since refresh is disabled. onLoadMore ignores
        // pagination and pageSize and fetches whatever page mNextPageUrl names.
        recyclerView.setRecyclerViewListener(new RefreshRecyclerViewListener() {
            @Override
            public void onRefresh() {
                recyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore(int pagination, int pageSize) {
                mCommunitySDK.fetchNextPageData(mNextPageUrl, TopicResponse.class, mLoadMoreListener);
            }
        });
        // Both loads are asynchronous and reach the UI through callbacks, so the view is returned
        // before any data arrives.
        loadBanners();
       mCommunitySDK.fetchRecommendedTopics(mRefreshListener);

        return view;
    }
    private void loadBanners() {
        // Two ADBanner queries are joined with OR: rows for the current device name and rows whose
        // device name is empty. Only rows with status 1 are kept, in ascending orderBy order.
        AVQuery<AVObject> device = new AVQuery("ADBanner");
        device.whereEqualTo("deviceName", CacheFactory.getInstance().getCurDeviceName());

        AVQuery<AVObject> nodevice = new AVQuery("ADBanner");
        nodevice.whereEqualTo("deviceName", "");

        AVQuery<AVObject> query = AVQuery.or(Arrays.asList(nodevice, device));
        query.whereEqualTo("status", 1);
        query.orderByAscending("orderBy");
        // CACHE_THEN_NETWORK can call done twice, first with cached rows and then with network
        // rows. setBanners replaces the whole list, so the later call overwrites the earlier one.
        query.setCachePolicy(AVQuery.CachePolicy.CACHE_THEN_NETWORK);
        query.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> list, AVException e) {
                // On error the carousel keeps the banners it already has.
                if (e == null) {
                    mAdapter.setBanners(list);
                }
            }
        });
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; mHandler checks recyclerView for null, so results that arrive
        // after this point are dropped.
        ButterKnife.unbind(this);
    }
    /**
     * 获取下一页url
     */
    protected final void dealNextPageUrl(String pageUrl, boolean isRefresh) {
        // Refresh results set the URL only if none is stored yet, while load-more results always
        // overwrite it. Example: the first fetch stores page2, load-more stores page3, and a later
        // refresh that returns page2 leaves page3 in place.
        if (isRefresh && TextUtils.isEmpty(mNextPageUrl)) {
            mNextPageUrl = pageUrl;
        } else if (!isRefresh) {
            mNextPageUrl = pageUrl;
        }

    }

    /**
     * The Listener when complete refreshing topics
     */
    protected final Listeners.FetchListener<TopicResponse> mRefreshListener = new Listeners.FetchListener<TopicResponse>() {

        @Override
        public void onStart() {

        }

        @Override
        public void onComplete(TopicResponse response) {
            // Topic results are used only when handleResponseAll returns false.
            if (NetworkUtils.handleResponseAll(response)) {

                if (response.errCode == 0
                        && CommonUtils.isListEmpty(response.result)) {
                }
            } else {
                dealNextPageUrl(response.nextPageUrl, true);
                List<Topic> results = response.result;
                // Passes the list to mHandler so the list update runs on the handler's thread.
                mHandler.sendMessage(mHandler.obtainMessage(LOAD_LIST_DATA, results));
            }
        }
    };
    /**
     * 获取数据的Listener
     */
    private final Listeners.FetchListener<TopicResponse> mLoadMoreListener = new Listeners.FetchListener<TopicResponse>() {

        @Override
        public void onStart() {

        }

        @Override
        public void onComplete(TopicResponse response) {
            // An empty or null page switches the footer to no-more-data; a page with topics
            // switches it back to load-more.
            if (!NetworkUtils.handleResponseAll(response)) {
                List<Topic> results = response.result;
                dealNextPageUrl(response.nextPageUrl, false);
                if (results == null || results.isEmpty()) {
                    hotSubjectRecyleAdapter.showNoMoreDataView();
                } else {
                    hotSubjectRecyleAdapter.showLoadMoreView();
                }
                mHandler.sendMessage(mHandler.obtainMessage(LOAD_LIST_DATA, results));
            }
        }
    };

    /**
     * Uses the looper of the thread that constructs the fragment.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Results that arrive after onDestroyView has unbound the views are dropped here.
            if (recyclerView == null) {
                return;
            }
            switch (msg.what) {
                case LOAD_LIST_DATA:
                    // A null result is treated as an empty page, so the footer and the load state
                    // are still reset.
                    List<Topic> topicListTemp = msg.obj != null ? (List<Topic>) msg.obj : new ArrayList<Topic>();
                    topicList.addAll(topicListTemp);
                    hotSubjectRecyleAdapter.appendToList(topicListTemp);
                    hotSubjectRecyleAdapter.hideFooterView();
                    hotSubjectRecyleAdapter.notifyDataSetChanged();
                    // Ends the list's refresh and load-more states after every page.
                    recyclerView.refreshLayout();
                    recyclerView.loadMoreComplete();
                    break;
                case LOAD_LIST_ERROR:
                    recyclerView.loadMoreComplete();
                    break;
            }
        }
    };
    @Override
    public void onClick(View v) {
        // Each header tile opens CommunityMainActivity with a different "type" extra; the message
        // icon opens MessageCategoryActivity instead.
        switch (v.getId()){
            case R.id.community_message:
                Intent intent = new Intent(getActivity(), MessageCategoryActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.community_realtime_layout:
                intent = new Intent(getActivity(), CommunityMainActivity.class);
                intent.putExtra("type", "realtime");
                getActivity().startActivity(intent);
                break;
            case R.id.community_hot_layout:
                intent = new Intent(getActivity(), CommunityMainActivity.class);
                intent.putExtra("type", "hot");
                getActivity().startActivity(intent);
                break;
            case R.id.community_guanzhu_layout:
                intent = new Intent(getActivity(), CommunityMainActivity.class);
                intent.putExtra("type", "allfocus");
                getActivity().startActivity(intent);
                break;
            case R.id.community_dongtai_layout:
                intent = new Intent(getActivity(), CommunityMainActivity.class);
                intent.putExtra("type", "recommend");
                getActivity().startActivity(intent);
                break;
            case R.id.community_more_layout:
                intent = new Intent(getActivity(), CommunityMainActivity.class);
                intent.putExtra("type", "alltopic");
                getActivity().startActivity(intent);
                break;
        }
    }

    /**
     * Static, so it holds no reference to the fragment. The banner list starts empty, and
     * setBanners turns a null argument into an empty list, so the list is never null.
     */
    private static class SimpleCarouselAdapter extends CarouselPagerAdapter<CarouselViewPager> {
        private List<AVObject> banners = new ArrayList<>();
        public SimpleCarouselAdapter(CarouselViewPager viewPager) {
            super(viewPager);
        }
        public void setBanners(List<AVObject> banners) {
            this.banners = banners;
            if(banners == null){
                this.banners = new ArrayList<>();
            }
            notifyDataSetChanged();
        }
        @Override
        public int getCountOfVisual() {
            // Zero banners gives 0 pages; otherwise there is one page per banner.
            return (banners != null && banners.size() != 0) ? banners.size() : 0;
        }
        @Override
        public Object instantiateRealItem(ViewGroup container, int position) {
            ImageView  imageView = new ImageView(container.getContext());
            // Both -1 values equal MATCH_PARENT, so each banner image fills the pager.
            container.addView(imageView, -1, -1);
            if (banners != null && banners.size() != 0) {
                AVObject object = banners.get(position);
                String url = null;
                // A row without an image field yields an empty ImageView rather than an error.
                if (object.has("image")) {
                    url = object.getAVFile("image").getUrl();
                }
                if (url != null) {
                    GlideUtils.loadImageView(container.getContext(), url, imageView);
                }}

            return imageView;
        }
    }
}
