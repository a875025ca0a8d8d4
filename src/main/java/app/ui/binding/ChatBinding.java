package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldara.viitor.R;
import com.seldara.viitor.myview.BreathView1;

/**
 * Views of the dialogue translation screen (res/layout/act_translate_chat.xml). ChatActivity looks
 * the views up itself and hands them to the constructor.
 */
public final class ChatBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /** Breathing ring shown while recording; callers also call it voiceWaveView or recordingHint. */
  @NonNull
  public final BreathView1 breathView1;

  public final BreathView1 voiceWaveView;

  public final BreathView1 recordingHint;

  @NonNull
  public final ImageView connectionStatusIcon;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ConstraintGridBinding languageSelectionPanel;

  /** The operation button; the guide calls its text newChatText. */
  @NonNull
  public final LinearLayout lltOperation;

  /** The message list; callers also call it chatList or messageList. */
  @NonNull
  public final RecyclerView rvTalk;

  public final RecyclerView chatList;

  public final RecyclerView messageList;

  @NonNull
  public final TextView tvEncryptedTip;

  @NonNull
  public final TextView tvBtn;

  public final TextView newChatText;

  /** Icon of the operation button (tvSw); callers call it micButton or suggestIcon. */
  public final ImageView micButton;

  public final ImageView suggestIcon;

  @NonNull
  public final TextView tvSourceLanguage;

  @NonNull
  public final TextView tvTargetLanguage;

  @NonNull
  public final View view5;

  public ChatBinding(@NonNull ConstraintLayout root, @NonNull BreathView1 breathView1,
      @NonNull ImageView connectionStatusIcon, @NonNull ImageView ivClose,
      @NonNull ConstraintGridBinding languageSelectionPanel, @NonNull LinearLayout lltOperation,
      @NonNull RecyclerView rvTalk, @NonNull TextView tvEncryptedTip, @NonNull TextView tvBtn,
      @NonNull TextView tvSourceLanguage, @NonNull TextView tvTargetLanguage, @NonNull View view5) {
    this.root = root;
    this.breathView1 = breathView1;
    this.voiceWaveView = breathView1;
    this.recordingHint = breathView1;
    this.connectionStatusIcon = connectionStatusIcon;
    this.ivClose = ivClose;
    this.languageSelectionPanel = languageSelectionPanel;
    this.lltOperation = lltOperation;
    this.rvTalk = rvTalk;
    this.chatList = rvTalk;
    this.messageList = rvTalk;
    this.tvEncryptedTip = tvEncryptedTip;
    this.tvBtn = tvBtn;
    this.newChatText = tvBtn;
    // ChatActivity checks tvSw is there but does not pass it.
    this.micButton = ViewBindings.findChildViewById(root, R.id.tvSw);
    this.suggestIcon = micButton;
    this.tvSourceLanguage = tvSourceLanguage;
    this.tvTargetLanguage = tvTargetLanguage;
    this.view5 = view5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }
}
