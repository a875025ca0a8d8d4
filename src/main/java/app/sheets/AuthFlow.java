package app.sheets;

import android.app.Activity;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.seldara.viitor.adapter.AiSummaryTypeAdapter;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.DialogUtils;
import com.seldara.viitor.utils.RTVTUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import app.ui.binding.RecyclerListBinding;

/**
 * The AI summary type picker of the speech screens: a bottom sheet listing the summary types the
 * server sent, with the default one selected. Its button hands the selected type on; closing the
 * sheet any other way cancels.
 */
public final class AuthFlow {

    public interface AuthCallback {
        void onSelected(BaseStruct.AiSummaryTypeItem item);

        void onCancel();
    }

    public static void start(Activity activity, AuthCallback callback) {
        AiSummaryTypeAdapter adapter = new AiSummaryTypeAdapter();
        adapter.items.addAll(RTVTUtils.INSTANCE.summaryTypes);
        // Without a list from the server there is nothing to pick: the server's default type is
        // asked for at once.
        if (adapter.items.isEmpty()) {
            callback.onSelected(new BaseStruct.AiSummaryTypeItem());
            return;
        }
        adapter.selectedIndex = 0;
        for (int i = 0; i < adapter.items.size(); i++) {
            if (adapter.items.get(i).isDefault) {
                adapter.selectedIndex = i;
                break;
            }
        }
        RecyclerListBinding binding = RecyclerListBinding.inflate(LayoutInflater.from(activity));
        binding.list.setLayoutManager(new LinearLayoutManager(activity));
        binding.list.setAdapter(adapter);
        BottomSheetDialog dialog = DialogUtils.createBottomSheet(activity, binding.rootView, -2);
        // Set once a type is handed on, so the dismiss that follows does not cancel as well.
        AtomicBoolean chosen = new AtomicBoolean(false);
        binding.imageCenter.setOnClickListener(view -> dialog.dismiss());
        binding.layoutBottom.setOnClickListener(view -> {
            chosen.set(true);
            dialog.dismiss();
            callback.onSelected(adapter.items.get(adapter.selectedIndex));
        });
        dialog.setOnDismissListener(d -> {
            if (!chosen.get()) {
                callback.onCancel();
            }
        });
        dialog.show();
    }
}
