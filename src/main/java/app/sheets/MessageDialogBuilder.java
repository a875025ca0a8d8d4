/*
 * Builds a confirm dialog in steps. buildView inflates the layout and hides every part. The
 * setters fill in content and buttons and record which ones were used. show then makes the
 * recorded parts visible and picks button backgrounds to match. buildView must run before any
 * setter or show, because they use the views it assigns.
 */
package app.sheets;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldara.viitor.R;

public final class MessageDialogBuilder {
    public final Context context;
    public final Display display;
    /**
     * These flags record which parts the caller set; show reads them to decide what becomes
     * visible.
     */
    public boolean hasTitle;
    public boolean hasContent;
    public boolean hasConfirm;
    public boolean hasCancel;

    public LinearLayout contentLayout;
    public TextView titleView, contentView;
    public Button confirmButton, cancelButton;
    public ImageView iconView;
    public Dialog dialog;

    /**
     * Only reads the default display here. Views are created later, in buildView.
     */
    public MessageDialogBuilder(Context context) {
        this.hasTitle = false;
        this.hasContent = false;
        this.hasConfirm = false;
        this.hasCancel = false;
        this.context = context;

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public final void buildView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_confirm_dialog, null);
        contentLayout = contentView.findViewById(R.id.contentLayout_Dialog);
        titleView = contentView.findViewById(R.id.tv_title_Dialog);
        // Every part starts hidden, and show reveals only the ones that were set.
        titleView.setVisibility(View.GONE);
        this.contentView = contentView.findViewById(R.id.tv_content_Dialog);
        this.contentView.setVisibility(View.GONE);
        cancelButton = contentView.findViewById(R.id.btn_cancel_Dialog);
        cancelButton.setVisibility(View.GONE);
        confirmButton = contentView.findViewById(R.id.btn_confirm_Dialog);
        confirmButton.setVisibility(View.GONE);
        iconView = contentView.findViewById(R.id.img_icon_Dialog);
        iconView.setVisibility(View.GONE);

        dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setContentView(contentView);

        // Sets the card to 85% of the display width, for example 1080 px gives 918, with its
        // height wrapping the content.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.85),
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        contentLayout.setLayoutParams(params);
    }

    public final void setContent(String content) {
        hasContent = true;
        // An empty string is replaced by a fixed default text. Other strings, including null, go
        // to setText unchanged.
        if ("".equals(content)) {
            contentView.setText("内容");
        } else {
            contentView.setText(content);
        }
    }

    public final void setCancelButton(String label, View.OnClickListener listener) {
        hasCancel = true;
        // An empty label falls back to a fixed default label.
        if ("".equals(label)) {
            cancelButton.setText("取消");
        } else {
            cancelButton.setText(label);
        }

        // The listener is wrapped in a MessageDialogClickListener together with this builder.
        cancelButton.setOnClickListener(new MessageDialogClickListener(this, listener));
    }

    public final void setConfirmButton(String label, View.OnClickListener listener) {
        hasConfirm = true;
        // Same empty-label fallback as setCancelButton, with its own default label.
        if ("".equals(label)) {
            confirmButton.setText("确定");
        } else {
            confirmButton.setText(label);
        }
        confirmButton.setOnClickListener(new MessageDialogClickListener(this, listener));
    }

    public final void show() {
        // With neither title nor content set, a default title is shown so the dialog is not empty.
        if (!hasTitle && !hasContent) {
            titleView.setText("提示");
            titleView.setVisibility(View.VISIBLE);
        }

        if (hasTitle) {
            titleView.setVisibility(View.VISIBLE);
        }

        if (hasContent) {
            contentView.setVisibility(View.VISIBLE);
        }

        // With no button set, show adds a default confirm button whose wrapper holds a null
        // listener.
        if (!hasConfirm && !hasCancel) {
            confirmButton.setText("确定");
            confirmButton.setVisibility(View.VISIBLE);
            confirmButton.setBackgroundResource(R.drawable.action_sheet_confirm_dialog_bg);
            confirmButton.setOnClickListener(new MessageDialogClickListener(this, null));
        }

        // When both buttons are set they get left and right backgrounds and the icon is shown. The
        // icon stays hidden in every other case.
        if (hasConfirm && hasCancel) {
            confirmButton.setVisibility(View.VISIBLE);
            confirmButton.setBackgroundResource(R.drawable.action_sheet_confirm_dialog_right_bg);
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setBackgroundResource(R.drawable.action_sheet_confirm_dialog_left_bg);
            iconView.setVisibility(View.VISIBLE);
        }

        // A single button gets the full-width background, as in the no-button case.
        if (hasConfirm && !hasCancel) {
            confirmButton.setVisibility(View.VISIBLE);
            confirmButton.setBackgroundResource(R.drawable.action_sheet_confirm_dialog_bg);
        }

        if (!hasConfirm && hasCancel) {
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setBackgroundResource(R.drawable.action_sheet_confirm_dialog_bg);
        }

        dialog.show();
    }
}
