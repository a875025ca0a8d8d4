package app.history;

import androidx.core.widget.NestedScrollView;

import com.seldara.viitor.activity.ChatActivity;
import com.seldara.viitor.frame.SessionRecord;
import com.seldara.viitor.utils.NetworkStatusIndicator;

import r2.z_2;

import z2.F_2;

/**
 * Implements several single-method interfaces; each method casts target to a different type, so an
 * instance only works for the method that matches its target.
 */
public final class ChatCallbacks implements NestedScrollView.d_2, NetworkStatusIndicator.StatusListener, w7.d_2, u2.m_2.a_2 {
   public final Object target;

   public ChatCallbacks(Object target) {
      this.target = target;
   }

   @Override
   public void onStatus(String message) {
      ((ChatActivity)this.target).showDialogMessage(message);
   }

   @Override
   public Object apply(Object value) {
      g3.l_2 item = (g3.l_2)value;
      // The value is returned unchanged; input of any other type throws ClassCastException.
      return item;
   }

   @Override
   public void b(int status) {
      HistoryFragment fragment = (HistoryFragment)this.target;
      // The status is passed on only when the host activity is a SessionRecord; otherwise it is
      // dropped.
      if (fragment.getActivity() instanceof SessionRecord) {
         ((SessionRecord)fragment.getActivity()).setStatus(status);
      }
   }

   @Override
   public void invoke(Object listener) {
      ((z_2.c_2)listener).l(((F_2)this.target).i.d);
   }
}
