package com.solrivex.zefit.fragment;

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
import com.solrivex.zefit.util.Logic;

import java.util.ArrayList;
import java.util.List;

/**
 * The main profile's favourite articles (FavoriteModel rows, newest first). A tap opens the
 * article.
 */
public class FaviratesFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private InformationAdapter adapter;
    private SwipeRefreshLayout swipeLayout;
    private View progressView;
    private View emptyView;

    public FaviratesFragment() {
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
                InformationFragment.openArticle(FaviratesFragment.this, (AVObject) object);
            }
        });
        list.setAdapter(adapter);
        onRefresh();
        return view;
    }

    @Override
    public void onRefresh() {
        AVObject profile = Logic.getDefault().getMainUserProfile();
        if (profile == null) {
            show(new ArrayList<AVObject>());
            return;
        }
        AVQuery<AVObject> query = AVQuery.getQuery("FavoriteModel");
        query.whereEqualTo("userProfileId", profile.getObjectId());
        query.include("information");
        query.orderByDescending("createdAt");
        query.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> list, AVException e) {
                if (e == null) {
                    show(list);
                } else if (getView() != null) {
                    swipeLayout.setRefreshing(false);
                    progressView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Lists the articles of the given favourite rows; rows whose article is gone are left out.
     */
    private void show(List<AVObject> rows) {
        if (getView() == null) {
            return;
        }
        List<AVObject> infos = new ArrayList<>();
        for (AVObject row : rows) {
            AVObject info = row.getAVObject("information");
            if (info != null) {
                infos.add(info);
            }
        }
        swipeLayout.setRefreshing(false);
        progressView.setVisibility(View.GONE);
        adapter.setData(infos);
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(infos.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
