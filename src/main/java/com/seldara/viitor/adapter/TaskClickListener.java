/*
 * Click handler for a comic thumbnail that ignores stale positions. Otherwise it makes the clicked
 * task the selection and smooth-scrolls the host activity's pager to the same index. A repeat
 * click on the selected item skips the list redraw and only syncs the pager.
 */
package com.seldara.viitor.adapter;

import android.view.View;

import com.seldara.viitor.activity.BaseActivity;
import com.seldara.viitor.activity.ComicShowResultActivity;
import com.seldara.viitor.frame.BaseStruct;

import app.ui.binding.ComicShowResultBinding;

public final class TaskClickListener implements View.OnClickListener {

    public final ComicTaskAdapter adapter;
    public final int position;

    public TaskClickListener(ComicTaskAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ComicTaskAdapter a = adapter;
        // The position was captured at bind time; the bounds check avoids an index error if items
        // shrank before the click.
        if (position < 0 || position >= a.items.size()) return;
        if (a.selectedIndex == position) {
            // 再次点击已选中项：只同步 ViewPager 的位置
            ComicResultHost host = a.host;
            if (host != null) {
                BaseStruct.ComicTaskInfo task = a.items.get(position);
                // The casts require the host's activity to be a ComicShowResultActivity whose
                // binding is a ComicShowResultBinding; anything else throws ClassCastException.
                BaseActivity owner = (ComicShowResultActivity) host.activity;
                if (((ComicShowResultBinding) owner.binding).pager.getCurrentItem() != position) {
                    ((ComicShowResultBinding) owner.binding).pager.setCurrentItem(position, true);
                }
            }
            return;
        }
        a.selectedIndex = position;
        // A full refresh rebinds every thumbnail, so the old one dims, the new one brightens and
        // each row's captured position is renewed.
        a.notifyDataSetChanged();
        // 触发切换（仅当host可用）
        ComicResultHost host = a.host;
        if (host != null) {
            BaseStruct.ComicTaskInfo task = a.items.get(position);
            BaseActivity owner = (ComicShowResultActivity) host.activity;
            if (((ComicShowResultBinding) owner.binding).pager.getCurrentItem() != position) {
                ((ComicShowResultBinding) owner.binding).pager.setCurrentItem(position, true);
            }
        }
    }
}
