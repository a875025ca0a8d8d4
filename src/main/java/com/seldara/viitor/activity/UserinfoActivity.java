/*
 * Shows the current user's profile held in rtvtUtils.userInfo: nickname, a bind-phone hint, uid
 * and avatar. It lets the user copy the uid and replace the avatar. onReady asks rtvtUtils to
 * fetch the user info, while showUserInfo only reads what is cached there. showUserInfo runs from
 * initViews, on every onResume, and whenever an activity started through activityLauncher returns.
 * uploadAvatar decodes a chosen image and brings it to 300 by 300 when larger. It then shows the
 * image cropped to a circle and sends it as Base64 PNG through updateUserInfo.
 */
package com.seldara.viitor.activity;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.UserinfoBinding;
import payment.sheet.ClickDispatcher;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.seldara.viitor.R;
import com.seldara.viitor.frame.BaseStruct;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class UserinfoActivity extends BaseActivity {
    public static final int DEFAULT_FLAG;

    /**
     * Snapshot of rtvtUtils.userInfo taken by showUserInfo. copyUid reads this field, so it does
     * nothing until showUserInfo has found user info.
     */
    public BaseStruct.RTVTUserInfo userInfo;
    public ActivityResultLauncher<String> avatarPicker;
    public ActivityResultLauncher<Uri> cameraLauncher;
    public Uri pendingUri;
    public ActivityResultLauncher<Intent> activityLauncher;

    static {
        DEFAULT_FLAG = 0;
    }

    @Override
    public final void onReady() {
        // Only starts the fetch; the views are filled by showUserInfo when it next runs, for
        // example from onResume or initViews.
        rtvtUtils.fetchUserInfo(null, false);
    }

    @Override
    public final ViewBinding inflateBinding() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_userinfo, null, false);
        // missingId is updated before each lookup, so the exception names the first required view
        // that is absent, and no binding is built unless every view is found.
        int missingId = R.id.back_btn;
        ConstraintLayout backBtn = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.back_btn);
        if (backBtn != null) {
            missingId = R.id.user_avatar;
            ImageView userAvatar = (ImageView) ViewBindings.findChildViewById(view, R.id.user_avatar);
            if (userAvatar != null) {
                missingId = R.id.back_button;
                // The view with id back_button is kept as toolbarRl; initViews makes a click on it
                // finish the activity.
                AppCompatImageView toolbarRl = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.back_button);
                if (toolbarRl != null) {
                    missingId = R.id.change_nickname_btn;
                    AppCompatImageView changeNicknameBtn = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.change_nickname_btn);
                    if (changeNicknameBtn != null) {
                        missingId = R.id.userinfo_image_view;
                        // userinfo_image_view, userinfo_linear_layout, toolbar and toolbar_title
                        // are only checked to exist and are not passed to the binding.
                        if ((ImageView) ViewBindings.findChildViewById(view, R.id.userinfo_image_view) != null) {
                            missingId = R.id.bind_phone_rl;
                            ImageView bindPhoneRl = (ImageView) ViewBindings.findChildViewById(view, R.id.bind_phone_rl);
                            if (bindPhoneRl != null) {
                                missingId = R.id.userinfo_linear_layout;
                                if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.userinfo_linear_layout) != null) {
                                    missingId = R.id.uid_copy;
                                    LinearLayout uidCopy = (LinearLayout) ViewBindings.findChildViewById(view, R.id.uid_copy);
                                    if (uidCopy != null) {
                                        missingId = R.id.toolbar;
                                        if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.toolbar) != null) {
                                            missingId = R.id.avatar_rl;
                                            LinearLayout avatarRl = (LinearLayout) ViewBindings.findChildViewById(view, R.id.avatar_rl);
                                            if (avatarRl != null) {
                                                // The inflated root itself is cast, so the layout's
                                                // root element must be a ConstraintLayout.
                                                ConstraintLayout root = (ConstraintLayout) view;
                                                missingId = R.id.nickname;
                                                TextView nickname = (TextView) ViewBindings.findChildViewById(view, R.id.nickname);
                                                if (nickname != null) {
                                                    missingId = R.id.toolbar_title;
                                                    if ((TextView) ViewBindings.findChildViewById(view, R.id.toolbar_title) != null) {
                                                        missingId = R.id.uid_tv;
                                                        TextView uidTv = (TextView) ViewBindings.findChildViewById(view, R.id.uid_tv);
                                                        if (uidTv != null) {
                                                            return new UserinfoBinding(root, backBtn, userAvatar, toolbarRl,
                                                                    changeNicknameBtn, bindPhoneRl, uidCopy, avatarRl,
                                                                    nickname, uidTv);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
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
        // 初始化图库选择器
        avatarPicker = registerForActivityResult(
                new ActivityResultContracts.GetContent(),
                new AvatarPickCallback(this)
        );

        // 初始化相机
        cameraLauncher = registerForActivityResult(
                new ActivityResultContracts.TakePicture(),
                new AvatarPermissionCallback(this)
        );

        // Any result, whether OK or cancelled, refreshes the views from the cached user info.
        activityLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> showUserInfo()
        );

        ((UserinfoBinding) binding).toolbarRl.setOnClickListener(v -> finish());
        ((UserinfoBinding) binding).backBtn.setOnClickListener(new ClickDispatcher(8, this));
        ((UserinfoBinding) binding).uidCopy.setOnClickListener(new ButtonClickListener(10, this));
        ((UserinfoBinding) binding).avatarRl.setOnClickListener(new ClickHandler(8, this));
        ((UserinfoBinding) binding).changeNicknameBtn.setOnClickListener(new ActivityActionClickListener(10, this));

        // Fills the views right away from the cached data; onResume calls the same method again.
        showUserInfo();
    }

    public final void showUserInfo() {
        userInfo = rtvtUtils.userInfo;
        // With no cached user info nothing is drawn, and the views keep their layout defaults.
        if (userInfo == null) {
            return;
        }

        String nickname = userInfo.nickName;
        if (nickname != null && !nickname.isEmpty()) {
            ((UserinfoBinding) binding).nickname.setText(nickname);
        } else {
            ((UserinfoBinding) binding).nickname.setText(R.string.nickname_unset);
        }

        boolean ret = rtvtUtils.isPhoneBound();
        ((UserinfoBinding) binding).bindPhoneRl.setVisibility(ret ? View.GONE : View.VISIBLE);

        // 用户uid
        String uid = userInfo.uid;
        ((UserinfoBinding) binding).uidTv.setText(uid != null ? uid : "");

        String path = userInfo.avatarPath;
        if (path != null && !path.isEmpty()) {
            // 以文件修改时间作为缓存签名
            File file = new File(userInfo.avatarPath);
            // File.lastModified returns 0 for a missing file, so a missing file still gets a
            // stable key. A file rewritten at the same path gets a new key, and Glide loads it
            // again instead of reusing its cached image.
            long version = file.lastModified();

            RequestBuilder<Drawable> request = Glide.with(activity)
                    .load(userInfo.avatarPath)
                    .signature(new ObjectKey(version));
            request.circleCrop().into(((UserinfoBinding) binding).userAvatar);
        }
    }

    public final void copyUid() {
        if (userInfo == null) {
            return;
        }
        String uid = userInfo.uid;
        if (uid != null && !uid.isEmpty()) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // No clipboard service means no copy and no toast.
            if (clipboard == null) {
                return;
            }
            ClipData clip = ClipData.newPlainText("uid", uid);
            clipboard.setPrimaryClip(clip);
            // The toast appears only after a copy; an empty or null uid produces neither a copy
            // nor a toast.
            rtvtUtils.showToast(activity, getString(R.string.copy_success), true);
        }
    }

    public final void uploadAvatar(Uri uri) {
        Bitmap bitmap1 = null;
        try {
            ContentResolver cr = currentActivity.getContentResolver();
            // ImageDecoder is available from API 28 (P); older versions decode through MediaStore
            // instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                ImageDecoder.Source source = ImageDecoder.createSource(cr, uri);
                bitmap1 = ImageDecoder.decodeBitmap(source);
            } else {
                bitmap1 = MediaStore.Images.Media.getBitmap(cr, uri);
            }
        } catch (Exception e) {
            // A failed decode leaves bitmap1 null, which sends the uri to the Glide resize branch
            // below.
            e.printStackTrace();
        }
        // Only images already within 300 by 300 are uploaded at their own size. For example, a 200
        // by 250 image takes this branch, while a 301 by 100 image takes the resize branch.
        if (bitmap1 != null && bitmap1.getWidth() <= 300 && bitmap1.getHeight() <= 300) {
            RequestBuilder<Drawable> request = Glide.with(activity)
                    .load(uri);
            request.circleCrop().into(((UserinfoBinding) binding).userAvatar);
            byte[] bytesInfo = null;
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // PNG is lossless and ignores the quality argument, so the 100 has no effect on the
            // output.
            bitmap1.compress(Bitmap.CompressFormat.PNG, 100, bos);
            bytesInfo = bos.toByteArray();
            if (bytesInfo != null) {
                String imageinfo = Base64.encodeToString(bytesInfo, Base64.NO_WRAP);
                // refreshPage runs before the upload request is sent, not when it completes.
                refreshPage();
                // UserInfoAvatarCallback receives the raw PNG bytes along with this activity,
                // while the Base64 form goes to the request.
                rtvtUtils.updateUserInfo("", imageinfo, new UserInfoAvatarCallback(this, bytesInfo));
            }
        } else {
            RequestBuilder<Bitmap> request = Glide.with(currentActivity)
                    .asBitmap()
                    .load(uri);
            RequestBuilder<Bitmap> sizedRequest = request
                    .centerCrop().override(300, 300);

            // Only onResourceReady and getSize do work here. getRequest returns null, and the
            // other methods are left empty.
            sizedRequest.into(new Target<Bitmap>() {

                @Override
                public void removeCallback(SizeReadyCallback cb) {

                }

                @Override
                public void onStart() {

                }

                @Override
                public void setRequest(Request request) {

                }

                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    // The resized bitmap is displayed and uploaded the same way as in the
                    // small-image branch above.
                    BaseActivity host = activity;
                    RequestBuilder<Drawable> bitmapRequest = Glide.with(host)
                            .load(bitmap);
                    bitmapRequest.circleCrop()
                            .into(((UserinfoBinding) binding).userAvatar);
                    int flag = UserinfoActivity.DEFAULT_FLAG;
                    byte[] bytesInfo = null;
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                    bytesInfo = bos.toByteArray();
                    if (bytesInfo != null) {
                        String imageinfo = Base64.encodeToString(bytesInfo, Base64.NO_WRAP);
                        refreshPage();
                        rtvtUtils.updateUserInfo("", imageinfo,
                                new UserInfoAvatarCallback(UserinfoActivity.this, bytesInfo));
                    }
                }

                @Override
                public void onStop() {

                }

                @Override
                public void getSize(SizeReadyCallback cb) {
                    // Reports the fixed 300 by 300 size at once, so Glide starts the load without
                    // measuring any view.
                    cb.onSizeReady(300, 300);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {

                }

                @Override
                public void onLoadStarted(Drawable placeholder) {

                }

                @Override
                public Request getRequest() {
                    return null;
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {

                }

                @Override
                public void onDestroy() {

                }
            });
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Refreshes on every return to this screen, so changes made while it was in the background
        // appear in the views.
        showUserInfo();
    }
}
