/*
 * Shows the signed-in user's profile from locally stored user info and lets the user change the
 * nickname, signature, sex, birthday and avatar, or log out. Each text or choice edit is turned
 * into a JSON request body and handed to mPresenter. The matching get...Success callback then
 * updates the view and writes the change back into PrefsHelper's stored user info. The value being
 * sent is held in a field (nickNameStr, signatureStr, sexStr, birthdayTime) between the request
 * and that callback, because the callbacks never read the response. The avatar takes a separate
 * path: a picked or captured image is cropped with uCrop in onActivityResult, then uploaded
 * directly with OkHttp, and the returned URL is stored. onResume reloads every field from
 * preferences.
 */
package com.rx.hanvon.shootinggamesproject.edituser.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.xu_mvp_library.base.BaseResponse;
import com.example.xu_mvp_library.utils.ImageCrop;
import com.example.xu_mvp_library.utils.UIUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rx.hanvon.shootinggamesproject.R;
import com.rx.hanvon.shootinggamesproject.base.BaseActivity;
import com.rx.hanvon.shootinggamesproject.dialog.LogoutSecondConfirmDialog;
import com.rx.hanvon.shootinggamesproject.dialog.UpdateUserNickNameDialog;
import com.rx.hanvon.shootinggamesproject.dialog.UpdateUserSexDialog;
import com.rx.hanvon.shootinggamesproject.edituser.EditUserContract;
import com.rx.hanvon.shootinggamesproject.edituser.bean.EditUserBean;
import com.rx.hanvon.shootinggamesproject.edituser.bean.HeadImageBean;
import com.rx.hanvon.shootinggamesproject.edituser.bean.PostChangeBirthdayBean;
import com.rx.hanvon.shootinggamesproject.edituser.bean.PostChangeSexBean;
import com.rx.hanvon.shootinggamesproject.edituser.bean.PostEditNickNameBean;
import com.rx.hanvon.shootinggamesproject.edituser.bean.PostEditSignBean;
import com.rx.hanvon.shootinggamesproject.edituser.bean.PostLogoutBean;
import com.rx.hanvon.shootinggamesproject.edituser.model.EditUserModel;
import com.rx.hanvon.shootinggamesproject.edituser.presenter.EditUserPresenter;
import com.rx.hanvon.shootinggamesproject.loginoneclick.view.LoginOneClickActivity;
import com.rx.hanvon.shootinggamesproject.main.bean.UserInfoBean;
import com.rx.hanvon.shootinggamesproject.question.view.HeaderInterceptor;
import com.rx.hanvon.shootinggamesproject.utils.LogUtil;
import com.rx.hanvon.shootinggamesproject.utils.PhotoUtils;
import com.rx.hanvon.shootinggamesproject.utils.PrefsHelper;
import com.rx.hanvon.shootinggamesproject.utils.RUtils;
import com.rx.hanvon.shootinggamesproject.utils.TimeUtil;
import com.rx.hanvon.shootinggamesproject.utils.ToastUtils;
import com.rx.hanvon.shootinggamesproject.utils.dialog.RDialogChooseImage;
import com.rx.hanvon.shootinggamesproject.utils.time.CustomDatePicker;
import com.yalantis.ucrop.UCrop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Acts as the View of EditUserContract: the inherited mPresenter receives each edit request, and
 * the overridden get...Success methods are where results arrive.
 */
public class EditUserInfoActivity extends BaseActivity<EditUserPresenter, EditUserModel> implements EditUserContract.View {

    @BindView(R.id.et_name)
    TextView etName;
    @BindView(R.id.et_sign)
    TextView etSign;
    @BindView(R.id.tv_user_man)
    TextView tvUserMan;
    @BindView(R.id.tv_user_woman)
    TextView tvUserWoman;
    @BindView(R.id.tv_user_data)
    TextView tvUserData;
    @BindView(R.id.ll_edit_right)
    LinearLayout llEditRight;
    private UpdateUserNickNameDialog updateUserNickNameDialog;
    private UpdateUserSexDialog updateUserSexDialog;
    /**
     * Nickname sent by the last confirm. getEditNickNameSuccess displays and stores this value
     * rather than anything from the response.
     */
    private String nickNameStr;
    private String signatureStr;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.ll_sign)
    LinearLayout llSign;
    /**
     * A second instance of the nickname dialog class, switched to signature mode in onClick. It is
     * kept as a field so getChangeSignatureSuccess can dismiss it.
     */
    private UpdateUserNickNameDialog updateSignDialog;
    private LogoutSecondConfirmDialog logoutSecondConfirmDialog;
    /**
     * Overwritten just before each changeSex request. getChangeSexSuccess reads it to choose the
     * selected button and the stored value, so its default only matters if that callback runs
     * first.
     */
    private String sexStr = "男";
    /**
     * Raw string from the date picker, kept until getChangeBirthdaySuccess stores and displays it.
     */
    private String birthdayTime;
    private SimpleDateFormat sdf;
    /**
     * Date the picker opens on, in yyyy-MM-dd form. It starts as today, is replaced by the stored
     * birthday in loadUserData, and is replaced by the new birthday after a successful change.
     */
    private String mNowData;
    private CustomDatePicker mCustomDatePicker;
    private Gson gson = new Gson();

    /**
     * The default avatar covers the loading placeholder, a null model (fallback) and a failed
     * load, so ivPhoto is never left blank.
     */
    RequestOptions options = new RequestOptions()
            .placeholder(R.drawable.iv_user_default_avatar)
            .fallback(R.drawable.iv_user_default_avatar)
            .error(R.drawable.iv_user_default_avatar);

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_user_info;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The fixed locale keeps the yyyy-MM-dd output independent of the device language. The
        // picker later gets this string with " 00:00" appended.
        sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        mNowData = sdf.format(new Date());

        // The handler only stores the picked time and sends the request. tvUserData and mNowData
        // change only in getChangeBirthdaySuccess, so a failed request leaves the screen as it
        // was.
        mCustomDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                birthdayTime = time;
                PostChangeBirthdayBean postChangeBirthdayBean = new PostChangeBirthdayBean();
                postChangeBirthdayBean.setBirthday(time);
                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(postChangeBirthdayBean));
                mPresenter.changeBirthday(body);
            }

            // Cancelling sends nothing and leaves birthdayTime unchanged.
            @Override
            public void cancleHandle() {

            }
        }, "1900-01-01 00:00", "2300-12-31 23:59");
        mCustomDatePicker.setTitle("请选择您的出生年月");
        mCustomDatePicker.showSpecificTime(false);
        mCustomDatePicker.setIsLoop(true);

        // Gives an initial name from the login record. loadUserData, which runs on every onResume,
        // overwrites it with the stored nickname or user name when user info exists.
        if (PrefsHelper.getLoginInfo() != null) {
            etName.setText(PrefsHelper.getLoginInfo().getUserName());
        }
        // On tablets the right-hand panel gets a fixed 528 by 357 dp size, converted to pixels.
        // The cast requires the panel's parent to be a RelativeLayout, otherwise it throws
        // ClassCastException.
        if (UIUtils.isPad(this)) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llEditRight.getLayoutParams();
            layoutParams.width = UIUtils.dip2px(528f);
            layoutParams.height = UIUtils.dip2px(357f);
            llEditRight.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here means changes saved to preferences while the screen was in the background
        // show up when it returns.
        loadUserData();
    }

    /**
     * Fills each view from the stored UserInfoBean only when that field is non-null and non-empty.
     * A missing field keeps whatever the view already shows.
     */
    private void loadUserData() {
        UserInfoBean userInfo = PrefsHelper.getUserInfo();
        if (userInfo != null && !userInfo.equals("")) {
            // Appending "" turns the numeric id into a string, so the setText(CharSequence)
            // overload is used instead of setText(int), which would treat the number as a resource
            // id.
            tvId.setText(userInfo.getId() + "");
            if (userInfo.getNickName() != null && !userInfo.getNickName().equals("")) {
                etName.setText(userInfo.getNickName());
            } else {
                // Falls back to the account user name when no nickname has been set.
                etName.setText(userInfo.getUserName());

            }
            // Any stored value other than "男" selects the second button. With no stored sex, both
            // keep their layout backgrounds.
            if (userInfo.getSex() != null && !userInfo.getSex().equals("")) {
                if (userInfo.getSex().equals("男")) {
                    tvUserMan.setBackgroundResource(R.mipmap.edituser_boy_select);
                    tvUserWoman.setBackgroundResource(R.mipmap.edituser_girl_unselect);
                } else {
                    tvUserMan.setBackgroundResource(R.mipmap.edituser_boy_unselect);
                    tvUserWoman.setBackgroundResource(R.mipmap.edituser_girl_select);
                }
            }
            if (userInfo.getBirthday() != null && !userInfo.getBirthday().equals("")) {
                // Birthdays come in two forms. A value containing "-" is treated as yyyy-MM-dd: it
                // is reformatted for display and used directly as the picker start. Any other
                // value is shown as stored and converted through TimeUtil into the string given to
                // the picker.
                if (userInfo.getBirthday().contains("-")) {//yyyy-MM-dd
                    tvUserData.setText(TimeUtil.getDateStrFromlong(TimeUtil.getDatelongFromStr(userInfo.getBirthday())));
                    mNowData = userInfo.getBirthday();
                } else {
                    tvUserData.setText(userInfo.getBirthday());
                    String year = TimeUtil.getDateStrEnglishFromlong(TimeUtil.getDatelongFromChineseStr(userInfo.getBirthday()));
                    mNowData = year;
                }
            }
            if (userInfo.getSignature() != null && !userInfo.getSignature().equals("")) {
                etSign.setText(userInfo.getSignature());
            }
            if (userInfo.getHeadImage() != null && !userInfo.getHeadImage().equals("")) {
                Glide.with(this)
                        .asBitmap()
                        .load(userInfo.getHeadImage())
                        .apply(options)
                        .into(ivPhoto);
            }

        }
    }

    /**
     * ButterKnife routes taps on all eight listed views to this one method, and the view id picks
     * the action.
     */
    @OnClick({R.id.et_name, R.id.et_sign, R.id.iv_back, R.id.iv_logout, R.id.iv_photo_edit,
            R.id.tv_user_man, R.id.tv_user_woman, R.id.tv_user_data})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.et_name:
                // A new dialog is built on each tap. The field keeps it because
                // getEditNickNameSuccess calls dismiss on it again after the request succeeds.
                updateUserNickNameDialog = new UpdateUserNickNameDialog(EditUserInfoActivity.this);
                updateUserNickNameDialog.setsCancel("", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                updateUserNickNameDialog.dismiss();
                            }
                        })
                        .setsConfirm("", new UpdateUserNickNameDialog.ConfirmListener() {
                            @Override
                            public void onClick(View v, String data) {
                                // Saved before sending so the success callback can show and store
                                // the same text.
                                nickNameStr = data;
                                PostEditNickNameBean postEditNickNameBean = new PostEditNickNameBean();
                                postEditNickNameBean.setNickName(data);
                                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),
                                        new Gson().toJson(postEditNickNameBean));
                                mPresenter.editNickName(body);
                                updateUserNickNameDialog.dismiss();
                            }
                        }).show();
                break;
            case R.id.et_sign:
                // setsType(2) switches the shared dialog class to signature mode. Unlike the
                // nickname confirm, this one does not dismiss, so the dialog stays open until
                // getChangeSignatureSuccess closes it.
                updateSignDialog = new UpdateUserNickNameDialog(EditUserInfoActivity.this);
                updateSignDialog.setsType(2).setsCancel("", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                updateSignDialog.dismiss();
                            }
                        })
                        .setsConfirm("", new UpdateUserNickNameDialog.ConfirmListener() {
                            @Override
                            public void onClick(View v, String data) {
                                signatureStr = data;
                                PostEditSignBean postEditSignBean = new PostEditSignBean();
                                postEditSignBean.setSignature(data);
                                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(postEditSignBean));
                                mPresenter.changeSignature(body);
                            }
                        }).show();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_photo_edit:
                RDialogChooseImage rDialogChooseImage = new RDialogChooseImage(this,
                        RDialogChooseImage.LayoutType.TITLE);
                rDialogChooseImage.show();
                break;
            case R.id.iv_logout:
                // Confirm dismisses first, then sends the logout request only when login info
                // exists. Without it nothing is sent and the user stays on this screen.
                logoutSecondConfirmDialog = new LogoutSecondConfirmDialog(EditUserInfoActivity.this);
                logoutSecondConfirmDialog.setsCancel("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                logoutSecondConfirmDialog.dismiss();
                            }
                        })
                        .setsConfirm("确定", new LogoutSecondConfirmDialog.ConfirmListener() {
                            @Override
                            public void onClick(View v, String data) {
                                PostLogoutBean postLogoutBean = new PostLogoutBean();
                                logoutSecondConfirmDialog.dismiss();
                                if (PrefsHelper.getLoginInfo() != null) {
                                    postLogoutBean.setUserName(PrefsHelper.getLoginInfo().getUserName());
                                    RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),
                                            new Gson().toJson(postLogoutBean));
                                    mPresenter.logout(body);
                                }
                            }
                        }).show();
                break;
            // Both sex buttons only send a request. The backgrounds switch in getChangeSexSuccess,
            // so tapping the already selected button still sends the request again.
            case R.id.tv_user_man:
                PostChangeSexBean postChangeSexBean = new PostChangeSexBean();
                sexStr = "男";
                postChangeSexBean.setSex(sexStr);
                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(postChangeSexBean));
                mPresenter.changeSex(body);
                break;
            case R.id.tv_user_woman:
                PostChangeSexBean postChangeSexBeanWoman = new PostChangeSexBean();
                sexStr = "女";
                postChangeSexBeanWoman.setSex(sexStr);
                RequestBody bodyWoman = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(postChangeSexBeanWoman));
                mPresenter.changeSex(bodyWoman);
                break;
            case R.id.tv_user_data:
                // The picker's bounds use yyyy-MM-dd HH:mm, so a midnight time is appended. For
                // example, mNowData yyyy-MM-dd becomes "yyyy-MM-dd 00:00".
                mCustomDatePicker.show(mNowData + " 00:00");
                break;
            default:
                break;
        }
    }

    /**
     * Each success callback follows the same pattern: update the view from the pending field, then
     * read, change and rewrite the stored user info. setUserInfo is called even when getUserInfo
     * returned null, so in that case null is written back.
     */
    @Override
    public void getEditNickNameSuccess(BaseResponse<EditUserBean> editNickNameBeanBaseResponse) {
        etName.setText(nickNameStr);
        updateUserNickNameDialog.dismiss();
        UserInfoBean userInfoBean = PrefsHelper.getUserInfo();
        if (userInfoBean != null) {
            userInfoBean.setNickName(nickNameStr);
        }
        PrefsHelper.setUserInfo(userInfoBean);
    }

    @Override
    public void getChangeSexSuccess(BaseResponse<EditUserBean> editNickNameBeanBaseResponse) {
        // Uses the sexStr set by the button that sent the request, not the response.
        if (sexStr.equals("男")) {
            tvUserMan.setBackgroundResource(R.mipmap.edituser_boy_select);
            tvUserWoman.setBackgroundResource(R.mipmap.edituser_girl_unselect);
        } else {
            tvUserMan.setBackgroundResource(R.mipmap.edituser_boy_unselect);
            tvUserWoman.setBackgroundResource(R.mipmap.edituser_girl_select);
        }
        UserInfoBean userInfoBean = PrefsHelper.getUserInfo();
        if (userInfoBean != null) {
            userInfoBean.setSex(sexStr);
        }
        PrefsHelper.setUserInfo(userInfoBean);
        ToastUtils.showToast(this, "性别设置已为:" + sexStr + "。");
    }

    @Override
    public void getChangeBirthdaySuccess(BaseResponse<EditUserBean> editNickNameBeanBaseResponse) {
        // The display text is converted by TimeUtil, while preferences and mNowData keep the raw
        // picker string. The next loadUserData therefore parses it through the dash branch.
        tvUserData.setText(TimeUtil.getDateStrChinaFromStr(birthdayTime));
        UserInfoBean userInfoBean = PrefsHelper.getUserInfo();
        if (userInfoBean != null) {
            userInfoBean.setBirthday(birthdayTime);
        }
        PrefsHelper.setUserInfo(userInfoBean);
        mNowData = birthdayTime;
    }

    @Override
    public void getChangeSignatureSuccess(BaseResponse<EditUserBean> editNickNameBeanBaseResponse) {
        etSign.setText(signatureStr);
        updateSignDialog.dismiss();
        UserInfoBean userInfoBean = PrefsHelper.getUserInfo();
        if (userInfoBean != null) {
            userInfoBean.setSignature(signatureStr);
        }
        PrefsHelper.setUserInfo(userInfoBean);
    }

    /**
     * Clears both the login record and the user info before switching to the one-click login
     * screen, so that screen starts without a stored session.
     */
    @Override
    public void getLogoutSuccess(BaseResponse<EditUserBean> editNickNameBeanBaseResponse) {
        PrefsHelper.setLoginInfo(null);
        PrefsHelper.setUserInfo(null);
        finish();
        startActivity(LoginOneClickActivity.class);
    }

    // 用户拍照后的处理，裁剪照片的回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Every result is logged before dispatch, including codes the switch ignores.
        LogUtil.i("requestCode", "resultCode:" + resultCode + ";requestCode=" + requestCode);
        switch (requestCode) {


            // The avatar changes in two stages: the cropped file is shown in ivPhoto at once, and
            // the server URL replaces it only after a successful upload.
            case UCrop.REQUEST_CROP:
                if (resultCode == RESULT_OK) {
                    //裁剪成功，获得裁剪后的图片
                    Glide.with(this)
                            .asBitmap()
                            .load(UCrop.getOutput(data))
                            .apply(options)
                            .into(ivPhoto);

                    // Resolves the crop output URI to a file path, because the multipart part is
                    // built from a File.
                    String currentHeadFile = com.example.xu_mvp_library.utils.PhotoUtils.getImageAbsolutePath(this, UCrop.getOutput(data));


                    File file = new File(currentHeadFile);
                    // Sends the file under the form field "headImageFile" with the file's own
                    // name.
                    MultipartBody multipartBody = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("headImageFile", file.getName(),
                                    RequestBody.create(MediaType.parse("multipart/form-data"), file))
                            .build();

                    HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor()
                            .setLevel(HttpLoggingInterceptor.Level.BODY);
                    // A fresh client is built for each upload. BODY-level logging writes the whole
                    // multipart request, image bytes included, to the log.
                    OkHttpClient client = new OkHttpClient.Builder()
                            .addInterceptor(new HeaderInterceptor()) // 设置请求头参数
                            .addInterceptor(httpLoggingInterceptor)
                            .retryOnConnectionFailure(true)  //错误重连
                            .build();
                    Request request = new Request.Builder()
                            .url(com.example.xu_mvp_library.net.RxService.getBaseUrl() + "user/changeheadimage")
                            .post(multipartBody)
                            .build();
                    // Every callback branch dismisses this loading dialog, so it closes on both
                    // failure and success.
                    showLoadingDialog("上传中");
                    // enqueue runs the callbacks on an OkHttp worker thread, so toasts and view
                    // changes are posted with runOnUiThread.
                    client.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            dismissLoadingDialog();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(EditUserInfoActivity.this, "服务器繁忙，上传失败", Toast.LENGTH_LONG).show();
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // Any response outside the 2xx range is reported as the file being too
                            // large, whatever the actual status.
                            if (response.isSuccessful()) {
                                dismissLoadingDialog();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (response.isSuccessful()) {
                                            Toast.makeText(EditUserInfoActivity.this, "上传成功", Toast.LENGTH_LONG).show();
                                            String sResponse = null;
                                            try {
                                                // The response body can be read only once. An
                                                // IOException here is rethrown unchecked from inside
                                                // the UI runnable.
                                                sResponse = response.body().string();
                                            } catch (IOException e) {
                                                throw new RuntimeException(e);
                                            }
                                            Type type = new TypeToken<HeadImageBean>() {
                                            }.getType();
                                            // The returned data URL is written into the stored
                                            // user info and then loaded into ivPhoto, replacing
                                            // the local preview. A response without data makes
                                            // getData() null, and the calls after it would throw.
                                            HeadImageBean baseResponse = gson.<HeadImageBean>fromJson(sResponse, type);
                                            UserInfoBean userInfoBean = PrefsHelper.getUserInfo();
                                            if (userInfoBean != null) {
                                                userInfoBean.setHeadImage(baseResponse.getData().getUrl());
                                            }
                                            PrefsHelper.setUserInfo(userInfoBean);
                                            Glide.with(EditUserInfoActivity.this)
                                                    .asBitmap()
                                                    .load(baseResponse.getData().getUrl())
                                                    .apply(options)
                                                    .into(ivPhoto);
                                        }
                                    }
                                });

                            } else {
                                dismissLoadingDialog();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.showToast(EditUserInfoActivity.this, "文件过大，上传失败");
                                    }
                                });
                            }
                        }
                    });
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    //裁剪失败
                    UCrop.getError(data);
                    // For a failed crop the error is fetched but only a retry toast is shown.
                    ToastUtils.showToast(this, "图片裁剪失败，请重试");
                }
                break;
            case UCrop.RESULT_ERROR:
                //裁剪失败
                UCrop.getError(data);
                break;

            case 5002:
                //从系统相册获取的图片
                if (resultCode == RESULT_OK) {
                    //系统选择过后的裁剪
                    RUtils.getInstance().initUCrop(this, data.getData());
                }
                break;

            case 5003:
                //从系统相机获取的图片
                if (resultCode == RESULT_OK) {
                    //拍照过后的裁剪
                    RUtils.getInstance().initUCrop(this, PhotoUtils.imageUriFromCamera);
                }
                break;

            // This result carries a bitmap in the "data" extra. It is inserted into MediaStore to
            // obtain a content URI, then cropped through the library's ImageCrop instead of
            // RUtils.
            case 5001:
                LogUtil.i("photo5", "resultCode:" + resultCode);
                if (resultCode == RESULT_OK) {

                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");

                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

                    String path = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, System.currentTimeMillis() + "", null);
                    // insertImage returns null when the insert fails. break then skips cropping,
                    // but super.onActivityResult below still runs.
                    if (path == null) {
                        break;
                    }
                    Uri photoUri = Uri.parse(path);

                    ImageCrop.getInstance().initUCrop(this, photoUri);

                }

                break;
            default:
                break;
        }
        // Called after the switch for every request code, so the base class also sees every
        // result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void uploadUserHeadImage(String filePath) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        //添加请求体类型
        builder.setType(MultipartBody.FORM);
        File file = new File(filePath);
        builder.addFormDataPart("headImageFile", filePath, RequestBody.create(MediaType.parse("image/*"), file));
        MultipartBody multipartBody = builder.build();// 获得RequestBody
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new HeaderInterceptor()) // 设置请求头参数
                .addInterceptor(httpLoggingInterceptor)
                .retryOnConnectionFailure(true)  //错误重连
                .build();//新建okhttpClient的对象
        Request request = new Request.Builder()
                .url(com.example.xu_mvp_library.net.RxService.getBaseUrl() + "user/changeheadimage")
                .post(multipartBody)
                .build();
        showLoadingDialog("上传中");
        client.newCall(request).enqueue(new Callback() { //对okhttpclient进行异步请求
            @Override
            public void onFailure(Call call, IOException e) {       //服务器连接失败
                dismissLoadingDialog();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(EditUserInfoActivity.this, "服务器繁忙，上传失败", Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {       //服务器返回数据
                if (response.isSuccessful()) {
                    dismissLoadingDialog();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(EditUserInfoActivity.this, "上传成功", Toast.LENGTH_LONG).show();
                        }
                    });

                } else {
                    dismissLoadingDialog();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(EditUserInfoActivity.this, "文件过大，上传失败");
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial, or an empty result when the request was interrupted, is recorded through
        // setRefusedFilePrivacy(true). The photo dialog's listener then opens the picker or
        // tells of the denial.
        if (requestCode == 10010) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                PrefsHelper.setRefusedFilePrivacy(true);

            }
            RDialogChooseImage.onRequestPermissionsResult(permissions, grantResults);
        }

        // When this permission is granted, the camera opens straight away with request argument 0.
        // A denial or an empty result does nothing here.
        if (requestCode == 10011) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                PhotoUtils.openCameraImage(this, 0);
            }
        }

    }

    /**
     * Gives the contract's consumers the activity itself as their Context.
     */
    @Override
    public Context getContext() {
        return this;
    }

}
