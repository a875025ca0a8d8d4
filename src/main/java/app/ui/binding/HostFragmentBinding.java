package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.seldara.viitor.R;
import com.seldara.viitor.myview.CustomExpandableListView;
import com.seldara.viitor.myview.ExpandableTextView;

import databinding.HostBinding;

/**
 * The summary tab's views (HostBinding) together with those that show a parsed summary: its full
 * text, its sections and its to-do list, each list with an empty view, and the mask that takes taps
 * while the summary is put on screen (res/layout/fragment_summary_host.xml).
 */
public final class HostFragmentBinding extends HostBinding {
  @NonNull
  public final View maskView;

  /** The scroll view of the parsed summary; it and the web view take turns on screen. */
  @NonNull
  public final NestedScrollView contentLayout;

  @NonNull
  public final FullSummaryBinding fullSummary;

  @NonNull
  public final TextView emptySectionsView;

  @NonNull
  public final CustomExpandableListView sectionsRecycler;

  @NonNull
  public final TextView emptyTodoView;

  @NonNull
  public final RecyclerView todoRecycler;

  public HostFragmentBinding(@NonNull HostBinding host, @NonNull View maskView,
      @NonNull NestedScrollView contentLayout, @NonNull FullSummaryBinding fullSummary,
      @NonNull TextView emptySectionsView, @NonNull CustomExpandableListView sectionsRecycler,
      @NonNull TextView emptyTodoView, @NonNull RecyclerView todoRecycler) {
    super(host.rootView, host.content, host.contentScrollView, host.generateButton,
        host.placeholder, host.progressBar, host.resultScrollView, host.stateText,
        host.typeTabs, host.vipBanner, host.webView);
    this.maskView = maskView;
    this.contentLayout = contentLayout;
    this.fullSummary = fullSummary;
    this.emptySectionsView = emptySectionsView;
    this.sectionsRecycler = sectionsRecycler;
    this.emptyTodoView = emptyTodoView;
    this.todoRecycler = todoRecycler;
  }

  @NonNull
  public static HostFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    // The fragment host attaches the root itself.
    View root = inflater.inflate(R.layout.fragment_summary_host, parent, false);
    return bind(root);
  }

  /**
   * id always holds the view being looked up, so the exception names the first one that is
   * missing.
   */
  @NonNull
  public static HostFragmentBinding bind(@NonNull View rootView) {
    HostBinding host = HostBinding.bind(rootView);
    int id;
    missingId: {
      id = R.id.summary_mask;
      View maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.summary_native_scroll;
      NestedScrollView contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.summary_full_text;
      ExpandableTextView fullText = ViewBindings.findChildViewById(rootView, id);
      if (fullText == null) {
        break missingId;
      }

      id = R.id.summary_sections_empty;
      TextView emptySectionsView = ViewBindings.findChildViewById(rootView, id);
      if (emptySectionsView == null) {
        break missingId;
      }

      id = R.id.summary_sections_list;
      CustomExpandableListView sectionsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (sectionsRecycler == null) {
        break missingId;
      }

      id = R.id.summary_todo_empty;
      TextView emptyTodoView = ViewBindings.findChildViewById(rootView, id);
      if (emptyTodoView == null) {
        break missingId;
      }

      id = R.id.summary_todo_list;
      RecyclerView todoRecycler = ViewBindings.findChildViewById(rootView, id);
      if (todoRecycler == null) {
        break missingId;
      }

      return new HostFragmentBinding(host, maskView, contentLayout, new FullSummaryBinding(fullText),
          emptySectionsView, sectionsRecycler, emptyTodoView, todoRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** The full summary block: its text, collapsed to a few lines behind a toggle. */
  public static final class FullSummaryBinding {
    @NonNull
    public final ExpandableTextView textView;

    public FullSummaryBinding(@NonNull ExpandableTextView textView) {
      this.textView = textView;
    }
  }
}
