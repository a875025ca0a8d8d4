/*
 * Shows the history folders stored for one audio source and lets the user create, rename and
 * delete them. initViews takes the source from the "audioFrom" intent extra and closes the screen
 * at once when HistoryFolderStore does not report that source as live. Otherwise it wires the
 * toolbar and the list gestures to the dialogs in HistoryFolderDialogs, then fills the list with
 * refreshFolders. refreshFolders copies the store's folders into HistoryFolderAdapter and switches
 * between the list and the empty layout. onResume repeats that refresh once the adapter exists.
 */
package com.seldara.viitor.activity;

import androidx.viewbinding.ViewBindings;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.FolderManageBinding;
import com.seldara.viitor.R;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.SelectableItemHolder;
import com.seldara.viitor.myview.MyCustomRecycleView;
import com.seldara.viitor.utils.FolderDeleteAction;
import com.seldara.viitor.utils.HistoryFolderDialogs;
import com.seldara.viitor.utils.HistoryFolderStore;
import com.seldara.viitor.utils.PopupAnchor;
import app.dispatch3.DispatchRunnable;
import app.sheets.DialogHelper;
import app.payment.widget.CardWidgetListener;

import java.util.ArrayList;

public class HistoryFolderManageActivity extends BaseActivity<FolderManageBinding> {
    public static final int DEFAULT_VALUE;
    // Read by the shared dispatchers before they cast their target.
    public static final int DEFAULT_VALUE7 = 0;
    /**
     * Stays FloatSub unless the intent extra maps to a known enum value.
     */
    public BaseStruct.AudioFrom audioFrom = BaseStruct.AudioFrom.FloatSub;
    /**
     * Remains null when initViews finishes early for a source that is not live, which is why
     * onResume checks it before refreshing.
     */
    public HistoryFolderAdapter folderAdapter;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final FolderManageBinding inflateBinding() {
        // Inflated with no parent, so the root can be handed to the binding as its
        // ConstraintLayout.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_history_folder_manage, null, false);
        // Each required child is looked up in turn; the id of the first missing one is reported.
        int i = R.id.back_button;
        // back_button, the image view and toolbar_title are only checked for presence and are not
        // kept in the binding; clicks for going back go to back_layout.
        if ((ImageView) ViewBindings.findChildViewById(view, R.id.back_button) != null) {
            i = R.id.history_folder_manage_image_view;
            if ((ImageView) ViewBindings.findChildViewById(view, R.id.history_folder_manage_image_view) != null) {
                i = R.id.back_layout;
                LinearLayout backButton = (LinearLayout) ViewBindings.findChildViewById(view, R.id.back_layout);
                if (backButton != null) {
                    i = R.id.empty_layout;
                    ConstraintLayout emptyLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.empty_layout);
                    if (emptyLayout != null) {
                        i = R.id.folder_list;
                        MyCustomRecycleView folderList = (MyCustomRecycleView) ViewBindings.findChildViewById(view, R.id.folder_list);
                        if (folderList != null) {
                            i = R.id.action_text;
                            TextView actionText = (TextView) ViewBindings.findChildViewById(view, R.id.action_text);
                            if (actionText != null) {
                                i = R.id.toolbar_title;
                                if ((TextView) ViewBindings.findChildViewById(view, R.id.toolbar_title) != null) {
                                    return new FolderManageBinding((ConstraintLayout) view, backButton, emptyLayout,
                                            folderList, actionText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // i still holds the id set just before the failed lookup, so the message names the first
        // missing view.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initViews() {
        // When intToEnum returns null for an unknown number, the FloatSub default stays in place.
        BaseStruct.AudioFrom from = BaseStruct.AudioFrom.intToEnum(
                getIntent().getIntExtra("audioFrom", BaseStruct.AudioFrom.FloatSub.value()));
        if (from != null) {
            audioFrom = from;
        }
        // Returning right after finish() means the adapter is never created and no listeners are
        // attached.
        if (!HistoryFolderStore.INSTANCE.isLiveFrom(audioFrom)) {
            finish();
            return;
        }
        binding.backButton.setOnClickListener(v -> finish());
        // A new folder starts with no name and the first preset colour.
        binding.actionText.setOnClickListener(v -> HistoryFolderDialogs.showFolderEditDialog(this, getString(R.string.folder_new), "",
                HistoryFolderStore.DEFAULT_COLORS[0], audioFrom, 0L, null, new CardWidgetListener(this)));

        // The adapter must exist before refreshFolders at the end of this method, and before any
        // list callback calls getItem.
        folderAdapter = new HistoryFolderAdapter();
        binding.folderList.setLayoutManager(new LinearLayoutManager(this));
        binding.folderList.setAdapter(folderAdapter);
        binding.folderList.setOnItemClickListen(new MyCustomRecycleView.ItemActionListener() {
            @Override
            public void onItemClick(int position, View itemLayout) {

            }

            @Override
            public void onItemTouchUp(int position) {
                HistoryFolderManageActivity activity = HistoryFolderManageActivity.this;
                BaseStruct.HistoryFolderItem item = activity.folderAdapter.getItem(position);
                if (item != null) {
                    HistoryFolderDialogs.showRenameDialog(activity, activity.audioFrom, item, new CardWidgetListener(activity));
                }

            }
            @Override
            public void onItemSelected(int position) {
                HistoryFolderManageActivity activity = HistoryFolderManageActivity.this;
                BaseStruct.HistoryFolderItem item = activity.folderAdapter.getItem(position);
                if (item != null) {
                    HistoryFolderDialogs.showRenameDialog(activity, activity.audioFrom, item, new CardWidgetListener(activity));
                }
            }
            @Override
            public void onItemUnselected(int position) {
                HistoryFolderManageActivity activity = HistoryFolderManageActivity.this;
                BaseStruct.HistoryFolderItem item = activity.folderAdapter.getItem(position);
                if (item != null) {
                    long folderId = item.id;
                    DialogHelper.showDialog(activity, activity.getString(R.string.folder_delete_title), activity.getString(R.string.folder_delete_message), activity.getString(R.string.delete_button),
                          new ActivityTaskRunnable2(activity, folderId, 1), null);
                }
            }

            @Override
            public void onItemSwiping(ConstraintLayout itemLayout, int position, float diffX, float diffY) {
                final HistoryFolderManageActivity activity = HistoryFolderManageActivity.this;
                BaseStruct.HistoryFolderItem item = folderAdapter.getItem(position);
                if (item == null) {return;}
                BaseStruct.AudioFrom audioFrom = activity.audioFrom;
                final DispatchRunnable runnable = new DispatchRunnable(3,HistoryFolderManageActivity.this);
                if (itemLayout != null) {
                    new PopupAnchor(HistoryFolderManageActivity.this, null).showPopup(itemLayout, false, diffX, diffY,false,
                            new FolderDeleteAction(HistoryFolderManageActivity.this, audioFrom, item, runnable, null));
                }
            }
        });
        refreshFolders();
    }

    public final void refreshFolders() {
        // Swipe state is reset before the data changes so a row left open does not stay open over
        // a different folder.
        binding.folderList.resetSwipeState();
        // The store's folder list is copied, and setFolders copies it again into the adapter's own
        // list.
        ArrayList<BaseStruct.HistoryFolderItem> loadedFolders =
                new ArrayList<>(HistoryFolderStore.INSTANCE.loadStore(audioFrom).folders);
        folderAdapter.setFolders(loadedFolders);
        boolean empty = loadedFolders.isEmpty();
        binding.emptyLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE keeps the list's space in the layout while the empty layout
        // is shown.
        binding.folderList.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (folderAdapter != null) {
            refreshFolders();
        }
    }

    /**
     * Rows are bound straight from the folders list; getItem is the bounds-checked way the list
     * callbacks reach a folder.
     */
    public final class HistoryFolderAdapter extends RecyclerView.Adapter<SelectableItemHolder> {
        public final ArrayList<BaseStruct.HistoryFolderItem> folders = new ArrayList<>();

        /**
         * Clears and refills the adapter's own list, then notifyDataSetChanged rebinds every
         * visible row.
         */
        void setFolders(ArrayList<BaseStruct.HistoryFolderItem> loadedFolders) {
            folders.clear();
            folders.addAll(loadedFolders);
            notifyDataSetChanged();
        }

        public final BaseStruct.HistoryFolderItem getItem(int position) {
            // With three folders, positions 0 to 2 return a folder; -1 or 3 return null.
            return position >= 0 && position < folders.size() ? folders.get(position) : null;
        }

        @Override
        public SelectableItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_floating_language, parent, false);
            return new SelectableItemHolder(itemView);
        }

        @Override
        public void onBindViewHolder(SelectableItemHolder holder, int position) {
            BaseStruct.HistoryFolderItem item = folders.get(position);
            if (holder.rootLayout != null) {
                // A recycled row may still be scrolled sideways from an earlier swipe, so its
                // offset is reset to zero before binding.
                holder.rootLayout.scrollTo(0, 0);
            }
            holder.nameText.setText(item.name);
            // The count from countFolderMarks for this source and folder id, with a third argument
            // of 0, is formatted into the trait text.
            holder.traitText.setText(getString(R.string.history_folder_trait_default,
                    HistoryFolderStore.INSTANCE.countFolderMarks(audioFrom, item.id, 0)));
            ImageView icon = holder.itemView.findViewById(R.id.iconImage);
            if (icon != null) {
                // The icon is tinted with the folder's colour from colorOf; rows without an
                // iconImage view are left untinted.
                icon.setImageTintList(ColorStateList.valueOf(HistoryFolderStore.colorOf(item)));
            }
        }

        @Override
        public int getItemCount() {
            return folders.size();
        }
    }
}
