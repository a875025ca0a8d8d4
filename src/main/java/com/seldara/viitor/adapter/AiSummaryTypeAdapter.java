/*
 * Renders a selectable list of AI summary types. onBindViewHolder reads the public items and
 * selectedIndex fields to mark the row whose position equals selectedIndex, and picks texts by the
 * shared RTVTUtils.INSTANCE.isChinese flag. Each row's click goes to ActionClickListener3 with
 * this adapter and the holder. Whoever changes selectedIndex must also notify the adapter for the
 * check mark to move.
 */
package com.seldara.viitor.adapter;

import com.seldara.viitor.R;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldara.viitor.activity.ActionClickListener3;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.RTVTUtils;

import java.util.ArrayList;

/**
 * AiSummaryTypeAdapter - AI 总结类型选择列表适配器
 *
 * 结构：
 * 1) 列表：展示所有可用的总结类型，标记默认项。
 * 2) ViewHolder：组合展示名称、描述、默认标签与选中态对勾。
 */
public final class AiSummaryTypeAdapter extends RecyclerView.Adapter<AiSummaryTypeAdapter.AiSummaryTypeHolder> {

    /**
     * Backing data whose indexes are the adapter positions, so every change needs a matching
     * notify call.
     */
    public final ArrayList<BaseStruct.AiSummaryTypeItem> items = new ArrayList<>();

    /**
     * Position of the chosen row, starting at the first entry; a value outside 0..items.size()-1
     * leaves no row marked.
     */
    public int selectedIndex = 0;

    public AiSummaryTypeAdapter() {
    }

    /**
     * ViewHolder：展示总结类型条目，包含默认标记与勾选图标。
     */
    public static final class AiSummaryTypeHolder extends RecyclerView.ViewHolder {

        public final View root;

        public final TextView nameView;

        public final TextView defaultBadge;
        public final TextView descriptionView;

        public final ImageView checkIcon;


        /**
         * Each lookup assumes item_ai_summary_type contains the id; a missing one leaves the field
         * null and the first bind that touches it throws.
         */
        public AiSummaryTypeHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.ai_summary_type_view);
            nameView = itemView.findViewById(R.id.name_view);
            defaultBadge = itemView.findViewById(R.id.default_badge);
            descriptionView = itemView.findViewById(R.id.description_view);
            checkIcon = itemView.findViewById(R.id.check_icon);
        }

    }

    @NonNull
    @Override
    public AiSummaryTypeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ai_summary_type, parent, false);
        return new AiSummaryTypeHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AiSummaryTypeHolder holder, int position) {
        BaseStruct.AiSummaryTypeItem item = items.get(position);
        boolean zh = RTVTUtils.INSTANCE.isChinese;
        // Selection is compared by position, so reordering items without updating selectedIndex
        // moves the check to another entry.
        boolean selected = position == selectedIndex;

        // Both the row and the icon receive the state, so selector drawables on either one can
        // react.
        holder.root.setSelected(selected);
        holder.checkIcon.setSelected(selected);

        holder.nameView.setText(item.getDisplayName(zh));

        // An empty or null description collapses the view with GONE instead of leaving a blank
        // gap. The else branch also resets a recycled view that last showed a description.
        String desc = item.getDescription(zh);
        if (!TextUtils.isEmpty(desc)) {
            holder.descriptionView.setVisibility(View.VISIBLE);
            holder.descriptionView.setText(desc);
        } else {
            holder.descriptionView.setVisibility(View.GONE);
        }

        // Visibility is set in both directions on every bind because holders are recycled.
        holder.defaultBadge.setVisibility(item.isDefault ? View.VISIBLE : View.GONE);

        // 整行点击交给 ActionClickListener3（code 4）处理
        holder.itemView.setOnClickListener(new ActionClickListener3(this, 4, holder));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
