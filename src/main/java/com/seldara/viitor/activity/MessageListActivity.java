/*
 * Lists messages in an expandable list whose adapter is created in initViews. The list is
 * refreshed on resume and whenever a LoginParams event with mode 14 arrives on the main thread.
 * The activity is registered with the default EventBus only between onStart and onStop. Events
 * sent while it is stopped are not delivered, and the list catches up through the refresh in
 * onResume. Back-button clicks go to ClickDispatcher and group clicks to
 * MessageGroupClickListener.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.R;
import androidx.viewbinding.ViewBindings;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.MessageListBinding;
import app.dispatch3.ClickDispatcher;

import com.seldara.viitor.adapter.MessageListAdapter;
import com.seldara.viitor.frame.LoginParams;
import com.seldara.viitor.myview.CustomExpandableListView;


import androidx.viewbinding.ViewBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageListActivity extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Set in initViews; every refresh path checks it for null before use.
     */
    public MessageListAdapter adapter;

    /**
     * id moves to toolbar_title only after that lookup fails, so the exception names the view that
     * is actually missing. The toolbar and title must exist but are not kept in the binding.
     */
    @Override // com.seldara.viitor.activity.BaseActivity
    public final ViewBinding inflateBinding() {
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_message_list, null, false);
        int id = R.id.custom_expandable_list_view;
        CustomExpandableListView customExpandableListView = (CustomExpandableListView) ViewBindings.findChildViewById(rootView, R.id.custom_expandable_list_view);
        if (customExpandableListView != null) {
            id = R.id.back_button;
            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.back_button);
            if (appCompatImageView != null) {
                id = R.id.toolbar;
                if (((ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.toolbar)) != null) {
                    ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
                    if (((TextView) ViewBindings.findChildViewById(rootView, R.id.toolbar_title)) != null) {
                        return new MessageListBinding(constraintLayout, customExpandableListView, appCompatImageView);
                    }
                    id = R.id.toolbar_title;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs the view event with "Homepage" as its value each time the activity is created.
        logWithTag("message_view", "Homepage");
    }

    @Override // com.seldara.viitor.activity.BaseActivity
    public final void initViews() {
        ((MessageListBinding) this.binding).imgBack.setOnClickListener(new ClickDispatcher(6, this));
        MessageListAdapter messageListAdapter = new MessageListAdapter();
        this.adapter = messageListAdapter;
        ((MessageListBinding) this.binding).expandList.setAdapter(messageListAdapter);
        ((MessageListBinding) this.binding).expandList.setOnGroupClickListener(new MessageGroupClickListener(this));
        // Refreshes the newly set adapter once, so the list reflects the current data straight
        // away.
        MessageListAdapter currentAdapter = this.adapter;
        if (currentAdapter != null) {
            currentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        EventBus eventBus = EventBus.getDefault();
        boolean registered;
        // Registers only when this activity is absent. That keeps repeated onStart calls from
        // adding it twice.
        registered = eventBus.isRegistered(this);
        if (!registered) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onStop() {
        // Mirrors onStart: unregisters only when this activity is registered, before super.onStop.
        EventBus eventBus = EventBus.getDefault();
        boolean registered;
        registered = eventBus.isRegistered(this);
        if (registered) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageListUpdated(LoginParams event) {
        // Other modes are ignored; a null adapter means initViews has not run yet, so nothing is
        // refreshed.
        if (event.mode == 14 && this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }
}
