/*
 * Lists voice timbres in a RecyclerView, gives each one an avatar icon keyed by its serial number,
 * and marks the timbre whose serial matches a given one as selected. The serial-to-icon map is
 * static and guarded by the class lock, so a serial keeps the same icon in every adapter for the
 * life of the process. The constructor first assigns icons to serials that have none, preferring
 * icons that no listed serial already uses. It then copies each non-null timbre into a TimbreEntry
 * that holds its icon and selected flag. onBindViewHolder draws each entry and attaches a
 * TimbreClickListener.
 */
package com.seldara.viitor.adapter;

import com.seldara.viitor.R;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.seldara.viitor.activity.BaseActivity;
import com.seldara.viitor.activity.TimbreDialog;
import com.seldara.viitor.frame.BaseStruct;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public final class TimbreAdapter extends RecyclerView.Adapter {

    /**
     * Maps a serial number to an icon resource id; the code here only adds entries.
     */
    public static final HashMap serialToIcon = new HashMap<>();
    /**
     * The seven icon choices; iconForSerial's fallback draws with nextInt(7), which depends on
     * this length.
     */
    public static final int[] iconIds = {R.mipmap.timbre_icon_1, R.mipmap.timbre_icon_2, R.mipmap.timbre_icon_3, R.mipmap.timbre_icon_4, R.mipmap.timbre_icon_5, R.mipmap.timbre_icon_6, R.mipmap.timbre_icon_7};
    public static final Random random = new Random();

    public final BaseActivity activity;
    public TimbreDialog listener;
    /**
     * Holds the TimbreEntry copies built by the constructor, one for each non-null input timbre.
     */
    public final ArrayList items = new ArrayList<>();


    public static final class TimbreViewHolder extends RecyclerView.ViewHolder {
        public final FrameLayout container;
        public final ShapeableImageView icon;
        public final TextView nameText;
        public final TextView traitText;

        public TimbreViewHolder(View view) {
            super(view);
            this.container = (FrameLayout) view.findViewById(R.id.container_4);
            this.icon = (ShapeableImageView) view.findViewById(R.id.user_avatar);
            this.nameText = (TextView) view.findViewById(R.id.title_right);
            this.traitText = (TextView) view.findViewById(R.id.trait_text_2);
        }
    }

    /**
     * The state of one row: a copy of the timbre, whether it is selected, and its icon resource.
     */
    public static final class TimbreEntry {

        public BaseStruct.TimbreItem item;
        public boolean selected;
        public int iconRes;
    }

    /**
     * Elements of list must be TimbreItem or null; timbreItem only supplies the serial that marks
     * the selected row and may be null.
     */
    public TimbreAdapter(BaseActivity baseActivity, List list, BaseStruct.TimbreItem timbreItem) {
        String str;
        this.activity = baseActivity;
        // This block uses the same lock as the static synchronized iconForSerial, so icon
        // assignments from different adapters cannot interleave.
        synchronized (TimbreAdapter.class) {
            if (!list.isEmpty()) {
                // The first pass skips null timbres and empty serials, records the icons of
                // serials that are already mapped, and collects each unmapped serial once.
                ArrayList newSerials = new ArrayList<>();
                HashSet usedIcons = new HashSet<>();
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    BaseStruct.TimbreItem candidate = (BaseStruct.TimbreItem) it.next();
                    if (candidate != null && (str = candidate.serialNumber) != null && !str.isEmpty()) {
                        Integer icon = (Integer) serialToIcon.get(candidate.serialNumber);
                        if (icon != null) {
                            usedIcons.add(icon);
                        } else if (!newSerials.contains(candidate.serialNumber)) {
                            newSerials.add(candidate.serialNumber);
                        }
                    }
                }
                // Give each new serial number an icon not in use yet; once those run out, reuse a shuffled one.
                if (!newSerials.isEmpty()) {
                    ArrayList freeIcons = new ArrayList<>();
                    for (int i : iconIds) {
                        if (!usedIcons.contains(Integer.valueOf(i))) {
                            freeIcons.add(Integer.valueOf(i));
                        }
                    }
                    Collections.shuffle(freeIcons, random);
                    ArrayList allIcons = new ArrayList<>();
                    for (int icon : iconIds) {
                        allIcons.add(Integer.valueOf(icon));
                    }
                    Collections.shuffle(allIcons, random);
                    HashSet assignedIcons = new HashSet<>();
                    for (int index = 0; index < newSerials.size(); index++) {
                        // Example: 3 icons are already used and there are 6 new serials. Indexes 0
                        // to 3 take the 4 free icons in shuffled order. By index 4 all 7 icons are
                        // in usedIcons, so the scan below finds none and the value stays
                        // allIcons.get(4 % 7).
                        int intValue = index < freeIcons.size() ? ((Integer) freeIcons.get(index)).intValue() : ((Integer) allIcons.get(index % allIcons.size())).intValue();
                        if (index >= freeIcons.size()) {
                            Iterator iconIterator = allIcons.iterator();
                            while (iconIterator.hasNext()) {
                                int candidateIcon = ((Integer) iconIterator.next()).intValue();
                                if (!usedIcons.contains(Integer.valueOf(candidateIcon)) && !assignedIcons.contains(Integer.valueOf(candidateIcon))) {
                                    intValue = candidateIcon;
                                    break;
                                }
                            }
                        }
                        // The mapping is stored before the entries are built, so iconForSerial in
                        // the loop below finds it.
                        serialToIcon.put((String) newSerials.get(index), Integer.valueOf(intValue));
                        assignedIcons.add(Integer.valueOf(intValue));
                        usedIcons.add(Integer.valueOf(intValue));
                    }
                }
            }
        }
        // Selection compares serials for equality: a null serial selects nothing, and several
        // timbres that share the selected serial are all marked.
        String selectedSerial = timbreItem != null ? timbreItem.serialNumber : null;
        for (BaseStruct.TimbreItem source : (List<BaseStruct.TimbreItem>) list) {
            if (source == null) {
                continue;
            }
            TimbreEntry timbreEntry = new TimbreEntry();
            // A new TimbreItem receives four copied fields, so later changes to the source objects
            // do not reach the rows.
            timbreEntry.item = new BaseStruct.TimbreItem();
            timbreEntry.selected = false;
            timbreEntry.iconRes = R.mipmap.timbre_icon_1;
            timbreEntry.item.trait = source.trait;
            timbreEntry.item.weight = source.weight;
            timbreEntry.item.serialNumber = source.serialNumber;
            timbreEntry.item.name = source.name;
            // This returns the icon mapped above; a null or empty serial gets the first icon.
            timbreEntry.iconRes = iconForSerial(source.serialNumber);
            if (selectedSerial != null && selectedSerial.equals(source.serialNumber)) {
                timbreEntry.selected = true;
            }
            this.items.add(timbreEntry);
        }
    }

    /**
     * Returns the serial's icon, assigning and storing a new one if it has none. It is
     * synchronized on the class, like the constructor's assignment block.
     */
    public static synchronized int iconForSerial(String serial) {
        if (serial != null && !serial.isEmpty()) {
            Integer icon = (Integer) serialToIcon.get(serial);
            if (icon != null) {
                return icon.intValue();
            }
            // Unlike the constructor, "free" here means not mapped to any serial in the whole map,
            // not only to serials in one list.
            ArrayList freeIcons = new ArrayList<>();
            for (int i : iconIds) {
                if (!serialToIcon.containsValue(Integer.valueOf(i))) {
                    freeIcons.add(Integer.valueOf(i));
                }
            }
            // The icon is drawn at random from the free icons, or from all seven once every icon
            // is taken.
            int intValue = !freeIcons.isEmpty() ? ((Integer) freeIcons.get(random.nextInt(freeIcons.size()))).intValue() : iconIds[random.nextInt(7)];
            serialToIcon.put(serial, Integer.valueOf(intValue));
            return intValue;
        }
        // A null or empty serial gets the first icon, and nothing is stored for it.
        return iconIds[0];
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new TimbreViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.item_timbre, viewGroup, false));
    }

    @Override
    @SuppressLint({"RecyclerView"})
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        TimbreViewHolder timbreViewHolder = (TimbreViewHolder) holder;
        TimbreEntry timbreEntry = (TimbreEntry) this.items.get(i);
        timbreViewHolder.nameText.setText(timbreEntry.item.name);
        String trait = timbreEntry.item.trait;
        // A null trait is shown as empty, which hides the trait view on the next line.
        if (trait == null) {
            trait = "";
        }
        timbreViewHolder.traitText.setText(trait);
        timbreViewHolder.traitText.setVisibility(trait.isEmpty() ? View.GONE : View.VISIBLE);
        timbreViewHolder.icon.setImageResource(timbreEntry.iconRes);
        // Background and text colour are set for both states because holders are recycled between
        // selected and unselected rows.
        timbreViewHolder.container.setBackgroundResource(timbreEntry.selected ? R.drawable.bg_timbre_selected : R.drawable.bg_timbre);
        timbreViewHolder.nameText.setTextColor(timbreEntry.selected ? Color.parseColor("#926FFF") : Color.parseColor("#222222"));
        // The listener captures the position and entry at bind time.
        timbreViewHolder.itemView.setOnClickListener(new TimbreClickListener(this, i, timbreEntry));
    }
}
