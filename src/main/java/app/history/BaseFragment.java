/*
 * Base fragment that captures the host activity, context and the shared utils singleton, then
 * builds its view through a subclass-supplied ViewBinding. onAttach, onCreateView and
 * onViewCreated are final, so subclasses hook in only through inflateBinding, initViews and
 * onViewsReady, which run in that order inside onCreateView. The selection methods form a no-op
 * default contract that list fragments override and that hosts can call on any subclass.
 */
package app.history;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.viewbinding.ViewBinding;

import com.seldara.viitor.MyApplication;
import com.seldara.viitor.utils.RTVTUtils;

/**
 * 带 ViewBinding 的 Fragment 基类。
 * 子类通过 inflateBinding 提供 binding。
 *
 * @param <VB> 当前 Fragment 对应的 ViewBinding 类型
 */
public abstract class BaseFragment<VB extends ViewBinding> extends Fragment {
    /**
     * Set in onAttach, so it is valid from attach onward; hosts and helpers read it directly.
     */
    public FragmentActivity activity;
    public VB binding;
    public RTVTUtils utils;
    public Context context;

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = getActivity();
        this.context = context;
        MyApplication.getAppContext();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses that override onCreate must call super, or utils stays null for later hooks
        // such as initViews.
        utils = RTVTUtils.INSTANCE;

    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is assigned before the hooks run, so initViews and onViewsReady can reach
        // its views; the returned view is the binding's root.
        binding = inflateBinding(inflater, container);
        initViews();
        onViewsReady();
        return binding.getRoot();
    }

    /**
     * 子类提供ViewBinding的实例化方式
     */
    public abstract VB inflateBinding(LayoutInflater inflater, @Nullable ViewGroup container);

    /**
     * 初始化 View、监听器等
     */
    public void initViews() {
    }
    /**
     * initViews 之后调用。
     * 默认空实现，子类按需覆写
     */
    public void onViewsReady() {
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 获取屏幕的宽度和高度
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    }

    /**
     * 编辑模式：默认返回 false。子类重写决定是否处于多选/编辑状态。
     */
    public boolean isEditMode() {
        return false;
    }

    /**
     * 是否存在已选中的条目。
     */
    public boolean hasSelection() {
        return false;
    }

    /**
     * 删除当前选中的条目。
     * 默认空实现，子类按需覆写。
     */
    public void onSelectionCommitted() {
    }

    /**
     * 对已选中的条目执行批量操作。
     * 默认空实现，子类按需覆写。
     */
    public void deleteSelected() {
    }

    /**
     * 进入/退出编辑模式。子类重写以同步状态到 Adapter。
     */
    public void setEditMode(boolean editMode) {
    }

    /**
     * 全选/全不选当前可见的过滤后列表。
     */
    public void setAllSelected(boolean selected) {
    }

    /**
     * Unchecks every record, as leaving a selection does.
     */
    public void clearSelection() {
        // Goes through setAllSelected, so a subclass that overrides only that method also gets
        // clearing.
        setAllSelected(false);
    }
}
