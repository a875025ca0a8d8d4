/*
 * Routes one click to one of four actions, chosen by type. These are: dismiss a sheet, open an
 * add-platform dialog, toggle or open a history row, or copy a translation. target, data and popup
 * are stored as Object, and each branch casts them to what it needs. The caller must therefore
 * pair type with matching objects.
 */
package app.sheets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.seldara.viitor.R;
import com.seldara.viitor.ViitorDBMangager;
import com.seldara.viitor.activity.BaseActivity;
import com.seldara.viitor.activity.CustomPlatformAddTask;
import com.seldara.viitor.activity.FloatingConfigController;
import com.seldara.viitor.activity.MultiActionClickListener2;
import com.seldara.viitor.activity.PlatformClickListener;
import com.seldara.viitor.activity.PlatformEditorActionListener;
import com.seldara.viitor.activity.TextTranslateHistoryDetailActivity;
import com.seldara.viitor.adapter.HistoryAdapter3;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.CheckableTextHolder;
import com.seldara.viitor.utils.DialogUtils;
import com.seldara.viitor.utils.TipPopup;

import databinding.FloatingConfigBinding;

public final class TranslateActionClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;
    public final Object data;
    public final Object popup;

    public TranslateActionClickListener(Object target, Object data, Object popup, int type) {
        this.type = type;
        this.target = target;
        this.data = data;
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            // Type 0 needs a Dialog, its Activity and a SheetActionListener, and calls
            // onSecondAction after dismissing.
            case 0 -> {
                Dialog dialog = (Dialog) this.target;
                DialogUtils.dismissDialog((Activity) this.data, dialog);
                ((ActionSheetDialogs.SheetActionListener) this.popup).onSecondAction();
            }
            // Type 1 needs a FloatingConfigController, a FloatingConfigBinding and a
            // PlatformClickListener. It stops if the controller's activity is finishing or
            // destroyed.
            case 1 -> {
                FloatingConfigController configurator = (FloatingConfigController) this.target;
                BaseActivity currentActivity = configurator.activity;
                if (currentActivity.isFinishing() || currentActivity.isDestroyed()) {
                    return;
                }

                View view = LayoutInflater.from(currentActivity.currentActivity).inflate(R.layout.dialog_platform_add_input, null, false);
                EditText input = view.findViewById(R.id.et_input_text);
                View mClose = view.findViewById(R.id.bt_close);
                View mSubmit = view.findViewById(R.id.tv_submit);
                Dialog dialog = new Dialog(currentActivity.currentActivity, R.style.CenterDialog);
                dialog.setContentView(view);
                // -1 by -2 gives a full-width window that wraps its height.
                if (dialog.getWindow() != null) {
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.getWindow().setLayout(-1, -2);
                }

                FloatingConfigBinding page = (FloatingConfigBinding) this.data;
                PlatformClickListener platformClickListener = (PlatformClickListener) this.popup;
                // The task holds the input, page, click listener and dialog. Both the submit
                // button and the keyboard editor action run it.
                CustomPlatformAddTask task = new CustomPlatformAddTask(configurator, input, page, platformClickListener, dialog);
                mClose.setOnClickListener(new ClickListener(dialog, 3));
                mSubmit.setOnClickListener(new MultiActionClickListener2(1, task));
                input.setOnEditorActionListener(new PlatformEditorActionListener(task));
                dialog.show();
                // Focus goes to the input after show, so typing can start at once.
                input.requestFocus();
            }
            // Type 2 needs a HistoryAdapter3, a CheckableTextHolder and a TextTranslateRow.
            case 2 -> {
                HistoryAdapter3 adapter = (HistoryAdapter3) this.target;
                if (adapter.editMode) {
                    int position = ((CheckableTextHolder) this.data).getAdapterPosition();
                    // getAdapterPosition can be -1 while the list is being laid out, so
                    // out-of-range positions are ignored.
                    if (position >= 0 && position < adapter.items.size()) {
                        HistoryAdapter3.HistoryItem item = (HistoryAdapter3.HistoryItem) adapter.items.get(position);
                        item.selected = !item.selected;
                        adapter.notifyItemChanged(position);
                    }
                } else {
                    // Outside edit mode, the row's markId is passed to the detail screen as the
                    // "markId" extra.
                    long markId = ((ViitorDBMangager.TextTranslateRow) this.popup).markId;
                    Context context = adapter.context;
                    Intent intent = new Intent(context, TextTranslateHistoryDetailActivity.class);
                    intent.putExtra("markId", markId);
                    context.startActivity(intent);
                }
            }
            // Any other type needs a TipPopup, a TranslateEntity and a PopupWindow.
            default -> {
                TipPopup tipPopup = (TipPopup) this.target;
                BaseStruct.TranslateText translate = (BaseStruct.TranslateEntity) this.data;
                if (translate != null) {
                    // Null texts become empty and others are trimmed. For example, source " hi "
                    // and an empty translation copy just "hi", while both present are joined by
                    // one newline.
                    String src = translate.srctext;
                    if (src != null) {
                        src = src.trim();
                    } else {
                        src = "";
                    }

                    String trans = translate.dsttext;
                    if (trans != null) {
                        trans = trans.trim();
                    } else {
                        trans = "";
                    }

                    StringBuilder builder = new StringBuilder();
                    if (!src.isEmpty()) {
                        builder.append(src);
                    }

                    if (!trans.isEmpty()) {
                        if (builder.length() > 0) {
                            builder.append('\n');
                        }

                        builder.append(trans);
                    }

                    // Nothing is copied when both texts are empty, but the popup is still
                    // dismissed.
                    if (builder.length() != 0) {
                        String text = builder.toString();
                        tipPopup.utils.copyText(tipPopup.activity, text);
                    }
                }

                ((PopupWindow) this.popup).dismiss();
            }
        }
    }
}
