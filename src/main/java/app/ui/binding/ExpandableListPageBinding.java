/*
 * Inflates the expandable_list_page layout and binds a long page: an expandable list, a recycler
 * list, a scroll view, a web view, several text views and layouts, and two nested bindings for an
 * item and a footer. inflate walks the required ids in a fixed order, building the nested bindings
 * as it reaches them, and throws a NullPointerException naming the first id it cannot resolve. The
 * constructor then copies most views into a second set of names declared at the bottom.
 * layoutThree is the one alias filled by a fresh lookup instead of from a parameter.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.seldara.viitor.R;
import com.seldara.viitor.myview.CustomExpandableListView;


public final class ExpandableListPageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CustomExpandableListView expandableList;

  @NonNull
  public final ImageView imageDecor;

  @NonNull
  public final ExpandableItemBinding itemShell;

  @NonNull
  public final LinearBinding footerShell;

  @NonNull
  public final LinearLayout layoutAlpha;

  @NonNull
  public final LinearLayout layoutBeta;

  @NonNull
  public final LinearLayout layoutGamma;

  @NonNull
  public final RecyclerView listRace;

  @NonNull
  public final NestedScrollView scrollViewMulti;

  @NonNull
  public final TextView textAdult;

  @NonNull
  public final TextView textBeta;

  @NonNull
  public final TextView textGamma;

  @NonNull
  public final TextView textHeader;

  @NonNull
  public final TextView textInfant;

  @NonNull
  public final WebView webViewBasic;

  /**
   * Stores each argument as given and then fills the aliases; apart from the layoutThree lookup it
   * does no checks, so a binding made directly relies on its caller to pass non-null views from
   * one tree.
   */
  public ExpandableListPageBinding(@NonNull LinearLayout rootView,
      @NonNull CustomExpandableListView expandableList, @NonNull ImageView imageDecor,
      @NonNull ExpandableItemBinding itemShell, @NonNull LinearBinding footerShell,
      @NonNull LinearLayout layoutAlpha, @NonNull LinearLayout layoutBeta,
      @NonNull LinearLayout layoutGamma, @NonNull RecyclerView listRace,
      @NonNull NestedScrollView scrollViewMulti, @NonNull TextView textAdult,
      @NonNull TextView textBeta, @NonNull TextView textGamma, @NonNull TextView textHeader,
      @NonNull TextView textInfant, @NonNull WebView webViewBasic) {
    this.rootView = rootView;
    this.expandableList = expandableList;
    this.imageDecor = imageDecor;
    this.itemShell = itemShell;
    this.footerShell = footerShell;
    this.layoutAlpha = layoutAlpha;
    this.layoutBeta = layoutBeta;
    this.layoutGamma = layoutGamma;
    this.listRace = listRace;
    this.scrollViewMulti = scrollViewMulti;
    this.textAdult = textAdult;
    this.textBeta = textBeta;
    this.textGamma = textGamma;
    this.textHeader = textHeader;
    this.textInfant = textInfant;
    this.webViewBasic = webViewBasic;
    // footerBinding and headerBinding are the nested binding objects themselves, so the same
    // ExpandableItemBinding and LinearBinding are reached under either name.
    this.root = rootView;
    this.footerBinding = footerShell;
    this.headerBinding = itemShell;
    this.listView = expandableList;
    this.imageView = imageDecor;
    this.layoutOne = layoutAlpha;
    this.layoutTwo = layoutBeta;
    // layoutThree has no constructor parameter, so it is fetched by id from rootView; when the
    // binding comes from inflate, the layout_three id has already been found, so this search finds
    // that view.
    this.layoutThree = rootView.findViewById(R.id.layout_three);
    this.recyclerView = listRace;
    this.scrollView = scrollViewMulti;
    this.webView = webViewBasic;
    this.titleView = textHeader;
    this.labelView = textBeta;
    this.captionView = textGamma;
    this.subtitleView = textAdult;
    this.bodyView = textInfant;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandableListPageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the inflated top view is returned unattached; the
    // caller must add it to a window or container.
    View root = inflater.inflate(R.layout.expandable_list_page, null, false);
    int id;
    // id is set before every lookup, so a break out of this block leaves the failing id for the
    // message after it, and a full run returns from inside.
    missingId: {
      id = R.id.expandable_list;
      CustomExpandableListView expandableList = ViewBindings.findChildViewById(root, id);
      if (expandableList == null) {
        break missingId;
      }

      id = R.id.image_decor;
      ImageView imageDecor = ViewBindings.findChildViewById(root, id);
      if (imageDecor == null) {
        break missingId;
      }

      id = R.id.image_one;
      ImageView imageOne = ViewBindings.findChildViewById(root, id);
      if (imageOne == null) {
        break missingId;
      }

      id = R.id.item_shell;
      View itemShellView = ViewBindings.findChildViewById(root, id);
      if (itemShellView == null) {
        break missingId;
      }
      // The item is bound through ExpandableItemBinding.bind, which runs its own three checks and
      // casts its root to LinearLayout, so this method can also fail with one of that binding's
      // ids, such as expand_text_view.
      ExpandableItemBinding itemShell = ExpandableItemBinding.bind(itemShellView);

      id = R.id.footer_shell;
      View footerShellView = ViewBindings.findChildViewById(root, id);
      if (footerShellView == null) {
        break missingId;
      }
      // The footer is wrapped directly with no checks inside it; a footer_shell that is not a
      // LinearLayout makes this cast throw ClassCastException.
      LinearBinding footerShell = new LinearBinding((LinearLayout) footerShellView);

      id = R.id.layout_alpha;
      LinearLayout layoutAlpha = ViewBindings.findChildViewById(root, id);
      if (layoutAlpha == null) {
        break missingId;
      }

      id = R.id.layout_beta;
      LinearLayout layoutBeta = ViewBindings.findChildViewById(root, id);
      if (layoutBeta == null) {
        break missingId;
      }

      // layout_three must be present here even though no parameter carries it; the constructor
      // finds the same view again by id.
      id = R.id.layout_three;
      LinearLayout layoutThree = ViewBindings.findChildViewById(root, id);
      if (layoutThree == null) {
        break missingId;
      }

      id = R.id.layout_gamma;
      LinearLayout layoutGamma = ViewBindings.findChildViewById(root, id);
      if (layoutGamma == null) {
        break missingId;
      }

      id = R.id.list_race;
      RecyclerView listRace = ViewBindings.findChildViewById(root, id);
      if (listRace == null) {
        break missingId;
      }

      id = R.id.scroll_view_multi;
      NestedScrollView scrollViewMulti = ViewBindings.findChildViewById(root, id);
      if (scrollViewMulti == null) {
        break missingId;
      }

      id = R.id.text_adult;
      TextView textAdult = ViewBindings.findChildViewById(root, id);
      if (textAdult == null) {
        break missingId;
      }

      id = R.id.text_alpha;
      TextView textAlpha = ViewBindings.findChildViewById(root, id);
      if (textAlpha == null) {
        break missingId;
      }

      id = R.id.text_beta;
      TextView textBeta = ViewBindings.findChildViewById(root, id);
      if (textBeta == null) {
        break missingId;
      }

      id = R.id.text_gamma;
      TextView textGamma = ViewBindings.findChildViewById(root, id);
      if (textGamma == null) {
        break missingId;
      }

      id = R.id.text_header;
      TextView textHeader = ViewBindings.findChildViewById(root, id);
      if (textHeader == null) {
        break missingId;
      }

      id = R.id.text_infant;
      TextView textInfant = ViewBindings.findChildViewById(root, id);
      if (textInfant == null) {
        break missingId;
      }

      id = R.id.text_one;
      TextView textOne = ViewBindings.findChildViewById(root, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.webViewBasic;
      WebView webViewBasic = ViewBindings.findChildViewById(root, id);
      if (webViewBasic == null) {
        break missingId;
      }

      // Argument order follows the constructor; textBeta, textGamma, textAdult and textInfant
      // later back labelView, captionView, subtitleView and bodyView, so swapping two TextViews
      // here swaps their aliases too.
      return new ExpandableListPageBinding((LinearLayout) root, expandableList, imageDecor,
          itemShell, footerShell, layoutAlpha, layoutBeta, layoutGamma, listRace, scrollViewMulti,
          textAdult, textBeta, textGamma, textHeader, textInfant, webViewBasic);
    }
    // Reached only via a break; getResourceName turns the saved id into its full resource name for
    // the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  // Names the summary sheets of the voice, floating-subtitle and transcription screens use for
  // the views above.
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearBinding footerBinding;

  @NonNull
  public final ExpandableItemBinding headerBinding;

  @NonNull
  public final CustomExpandableListView listView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout layoutOne;

  @NonNull
  public final LinearLayout layoutTwo;

  /**
   * Unlike the other aliases, this one has no original field; its value comes only from the
   * constructor's lookup of layout_three.
   */
  @NonNull
  public final LinearLayout layoutThree;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final WebView webView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView labelView;

  @NonNull
  public final TextView captionView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView bodyView;
}
