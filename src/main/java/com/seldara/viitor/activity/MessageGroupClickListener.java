/*
 * Handles a tap on an expandable-list group by opening MessageDetailActivity, with the group
 * position passed as extra_message_pos.
 */
package com.seldara.viitor.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import java.util.regex.Pattern;

public final class MessageGroupClickListener implements ExpandableListView.OnGroupClickListener {

    public final MessageListActivity activity;

    public MessageGroupClickListener(MessageListActivity messageListActivity) {
        this.activity = messageListActivity;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long j) {
        int i2 = MessageListActivity.DEFAULT_INDEX;
        MessageListActivity messageListActivity = this.activity;
        Context context = messageListActivity.currentActivity;
        Pattern pattern = MessageDetailActivity.URL_PATTERN;
        Intent intent = new Intent(context, MessageDetailActivity.class);
        intent.putExtra("extra_message_pos", i);
        context.startActivity(intent);
        // Returning true consumes the click, so the list does not expand or collapse the group
        // itself.
        return true;
    }
}
