/*
 * On each page change, reduces the position to one of four indicator slots and updates the
 * indicator. When slot 1 is selected, it logs a show event at most once per day. It then refreshes
 * the page state.
 */
package com.seldara.viitor.activity;

import androidx.viewpager2.widget.ViewPager2;

import com.seldara.viitor.adapter.HomeCardAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class HomePageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final HomeNewActivity activity;

    public HomePageChangeListener(HomeNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        int slide = HomeCardAdapter.highlightColor;
        // The double modulo keeps the slot in 0..3 even for negative positions: -1 gives (-1 % 4 +
        // 4) % 4 = 3, and 9 gives 1.
        int slide1 = (position % 4 + 4) % 4;
        boolean flag = HomeNewActivity.languageSwitched;
        activity.updatePageIndicator(slide1);
        if (slide1 == 1) {
            // Today's date as yyyyMMdd is stored after the first log, so the event fires at most
            // once per calendar day.
            String thanksgivingDay = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
            if (!thanksgivingDay.equals(activity.rtvtUtils.preferenceStore.prefs.getString("invite_2026thanksgiving_show_day", ""))) {
                activity.rtvtUtils.preferenceStore.putString("invite_2026thanksgiving_show_day", thanksgivingDay);
                activity.logWithTag("invite_2026thanksgiving_show", "Homepage");
            }
        }
        activity.refreshPageState();
    }
}
