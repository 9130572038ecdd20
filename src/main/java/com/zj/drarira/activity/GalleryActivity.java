/*
 * Reads the file paths of external images from MediaStore and shows them as plain text rows,
 * newest first. A tapped row's path is returned.
 */
package com.zj.drarira.activity;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.drarira.R;
import com.zj.drarira.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one picture of the device's gallery (callers ask for "single"): the pictures are listed by
 * path, newest first, and a tap returns the path as "imgPath" with RESULT_OK.
 */
public class GalleryActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gallery;
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    @Override
    protected int getTitleResId() {
        return R.string.gallery;
    }

    @Override
    protected boolean isTitleVisible() {
        return true;
    }

    @Override
    protected void initViews() {
        final List<String> paths = new ArrayList<>();
        // Asks only for the DATA column, so getString(0) below reads the file path; DATE_ADDED
        // DESC puts the newest first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves the list empty instead of failing.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            // Closed once all paths are copied, since the list uses only the copied strings.
            cursor.close();
        }
        ListView list = (ListView) findViewById(R.id.lvGallery);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, paths));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The path is the row's own string, taken from the same list the adapter shows.
                setResult(RESULT_OK, new Intent().putExtra("imgPath", paths.get(position)));
                finish();
            }
        });
    }
}
