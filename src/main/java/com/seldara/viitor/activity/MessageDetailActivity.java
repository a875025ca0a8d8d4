/*
 * Shows one message from rtvtUtils.messageList, chosen by the position passed in the launching
 * Intent. initViews fills the title and turns each web address in the content into a tappable
 * underlined span. It also formats the date and, if the message is unread, posts a read request
 * for its messageNo. MessageDetailSuccessCallback is handed to MessageReadCallback for the reply.
 * Every read of the list locks on the list object itself and re-checks the position, because the
 * list belongs to rtvtUtils rather than this activity.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.R;
import androidx.viewbinding.ViewBindings;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.MessageDetailBinding;
import app.guide.ActionClickListener;
import app.runnables.ViewTaskRunnable;

import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.MessageReadCallback;
import com.seldara.viitor.utils.RTVTUtils;
import com.seldara.viitor.utils.UnderlineClickableSpan;


import androidx.viewbinding.ViewBinding;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageDetailActivity extends BaseActivity {
    public static final Pattern URL_PATTERN = Pattern.compile("(?i)((?:https?://|www\\.)[\\w\\-._~:/?#\\[\\]@!$&'()*+,;=%]+)");
    /**
     * -1 means no valid position; getCurrentItem then returns null and initViews finishes the
     * activity.
     */
    public int position = -1;
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    /**
     * Binds the layout by hand; id tracks the view being looked up, so a missing one is named in
     * the exception. toolbar and message_detail_text_view must exist but are not kept in the
     * binding.
     */
    @Override // com.seldara.viitor.activity.BaseActivity
    public final ViewBinding inflateBinding() {
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_message_detail, null, false);
        int id = R.id.back_button;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.back_button);
        if (appCompatImageView != null) {
            id = R.id.toolbar;
            if (((ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.toolbar)) != null) {
                ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
                id = R.id.content_view;
                TextView contentView = (TextView) ViewBindings.findChildViewById(rootView, R.id.content_view);
                if (contentView != null) {
                    id = R.id.message_detail_text_view;
                    if (((TextView) ViewBindings.findChildViewById(rootView, R.id.message_detail_text_view)) != null) {
                        id = R.id.date_view;
                        TextView dateView = (TextView) ViewBindings.findChildViewById(rootView, R.id.date_view);
                        if (dateView != null) {
                            id = R.id.toolbar_title;
                            TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, R.id.toolbar_title);
                            if (titleView != null) {
                                return new MessageDetailBinding(constraintLayout, appCompatImageView, contentView, dateView, titleView);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override // com.seldara.viitor.activity.BaseActivity
    public final void onReady() {
    }

    @Override // com.seldara.viitor.activity.BaseActivity
    public final void initViews() {
        // A missing extra leaves -1, so the next lookup yields null and the activity finishes.
        this.position = getIntent().getIntExtra("extra_message_pos", -1);
        ((MessageDetailBinding) this.binding).btnBack.setOnClickListener(new ActionClickListener(5, this));
        BaseStruct.MessageItem item = getCurrentItem();
        if (item == null) {
            finish();
            return;
        }
        ((MessageDetailBinding) this.binding).textTitle.setText(item.title != null ? item.title : "");
        String content = item.content;
        TextView textView = ((MessageDetailBinding) this.binding).textContent;
        // Null or empty content clears both the text and any movement method left on the view.
        if (TextUtils.isEmpty(content)) {
            textView.setText("");
            textView.setMovementMethod(null);
        } else {
            SpannableString spannableString = new SpannableString(content);
            Matcher matcher = URL_PATTERN.matcher(content);
            boolean linked = false;
            while (matcher.find()) {
                int start = matcher.start(1);
                int end = matcher.end(1);
                if (start >= 0 && end > start) {
                    String linkText = trimTrailingPunctuation(matcher.group(1));
                    int linkEnd = linkText.length() + start;
                    if (!linkText.isEmpty()) {
                        // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge is
                        // not pulled into the link.
                        spannableString.setSpan(new UnderlineClickableSpan(false, R.color.privacy_link, new ViewTaskRunnable(this, 5, linkText)), start, linkEnd, 33);
                        linked = true;
                    }
                }
            }
            textView.setText(spannableString);
            // LinkMovementMethod lets taps reach the clickable spans; a highlight color of 0
            // removes the tint shown on tap.
            if (linked) {
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                textView.setHighlightColor(0);
            } else {
                textView.setMovementMethod(null);
            }
        }
        // Prefers the numeric timestamp, read as epoch milliseconds, when positive; otherwise it
        // uses the createTime string as is, else blank.
        long createTime = item.lCreateTime;
        if (createTime > 0) {
            ((MessageDetailBinding) this.binding).textDate.setText(this.dateFormat.format(new Date(createTime)));
        } else if (item.createTime != null) {
            ((MessageDetailBinding) this.binding).textDate.setText(item.createTime);
        } else {
            ((MessageDetailBinding) this.binding).textDate.setText("");
        }
        // Looked up again rather than reusing item; a message already marked read stops here and
        // no request is sent.
        BaseStruct.MessageItem currentItem = getCurrentItem();
        if (currentItem == null || currentItem.isRead == 1) {
            return;
        }
        RTVTUtils rtvtUtils = this.rtvtUtils;
        int position = this.position;
        MessageDetailSuccessCallback successCallback = new MessageDetailSuccessCallback(this);
        BaseStruct.MessageItem readItem;
        // Bounds are checked again under the lock, which was released after getCurrentItem; an
        // out-of-range position sends nothing.
        synchronized (rtvtUtils.messageList) {
            if (position < 0 || position >= rtvtUtils.messageList.size()) {
                rtvtUtils.messageList.size();
                return;
            }
            readItem = rtvtUtils.messageList.get(position);
        }
        if (readItem != null && readItem.isRead != 1) {
            JSONObject params = new JSONObject();
            String messageNo = readItem.messageNo;
            JSONArray messageNos = new JSONArray();
            messageNos.put(messageNo);
            // If adding the common params or messageNos throws, the request is still posted with
            // whatever params were set.
            try {
                rtvtUtils.addCommonParams(params);
                params.put("messageNos", messageNos);
            } catch (Exception e) {
            }
            rtvtUtils.postRequest("https://app-api.example/service/app/messages/read", params,
                    new MessageReadCallback(rtvtUtils, messageNo, successCallback));
        }
    }

    /**
     * Returns the message at position under the list's lock, or null when position is negative or
     * past the end.
     */
    public final BaseStruct.MessageItem getCurrentItem() {
        synchronized (this.rtvtUtils.messageList) {
            if (this.position >= 0) {
                if (this.position < this.rtvtUtils.messageList.size()) {
                    return this.rtvtUtils.messageList.get(this.position);
                }
            }
            return null;
        }
    }

    /**
     * Runs once the server has accepted the read mark. The list and the home badge count the
     * message as read from then on.
     */
    public final void markRead() {
        BaseStruct.MessageItem item = getCurrentItem();
        if (item != null) {
            item.isRead = 1;
        }
    }

    public static String trimTrailingPunctuation(String url) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        int end = url.length();
        while (end > 0) {
            char c = url.charAt(end - 1);
            if (c != '.' && c != ',' && c != ';' && c != ':' && c != '!' && c != '?' && c != 12290 && c != 65292 && c != 65307 && c != 65306 && c != 65281 && c != 65311 && c != ')' && c != ']' && c != '}' && c != '\"' && c != '\'') {
                break;
            }
            end--;
        }
        return url.substring(0, end);
    }
}
