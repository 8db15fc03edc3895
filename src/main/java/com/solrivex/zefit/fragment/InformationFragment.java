/*
 * Lists the 20 newest InformationModel articles in a swipe-to-refresh list and opens a tapped one
 * in WebViewActivity. onRefresh queries in the background and hands the result to show, which ends
 * the spinners and swaps in the data. Subclasses change only onRefresh and reuse show and
 * openArticle.
 */
package com.solrivex.zefit.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.solrivex.zefit.R;
import com.solrivex.zefit.adapter.BaseAdapter;
import com.solrivex.zefit.adapter.InformationAdapter;
import com.solrivex.zefit.ui.personcenter.WebViewActivity;

import java.util.List;

/**
 * The health guide: the newest InformationModel articles (title, brief, coverImage, url). A tap
 * opens the article.
 */
public class InformationFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private InformationAdapter adapter;
    private SwipeRefreshLayout swipeLayout;
    private View progressView;
    private View emptyView;

    public static InformationFragment newInstance() {
        InformationFragment fragment = new InformationFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_information, container, false);
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        swipeLayout.setOnRefreshListener(this);
        progressView = view.findViewById(R.id.progress_wheel);
        emptyView = view.findViewById(R.id.empty);
        RecyclerView list = (RecyclerView) view.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new InformationAdapter();
        adapter.setOnClickListener(new BaseAdapter.OnRecycleViewClickListener() {
            @Override
            public void onClick(Object object, View v) {
                openArticle(InformationFragment.this, (AVObject) object);
            }
        });
        list.setAdapter(adapter);
        // The first fetch runs as soon as the view exists; progressView stays visible until show
        // hides it.
        onRefresh();
        return view;
    }

    @Override
    public void onRefresh() {
        AVQuery<AVObject> query = AVQuery.getQuery("InformationModel");
        query.orderByDescending("createdAt");
        // Only the 20 newest articles are fetched; there is no paging.
        query.limit(20);
        query.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> list, AVException e) {
                // A failed query passes null, which stops the spinners but leaves the current list
                // in place.
                show(e == null ? list : null);
            }
        });
    }

    /**
     * Ends the refresh and lists the given articles; null (a failed fetch) keeps the list as it is.
     */
    protected void show(List<AVObject> infos) {
        // The callback can arrive after the view is destroyed; the null check skips the update
        // then.
        if (getView() == null) {
            return;
        }
        swipeLayout.setRefreshing(false);
        progressView.setVisibility(View.GONE);
        if (infos != null) {
            adapter.setData(infos);
            adapter.notifyDataSetChanged();
            // The empty notice depends only on a successful result, so a failed first fetch shows
            // neither rows nor the notice.
            emptyView.setVisibility(infos.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Opens an article's url in the web page screen with its title.
     */
    static void openArticle(Fragment fragment, AVObject info) {
        if (info == null) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), WebViewActivity.class);
        // The intent carries the article's title and url as extras.
        intent.putExtra("title", info.getString("title"));
        intent.putExtra("url", info.getString("url"));
        fragment.startActivity(intent);
    }
}
