/*
 * Full-screen viewer for one picture from rtvtUtils.pictures, chosen by the "pos" intent extra.
 * initViews hides the status bar and then stops early if the list is empty or the chosen item has
 * no file. Otherwise it tints the delete icon, wires the back, delete and tap listeners, replaces
 * the zoom view's edge listener, and shows the file's modification time and an "n/total" counter.
 * It then loads the file into the ZoomImageView with Glide. inflateBinding looks up the five
 * required child views of activity_show_complete_pic.
 */
package com.seldara.viitor;

import androidx.viewbinding.ViewBindings;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.seldara.viitor.utils.RTVTUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import viewbinding.ShowPicBinding;

public class ShowCompletePicActivity extends BaseActivity<ShowPicBinding> {
    /**
     * Read from the "pos" extra in initViews; the counter text shows it plus one.
     */
    public int position = 0; // 当前选中的图片位置，从0开始

    public boolean loadDone = false;
    public ShowCompletePicActivity self = null;

    public ShowCompletePicActivity() {
        new ArrayList<>();
    }

    @Override
    public final ShowPicBinding inflateBinding() {
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_show_complete_pic, null, false);
        // id tracks the lookup in progress, so the exception below names the first missing view.
        int id = R.id.img_complete_pic_back;
        ImageView imgCompletePicBack = (ImageView) ViewBindings.findChildViewById(rootView, R.id.img_complete_pic_back);
        if (imgCompletePicBack != null) {
            id = R.id.img_delete_img;
            ImageView imgDeleteImg = (ImageView) ViewBindings.findChildViewById(rootView, R.id.img_delete_img);
            if (imgDeleteImg != null) {
                id = R.id.tv_pic_num;
                TextView tvPicNum = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_pic_num);
                if (tvPicNum != null) {
                    id = R.id.tv_timeshow;
                    TextView tvTimeshow = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_timeshow);
                    if (tvTimeshow != null) {
                        id = R.id.zoomview;
                        ZoomImageView zoomview = (ZoomImageView) ViewBindings.findChildViewById(rootView, R.id.zoomview);
                        if (zoomview != null) {
                            // The root is cast to ConstraintLayout, so the layout's top element
                            // must be one.
                            return new ShowPicBinding((ConstraintLayout) rootView, imgCompletePicBack, imgDeleteImg,
                                    tvPicNum, tvTimeshow, zoomview);
                        }
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initViews() {
        self = this;
        // 设置全屏显示（隐藏状态栏）
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Defaults to 0 when the extra is absent. It must be a valid index into
        // rtvtUtils.pictures, because get is called with it without a range check.
        position = getIntent().getIntExtra("pos", 0);

        // With no pictures, or with an item that has no file, the method returns before any
        // listener or image is set, leaving only the full-screen flag applied.
        if(rtvtUtils.pictures.isEmpty()){
            return;
        }
        RTVTUtils.PicItem item = rtvtUtils.pictures.get(position);
        if( item.file == null) return;

        // 白色的删除图标
        int color = Color.parseColor("#FFFFFF");
        // 获取一个矢量图对象
        s1.c_2 svgDrawable = s1.c_2.a(getResources(), R.drawable.svg_delete_icon, getTheme());
        svgDrawable.setTint(color);
        // 设置给 ImageView
        mBinding.imgDeleteImg.setImageDrawable(svgDrawable);
        mBinding.imgCompletePicBack.setOnClickListener(new PicNavigationListener(this, 0));
        //删除键功能
        mBinding.imgDeleteImg.setOnClickListener(new ActivityClickListener(3, this));

        // Replaces the zoom view's onReachBoundListener with one that returns false from all four
        // edge callbacks.
        mBinding.zoomview.onReachBoundListener = new OnReachBoundListener(){
            @Override
            public boolean onLeftSide() {
                return false;
            }

            @Override
            public boolean onRightSide() {
                return false;
            }

            @Override
            public boolean onTopSide() {
                return false;
            }

            @Override
            public boolean onBottomSide() {
                return false;
            }
        };

        File imageFile = item.file;
        // 显示文件的修改时间
        mBinding.tvTimeshow.setText(new SimpleDateFormat("yyyy-MM-dd  HH:mm").format(imageFile.lastModified()));
        // 使用 Glide 加载本地图片到 ZoomView
        RequestManager requestManager = Glide.with(self);
        // Glide.with ties the load to this activity's lifecycle and loads the file asynchronously
        // into the zoom view.
        requestManager.asDrawable().load(imageFile).into(mBinding.zoomview);

        mBinding.zoomview.setOnClickListener(new PicNavigationListener(this, 1));
        // The counter is 1-based. For example, pos 2 in a list of 5 pictures shows "3/5".
        mBinding.tvPicNum.setText((position + 1) + "/" + rtvtUtils.pictures.size());
    }
}
