/*
 * Routes callbacks to one stored target: status messages become a dialog on a chat screen, and
 * numeric statuses go to the host fragment's activity when that activity is a session record.
 */
package app.history;

import androidx.core.widget.NestedScrollView;

import com.seldara.viitor.activity.ChatActivity;
import com.seldara.viitor.frame.SessionRecord;
import com.seldara.viitor.utils.NetworkStatusIndicator;

public final class ChatCallbacks implements NetworkStatusIndicator.StatusListener {
   public final Object target;

   public ChatCallbacks(Object target) {
      this.target = target;
   }

   @Override
   public void onStatus(String message) {
      ((ChatActivity)this.target).showDialogMessage(message);
   }

   public void b(int status) {
      HostFragment fragment = (HostFragment)this.target;
      // instanceof is false for a null activity, so a detached fragment is skipped silently.
      if (fragment.getActivity() instanceof SessionRecord) {
         ((SessionRecord)fragment.getActivity()).setStatus(status);
      }
   }
}

