/*
 * Builds the folder dialogs for history records. showFolderPicker opens a bottom sheet of folders.
 * A tap on a row either moves the given record ids into that folder or hands the folder id to the
 * listener, while other row gestures open rename, delete or a swipe popup. showFolderEditDialog
 * builds the create or edit form with a name field and color swatches, and showRenameDialog opens
 * it prefilled for an existing folder. A FolderCountUpdater built with the adapter and title view
 * runs once when the picker opens and is handed to the delete and rename actions;
 * FolderActionListener.onComplete signals that an action finished.
 */
package com.seldara.viitor.utils;

import com.seldara.viitor.R;
import android.app.Activity;
import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldara.viitor.activity.MultiActionClickListener2;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.SelectableItemHolder;
import com.seldara.viitor.myview.MyCustomRecycleView;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.PairedRunnable;
import app.dispatch3.DialogActionClickListener;
import app.runnables.LoginDialogRunnable;
import app.sheets.DialogHelper;

public final class HistoryFolderDialogs {
    public static int dpToPx(Activity activity, int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 4 dp at density 2.625 is 10.5,
        // plus 0.5 gives 11.
        return (int) ((dp * activity.getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * The swatch whose Integer tag equals selectedColor gets the selected background, and every
     * other swatch is cleared, since resource 0 removes the background. A view without an Integer
     * tag counts as color 0, so it is marked only when selectedColor is 0.
     */
    public static void updateColorSelection(ArrayList<View> options, int selectedColor, ImageView preview) {
        for (View option : options) {
            Object tag = option.getTag();
            int color = (tag instanceof Integer) ? (Integer) tag : 0;
            option.setBackgroundResource(color == selectedColor ? R.drawable.bg_folder_color_selected : 0);
        }
        if (preview != null) {
            preview.setImageTintList(ColorStateList.valueOf(selectedColor));
        }
    }

    public static void showFolderPicker(Activity activity, BaseStruct.AudioFrom audioFrom, List<Long> targetIds, FolderActionListener listener) {
        // Returns silently when the activity can no longer host a dialog.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        
        HistoryFolderStore store = HistoryFolderStore.INSTANCE;
        // Nothing is shown unless isLiveFrom accepts the audio source.
        if (!HistoryFolderStore.isLiveFrom(audioFrom)) return;

        // A non-empty targetIds switches the picker to move mode. The ids are copied, so later
        // changes to the caller's list don't reach the move, and the add-folder entry is hidden. A
        // null or empty list means pick mode, with ids left null.
        boolean hasTargets = targetIds != null && !targetIds.isEmpty();
        ArrayList<Long> ids = hasTargets ? new ArrayList<>(targetIds) : null;

        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_folder_list, null);
        // The sheet height is fixed at 82% of the screen, so a 2400 px screen gives 1968 px.
        int maxHeight = (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.82f);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, maxHeight));
        Dialog dialog = DialogUtils.showBottomDialog(activity, view, R.style.BottomSheetDialog, Color.parseColor("#F8F9FB"));

        TextView titleText = view.findViewById(R.id.title_text_2);
        View addFolderView = view.findViewById(R.id.add_folder_view);
        MyCustomRecycleView recyclerView = view.findViewById(R.id.folder_list_my_custom_recycle_view);
        FolderAdapter adapter = new FolderAdapter(activity);
        FolderCountUpdater updater = new FolderCountUpdater(audioFrom, titleText, activity, store, adapter, recyclerView);

        view.findViewById(R.id.close_icon).setOnClickListener(new MultiActionClickListener2(7, dialog));
        if (hasTargets) {
            addFolderView.setVisibility(View.GONE);
            addFolderView.setOnClickListener(null);
        } else {
            addFolderView.setVisibility(View.VISIBLE);
            addFolderView.setOnClickListener(new DialogClickListener(listener, dialog));
        }
        
        view.findViewById(R.id.folder_list_view).setOnClickListener(new ShowDialogClickListener(activity, audioFrom, ids, hasTargets, dialog, updater, listener));
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        FolderAdapter folderAdapter = adapter;
        recyclerView.setAdapter(folderAdapter);
        boolean multiSelect = hasTargets;
        ArrayList selectedList = ids;
        // The custom view's callbacks are mapped to folder actions: touch-up is a tap,
        // onItemSelected opens rename, onItemUnselected asks to delete, and swiping opens a popup.
        // onItemClick does nothing.
        recyclerView.setOnItemClickListen(new MyCustomRecycleView.ItemActionListener() {
            @Override
            public final void onItemClick(int position, View itemView) {
            }

            @Override
            public final void onItemTouchUp(int position) {
                // getItemAt returns null for an out-of-range position, so an event for a stale row
                // is ignored.
                BaseStruct.HistoryFolderItem item = folderAdapter.getItemAt(position);
                if (item == null) {
                    return;
                }
                // Move mode moves every selected id into the tapped folder, while pick mode hands
                // the folder id to the listener. Either way the sheet closes before onComplete
                // fires.
                if (multiSelect) {
                    long id = item.id;
                    store.moveMarks(audioFrom, selectedList, id);
                } else {
                    listener.onItemChosen(item.id);
                }
                dialog.dismiss();
                listener.onComplete();
            }

            @Override
            public final void onItemSelected(int position) {
                BaseStruct.HistoryFolderItem item = folderAdapter.getItemAt(position);
                if (item == null) {
                    return;
                }
                // Rename gets a listener built from the updater and the picker's listener, not the
                // bare listener.
                PairedRunnable pending = new PairedRunnable(updater, listener);
                showRenameDialog(activity, audioFrom, item, pending);
            }

            @Override
            public final void onItemUnselected(int position) {
                BaseStruct.HistoryFolderItem item = folderAdapter.getItemAt(position);
                if (item == null) {
                    return;
                }
                String s1 = activity.getString(R.string.folder_delete_title);
                String s2 = activity.getString(R.string.folder_delete_message);
                String s3 = activity.getString(R.string.delete_button);
                // The picker stays open. Only a confirmed delete runs FolderDeleteTask, which
                // deletes the folder, reruns the updater and calls onComplete.
                DialogHelper.showDialog(activity, s1, s2, s3, 
                    new FolderDeleteTask(store, audioFrom, item, updater, listener), null);
            }

            @Override
            public final void onItemSwiping(ConstraintLayout layout, int position, float x, float y) {
                // In move mode the swipe popup is turned off, so a folder can't be deleted while
                // records are being moved.
                if (multiSelect) {
                    return;
                }
                BaseStruct.HistoryFolderItem item = folderAdapter.getItemAt(position);
                if (item == null) {
                    return;
                }
                Dialog currentDialog = dialog;
                FolderCountUpdater countUpdater = updater;
                FolderActionListener actionListener = listener;
                Activity currentActivity = activity;
                if (currentActivity != null && layout != null) {
                    // The popup is tied to the picker dialog, placed at the touch point within the
                    // row, and given a delete action for that folder.
                    new PopupAnchor(currentActivity, currentDialog).showPopup(layout, false, x, y, false, 
                        new FolderDeleteAction(currentActivity, audioFrom, item, countUpdater, actionListener));
                }
            }
        });
        // The list is filled only after every listener is attached.
        updater.run();
    }

    /**
     * A folderId above 0 means editing that folder, and anything else means creating one. tag
     * becomes the title, and an initialColor of 0 falls back to the first default color. targetIds
     * goes to the save listener and is null when renaming.
     */
    public static void showFolderEditDialog(Activity activity, String tag, String initialName, int initialColor, BaseStruct.AudioFrom audioFrom, long folderId, ArrayList<Long> targetIds, FolderActionListener listener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_folder_edit, null);
        // The one-slot holder lets the close and save listeners, built before the dialog exists,
        // reach it. It is filled just before the dialog is shown, so those listeners can't see an
        // empty slot from a click.
        Dialog[] dialogHolder = new Dialog[1];
        TextView titleView = view.findViewById(R.id.toolbar_title);
        TextView saveButton = view.findViewById(R.id.submit_button);
        EditText nameEditText = view.findViewById(R.id.name_edit_text);
        ImageView colorPreview = view.findViewById(R.id.color_preview);
        ViewGroup colorsContainer = view.findViewById(R.id.colors_container);

        titleView.setText(tag);
        saveButton.setText(folderId > 0L ? R.string.folder_save_button : R.string.folder_create_button);
        nameEditText.setText(initialName);

        if (!TextUtils.isEmpty(initialName)) {
            // Puts the cursor after the prefilled name. Math.min keeps setSelection within the
            // text actually held, since a position past the end would throw.
            nameEditText.setSelection(Math.min(initialName.length(), nameEditText.length()));
        }

        // Save is enabled only while the name holds more than blanks.
        Runnable request = () -> saveButton.setEnabled(!TextUtils.isEmpty(nameEditText.getText().toString().trim()));
        // Runs once before any typing so Save starts in the right state, for example disabled when
        // initialName is empty.
        request.run();
        nameEditText.addTextChangedListener(new TextChangedWatcher(request));

        // A one-element array lets every swatch listener read and change the same selected color.
        int[] selectedColors = {initialColor != 0 ? initialColor : HistoryFolderStore.DEFAULT_COLORS[0]};
        colorsContainer.removeAllViews();
        
        int[] predefinedColors = HistoryFolderStore.DEFAULT_COLORS;
        int swatchSizePx = HistoryFolderDialogs.dpToPx(activity, 52);
        int iconSizePx = HistoryFolderDialogs.dpToPx(activity, 32);
        int marginEndPx = HistoryFolderDialogs.dpToPx(activity, 4);
        int padding = HistoryFolderDialogs.dpToPx(activity, 4);
        
        ArrayList<View> swatchList = new ArrayList<>();
        for (int colorInt : predefinedColors) {
            FrameLayout swatchFrame = new FrameLayout(activity);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(swatchSizePx, swatchSizePx);
            layoutParams.setMarginEnd(marginEndPx);
            swatchFrame.setLayoutParams(layoutParams);
            swatchFrame.setPadding(padding, padding, padding, padding);
            
            ImageView icon = new ImageView(activity);
            // Gravity 17 is Gravity.CENTER, which centers the icon in its frame.
            FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(iconSizePx, iconSizePx, 17);
            icon.setLayoutParams(iconParams);
            icon.setImageResource(R.drawable.ic_folder);
            icon.setImageTintList(ColorStateList.valueOf(colorInt));
            
            swatchFrame.addView(icon);
            // The tag carries the color int that updateColorSelection reads back.
            swatchFrame.setTag(colorInt);
            swatchFrame.setOnClickListener(new SelectIndexClickListener(selectedColors, colorInt, swatchList, colorPreview));
            colorsContainer.addView(swatchFrame);
            swatchList.add(swatchFrame);
        }
        
        // If initialColor is not among the default colors, no swatch is highlighted, but the
        // preview is still tinted with it.
        HistoryFolderDialogs.updateColorSelection(swatchList, selectedColors[0], colorPreview);
        view.findViewById(R.id.close_icon).setOnClickListener(new DialogActionClickListener(9, dialogHolder));
        saveButton.setOnClickListener(new FolderSaveClickListener(saveButton, nameEditText, folderId, audioFrom, selectedColors, activity, targetIds, dialogHolder, listener));
        
        View errorView = view.findViewById(R.id.error_view);
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
        
        Dialog dialog = DialogUtils.createDialog(activity, view, -1, -2);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        if (dialog.getWindow() != null) {
            // Mode 20 combines SOFT_INPUT_STATE_VISIBLE and SOFT_INPUT_ADJUST_RESIZE, so the
            // keyboard opens and the window resizes to stay above it.
            dialog.getWindow().setSoftInputMode(20);
        }
        dialogHolder[0] = dialog;
        DialogUtils.showDialog(activity, dialog);
        nameEditText.post(new LoginDialogRunnable(nameEditText, 3, activity));
    }

    /**
     * Rows come from the public items list, which callers fill; the adapter never changes it. The
     * audioFrom and sortMode fields are passed to countFolderMarks for each row's record count.
     */
    public static final class FolderAdapter extends RecyclerView.Adapter {
        public final ArrayList items = new ArrayList();
        public final Activity activity;
        public BaseStruct.AudioFrom audioFrom = BaseStruct.AudioFrom.FloatSub;
        public int sortMode;

        public FolderAdapter(Activity activity) {
            this.activity = activity;
        }

        public final BaseStruct.HistoryFolderItem getItemAt(int position) {
            return (position >= 0 && position < this.items.size()) 
                ? (BaseStruct.HistoryFolderItem) this.items.get(position) 
                : null;
        }

        @Override
        public final int getItemCount() {
            return this.items.size();
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            SelectableItemHolder itemHolder = (SelectableItemHolder) holder;
            ArrayList list = this.items;
            BaseStruct.HistoryFolderItem item = (BaseStruct.HistoryFolderItem) list.get(position);
            
            if (itemHolder.rootLayout != null) {
                // Resets any horizontal scroll left on a recycled row, so the row shows unshifted.
                itemHolder.rootLayout.scrollTo(0, 0);
            }
            
            String folderName = item.name;
            itemHolder.nameText.setText(folderName);
            
            HistoryFolderStore store = HistoryFolderStore.INSTANCE;
            long folderId = item.id;
            // The count is queried from the store every time a row binds, not cached.
            Object count = store.countFolderMarks(this.audioFrom, folderId, this.sortMode);
            Object[] args = new Object[]{count};
            String countStr = this.activity.getString(R.string.folder_record_count, args);
            itemHolder.traitText.setText(countStr);
            
            ImageView imageView = itemHolder.itemView.findViewById(R.id.folder_option_image_view);
            if (imageView != null) {
                int folderColor = HistoryFolderStore.colorOf(item);
                imageView.setImageTintList(ColorStateList.valueOf(folderColor));
            }
            
            View divider = itemHolder.itemView.findViewById(R.id.divider_3);
            if (divider != null) {
                // Only the last row hides its divider: with 3 folders, positions 0 and 1 show it
                // and position 2 hides it.
                int visibility = (position == list.size() - 1) ? View.GONE : View.VISIBLE;
                divider.setVisibility(visibility);
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SelectableItemHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_folder_option, parent, false));
        }
    }

    public static void showRenameDialog(Activity activity, BaseStruct.AudioFrom audioFrom, BaseStruct.HistoryFolderItem folder, FolderActionListener listener) {
        if (folder == null) {
            return;
        }
        // Renaming passes the folder's own id and color and null target ids, so Save edits the
        // folder without moving records.
        HistoryFolderDialogs.showFolderEditDialog(activity, activity.getString(R.string.folder_edit_title), folder.name, HistoryFolderStore.colorOf(folder), audioFrom, folder.id, null, listener);
    }

    public interface FolderActionListener {
        void onComplete();

        /**
         * The default does nothing, so a listener that only needs completion implements just
         * onComplete.
         */
        default void onItemChosen(long id) {
        }
    }
}
