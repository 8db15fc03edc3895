/*
 * Lets the user pick gallery images and hands their URIs back to the caller. onCreate wires the
 * buttons and the grid, then loadImages fills images from the media store. Each tap goes through
 * toggle, which adds or removes the URI in selected and redraws both the grid and the title.
 * PickerAdapter reads the images and selected lists on every redraw to draw thumbnails and check
 * marks. The limit comes from the static config, so setConfig has to run before the activity
 * starts.
 */
package com.solrivex.polypicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.solrivex.zefit.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the gallery's images in a grid; tapping one selects or deselects it, up to the configured
 * limit. Done returns RESULT_OK with the chosen image URIs under {@link #EXTRA_IMAGE_URIS}, or
 * without that extra when nothing was chosen.
 */
public class ImagePickerActivity extends Activity {

    public static final String EXTRA_IMAGE_URIS = "nl.changer.changer.nl.polypicker.extra.selected_image_uris";

    /**
     * Static, so one setConfig call holds for every later opening of the picker in the same
     * process until it is replaced; the default from a bare Builder has no practical limit.
     */
    private static Config config = new Config.Builder().build();

    /**
     * Every gallery image in display order; a grid position indexes straight into this list.
     */
    private final List<Uri> images = new ArrayList<>();
    /**
     * Chosen URIs in the order they were tapped, which is also the order of the returned array; a
     * URI is never held twice, since a second tap removes it.
     */
    private final List<Uri> selected = new ArrayList<>();
    private TextView titleView;
    private PickerAdapter adapter;

    /**
     * The picker reads this when it opens, so callers set it before starting the activity.
     */
    public static void setConfig(Config config) {
        ImagePickerActivity.config = config;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_picker);
        titleView = (TextView) findViewById(R.id.title);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
        GridView grid = (GridView) findViewById(R.id.grid);
        adapter = new PickerAdapter(this);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position matches an index in images because the adapter counts and draws from
                // that same list.
                toggle(images.get(position));
            }
        });
        // updateTitle runs here so the title shows zero picks before the first tap.
        loadImages();
        updateTitle();
    }

    /**
     * Newest images first, from the shared image store, each as a file Uri (the caller reads
     * the chosen ones as files).
     */
    private void loadImages() {
        // Clearing first keeps a repeated call from doubling the list. If a RuntimeException stops
        // the loop part way, the images read before it stay in the list.
        images.clear();
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Column 0 is DATA, the only projected column: the image's file path, turned
                    // here into a file Uri.
                    images.add(Uri.fromFile(new File(cursor.getString(0))));
                }
            }
        } catch (RuntimeException e) {
            // No readable gallery: the grid stays empty.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The adapter's count comes from images, so the grid must be told the list changed; the
        // empty view shows only when nothing was read.
        adapter.notifyDataSetChanged();
        findViewById(R.id.empty).setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void toggle(Uri uri) {
        if (selected.contains(uri)) {
            selected.remove(uri);
        } else if (selected.size() >= config.getSelectionLimit()) {
            Toast.makeText(this, getString(R.string.picker_limit, config.getSelectionLimit()), Toast.LENGTH_SHORT).show();
            return;
        } else {
            selected.add(uri);
        }
        adapter.notifyDataSetChanged();
        updateTitle();
    }

    private void updateTitle() {
        // Puts the pick count and the limit into the title, e.g. 2 and 5; with the default limit
        // the second number is Integer.MAX_VALUE.
        titleView.setText(getString(R.string.picker_title, selected.size(), config.getSelectionLimit()));
    }

    private void done() {
        Intent data = new Intent();
        // An empty choice still returns RESULT_OK, but without the extra, so callers test for the
        // extra rather than for an empty array.
        if (!selected.isEmpty()) {
            // Uri is Parcelable, so the list goes out as a Parcelable[] in selection order.
            data.putExtra(EXTRA_IMAGE_URIS, selected.toArray(new Parcelable[0]));
        }
        setResult(RESULT_OK, data);
        finish();
    }

    private class PickerAdapter extends BaseAdapter {
        private final Context context;

        PickerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled cell when the grid hands one back; only new cells are inflated.
            View view = convertView;
            if (view == null) {
                view = View.inflate(context, R.layout.item_picker_image, null);
            }
            Uri uri = images.get(position);
            ImageView image = (ImageView) view.findViewById(R.id.image);
            Glide.with(context).load(uri).centerCrop().dontAnimate().into(image);
            // The check mark is set on every bind, not only on new cells, so a recycled cell never
            // keeps the mark of the image it showed before.
            view.findViewById(R.id.check).setVisibility(selected.contains(uri) ? View.VISIBLE : View.GONE);
            return view;
        }
    }
}
