/*
 * Runs one of two behaviours chosen by kind: kind 0 reacts to a numeric result code on a history
 * host fragment, and any other kind scrolls a recycler view to a position. value holds that code
 * or that position.
 */
package app.history;

import com.seldara.viitor.R;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldara.viitor.activity.ScrollToPositionRunnable;
import com.seldara.viitor.myview.SafeRecyclerView;

public final class ScrollTask implements Runnable {
   public final int kind;
   public final Object target;
   public final int value;

   /**
    * Arguments come in the order value, kind, target.
    */
   public ScrollTask(int value, int kind, Object target) {
      this.kind = kind;
      this.target = target;
      this.value = value;
   }

   @Override
   public final void run() {
      switch(this.kind) {
      case 0: {
            HostFragment fragment = (HostFragment)this.target;
            // Does nothing unless the fragment is attached with a context and a view and its
            // activity is neither finishing nor destroyed, so a late run cannot touch torn-down
            // UI.
            if (fragment.isAdded() && fragment.getContext() != null && fragment.getView() != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing() && !fragment.getActivity().isDestroyed()) {
               int code = this.value;
               // 202 resets paging and reloads without hiding loading; 400 shows the
               // invalid-request toast and then hides loading; 204, 500 and every other code only
               // hide loading.
               if (code == 202) {
                  fragment.resetPaging();
                  fragment.reload();
               } else if (code != 204 && code != 500) {
                  if (code == 400) {
                     fragment.utils.showToast(fragment.activity, fragment.getContext().getString(R.string.history_request_invalid), true);
                     fragment.hideLoading();
                  } else {
                     fragment.hideLoading();
                  }
               } else {
                  fragment.hideLoading();
               }
            }

            return;
         }

      default: {
            SafeRecyclerView recyclerView = (SafeRecyclerView)this.target;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // Only a LinearLayoutManager is handled; with any other layout manager no scroll
            // happens.
            if (layoutManager instanceof LinearLayoutManager) {
               LinearLayoutManager manager = (LinearLayoutManager)layoutManager;
               ScrollToPositionRunnable scroll = new ScrollToPositionRunnable(recyclerView, manager, this.value);
               // scroll right away once laid out, otherwise after layout
               if (recyclerView.getHeight() > 0) {
                  scroll.run();
               } else {
                  recyclerView.post(scroll);
               }
            }
            return;
         }
      }
   }
}
