/*
 * Shows speed options as a single-choice list: each row shows a label and a tag derived from the
 * option id, plus a selected state on its container and check icon. selectedIndex is the only
 * selection state. Clicks go through ClickDispatchListener with code 0, which updates it and
 * refreshes the old and new rows, and binding reads it back.
 */
package com.seldara.viitor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldara.viitor.R;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.SpeedSettings;

import java.util.ArrayList;

/**
 * 速度档位列表适配器。
 */
public final class SpeedOptionAdapter extends RecyclerView.Adapter<SpeedOptionAdapter.SpeedOptionHolder> {
    /**
     * Filled by callers; the adapter never changes it, so callers must notify the adapter after
     * changing it.
     */
    public final ArrayList<BaseStruct.ResultDisplaySpeedOption> options = new ArrayList<>();

    /**
     * Starts at 0, so the first row shows as selected until a click; -1 means no row is selected,
     * and ClickDispatchListener then skips that refresh.
     */
    public int selectedIndex = 0;

    @NonNull
    @Override
    public SpeedOptionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_speed_option, parent, false);
        return new SpeedOptionHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SpeedOptionHolder holder, final int position) {
        BaseStruct.ResultDisplaySpeedOption option = options.get(position);

        boolean isSelected = position == selectedIndex;
        holder.container.setSelected(isSelected);
        holder.checkIcon.setSelected(isSelected);

        holder.titleView.setText(SpeedSettings.speedLabelRes(option.id));
        holder.tagView.setText(speedTagRes(option.id));
        holder.tagView.setVisibility(View.VISIBLE);
        holder.subtitleView.setVisibility(View.GONE);

        // A new listener per bind holds only the holder, so the clicked position is read when the
        // click happens, not fixed here.
        holder.itemView.setOnClickListener(new ClickDispatchListener(this, 0, holder));
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    private static int speedTagRes(String speed) {
        // Ids are normalized first; anything other than slow, slowest and standard, including
        // realtime itself, gets the realtime tag.
        switch (SpeedSettings.normalizeSpeed(speed)) {
            case "realtime":
            default:
                return R.string.settings_send_speed_tag_realtime;
            case "slow":
                return R.string.settings_send_speed_tag_slow;
            case "slowest":
                return R.string.settings_send_speed_tag_slowest;
            case "standard":
                return R.string.settings_send_speed_tag_standard;
        }
    }

    public static final class SpeedOptionHolder extends RecyclerView.ViewHolder {
        public final View container;
        public final TextView titleView;
        public final TextView subtitleView;
        public final TextView tagView;
        public final ImageView checkIcon;

        public SpeedOptionHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.item_speed_container);
            titleView = itemView.findViewById(R.id.item_speed_title);
            subtitleView = itemView.findViewById(R.id.item_speed_subtitle);
            tagView = itemView.findViewById(R.id.item_speed_tag);
            checkIcon = itemView.findViewById(R.id.item_speed_check);
        }
    }
}
