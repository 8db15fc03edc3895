/*
 * Shows the main user's favorite news items in a list and opens the details screen for a tapped
 * item. The view is first built around an empty list. queryMyFavorite then loads the user's
 * CMUserFavNews records in the background and feeds the news objects they point to into the
 * adapter.
 */
package com.solrivex.zefit.ui.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.solrivex.zefit.R;
import com.solrivex.zefit.logic.cache.CacheFactory;
import com.solrivex.zefit.ui.common.widget.wrapperrecyclerview.WrapperRecyclerView;
import com.solrivex.zefit.ui.common.widget.wrapperrecyclerview.common.DefaultLoadMoreFooterView;
import com.solrivex.zefit.ui.news.adapter.NewsListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link NewsFavoriteFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class NewsFavoriteFragment extends Fragment {
    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    WrapperRecyclerView discoveryNewsList;
    private List<AVObject> newsItemVoList;
    private NewsListAdapter newsListAdapter;

    public NewsFavoriteFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment NewsFavoriteFragment.
     */
    public static NewsFavoriteFragment newInstance(String param1, String param2) {
        NewsFavoriteFragment fragment = new NewsFavoriteFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Inflates the layout and wires the list with a vertical linear layout manager and a load-more
     * footer. It turns off pull-to-refresh and then starts the favorites query.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_news_favorite, container, false);
        discoveryNewsList = (WrapperRecyclerView) view.findViewById(R.id.favorite_news_list);
        newsItemVoList = new ArrayList<>();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        discoveryNewsList.setLayoutManager(linearLayoutManager);
        // A tap passes the tapped news object to NewsDetailsActivity under the "detailItem" extra.
        newsListAdapter = new NewsListAdapter(getActivity(), newsItemVoList, new NewsListAdapter.onItemClickListener() {
            @Override
            public void onItemClick(AVObject newsItemVo) {
                Intent intent = new Intent(getActivity(), NewsDetailsActivity.class);
                intent.putExtra("detailItem", newsItemVo);
                getActivity().startActivity(intent);
            }
        });
        newsListAdapter.setLoadMoreFooterView(new DefaultLoadMoreFooterView(getActivity()));
        discoveryNewsList.setAdapter(newsListAdapter);
        discoveryNewsList.disableRefresh();
        // The list is still empty here, so this shows an empty list with the footer hidden until
        // the query answers.
        newsListAdapter.appendToList(newsItemVoList);
        newsListAdapter.hideFooterView();
        newsListAdapter.notifyDataSetChanged();
        discoveryNewsList.refreshLayout();
        discoveryNewsList.loadMoreComplete();

        queryMyFavorite();

        return view;
    }

    /**
     * Queries the main user's favorite records, newest first, trying the network and falling back
     * to the cache. A null or empty result returns without touching the list.
     */
    private void queryMyFavorite() {
        AVQuery<AVObject> query = new AVQuery<AVObject>("CMUserFavNews");
        query.whereEqualTo("userProfile", CacheFactory.getInstance().getMainUserProfile());
        query.orderByDescending("createdAt");
        // Makes the query fetch each favorite's referenced news object along with it, so
        // getAVObject("newsInfo") in the callback yields the full news record.
        query.include("newsInfo");
        query.setCachePolicy(AVQuery.CachePolicy.NETWORK_ELSE_CACHE);
        query.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> list, AVException e) {
                if (e == null) {
                    if (list == null  || list.isEmpty()) {
                        return;
                    }

                    // Unwraps each favorite into its news object and keeps the query's order. For
                    // favorites saved at times t3, t2 and t1, the list shows their news in that
                    // same newest-first order.
                    List<AVObject> alist = new ArrayList<AVObject>();
                    for (AVObject object : list) {
                        alist.add(object.getAVObject("newsInfo"));
                    }
                    newsItemVoList.addAll(alist);
                    newsListAdapter.appendToList(alist);
                    newsListAdapter.hideFooterView();
                    newsListAdapter.notifyDataSetChanged();
                    discoveryNewsList.refreshLayout();
                    discoveryNewsList.loadMoreComplete();
                } else {
                    if (e.getCode() != AVException.CACHE_MISS) {
                    }
                }
            }
        });
    }
}
