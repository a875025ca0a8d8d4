/*
 * Shows AI summary sections in an expandable list. Each section is a group row with its title and
 * an up/down arrow, and its subsections become child rows. A section with no subsections still
 * gets one child row, so its summary text can appear. The summary is drawn only on the first child
 * of a section. Child rows render a subsection's title and its points, which are joined into one
 * styled text with bold labels, and row views are reused through holder objects stored in each
 * view's tag.
 */
package com.seldara.viitor.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldara.viitor.R;
import com.seldara.viitor.frame.BaseStruct.AiSummaryPoint;
import com.seldara.viitor.frame.BaseStruct.AiSummarySection;
import com.seldara.viitor.frame.BaseStruct.AiSummarySubsection;

import java.util.ArrayList;

public final class AiSummaryAdapter extends BaseExpandableListAdapter {
    public final Context context;
    /**
     * Holds its own copy of the list passed to the constructor, so later changes to the caller's
     * list are not seen here; a null initial list leaves it empty.
     */
    public final ArrayList<AiSummarySection> sections = new ArrayList<>();

    public AiSummaryAdapter(Context context, ArrayList<AiSummarySection> initialData) {
        this.context = context;
        if (initialData != null) {
            sections.addAll(initialData);
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        AiSummarySection section = sections.get(groupPosition);
        // The padding child that getChildrenCount adds for a section without subsections has no
        // subsection behind it, so this returns null for it.
        if (childPosition < section.subsections.size()) {
            return section.subsections.get(childPosition);
        }
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // IDs are plain positions, unique only within one group.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        AiSummarySection section = sections.get(groupPosition);
        if (section == null) {
            return null;
        }
        SummaryChildHolder holder;
        // A fresh row is inflated and its three text views are looked up once; a recycled row
        // reuses the holder stored in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ai_summary_child, parent, false);
            holder = new SummaryChildHolder();
            holder.summaryView = convertView.findViewById(R.id.summary_text);
            holder.subtitleView = convertView.findViewById(R.id.child_subtitle_text);
            holder.pointsView = convertView.findViewById(R.id.child_points_text);
            convertView.setTag(holder);
        } else {
            holder = (SummaryChildHolder) convertView.getTag();
        }
        // The summary is set on every row but made visible only on child 0, and only if it has
        // non-whitespace text, so it appears once per section.
        boolean showSummary = childPosition == 0 && !isBlank(section.summary);
        holder.summaryView.setText(section.summary);
        holder.summaryView.setVisibility(showSummary ? View.VISIBLE : View.GONE);
        CharSequence pointsContent = "";
        // Positions past the last subsection occur only for the one padding child of an empty
        // section; those rows hide subtitle and points and show at most the summary.
        if (childPosition < section.subsections.size()) {
            AiSummarySubsection subsection = section.subsections.get(childPosition);
            holder.subtitleView.setText(subsection.title);
            holder.subtitleView.setVisibility(isBlank(subsection.title) ? View.GONE : View.VISIBLE);
            ArrayList<AiSummaryPoint> points = subsection.points;
            if (points != null && !points.isEmpty()) {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                // Null points and points whose trimmed label is empty are skipped, even if they
                // have content. For points (" Topic ", "A") and ("Note", "") the text becomes
                // "Topic: A", a newline, then "Note", with both labels bold.
                for (AiSummaryPoint point : points) {
                    if (point == null) continue;
                    String label = point.label == null ? "" : point.label.trim();
                    String content = point.content == null ? "" : point.content.trim();
                    if (!label.isEmpty()) {
                        // The newline goes before every line except the first, so no blank line
                        // leads or trails.
                        if (builder.length() > 0) {
                            builder.append('\n');
                        }
                        int boldStart = builder.length();
                        builder.append(label);
                        // The exclusive-exclusive flag stops the bold span from growing over the
                        // ": content" appended right after it.
                        builder.setSpan(new StyleSpan(Typeface.BOLD), boldStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        if (!content.isEmpty()) {
                            builder.append(": ").append(content);
                        }
                    }
                }
                pointsContent = builder;
            }
            holder.pointsView.setText(pointsContent);
            // Hidden when no point produced a line, so an empty text view takes no space.
            holder.pointsView.setVisibility(isBlank(pointsContent) ? View.GONE : View.VISIBLE);
        } else {
            holder.subtitleView.setVisibility(View.GONE);
            holder.pointsView.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (groupPosition < 0 || groupPosition >= sections.size()) {
            return 0;
        }
        // At least one child per section, so the summary row exists even when a section has no
        // subsections; out-of-range groups report none.
        return Math.max(sections.get(groupPosition).subsections.size(), 1);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return sections.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return sections.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        AiSummarySection section = sections.get(groupPosition);
        if (section == null) {
            return null;
        }
        SummaryGroupHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ai_summary_group, parent, false);
            holder = new SummaryGroupHolder();
            holder.titleView = convertView.findViewById(R.id.title_tv);
            holder.arrowIcon = convertView.findViewById(R.id.arrow_icon);
            convertView.setTag(holder);
        } else {
            holder = (SummaryGroupHolder) convertView.getTag();
        }
        holder.titleView.setText(section.title);
        // The arrow follows the expansion state passed in on each call, so it flips as the list
        // redraws the group on expand and collapse.
        if (isExpanded) {
            holder.arrowIcon.setImageDrawable(context.getDrawable(R.drawable.ic_arrow_up));
        } else {
            holder.arrowIcon.setImageDrawable(context.getDrawable(R.drawable.ic_arrow_down));
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public static final class SummaryGroupHolder {
        public TextView titleView;
        public ImageView arrowIcon;
    }

    public static final class SummaryChildHolder {
        public TextView summaryView;
        public TextView subtitleView;
        public TextView pointsView;
    }

    public static boolean isBlank(CharSequence text) {
        // Whitespace-only text counts as blank, like null.
        return text == null || text.toString().trim().isEmpty();
    }
}
