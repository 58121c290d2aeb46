/*
 * Shows and edits the signed-in user's profile: avatar, nickname, gender, phone and password rows.
 * initData reads the stored login preferences and asks the presenter for the account status, or
 * starts LoginActivity with request 19 when the "guide_activity" flag is false. onSuccess then
 * fills the rows from preferences and the returned UserInfo. An avatar change goes through a
 * camera (32) or album (33) pick, an EXIF rotation in place, a system crop (34) and a presenter
 * upload; imgPath and smallFilePath carry file paths between these steps and survive recreation
 * through the saved instance state. Nickname, phone and password edits run in other activities,
 * and an OK result from them triggers a fresh status fetch.
 */
package com.talvaro.dawenxue.ui.activity;

import android.Manifest.permission;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.media.ExifInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.api.BookApi;
import com.talvaro.dawenxue.api.support.UploadWrapper;
import com.talvaro.dawenxue.base.BaseActivity;
import com.talvaro.dawenxue.bean.UserInfo;
import com.talvaro.dawenxue.bean.base.AbsHashParams;
import com.talvaro.dawenxue.manager.DialogManager;
import com.talvaro.dawenxue.ui.contract.UserInfoContract;
import com.talvaro.dawenxue.ui.listener.OnDialogButtonClickListener;
import com.talvaro.dawenxue.ui.presenter.UserInfoPresenter;
import com.talvaro.dawenxue.utils.FileUtils;
import com.talvaro.dawenxue.utils.ImageFactory;
import com.talvaro.dawenxue.utils.MiPictureHelper;
import com.talvaro.dawenxue.utils.SharedPreferencesUtil;
import com.talvaro.dawenxue.utils.ToastUtils;
import com.talvaro.dawenxue.view.TitleLayout;
import com.talvaro.dawenxue.view.recyclerview.glide.GlideCircleTransform;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

public class PersonInfoActivity extends BaseActivity<UserInfoPresenter> implements UserInfoContract.View,
        View.OnClickListener {

    @Bind(R.id.title_layout)
    TitleLayout titleLayout;
    @Bind(R.id.input_avatar_iv)
    ImageView inputAvatarIv;
    @Bind(R.id.avatar_rl)
    RelativeLayout avatarRl;
    @Bind(R.id.input_nickname_iv)
    ImageView inputNicknameIv;
    @Bind(R.id.nickname_rl)
    RelativeLayout nicknameRl;
    @Bind(R.id.input_sex_iv)
    ImageView inputSexIv;
    @Bind(R.id.sex_rl)
    RelativeLayout sexRl;
    @Bind(R.id.input_phone_iv)
    ImageView inputPhoneIv;
    @Bind(R.id.phone_num_rl)
    RelativeLayout phoneNumRl;
    @Bind(R.id.input_password_iv)
    ImageView inputPasswordIv;
    @Bind(R.id.change_password_rl)
    RelativeLayout changePasswordRl;
    @Bind(R.id.update_avatar_give_ll)
    LinearLayout updateAvatarGiveLl;
    @Bind(R.id.nickname_tv)
    TextView nicknameTv;
    @Bind(R.id.update_nickname_give_ll)
    LinearLayout updateNicknameGiveLl;
    @Bind(R.id.phone_num_tv)
    TextView phoneNumTv;
    @Bind(R.id.update_phone_give_ll)
    LinearLayout updatePhoneGiveLl;
    @Bind(R.id.avatar_iv)
    ImageView avatarIv;
    @Bind(R.id.sex_tv)
    TextView sexTv;
    @Bind(R.id.use_id_tv)
    TextView useIdTv;
    /**
     * Parameter map shared by every presenter call; each call site first replaces it with a fresh
     * AbsHashParams.getMap() before adding its own keys, so keys from an earlier call are not
     * carried over.
     */
    private Map<String, String> map;
    /**
     * Content Uri of the camera photo, set in the 32 branch just before addPicToAlbum reads it for
     * the scanner broadcast.
     */
    private Uri imgUri;
    /**
     * Avatar source sheet; getPhotoFromCamera and getPhotoFromAlbum dismiss it, so they must only
     * run after showBottomDialog has created it, and that includes when they run from the
     * permission callbacks.
     */
    private DialogPlus dialogPlus;
    private DialogPlus sexDialog;
    /**
     * Full-size photo path, set by getPhotoFromCamera before the camera starts or by
     * dealPicHandler from the album Uri, and rotated in place by rotateImageIdNeed.
     */
    private String imgPath;
    /**
     * Crop output file created in startPhotoZoom; the 34 branch uploads it and onSuccess type 13
     * shows it as the new avatar.
     */
    private String smallFilePath;
    /**
     * Copies of the "phone" and "account" preferences, refreshed each time the status is fetched
     * again; onClick reads both, so they are only set once initData or the login result has loaded
     * them.
     */
    private String phoneNumber;
    private String account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before any pending onActivityResult is delivered, so restoring here gives
        // the 32 and 34 branches the paths recorded before the camera or crop screen took over.
        if (savedInstanceState != null) {// 拍照、裁剪时本页被系统回收过
            imgPath = savedInstanceState.getString("imgPath");
            smallFilePath = savedInstanceState.getString("smallFilePath");
        }
        setContentView(R.layout.activity_person_info);
        ButterKnife.bind(this);
    }

    @Override
    public void configViews() {
        titleLayout.getTitleTv().setText(R.string.text_person_data);
        BookApi.setInstanceUrl();
        initPresenter(new UserInfoPresenter(this));

    }

    @Override
    public void initData() {
        // When the flag is false, login is started with request 19; onActivityResult checks the
        // same flag again to decide between loading the data and closing.
        if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")){
            phoneNumber = SharedPreferencesUtil.getInstance().getString("phone");
            account = SharedPreferencesUtil.getInstance().getString("account");
            map = AbsHashParams.getMap();
            mPresenter.getActivityStatus(map);
        }
        else{
            Intent intent=new Intent(this,LoginActivity.class);
            startActivityForResult(intent,19);
        }
    }

    @Override
    public void bindEvent() {
        titleLayout.getLeftLayoutBtn().setOnClickListener(this);
        changePasswordRl.setOnClickListener(this);
        avatarRl.setOnClickListener(this);
        nicknameRl.setOnClickListener(this);
        sexRl.setOnClickListener(this);
        phoneNumRl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.avatar_rl:
                showBottomDialog();
                break;
            case R.id.nickname_rl:
                baseStartActivityForResult(NicknameActivity.class, 35);
                break;
            case R.id.sex_rl:
                showBottomSexDialog();
                break;
            case R.id.phone_num_rl:
                baseStartActivityForResult(BindPhoneActivity.class, 25);
                break;
            case R.id.change_password_rl:
                // An account string containing "OAuth" may only reach password change once a phone
                // number is stored. Any other account goes straight to ChangePassWordActivity with
                // request 24.
                if (!account.contains("OAuth")) {
                    baseStartActivityForResult(ChangePassWordActivity.class, 24);
                } else {
                    if (TextUtils.isEmpty(phoneNumber)) {
                        // Confirming starts the bind-phone flow with the same request code 25 as
                        // the phone row, so its OK result triggers the same refresh.
                        Dialog dialog = DialogManager.getInstance().initDialog(PersonInfoActivity.this, getString(R.string.text_please_bind_phone), new OnDialogButtonClickListener() {
                            @Override
                            public void onDialogCancelClick() {

                            }

                            @Override
                            public void onDialogConfirmClick() {
                                baseStartActivityForResult(BindPhoneActivity.class, 25);
                            }
                        });
                        dialog.show();
                    } else {
                        baseStartActivityForResult(ChangePassWordActivity.class, 24);
                    }
                }
                break;
            case R.id.left_layout_btn:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 19 is checked before the resultCode switch and does not depend on the result
        // code: the flag alone decides. If it is now true, the data loads and RESULT_OK is set for
        // the caller; otherwise the page closes, so it is never left open without a login. Request
        // 19 then falls into the default case below.
        if (requestCode==19){
            if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")){
                phoneNumber = SharedPreferencesUtil.getInstance().getString("phone");
                account = SharedPreferencesUtil.getInstance().getString("account");
                map = AbsHashParams.getMap();
                mPresenter.getActivityStatus(map);
                setResult(RESULT_OK);
            }
            else{
                finish();
            }

        }
        // 判断是否回调成功
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                // 修改昵称 修改密码 绑定手机号
                case 35:
                // Nickname (35), phone binding (25) and password change (24) all refresh the same
                // way. The cached phone and account are reread first because the other screen may
                // have changed them.
                case 25:
                case 24:
                    phoneNumber = SharedPreferencesUtil.getInstance().getString("phone");
                    account = SharedPreferencesUtil.getInstance().getString("account");
                    map = AbsHashParams.getMap();
                    mPresenter.getActivityStatus(map);
                    setResult(RESULT_OK);
                    break;
                // 拍照
                case 32:
                    // 判断照片文件是否存在
                    if (new File(imgPath).length() > 0) {
                        imgUri = FileUtils.getImageContentUri(this, new File(imgPath));
                        addPicToAlbum();
                        rotateImageIdNeed(imgPath);
                        startPhotoZoom(imgUri);
                    }
                    break;
                case 33:
                    // The picked image's Uri is posted to dealPicHandler, which resolves it to a
                    // path, rotates the image and starts the crop later on the main thread.
                    if (data != null) {
                        Message msg = new Message();
                        msg.obj = data.getData();
                        dealPicHandler.sendMessage(msg);
                    }
                    break;
                //裁剪头像
                case 34:
                    // The crop was started with return-data false and an "output" file, so the
                    // image is read from smallFilePath, not from data. data only has to be
                    // non-null. The file is sent as a multipart part named "avatar", and an empty
                    // path shows the failure toast.
                    if (null != data) {
                        map = AbsHashParams.getMap();
                        map.put("action", "avatarUpload");
                        if (!TextUtils.isEmpty(smallFilePath)) {
                            mPresenter.uploadAvatar(map, UploadWrapper.uploadFilePart("avatar", smallFilePath));
                        } else {
                            ToastUtils.showToast("\u5934\u50cf\u4e0a\u4f20\u5931\u8d25");
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores both paths so onCreate can restore them if the camera or crop screen caused this
        // activity to be recreated.
        super.onSaveInstanceState(outState);
        outState.putString("imgPath", imgPath);
        outState.putString("smallFilePath", smallFilePath);
    }

    @Override
    protected void onDestroy() {
        // Same call as in configViews, made again as the page is destroyed.
        BookApi.setInstanceUrl();
        super.onDestroy();
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public <T> void onSuccess(T t, int type) {
        switch (type) {
            case 11:
                UserInfo sexInfo = (UserInfo) t;
                SharedPreferencesUtil.getInstance().putBoolean("Gender", sexInfo.isGender());
                break;
            case 12:
                UserInfo userInfo = (UserInfo) t;
                if (SharedPreferencesUtil.getInstance().getBoolean("Gender")) {
                    sexTv.setText(R.string.text_man);
                } else {
                    sexTv.setText(R.string.text_woman);
                }
                useIdTv.setText(SharedPreferencesUtil.getInstance().getString("uid"));
                // Once the avatar has been changed, the stored "avatar" URL is loaded as a circle;
                // the default avatar is shown while loading and on error.
                if (userInfo.isHasCgAvatar()) {
                    avatarIv.setVisibility(View.VISIBLE);
                    updateAvatarGiveLl.setVisibility(View.GONE);
                    Glide.with(this)
                            .load(SharedPreferencesUtil.getInstance().getString("avatar")).error(R.mipmap.lc_default_avatar)
                            .placeholder(R.mipmap.lc_default_avatar).transform(new GlideCircleTransform(mContext))
                            .into(avatarIv);
                } else {
                    avatarIv.setVisibility(View.GONE);
                    updateAvatarGiveLl.setVisibility(View.INVISIBLE);
                }
                if (userInfo.isHasCgNkName()) {
                    nicknameTv.setVisibility(View.VISIBLE);
                    updateNicknameGiveLl.setVisibility(View.INVISIBLE);
                    nicknameTv.setText(SharedPreferencesUtil.getInstance().getString("nickName"));
                } else {
                    nicknameTv.setVisibility(View.INVISIBLE);
                    updateNicknameGiveLl.setVisibility(View.INVISIBLE);
                }
                // With a bound phone the number is shown and the row is disabled, so the bind flow
                // cannot be opened again. Without one, the arrow is shown and the row stays
                // clickable.
                if (userInfo.isHasBindMob()) {
                    phoneNumTv.setVisibility(View.VISIBLE);
                    updatePhoneGiveLl.setVisibility(View.INVISIBLE);
                    inputPhoneIv.setVisibility(View.INVISIBLE);
                    phoneNumTv.setText(phoneNumber);
                    phoneNumRl.setEnabled(false);
                } else {
                    phoneNumTv.setVisibility(View.INVISIBLE);
                    updatePhoneGiveLl.setVisibility(View.INVISIBLE);
                    inputPhoneIv.setVisibility(View.VISIBLE);
                    phoneNumRl.setEnabled(true);
                }
                break;
            case 13:
                UserInfo info = (UserInfo) t;
                avatarIv.setVisibility(View.VISIBLE);
                updateAvatarGiveLl.setVisibility(View.GONE);
                // The local crop file is shown instead of the server URL, so the new avatar
                // appears without another download. The URL returned by the server is stored for
                // later loads, and RESULT_OK tells the caller that the profile changed.
                Glide.with(this)
                        .load(smallFilePath).error(R.mipmap.lc_default_avatar)
                        .placeholder(R.mipmap.lc_default_avatar).transform(new GlideCircleTransform(mContext))
                        .into(avatarIv);
                SharedPreferencesUtil.getInstance().putString("avatar", info.getAvatar());
                setResult(RESULT_OK);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailStatus(int code, int type) {

    }

    /**
     * Runs the album branch: Uri to file path, rotation, content Uri, crop. Any exception in these
     * steps, including one from a Uri that cannot be resolved to a path, ends in the failure toast
     * instead of reaching the crop.
     */
    private Handler dealPicHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                Uri imageUri = (Uri) msg.obj;
                imgPath = MiPictureHelper.getPath(PersonInfoActivity.this, imageUri);
                rotateImageIdNeed(imgPath);
                Uri uri = FileUtils.getImageContentUri(PersonInfoActivity.this, new File(imgPath));
                startPhotoZoom(uri);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showToast("\u5934\u50cf\u4e0a\u4f20\u5931\u8d25");
            }
        }
    };

    private void showBottomDialog() {
        // A new sheet is inflated and built on every tap, and dialogPlus always points to the
        // latest one.
        View view = ((LayoutInflater) getSystemService(BaseActivity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_select_avatar, null);
        dialogPlus = DialogPlus.newDialog(this).setContentHolder(new ViewHolder(view))
                .setContentBackgroundResource(getResources().getColor(R.color.transparent)).setGravity(Gravity.BOTTOM).create();

        TextView photographTv = (TextView) view.findViewById(R.id.photograph_tv);
        TextView fromAlbumSelectPhotoTv = (TextView) view.findViewById(R.id.from_album_select_tv);
        TextView cancelBtn = (TextView) view.findViewById(R.id.cancel_btn);

        photographTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera branch needs both CAMERA and READ_EXTERNAL_STORAGE. If either is
                // missing, request 100 is sent with this activity as the callback, so getCameraYes
                // or getCamreaNo runs with the outcome.
                if (AndPermission.hasPermission(PersonInfoActivity.this, permission.CAMERA, permission.READ_EXTERNAL_STORAGE)) {
                    getPhotoFromCamera();
                } else {
                    AndPermission.with(PersonInfoActivity.this)
                            .requestCode(100)
                            .callback(PersonInfoActivity.this)
                            .permission(permission.CAMERA, permission.READ_EXTERNAL_STORAGE)
                            .rationale(new RationaleListener() {
                                @Override
                                public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                                    AndPermission.rationaleDialog(PersonInfoActivity.this, rationale).show();
                                }
                            }).send();
                }
            }
        });
        fromAlbumSelectPhotoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The album needs only READ_EXTERNAL_STORAGE. Request 200 is only sent on API 16
                // (JELLY_BEAN) and above, so on older versions a tap without the permission starts
                // nothing.
                if (!AndPermission.hasPermission(PersonInfoActivity.this, permission.READ_EXTERNAL_STORAGE)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        AndPermission.with(PersonInfoActivity.this)
                                .requestCode(200)
                                .callback(PersonInfoActivity.this)
                                .permission(permission.READ_EXTERNAL_STORAGE)
                                .rationale(new RationaleListener() {
                                    @Override
                                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                                        AndPermission.rationaleDialog(PersonInfoActivity.this, rationale).show();
                                    }
                                }).send();
                    }
                } else {
                    getPhotoFromAlbum();
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
            }
        });
        dialogPlus.show();
    }

    private void showBottomSexDialog() {
        // Same bottom-sheet construction as the avatar sheet, kept in sexDialog so each button can
        // dismiss it.
        View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_select_sex, null);
        sexDialog = DialogPlus.newDialog(this).setContentHolder(new ViewHolder(view))
                .setContentBackgroundResource(getResources().getColor(R.color.transparent)).setGravity(Gravity.BOTTOM).create();

        TextView manTv = (TextView) view.findViewById(R.id.man_tv);
        TextView womanTv = (TextView) view.findViewById(R.id.woman_tv);
        TextView cancelBtn = (TextView) view.findViewById(R.id.cancel_btn);

        manTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "gender" is sent as the string "true" or "false", and the label changes at once
                // without waiting for the reply. A type 11 success then saves the returned flag to
                // the "Gender" preference.
                map = AbsHashParams.getMap();
                map.put("gender", "true");
                mPresenter.editUserInfo(map);
                sexTv.setText(R.string.text_man);
                sexDialog.dismiss();
            }
        });
        womanTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                map = AbsHashParams.getMap();
                map.put("gender", "false");
                mPresenter.editUserInfo(map);
                sexTv.setText(R.string.text_woman);
                sexDialog.dismiss();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sexDialog.dismiss();
            }
        });
        sexDialog.show();
    }

    /**
     * 跳转到照相页获取照片
     */
    private void getPhotoFromCamera() {
        // Closes the avatar sheet, so this must not run before showBottomDialog.
        dialogPlus.dismiss();

        // 隐式打开照相机
        Intent openCameraIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        //设置读写权限
        openCameraIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        openCameraIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);


        // The target file is created and its path saved in imgPath before the camera starts,
        // because the 32 branch reads the photo back from that path.
        File imgFile = FileUtils.createImgFile();
        imgPath = imgFile.getAbsolutePath();
        // 将文件转换成Uri
        openCameraIntent
                .putExtra(MediaStore.EXTRA_OUTPUT,
                        FileUtils.getUriForFile(this, imgFile));
        // The photo is written to the EXTRA_OUTPUT Uri, so the 32 branch checks the file instead
        // of the returned Intent.
        startActivityForResult(openCameraIntent, 32);
    }

    /**
     * 跳转到相册中获取图片
     */
    private void getPhotoFromAlbum() {
        dialogPlus.dismiss();

        // The picked image's Uri is returned in the result Intent and handled by the 33 branch.
        Intent pictureIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pictureIntent.setType("image/*");
        startActivityForResult(pictureIntent, 33);

    }

    /**
     * 更新图片到相册
     */
    private void addPicToAlbum() {
        // Makes the media scanner index the new photo so it shows up in the gallery.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(imgUri);
        sendBroadcast(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    //获取拍照权限回调
    @PermissionYes(100)
    private void getCameraYes(List<String> grantedPermissions) {
        getPhotoFromCamera();
    }

    @PermissionNo(100)
    private void getCamreaNo(List<String> deniedPermissions) {
        ToastUtils.showToast(getString(R.string.reject_permission));
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            AndPermission.defaultSettingDialog(this, 0).show();
        }
    }

    //获取读取权限
    @PermissionYes(200)
    private void getReadYes(List<String> grantedPermissions) {
        getPhotoFromAlbum();
    }

    @PermissionNo(200)
    private void getReadNo(List<String> deniedPermissions) {
        ToastUtils.showToast(getString(R.string.reject_permission));
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            AndPermission.defaultSettingDialog(this, 0).show();
        }
    }

    /**
     * 通过Exif获取图片方向，需要旋转时用Matrix的postRotate(degree)旋转并覆盖保存原图
     *
     * @param imgPath 要旋转的图片路径
     */
    private void rotateImageIdNeed(String imgPath) {
        // Only ROTATE_90, ROTATE_180 and ROTATE_270 set a degree. Every other value, including
        // undefined, normal and the mirrored ones, leaves the file untouched. Only IOException is
        // caught here.
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(imgPath);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    break;
            }
            if (degree != 0) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // With inJustDecodeBounds this call reads only the width and height, without
                // allocating pixels.
                BitmapFactory.decodeFile(imgPath, options);
                int w = options.outWidth;
                int h = options.outHeight;
                float hh = 360f;// 这里设置高度为360f
                float ww = 360f;// 这里设置宽度为360f
                int be = 1;
                // The sample size shrinks the longer side toward 360 pixels. For 4000x3000, be =
                // (int)(4000/360)+1 = 11+1 = 12; BitmapFactory rounds that down to the power of
                // two 8, giving 500x375. For a square image neither branch applies, so it decodes
                // at full size.
                if (w > h && w > ww) {
                    be = (int) (w / ww) + 1;
                }

                if (h > w && h > hh) {
                    be = (int) (h / hh) + 1;
                }
                if (be <= 0) {
                    be = 1;
                }
                options.inSampleSize = be;
                options.inJustDecodeBounds = false;
                Bitmap mMap = BitmapFactory.decodeFile(imgPath, options);
                //旋转图片 动作
                Matrix matrix = new Matrix();
                matrix.postRotate(degree);
                // 创建新的图片
                Bitmap resizedBitmap = Bitmap.createBitmap(mMap, 0, 0, mMap.getWidth(), mMap.getHeight(), matrix, true);
                ImageFactory.saveImage(resizedBitmap, imgPath);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * 裁剪照片
     *
     * @param uri 待裁剪图片的Uri
     */
    private void startPhotoZoom(Uri uri) {
        // Crop request using the system crop intent's extras: a 1:1 aspect ratio, 800x800 output,
        // and scaleUpIfNeeded so that smaller images are scaled up.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 800);
        intent.putExtra("outputY", 800);
        // return-data false makes the crop write to the "output" file below instead of returning a
        // bitmap in the result Intent.
        intent.putExtra("return-data", false);
        intent.putExtra("scale", true);
        //黑边
        intent.putExtra("scaleUpIfNeeded", true);

        File imgFile = FileUtils.createImgFile();
        // A new output file is created for each crop, and its path is saved before launch so the
        // 34 branch and onSaveInstanceState can see it.
        smallFilePath = imgFile.getAbsolutePath();
        intent.putExtra("output", Uri.fromFile(new File(smallFilePath)));
        intent.putExtra("outputFormat", "JPEG");
        startActivityForResult(intent, 34);

    }
}
