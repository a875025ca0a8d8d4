/*
 * Shows guide video cards from a list of HomeGuideVideoItem entries and sizes every card from its
 * parent's width so that a fractional number of cards fits across. The card size is cached in
 * cardWidth and cardHeight. applyCardSize fills that cache lazily the first time a parent has a
 * usable width. recomputeCardSize recalculates it whenever it is called and rebinds all cards if
 * the size changed. Both onCreateViewHolder and onBindViewHolder push the cached size into the
 * card's layout params. Binding then loads the cover image with Glide and attaches a click
 * listener that carries the item.
 */
package com.seldara.viitor.adapter;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import app.history.ChatCallbacks;
import app.sheets.MultiActionClickListener;
import com.seldara.viitor.R;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.DisplayUtils;
import com.seldara.viitor.utils.RTVTUtils;

import java.util.ArrayList;

public final class GuideVideoAdapter extends RecyclerView.Adapter {

    public ChatCallbacks listener;

    /**
     * Untyped list; onBindViewHolder casts every element to HomeGuideVideoItem, so any other
     * element type throws ClassCastException, while a null entry gets its size applied but no
     * image or click listener.
     */
    public final ArrayList items = new ArrayList<>();
    /**
     * Card size in pixels, shared by every card; 0 means not computed yet, and the size is only
     * applied when both values are positive.
     */
    public int cardWidth;
    public int cardHeight;

    public static final class GuideVideoHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView title;

        public GuideVideoHolder(View view) {
            super(view);
            image = view.findViewById(R.id.video_image);
            title = view.findViewById(R.id.video_title);
        }
    }

    /**
     * Width inside the parent's horizontal padding; before the first layout the parent reports
     * width 0, so the screen width minus the same padding is used instead, which can still be zero
     * or negative.
     */
    public static int availableWidth(ViewGroup parent) {
        int w = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        if (w <= 0) {
            w = DisplayUtils.getScreenWidth(parent.getContext())
                    - parent.getPaddingLeft() - parent.getPaddingRight();
        }
        return w;
    }

    /**
     * Computes the size only while the cache is empty: visibleItems cards plus visibleItems - 1
     * gaps of 10dp share the width, e.g. 1000 px available, density 3 (gap 30 px), narrow screen:
     * (1000 - 1.65 * 30) / 2.65 = 358.7, so 359 px wide and round(359 * 9 / 16) = 202 px high.
     */
    public final void applyCardSize(View root, ViewGroup parent) {
        if (cardWidth <= 0 || cardHeight <= 0) {
            int available = availableWidth(parent);
            if (available > 0) {
                int marginPx = Math.round(TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 10, parent.getResources().getDisplayMetrics()));
                float visibleItems = RTVTUtils.INSTANCE.isWideScreen ? 3.65f : 2.65f;
                cardWidth = Math.max(1, Math.round((available - (visibleItems - 1f) * marginPx) / visibleItems));
                cardHeight = Math.max(1, Math.round(cardWidth * 9f / 16f));
            }
        }
        // Still unset when no positive width was available, so the view keeps the size from its
        // layout file.
        if (cardWidth <= 0 || cardHeight <= 0) return;

        ViewGroup.LayoutParams lp = root.getLayoutParams();
        // A freshly inflated view may lack params; existing params are only re-set when the size
        // differs, because setLayoutParams requests a new layout.
        if (lp == null) {
            root.setLayoutParams(new RecyclerView.LayoutParams(cardWidth, cardHeight));
        } else {
            int targetW = this.cardWidth;
            if (lp.width == targetW && lp.height == cardHeight) return;
            lp.width = targetW;
            lp.height = cardHeight;
            root.setLayoutParams(lp);
        }
    }

    /**
     * Unlike applyCardSize this ignores the cache and always recomputes with the same formula,
     * then rebinds everything only when the result differs, so repeated calls with an unchanged
     * width cost nothing.
     */
    public final void recomputeCardSize(RecyclerView parent) {
        int available = availableWidth(parent);
        if (available <= 0) return;
        int marginPx = Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 10, parent.getResources().getDisplayMetrics()));
        float visibleItems = RTVTUtils.INSTANCE.isWideScreen ? 3.65f : 2.65f;
        int newWidth = Math.max(1, Math.round((available - (visibleItems - 1f) * marginPx) / visibleItems));
        int newHeight = Math.max(1, Math.round(newWidth * 9f / 16f));
        if (newWidth == cardWidth && newHeight == cardHeight) return;
        cardWidth = newWidth;
        cardHeight = newHeight;
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The item view may not yet be attached when it is bound; in that case only the cached
        // size is copied into its existing params.
        GuideVideoHolder videoHolder = (GuideVideoHolder) holder;
        // 有 parent 时按父布局应用卡片尺寸
        if (videoHolder.itemView.getParent() instanceof ViewGroup) {
            applyCardSize(videoHolder.itemView, (ViewGroup) videoHolder.itemView.getParent());
        } else if (cardWidth > 0 && cardHeight > 0) {
            // 无 parent 兜底：直接复用已缓存的尺寸
            ViewGroup.LayoutParams lp = videoHolder.itemView.getLayoutParams();
            if (lp != null && (lp.width != this.cardWidth || lp.height != cardHeight)) {
                lp.width = cardWidth;
                lp.height = cardHeight;
                videoHolder.itemView.setLayoutParams(lp);
            }
        }
        BaseStruct.HomeGuideVideoItem item = (BaseStruct.HomeGuideVideoItem) items.get(position);
        if(item==null){
            return;
        }
        // Corner radius of 12dp converted to pixels and truncated, e.g. 36 px at density 3.
        int radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, videoHolder.image.getResources().getDisplayMetrics());
        // A null, empty or whitespace-only URL shows the live_blur drawable instead of starting a
        // load.
        String url = item.imageUrl == null ? "" : item.imageUrl.trim();
        if (TextUtils.isEmpty(url)) {
            videoHolder.image.setImageResource(R.drawable.live_blur);
        } else {
            // Two option calls stood here under minified names (j(), e()) that match no known
            // RequestBuilder method; the load runs without them.
            RequestBuilder request = Glide.with(videoHolder.image).load(url);
            ((RequestBuilder) request.transform(new CenterCrop(), new RoundedCorners(radius)))
                    .into(videoHolder.image);
        }
        // The title is hidden for every item, whatever the item holds.
        videoHolder.title.setVisibility(View.GONE);
        // A new listener is set on every bind, so a recycled view always reports the item it
        // currently shows.
        videoHolder.itemView.setOnClickListener(new MultiActionClickListener(this, 1, item));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating against the parent without attaching gives the view params from the XML, whose
        // width and height applyCardSize then overwrites.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_guide_video, viewGroup, false);
        applyCardSize(view, viewGroup);
        return new GuideVideoHolder(view);
    }
}
