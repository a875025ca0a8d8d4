package com.seldara.viitor.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import binding.MessageListBinding;
import app.dispatch3.ClickDispatcher;

import com.seldara.viitor.adapter.MessageListAdapter;
import com.seldara.viitor.frame.LoginParams;
import com.seldara.viitor.myview.CustomExpandableListView;

import E.J_2;

import P3.a_2;

import org.greenrobot.eventbus.ThreadMode;

public class MessageListActivity extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;

    public MessageListAdapter adapter;

    @Override // com.seldara.viitor.activity.BaseActivity
    public final a_2 inflateBinding() {
        View rootView = LayoutInflater.from(this).inflate(2131558462, null, false);
        int id = 2131362300;
        CustomExpandableListView customExpandableListView = (CustomExpandableListView) J_2.o(2131362300, rootView);
        if (customExpandableListView != null) {
            id = 2131362433;
            AppCompatImageView appCompatImageView = (AppCompatImageView) J_2.o(2131362433, rootView);
            if (appCompatImageView != null) {
                id = 2131362947;
                if (((ConstraintLayout) J_2.o(2131362947, rootView)) != null) {
                    ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
                    // Unlike the other lookups, id is updated only after this lookup fails, so the
                    // exception still names this view.
                    if (((TextView) J_2.o(2131363758, rootView)) != null) {
                        return new MessageListBinding(constraintLayout, customExpandableListView, appCompatImageView);
                    }
                    id = 2131363758;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logWithTag("message_view", "Homepage");
    }

    @Override // com.seldara.viitor.activity.BaseActivity
    public final void initViews() {
        ((MessageListBinding) this.binding).imgBack.setOnClickListener(new ClickDispatcher(6, this));
        MessageListAdapter messageListAdapter = new MessageListAdapter();
        this.adapter = messageListAdapter;
        ((MessageListBinding) this.binding).expandList.setAdapter(messageListAdapter);
        ((MessageListBinding) this.binding).expandList.setOnGroupClickListener(new MessageGroupClickListener(this));
        MessageListAdapter currentAdapter = this.adapter;
        if (currentAdapter != null) {
            currentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.adapter != null) {
            // Redraws on every resume so that changes to the list made while the activity was
            // hidden show up.
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        re.c_2 eventBus = re.c_2.b();
        boolean registered;
        // Checks b_5 under the instance's lock, so i runs only when this activity is absent. That
        // keeps repeated onStart calls from adding it twice.
        synchronized (eventBus) {
            registered = eventBus.b_5.containsKey(this);
        }
        if (!registered) {
            re.c_2.b().i(this);
        }
    }

    @Override
    public final void onStop() {
        // Mirrors onStart: k runs only when this activity is present in b_5, before super.onStop.
        re.c_2 eventBus = re.c_2.b();
        boolean registered;
        synchronized (eventBus) {
            registered = eventBus.b_5.containsKey(this);
        }
        if (registered) {
            re.c_2.b().k(this);
        }
        super.onStop();
    }

    /**
     * Delivered on the main thread, so the adapter can be notified directly. Only mode 14 triggers
     * a redraw; other modes are ignored.
     */
    @re.k_2(threadMode = ThreadMode.MAIN)
    public void onMessageListUpdated(LoginParams event) {
        if (event.mode == 14 && this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }
}
