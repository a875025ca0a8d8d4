package com.seldara.viitor.adapter;

import com.seldara.viitor.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.RTVTUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * MessageListAdapter - 消息中心（分组列表，每组一个消息）
 *
 * 每个 BaseStruct.MessageItem 对应一个 group，
 * group 内部不展示子行（getChildrenCount() == 0）。
 * <p>
 * 每行展示：日期、标题、内容预览、状态图标与未读点。
 */
public final class MessageListAdapter extends BaseExpandableListAdapter {

    /**
     * 记录消息的创建日期格式（yyyy-MM-dd）
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    /**
     * messageList is shared through RTVTUtils.INSTANCE. Every read here locks on the list itself,
     * so code writing to it must lock the same object to keep size() and get() consistent.
     */
    public final RTVTUtils utils = RTVTUtils.INSTANCE;

    // --------------------------------------------------------------------------------------
    // 分组数据方法
    // --------------------------------------------------------------------------------------

    @Override
    public int getGroupCount() {
        synchronized (utils.messageList) {
            return utils.messageList.size();
        }
    }

    /**
     * Returning 0 means groups never expand, which is why getChild and getChildView return null.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // 单行列表：不显示分组下的子行
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // 统一通过 getItem(position) 读取 MessageItem
        return getItem(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // 没有子项
        return null;
    }

    /**
     * Ids are plain positions and hasStableIds is false, so an id follows the position, not the
     * message.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // 单行列表不返回子行视图
        return null;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * 自定义分组View持有者
     */
    public static final class MessageHolder {
        public TextView timeView;      // 日期
        public TextView title;         // 标题
        public TextView summary;       // 内容预览
        public ImageView badge;        // 角标
        public TextView hiddenText;    // 隐藏的文本
        public View unreadDot;         // 未读小圆点
        public ImageView statusIcon;   // 状态图标
    }

    /**
     * 获取对应位置的真实数据
     *
     * @param position 列表里的位置
     * @return MessageItem 或 null
     */
    public BaseStruct.MessageItem getItem(int position) {
        synchronized (utils.messageList) {
            // An out-of-range position gives null instead of throwing, and every caller must
            // handle null.
            if (position < 0 || position >= utils.messageList.size()) return null;
            return utils.messageList.get(position);
        }
    }

    // --------------------------------------------------------------------------------------
    // 分组视图：只绘制组
    // --------------------------------------------------------------------------------------

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        BaseStruct.MessageItem group = getItem(groupPosition);
        if (group == null) {
            // If the item is gone, the recycled view is returned unchanged, or a blank placeholder
            // View if there is none.
            return (convertView != null) ? convertView : new View(parent.getContext());
        }

        MessageHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_message,
                    parent,
                    false);
            holder = new MessageHolder();
            holder.title = convertView.findViewById(R.id.toolbar_title);
            holder.summary = convertView.findViewById(R.id.summary);
            holder.timeView = convertView.findViewById(R.id.time_view);
            holder.badge = convertView.findViewById(R.id.badge_2);
            holder.statusIcon = convertView.findViewById(R.id.status_icon);
            holder.hiddenText = convertView.findViewById(R.id.content_view);
            holder.unreadDot = convertView.findViewById(R.id.unread_dot);
            convertView.setTag(holder);
        } else {
            // The tag is null when convertView is a blank placeholder from the branch above. The
            // null check below covers that case.
            holder = (MessageHolder) convertView.getTag();
        }

        // The item is read again under a separate lock, so it can be null here if the list shrank.
        group = getItem(groupPosition);

        if (group == null || holder == null) return convertView;

        // 1) 日期：优先按时间戳格式化，否则取 createTime 的日期部分
        String timeText = "";
        // A positive lCreateTime is treated as epoch milliseconds. Otherwise createTime is used as
        // text.
        if (group.lCreateTime > 0) {
            timeText = dateFormat.format(new java.util.Date(group.lCreateTime));
        } else if (group.createTime != null && !group.createTime.isEmpty()) {
            timeText = group.createTime.trim();

            // 如果里面含有具体时间：yyyy-MM-dd HH:mm:ss，只保留前半段
            int firstSpace = timeText.indexOf(' ');
            // After trim the first space cannot be at index 0, so any space cuts the value down to
            // its date part.
            if (firstSpace > 0) {
                timeText = timeText.substring(0, firstSpace);
            }
        }
        holder.timeView.setText(timeText);

        // 2) 标题
        String titleRaw = (group.title == null) ? "" : group.title;
        holder.title.setText(titleRaw);

        // 3) 内容预览（单行，最多 15 个字符）
        String bodyRaw = (group.content == null) ? "" : group.content;
        String bodyFlat = bodyRaw.replace('\n', ' ');
        bodyFlat = bodyFlat.trim();
        String contentSummary;
        if (!bodyFlat.isEmpty()) {
            // Newlines become spaces before trimming. A 20-character body shows its first 15
            // characters plus "…", 16 in all, and exactly 15 characters show unchanged.
            if (bodyFlat.length() <= 15) {
                contentSummary = bodyFlat;
            } else {
                contentSummary = bodyFlat.substring(0, 15) + "…";
            }
        } else {
            contentSummary = "";
        }
        holder.summary.setText(contentSummary);

        // 4) 状态图标
        holder.statusIcon.setImageResource(R.mipmap.ic_message_status);

        // 5) 未读点
        if (holder.unreadDot != null) {
            // Only isRead == 0 shows the dot. Any other value hides it.
            holder.unreadDot.setVisibility(group.isRead == 0 ? View.VISIBLE : View.GONE);
        }

        // 6) 隐藏文本区
        if (holder.hiddenText != null) {
            // hiddenText and the badge are hidden on every bind, so reused views never carry them
            // over.
            holder.hiddenText.setVisibility(View.GONE);
        }

        // 7) 角标（隐藏）
        if (holder.badge != null) {
            holder.badge.setVisibility(View.GONE);
        }

        return convertView;
    }
}
