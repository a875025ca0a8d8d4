package com.seldara.viitor.activity;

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

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import bindings.UserinfoBinding;
import callbacks.ResultHandler;
import handlers.ClickHandler;
import handlers.TapHandler;

import com.seldara.viitor.R;
import com.seldara.viitor.frame.BaseStruct;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Profile screen showing the nickname, the uid with a copy action, the avatar and a phone-binding
 * row. It also picks, resizes and uploads a new avatar.
 */
public class UserinfoActivity extends BaseActivity {
    public static final int DEFAULT_FLAG;

    public BaseStruct.RTVTUserInfo userInfo;
    public j.d_2<String> avatarPicker;
    public j.d_2<Uri> cameraLauncher;
    public Uri pendingUri;
    public j.d_2<Intent> activityLauncher;

    static {
        DEFAULT_FLAG = 0;
    }

    @Override
    public final void onReady() {
        // Asks for fresh user info. The views are filled from rtvtUtils.userInfo by showUserInfo,
        // which also runs in initViews and onResume.
        rtvtUtils.fetchUserInfo(null, false);
    }

    @Override
    public final P3.a_2 inflateBinding() {
        View view = LayoutInflater.from(this).inflate(2131558480, null, false);
        // missingId tracks the view being checked, so the exception names the first one absent.
        // Views checked only for presence are not stored in the binding.
        int missingId = 2131362323;
        ConstraintLayout backBtn = (ConstraintLayout) E.J_2.o(2131362323, view);
        if (backBtn != null) {
            missingId = 2131362432;
            ImageView userAvatar = (ImageView) E.J_2.o(2131362432, view);
            if (userAvatar != null) {
                missingId = 2131362433;
                AppCompatImageView toolbarRl = (AppCompatImageView) E.J_2.o(2131362433, view);
                if (toolbarRl != null) {
                    missingId = 2131362458;
                    AppCompatImageView changeNicknameBtn = (AppCompatImageView) E.J_2.o(2131362458, view);
                    if (changeNicknameBtn != null) {
                        missingId = 2131362527;
                        if ((ImageView) E.J_2.o(2131362527, view) != null) {
                            missingId = 2131362549;
                            ImageView bindPhoneRl = (ImageView) E.J_2.o(2131362549, view);
                            if (bindPhoneRl != null) {
                                missingId = 2131362806;
                                if ((LinearLayout) E.J_2.o(2131362806, view) != null) {
                                    missingId = 2131362850;
                                    LinearLayout uidCopy = (LinearLayout) E.J_2.o(2131362850, view);
                                    if (uidCopy != null) {
                                        missingId = 2131362947;
                                        if ((ConstraintLayout) E.J_2.o(2131362947, view) != null) {
                                            missingId = 2131362965;
                                            LinearLayout avatarRl = (LinearLayout) E.J_2.o(2131362965, view);
                                            if (avatarRl != null) {
                                                ConstraintLayout root = (ConstraintLayout) view;
                                                missingId = 2131363646;
                                                TextView nickname = (TextView) E.J_2.o(2131363646, view);
                                                if (nickname != null) {
                                                    missingId = 2131363758;
                                                    if ((TextView) E.J_2.o(2131363758, view) != null) {
                                                        missingId = 2131363778;
                                                        TextView uidTv = (TextView) E.J_2.o(2131363778, view);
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

    /**
     * registerForActivityResult must run before the activity reaches STARTED, or it throws. Keep
     * these registrations ahead of any launch and out of click handlers.
     */
    @Override
    public final void initViews() {
        // 初始化图库选择器
        avatarPicker = registerForActivityResult(
                new ActivityResultContracts.GetContent(),
                new com.facebook.login.e_2(1, this)
        );

        // 初始化相机
        cameraLauncher = registerForActivityResult(
                new ActivityResultContracts.TakePicture(),
                new AvatarPermissionCallback(this)
        );

        activityLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ResultHandler(this, 1)
        );

        ((UserinfoBinding) binding).toolbarRl.setOnClickListener(new ClickHandler(9, this));
        ((UserinfoBinding) binding).backBtn.setOnClickListener(new ClickDispatcher(8, this));
        ((UserinfoBinding) binding).uidCopy.setOnClickListener(new ButtonClickListener(10, this));
        ((UserinfoBinding) binding).avatarRl.setOnClickListener(new TapHandler(8, this));
        ((UserinfoBinding) binding).changeNicknameBtn.setOnClickListener(new ActivityActionClickListener(10, this));

        showUserInfo();
    }

    /**
     * Reads the cached rtvtUtils.userInfo. While it is null, this returns without touching the
     * views.
     */
    public final void showUserInfo() {
        userInfo = rtvtUtils.userInfo;
        if (userInfo == null) {
            return;
        }

        String nickname = userInfo.nickName;
        if (nickname != null && !nickname.isEmpty()) {
            ((UserinfoBinding) binding).nickname.setText(nickname);
        } else {
            ((UserinfoBinding) binding).nickname.setText(R.string.nickname_unset);
        }

        // The phone-binding row is shown only while no phone is bound.
        boolean ret = rtvtUtils.isPhoneBound();
        ((UserinfoBinding) binding).bindPhoneRl.setVisibility(ret ? View.GONE : View.VISIBLE);

        // 用户uid
        String uid = userInfo.uid;
        ((UserinfoBinding) binding).uidTv.setText(uid != null ? uid : "");

        String path = userInfo.avatarPath;
        if (path != null && !path.isEmpty()) {
            // 以文件修改时间作为缓存签名
            File file = new File(userInfo.avatarPath);
            // This value changes whenever the file at this path is rewritten, and is 0 when the
            // file does not exist.
            long version = file.lastModified();

            n5.a_2 request = (com.bumptech.glide.j_2) com.bumptech.glide.b_2.c(activity)
                    .g(activity)
                    .p(userInfo.avatarPath)
                    .o(new q5.d_2(version));
            ((com.bumptech.glide.j_2) request.s(e5.m_2.b, new e5.k_2())).B(((UserinfoBinding) binding).userAvatar);
        }
    }

    /**
     * Does nothing unless user info, a non-empty uid and the clipboard service are all present.
     * The toast appears only after a copy.
     */
    public final void copyUid() {
        if (userInfo == null) {
            return;
        }
        String uid = userInfo.uid;
        if (uid != null && !uid.isEmpty()) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard == null) {
                return;
            }
            ClipData clip = ClipData.newPlainText("uid", uid);
            clipboard.setPrimaryClip(clip);
            rtvtUtils.showToast(activity, getString(R.string.copy_success), true);
        }
    }

    /**
     * Decodes the picked image once to check its size. Images no larger than 300 by 300 are shown
     * and uploaded as decoded. Larger or undecodable ones are loaded again through Glide with 300
     * by 300 passed as the size, and the loaded bitmap is uploaded.
     */
    public final void uploadAvatar(Uri uri) {
        Bitmap bitmap1 = null;
        try {
            ContentResolver cr = currentActivity.getContentResolver();
            // ImageDecoder exists from API 28. Older devices use
            // MediaStore.Images.Media.getBitmap.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                ImageDecoder.Source source = ImageDecoder.createSource(cr, uri);
                bitmap1 = ImageDecoder.decodeBitmap(source);
            } else {
                bitmap1 = MediaStore.Images.Media.getBitmap(cr, uri);
            }
        } catch (Exception e) {
            // A decode failure is only logged. bitmap1 stays null, and the Glide path below gets
            // the uri.
            e.printStackTrace();
        }
        // Both sides must fit: 300x200 goes direct, while 301x100 goes through the resize path.
        if (bitmap1 != null && bitmap1.getWidth() <= 300 && bitmap1.getHeight() <= 300) {
            n5.a_2 request = com.bumptech.glide.b_2.c(activity)
                    .g(activity)
                    .l(Drawable.class)
                    .E(uri);
            ((com.bumptech.glide.j_2) request.s(e5.m_2.b, new e5.k_2())).B(((UserinfoBinding) binding).userAvatar);
            byte[] bytesInfo = null;
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument of 100 is ignored for it.
            bitmap1.compress(Bitmap.CompressFormat.PNG, 100, bos);
            bytesInfo = bos.toByteArray();
            if (bytesInfo != null) {
                // NO_WRAP keeps the Base64 text on one line, with no inserted newlines.
                String imageinfo = Base64.encodeToString(bytesInfo, Base64.NO_WRAP);
                // refreshPage runs before the upload request is issued, not after its result
                // arrives.
                refreshPage();
                rtvtUtils.updateUserInfo("", imageinfo, new UserInfoAvatarCallback(this, bytesInfo));
            }
        } else {
            n5.a_2 request = com.bumptech.glide.b_2.d(currentActivity)
                    .m()
                    .E(uri);
            com.bumptech.glide.j_2 sizedRequest = (com.bumptech.glide.j_2) ((com.bumptech.glide.j_2) request
                    .s(e5.m_2.c, new e5.i_2())).i(300, 300);

            // Only d and f do work here. d receives a Bitmap, i returns null, and the other
            // methods are left empty.
            sizedRequest.C(new o5.i_2<Bitmap>() {

                @Override
                public void a(n5.g_2 cb) {

                }

                @Override
                public void b() {

                }

                @Override
                public void c(n5.c_2 request) {

                }

                @Override
                public void d(Bitmap bitmap) {
                    // Same display-and-upload steps as the direct branch, applied to the bitmap
                    // delivered here.
                    BaseActivity host = activity;
                    com.bumptech.glide.j_2 bitmapRequest = com.bumptech.glide.b_2.c(host)
                            .g(host)
                            .l(Drawable.class)
                            .E(bitmap);
                    n5.a_2 options = bitmapRequest.a((n5.f_2) new n5.f_2().d(X4.l_2.a));
                    ((com.bumptech.glide.j_2) options.s(e5.m_2.b, new e5.k_2()))
                            .B(((UserinfoBinding) binding).userAvatar);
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
                public void e() {

                }

                @Override
                public void f(n5.g_2 cb) {
                    // Always answers 300 by 300, the same limit the direct branch checks, whatever
                    // the size of the avatar view.
                    cb.b(300, 300);
                }

                @Override
                public void g(Drawable errorDrawable) {

                }

                @Override
                public void h(Drawable placeholder) {

                }

                @Override
                public n5.c_2 i() {
                    return null;
                }

                @Override
                public void j(Drawable placeholder) {

                }

                @Override
                public void k() {

                }
            }, sizedRequest);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Re-reads the cached user info, so changes made while this screen was hidden are shown on
        // return.
        showUserInfo();
    }
}
