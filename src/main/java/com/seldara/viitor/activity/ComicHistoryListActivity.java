/*
 * Shows the stored comic translation records as a list. It inflates a layout made of an included
 * header and a RecyclerView, then sets up the header's click handler and title. It copies the
 * records held in the shared RTVTUtils map into the adapter, sorts them by creation time and lays
 * them out vertically.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.R;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dispatch3.SwitchClickListener;
import app.ui.binding.ComicHistoryListBinding;
import app.ui.binding.ConstraintTextBinding;


import com.seldara.viitor.adapter.ComicTranslateHistoryAdapter;
import com.seldara.viitor.adapter.CreateTimeComparator;
import com.seldara.viitor.utils.RTVTUtils;


import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class ComicHistoryListActivity extends BaseActivity<ComicHistoryListBinding> {
    public static final int DEFAULT_VALUE6 = 0;

    @Override
    public final ComicHistoryListBinding inflateBinding() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_comic_history_list, null, false);
        int id = R.id.header_include;
        // The header is an included layout, so it is bound with its own binding class rather than
        // looked up view by view.
        View headerView = ViewBindings.findChildViewById(view, R.id.header_include);
        if (headerView != null) {
            ConstraintTextBinding header = ConstraintTextBinding.bind(headerView);
            ConstraintLayout root = (ConstraintLayout) view;
            RecyclerView historyList = (RecyclerView) ViewBindings.findChildViewById(view, R.id.history_list_2);
            if (historyList != null) {
                return new ComicHistoryListBinding(root, header, historyList);
            }
            // id changes only after the list lookup fails, so the message names history_list_2
            // here and header_include when the header itself is missing.
            id = R.id.history_list_2;
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initViews() {
        binding.header.contentBox.setOnClickListener(new SwitchClickListener(this, 2));
        binding.header.textTitle.setText(R.string.comic_history_title);

        ComicTranslateHistoryAdapter adapter = new ComicTranslateHistoryAdapter();
        adapter.activity = currentActivity;
        
        Collection historyValues = RTVTUtils.INSTANCE.comicTranslateMap.values();
        // values() is only a Collection, so it is copied into a list; sorting then works on the
        // copy and leaves the map untouched.
        ArrayList historyItems = new ArrayList(historyValues);
        adapter.items = historyItems;
        
        // The order comes entirely from CreateTimeComparator and is fixed at this point; later map
        // changes do not reach this list.
        Collections.sort(adapter.items, new CreateTimeComparator());
        binding.historyList.setAdapter(adapter);

        RecyclerView historyList = binding.historyList;
        BaseActivity activity = currentActivity;
        // The single-argument constructor gives a vertical list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        historyList.setLayoutManager(layoutManager);
    }
}
