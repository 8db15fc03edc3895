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
import com.avos.avoscloud.DeleteCallback;
import com.avos.avoscloud.FindCallback;
import com.solrivex.zefit.R;
import com.solrivex.zefit.activity.BaseActivity;
import com.solrivex.zefit.adapter.BaseAdapter;
import com.solrivex.zefit.adapter.InformationAdapter;
import com.solrivex.zefit.util.Logic;

import java.util.ArrayList;
import java.util.List;

/**
 * The main profile's favourite articles (FavoriteModel rows, newest first). A tap opens the
 * article; a long press removes it from the favourites after a confirmation.
 */
public class FaviratesFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private InformationAdapter adapter;
    private SwipeRefreshLayout swipeLayout;
    private View progressView;
    private View emptyView;
    // The favourite row of each listed article, in the list's order.
    private final List<AVObject> favorites = new ArrayList<>();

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
        InformationFragment.onLongPress(list, new InformationFragment.LongPress() {
            @Override
            public void on(final AVObject info) {
                ((BaseActivity) getActivity()).showConfirm(getString(R.string.tip), getString(R.string.collect_remove_confirm),
                        new BaseActivity.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                remove(info);
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
            }
        });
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
        favorites.clear();
        List<AVObject> infos = new ArrayList<>();
        for (AVObject row : rows) {
            AVObject info = row.getAVObject("information");
            if (info != null) {
                favorites.add(row);
                infos.add(info);
            }
        }
        swipeLayout.setRefreshing(false);
        progressView.setVisibility(View.GONE);
        adapter.setData(infos);
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(infos.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void remove(AVObject info) {
        int index = adapter.getData() == null ? -1 : adapter.getData().indexOf(info);
        if (index < 0) {
            return;
        }
        favorites.get(index).deleteInBackground(new DeleteCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {
                    onRefresh();
                }
            }
        });
    }
}
