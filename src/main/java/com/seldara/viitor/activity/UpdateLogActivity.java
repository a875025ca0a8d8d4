/*
 * Builds a version history page from the update_log_content string resource. inflateBinding checks
 * the required views in a fixed order and builds the binding. initViews parses the text into
 * LogEntry blocks, then inflates one item_log_entry view per block, with one item_update_content
 * row per list item. Parsing finishes for every block before any view is made, so an entry without
 * a version line is dropped without leaving a partial view.
 */
package com.seldara.viitor.activity;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import app.ui.binding.UpdateLogBinding;
import app.dispatch3.MultiClickListener;

import com.seldara.viitor.R;

import java.util.ArrayList;

public class UpdateLogActivity extends BaseActivity {
    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }

    /**
     * One version block. version is the first non-item line. date is an optional line of four
     * digits followed by two groups of one or two digits, separated by - or /. items holds the
     * list lines with their markers removed, in source order.
     */
    public static final class LogEntry {
        public String version;
        public String date;
        public final ArrayList<String> items = new ArrayList<>();
    }

    @Override
    public final ViewBinding inflateBinding() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_update_log, null, false);
        // missingId is moved forward before each lookup, so when a lookup fails it names the first
        // view that was not found, and the exception reports that resource name.
        int missingId = R.id.back_button;
        AppCompatImageView backBtn = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.back_button);
        if (backBtn != null) {
            missingId = R.id.toolbar;
            // The toolbar, scroll_content and toolbar_title views are only checked to exist; the
            // binding keeps just the root, the back button and the speed_row container.
            if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.toolbar) != null) {
                missingId = R.id.speed_row;
                LinearLayout logContentContainer = (LinearLayout) ViewBindings.findChildViewById(view, R.id.speed_row);
                if (logContentContainer != null) {
                    // The inflated root itself is cast, so the layout's root element must be a
                    // ConstraintLayout.
                    ConstraintLayout root = (ConstraintLayout) view;
                    missingId = R.id.scroll_content;
                    if ((NestedScrollView) ViewBindings.findChildViewById(view, R.id.scroll_content) != null) {
                        missingId = R.id.toolbar_title;
                        if ((TextView) ViewBindings.findChildViewById(view, R.id.toolbar_title) != null) {
                            return new UpdateLogBinding(root, backBtn, logContentContainer);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initViews() {
        // 1. 设置点击监听器
        ((UpdateLogBinding) binding).backBtn.setOnClickListener(new MultiClickListener(10, this));

        // 2. 获取字符串資源
        String updateLogContent = getString(R.string.update_log_content);

        // 3. 清空容器并设置内容
        ViewGroup logContainer = ((UpdateLogBinding) binding).logContentContainer;
        // Cleared first, so that a second call to initViews does not add a second copy of every
        // entry.
        logContainer.removeAllViews();

        // 4. 处理字符串并添加内容
        if (!TextUtils.isEmpty(updateLogContent)) {

            // 4.1 将字符串拆分为多个版本块
            ArrayList<LogEntry> logEntries = new ArrayList<>();

            // 统一换行符，并按照两个或更多连续换行符分割版本块
            updateLogContent = updateLogContent.replace("\r\n", "\n").trim();
            String regex = "\n\\s*\n"; // 匹配两个或更多连续的换行符（可能包含空白字符）
            // For example, "v2\n\n  \nv1" splits into "v2" and "v1", because \s* also takes the
            // spaces and the extra newline between the two breaks.
            String[] blocks = updateLogContent.split(regex);

            // 4.2 解析每个版本块
            for (String block : blocks) {
                String[] lines = block.split("\n");
                if (lines.length == 0) {
                    continue;
                }

                LogEntry entry = new LogEntry();
                for (String line : lines) {
                    line = line.trim();
                    if (line.isEmpty()) {
                        continue;
                    }

                    // 检查行是否代表一个项目
                    boolean isItem = line.startsWith("•") ||
                            line.startsWith("·") ||
                            line.startsWith("∙") ||
                            line.startsWith("- ") ||
                            line.startsWith("* ");

                    if (isItem) {
                        // 去掉列表项标识符，并移除两端空白
                        String content = line;
                        if (content.startsWith("•") || content.startsWith("·") || content.startsWith("∙")) {
                            // Single-character bullets drop one character and "- " or "* " drop
                            // two. For example, "• Fixed crash" becomes "Fixed crash".
                            content = content.substring(1).trim();
                        } else if (content.startsWith("- ") || content.startsWith("* ")) {
                            content = content.substring(2).trim();
                        }
                        entry.items.add(content);
                    } else {
                        String originalLine = line;

                        // The version check comes before the date check, so a first plain line
                        // that looks like a date becomes the version. The swap further down
                        // corrects this.
                        if (entry.version == null) {
                            // 第一个非项目条目是版本
                            entry.version = originalLine;
                        } else if (originalLine.matches("^\\d{4}[-/]\\d{1,2}[-/]\\d{1,2}$")) {
                            // 这是一个日期行
                            entry.date = originalLine;
                        } else {
                            // 这是一个续行
                            if (!entry.items.isEmpty()) {
                                // 将行附加到上一个项目中
                                int lastIndex = entry.items.size() - 1;
                                String currentItem = entry.items.get(lastIndex);
                                // Continuation text is joined with no separator, so a wrapped line
                                // is glued directly onto the end of the previous item's text.
                                entry.items.set(lastIndex, currentItem + originalLine);
                            } else if (entry.date == null) {
                                // 处理没有日期但版本号是日期格式的情况
                                if (entry.version.matches("^\\d{4}[-/]\\d{1,2}[-/]\\d{1,2}$")) {
                                    // 当前行是真实的版本号
                                    String realVersion = originalLine;
                                    // When the first line was date-shaped and the next plain line
                                    // comes before any item, the two are swapped: the date-shaped
                                    // text moves to date, and this line becomes version.
                                    entry.date = entry.version;
                                    entry.version = realVersion;
                                } else {
                                    // 给版本号追加续行文本
                                    entry.version += " " + originalLine;
                                }
                            }
                        }
                    }
                }

                // A block whose lines are all items has no version and is not shown.
                if (entry.version != null) {
                    logEntries.add(entry);
                }
            }

            // 4.3 渲染每个版本块
            LayoutInflater inflater = LayoutInflater.from(this);
            for (LogEntry entry : logEntries) {
                // Inflated with attachToRoot false so the container's layout params apply; the
                // view is added to the container explicitly at the end of the loop.
                View logItemView = inflater.inflate(R.layout.item_log_entry, logContainer, false);

                TextView versionTextView = logItemView.findViewById(R.id.version_text_view);
                TextView dateTextView = logItemView.findViewById(R.id.date_text_view);
                LinearLayout changesContainer = logItemView.findViewById(R.id.changes_container);

                versionTextView.setText(entry.version);

                // 添加项目
                for (String item : entry.items) {
                    View updateItemView = inflater.inflate(R.layout.item_update_content, changesContainer, false);
                    TextView updateContent = updateItemView.findViewById(R.id.update_content);
                    updateContent.setText(item);
                    changesContainer.addView(updateItemView);
                }

                // 条件性显示日期
                if (!TextUtils.isEmpty(entry.date)) {
                    dateTextView.setVisibility(View.VISIBLE);
                    dateTextView.setText(entry.date);
                } else {
                    // GONE rather than INVISIBLE, so an entry without a date takes up no space for
                    // it.
                    dateTextView.setVisibility(View.GONE);
                }

                logContainer.addView(logItemView);
            }
        }
    }
}
