/*
 * Routes a view click to one of two actions picked by the type code given at construction. Code 0
 * moves the selection of a SpeedOptionAdapter to the clicked row, and any other code opens a store
 * page through ACTION_VIEW. The owner and target objects are cast on each click, so their runtime
 * classes must match the code or onClick throws ClassCastException.
 */
package com.seldara.viitor.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.seldara.viitor.activity.BaseActivity;
import com.seldara.viitor.utils.VersionCheckCallback;

public final class ClickDispatchListener implements View.OnClickListener {
    public final int type;
    public final Object owner;
    public final Object target;

    public ClickDispatchListener(Object owner, int type, Object target) {
        this.type = type;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0: {
                ClickDispatchListener listener = this;
                SpeedOptionAdapter adapter = (SpeedOptionAdapter) listener.owner;
                SpeedOptionAdapter.SpeedOptionHolder holder = (SpeedOptionAdapter.SpeedOptionHolder) listener.target;

                int oldIndex = adapter.selectedIndex;
                // Read at click time, so it reflects moves since binding; it is -1
                // (RecyclerView.NO_POSITION) when the holder has no adapter position, which clears
                // the selection and refreshes only the old row.
                int newIndex = holder.getBindingAdapterPosition();

                adapter.selectedIndex = newIndex;
                if (oldIndex != -1) {
                    adapter.notifyItemChanged(oldIndex);
                }
                if (adapter.selectedIndex != -1) {
                    adapter.notifyItemChanged(adapter.selectedIndex);
                }
                break;
            }
            default: {
                ClickDispatchListener listener = this;
                VersionCheckCallback adapter = (VersionCheckCallback) listener.owner;
                BaseActivity activity = (BaseActivity) listener.target;

                // The boolean from isPgyChannel picks one of two fixed store links.
                String link = adapter.utils.isPgyChannel() ?
                        "https://www.product.example?store=pgy" : "https://www.product.example?store=google";
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                activity.startActivity(intent);
                break;
            }
        }
    }
}
