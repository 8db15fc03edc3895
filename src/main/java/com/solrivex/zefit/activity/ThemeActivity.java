/*
 * Theme picker. It builds the fixed list of three ThemeItems and shows them through ThemeAdapter.
 * A tap stores the chosen type in Logic and repaints this screen's background through changeTheme.
 */
package com.solrivex.zefit.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solrivex.zefit.R;
import com.solrivex.zefit.adapter.BaseAdapter;
import com.solrivex.zefit.adapter.ThemeAdapter;
import com.solrivex.zefit.util.Logic;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the background themes; tapping one makes it the current theme at once and marks it.
 */
public class ThemeActivity extends BaseActivity {

    /**
     * One theme choice. type is the theme code that Logic keeps: 0 tech blue, 1 dream blue,
     * 2 dream pink.
     */
    public static class ThemeItem {
        public int title;
        public int image;
        public int type;

        public ThemeItem(int title, int image, int type) {
            this.title = title;
            this.image = image;
            this.type = type;
        }
    }

    private ThemeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText(R.string.theme);

        List<ThemeItem> items = new ArrayList<>();
        // List order is row order, and each type has to be a code that Logic accepts; a new theme
        // needs a new item here with its own code.
        items.add(new ThemeItem(R.string.theme_tech_blue, R.drawable.bg_tech_blue, 0));
        items.add(new ThemeItem(R.string.theme_dream_blue, R.drawable.bg_dream_blue, 1));
        items.add(new ThemeItem(R.string.theme_dream_pink, R.drawable.bg_dream_pink, 2));

        RecyclerView list = (RecyclerView) findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ThemeAdapter();
        adapter.setData(items);
        // The listener is set before the adapter is attached, since rows copy it when created.
        adapter.setOnClickListener(new BaseAdapter.OnRecycleViewClickListener() {
            @Override
            public void onClick(Object object, View view) {
                // The adapter hands back the row's ThemeItem as object, so the cast holds for
                // every row of this list.
                ThemeItem item = (ThemeItem) object;
                Logic.getDefault().setTheme(item.type);
                // Redraws all rows so their marks can follow the new current theme.
                adapter.notifyDataSetChanged();
                // Repaints only this window; other screens pick up the new background when they
                // call changeTheme, as BaseActivity.onCreate does for each new screen.
                changeTheme();
                // RESULT_OK tells the opening screen that a theme was chosen; leaving without a
                // tap keeps the default RESULT_CANCELED.
                setResult(Activity.RESULT_OK);
            }
        });
        list.setAdapter(adapter);
    }
}
