/*
 * Feeds a list of 2000 positions that cycles through four fixed card layouts, with images and
 * label text chosen by the isChinese flag. getItemViewType maps each position modulo 4 to a type,
 * and onCreateViewHolder inflates the matching layout. onBindViewHolder identifies the holder
 * class with instanceof, fills it from static resources and sets a click listener built with a
 * numeric code and this adapter. No data list is kept, so all cards of the same type look
 * identical.
 */
package com.seldara.viitor.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.screens.ClickActionListener;
import app.dispatch3.ActionClickListener3;
import app.dispatch3.MultiClickListener;
import app.dispatch3.SwitchClickListener2;
import com.seldara.viitor.R;
import com.seldara.viitor.activity.HomeActivity;

public final class HomeCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The type values equal position modulo 4, so the order is banner, home card, text-icon,
     * icon-image.
     */
    private static final int TYPE_BANNER_IMAGE = 0;
    private static final int TYPE_HOME_CARD = 1;
    private static final int TYPE_TEXT_ICON = 2;
    private static final int TYPE_ICON_IMAGE = 3;
    /**
     * A fixed count with no backing data: the four-card cycle repeats 500 times.
     */
    private static final int itemCount = 2000;
    public final boolean isChinese;

    public final HomeActivity activity;
    /**
     * Parsed once when the class loads; used only for the linked part of the home card caption.
     */
    public static final int highlightColor = Color.parseColor("#FFEDB0");

    public HomeCardAdapter(boolean isChinese, HomeActivity activity) {
        this.isChinese = isChinese;
        this.activity = activity;
    }

    // The four card types repeat in a cycle over the (virtually endless) list
    @Override
    public final int getItemViewType(int i) {
        // Adding 4 before the second modulo keeps the result in 0..3 even for a negative index,
        // e.g. 7 gives 3 (icon image) and -1 gives (-1 + 4) % 4 = 3.
        int position = ((i) % 4 + 4) % 4;
        if (position == 0) {
            return TYPE_BANNER_IMAGE;
        } else if (position == 1) {
            return TYPE_HOME_CARD;
        } else if (position == 2) {
            return TYPE_TEXT_ICON;
        }
        return TYPE_ICON_IMAGE;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof HomeCardHolder) {
            HomeCardHolder holder = (HomeCardHolder) viewHolder;
            // In the Chinese case only the icon is shown; title, subtitle and caption are left
            // unset because their container is hidden.
            boolean isOutput = isChinese;
            if (isOutput) {
                holder.icon.setVisibility(View.VISIBLE);
                holder.image.setVisibility(View.GONE);
                holder.container.setVisibility(View.GONE);
            } else {
                holder.icon.setVisibility(View.GONE);
                holder.image.setVisibility(View.VISIBLE);
                holder.container.setVisibility(View.VISIBLE);
                holder.title.setText(R.string.home_card_title);
                holder.subtitle.setText(R.string.home_card_content);
                // The caption joins two strings and colors only the second, e.g. with a
                // 5-character first part and a 4-character second part, characters 5 to 8 are
                // colored.
                String str = holder.itemView.getResources().getString(R.string.from_video);
                String str2 = holder.itemView.getResources().getString(R.string.subtitle_link_text);
                SpannableString spannableString = new SpannableString(str + str2);

                spannableString.setSpan(new ForegroundColorSpan(highlightColor), str.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.caption.setText(spannableString);
            }
            // Every card type gets its own listener class, built with a numeric code and this
            // adapter; a new one is made on every bind.
            holder.itemView.setOnClickListener(new ClickActionListener(12, this));
        } else if (viewHolder instanceof BannerImageHolder) {
            BannerImageHolder holder = (BannerImageHolder) viewHolder;
            int imgId = isChinese ? R.drawable.banner_s_3 : R.drawable.banner_s_4;
            holder.image.setImageResource(imgId);
            holder.itemView.setOnClickListener(new MultiClickListener(12, this));
        } else if (viewHolder instanceof TextIconHolder) {
            TextIconHolder holder = (TextIconHolder) viewHolder;
            holder.label.setText(isChinese ? "Kpop | \u5b66\u4e60 | AI\u5de5\u5177" : "K-pop | Study | AI Tools");
            int imgId = isChinese ? R.drawable.icon_translate_s : R.drawable.icon_translate_e2_s;
            holder.image.setImageResource(imgId);
            holder.itemView.setOnClickListener(new SwitchClickListener2(7, this));
        } else if (viewHolder instanceof IconImageHolder) {
            IconImageHolder holder = (IconImageHolder) viewHolder;
            int imgId = isChinese ? R.drawable.static_r_1s : R.drawable.static_r_1e_s;
            holder.image.setImageResource(imgId);
            holder.itemView.setOnClickListener(new ActionClickListener3(7, this));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        // Any type that is not 1, 0 or 3 falls through to a TextIconHolder, which also covers type
        // 2.
        if (i == TYPE_HOME_CARD) {
            return new HomeCardHolder(from.inflate(R.layout.item_home_card, viewGroup, false));
        } else if (i == TYPE_BANNER_IMAGE) {
            return new BannerImageHolder(from.inflate(R.layout.item_banner_image, viewGroup, false));
        } else if (i == TYPE_ICON_IMAGE) {
            return new IconImageHolder(from.inflate(R.layout.item_icon_image, viewGroup, false));
        }
        return new TextIconHolder(from.inflate(R.layout.item_text_icon, viewGroup, false));
    }

    /**
     * Looks the child views up once per inflated view, so binding does no findViewById calls.
     */
    public static final class HomeCardHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final ImageView icon;
        public final TextView title;
        public final TextView subtitle;
        public final TextView caption;
        public final LinearLayout container;

        public HomeCardHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.icon);
            image = view.findViewById(R.id.image);
            container = view.findViewById(R.id.container);
            title = view.findViewById(R.id.title);
            subtitle = view.findViewById(R.id.subtitle);
            caption = view.findViewById(R.id.caption);
        }
    }

    public static final class TextIconHolder extends RecyclerView.ViewHolder {
        public final TextView label;
        public final ImageView image;

        public TextIconHolder(View view) {
            super(view);
            label = view.findViewById(R.id.label);
            image = view.findViewById(R.id.text_icon_image);
        }
    }

    public static final class BannerImageHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public BannerImageHolder(View view) {
            super(view);
            image = view.findViewById(R.id.banner_image);
        }
    }

    public static final class IconImageHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public IconImageHolder(View view) {
            super(view);
            image = view.findViewById(R.id.icon_image);
        }
    }

    @Override
    public final int getItemCount() {
        return itemCount;
    }
}
