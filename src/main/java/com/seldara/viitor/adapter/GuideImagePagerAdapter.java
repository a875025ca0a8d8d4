package com.seldara.viitor.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.seldara.viitor.activity.BaseActivity;
import com.seldara.viitor.utils.LogAgentUtils;

import java.util.List;

/**
 * Each page is a bare ImageView that is both the view added to the pager and the page object. This
 * is why isViewFromObject compares by identity and destroyItem casts to ImageView.
 */
public final class GuideImagePagerAdapter extends PagerAdapter {
    public BaseActivity activity;
    public List<Integer> imageIds;

    @Override
    public final void destroyItem(ViewGroup viewPager, int i, Object obj) {
        viewPager.removeView((ImageView) obj);
    }

    @Override
    public final int getCount() {
        return imageIds == null ? 0 : imageIds.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup viewPager, int i) {
        // Without an activity, no page is created and null is returned.
        if (activity == null) {
            return null;
        }

        ImageView imageView = new ImageView(activity);
        // If loading or adding fails, the error is reported and the ImageView is still returned.
        try {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(activity).load(imageIds.get(i)).into(imageView);
            viewPager.addView(imageView);
        } catch (Exception e) {
            LogAgentUtils.INSTANCE.reportError("instantiateItem", "Guide", e.getMessage());
        }
        return imageView;
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }
}
