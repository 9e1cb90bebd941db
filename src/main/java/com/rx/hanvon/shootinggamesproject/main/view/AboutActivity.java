/*
 * Shows the installed version name and lets the user check for an app update. The update button
 * builds a JSON body with product id app_android and sends it through MainPresenter. The reply
 * arrives in getSoftVersionSuccess, which compares the server version with the installed one. It
 * then shows either UpdateAppDialog, whose confirm button opens the download URL in a browser, or
 * a toast saying the app is up to date. AboutActivity_ViewBinding supplies the views and routes
 * the finish and update taps to onClick.
 */
package com.rx.hanvon.shootinggamesproject.main.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.xu_mvp_library.base.BaseResponse;
import com.google.gson.Gson;
import com.rx.hanvon.shootinggamesproject.R;
import com.rx.hanvon.shootinggamesproject.activity.SingleTargetStartOrEndActivity;
import com.rx.hanvon.shootinggamesproject.base.BaseActivity;
import com.rx.hanvon.shootinggamesproject.dialog.UpdateAppDialog;
import com.rx.hanvon.shootinggamesproject.edituser.bean.EmptyBean;
import com.rx.hanvon.shootinggamesproject.main.MainContract;
import com.rx.hanvon.shootinggamesproject.main.bean.GetSoftVersionUpdateBean;
import com.rx.hanvon.shootinggamesproject.main.bean.GetVersionBean;
import com.rx.hanvon.shootinggamesproject.main.bean.UserInfoBean;
import com.rx.hanvon.shootinggamesproject.main.model.MainModel;
import com.rx.hanvon.shootinggamesproject.main.presenter.MainPresenter;
import com.rx.hanvon.shootinggamesproject.utils.AppUtils;
import com.rx.hanvon.shootinggamesproject.utils.LogUtil;
import com.rx.hanvon.shootinggamesproject.utils.ToastUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AboutActivity extends BaseActivity<MainPresenter, MainModel> implements MainContract.View {

    /**
     * Package-private so AboutActivity_ViewBinding in the same package can assign it.
     */
    TextView tvNowVersion;

    /**
     * Kept in a field so the cancel listener can dismiss it; a new dialog is built each time an
     * update is found.
     */
    private UpdateAppDialog updateAppDialog;

    /**
     * 当前版本
     */
    private String versionNameNow;
    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    /**
     * Needs tvNowVersion to be bound before this runs, or setText throws NullPointerException.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        try {
            // Looks up this app's own package; the checked exception is rethrown unchecked, so a
            // failure ends the activity with a crash.
            versionNameNow = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
        // 显示当前版本号
        tvNowVersion.setText("当前版本：" + versionNameNow);

        tvNowVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the version text opens SingleTargetStartOrEndActivity through the base
                // class's class-taking startActivity.
                startActivity(SingleTargetStartOrEndActivity.class);
            }
        });
    }

    /**
     * 打开浏览器下载新版本app
     * @param downloadUrl 下载地址
     */
    private void openBrowserUpdate(String downloadUrl) {
        Intent intent = new Intent();
        // The string equals Intent.ACTION_VIEW, so the system picks an app that can show the URL,
        // normally a browser.
        intent.setAction("android.intent.action.VIEW");
        Uri download_url = Uri.parse(downloadUrl);
        intent.setData(download_url);
        startActivity(intent); //启动浏览器
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * This screen sends neither userInfo nor bindshoot, so these contract callbacks stay empty.
     */
    @Override
    public void getUserInfoSuccess(BaseResponse<UserInfoBean> userInfoBean) {

    }

    @Override
    public void getUserInfoError(String msg) {

    }

    @Override
    public void bindshootSuccess(BaseResponse<EmptyBean> userInfoBean) {

    }

    @Override
    public void bindshootError(String msg) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Reached through the debouncing listeners set up in AboutActivity_ViewBinding; other ids fall
     * through the switch unhandled.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_finish:
                finish();
                break;
            case R.id.tv_soft_update:
                GetVersionBean getVersionBean = new GetVersionBean();
                // The server picks which release to report by this product id.
                getVersionBean.setProductId("app_android");
                String userGsonString = new Gson().toJson(getVersionBean);
                // The body is sent as UTF-8 JSON; the reply comes back through
                // getSoftVersionSuccess or getSoftVersionError.
                RequestBody userBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), userGsonString);
                mPresenter.getSoftVersion(userBody);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void getSoftVersionSuccess(BaseResponse<GetSoftVersionUpdateBean> getSoftVersionUpdateBean) {
        try {
            // Version names are compared part by part as whole numbers. For example, installed "1.9"
            // against remote "1.10" opens the dialog, while equal values show the up-to-date toast.
            // A part that is not a plain number throws NumberFormatException out of this method.
            final GetSoftVersionUpdateBean bean = getSoftVersionUpdateBean.getData();
            // 获取当前版本号
            String versionNow = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            // Logs the remote version and download URL before any comparison.
            LogUtil.i("getSoftVersionUpdateBean",bean.getVersion() + ";" + bean.getFileUrl());
            // 大于当前版本号，就表示有最新版本，启动更新对话框
            if (AppUtils.compareVersion(bean.getVersion(), versionNow) > 0) {
                // 显示下载App 更新对话框
                updateAppDialog = new UpdateAppDialog(AboutActivity.this);
                 // 当前版本低于最低支持版本时，取消按钮显示为“强制更新”
                 String cancelStr = "";
                 // Only the cancel label changes with the minimum supported version; when the
                 // installed version is at or above it, the label stays empty.
                 if (AppUtils.compareVersion(bean.getBottomVersion(), versionNow) > 0) {
                     cancelStr = "强制更新";
                 }
                 // 确定后跳转web链接更新App
                 updateAppDialog.setsCancel(cancelStr, new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         // Cancel only closes the dialog, and the screen stays open.
                         updateAppDialog.dismiss();
                     }
                 })
                 .setContent(bean.getUpdateDescription().replace("\\n", "\n"))
                 .setsConfirm("确定", new UpdateAppDialog.ConfirmListener() {
                     @Override
                     public void onClick(View v, String appCodeEdt) {
                             // The text entered in the dialog is ignored; bean is final so this
                             // listener can read its file URL.
                             openBrowserUpdate(bean.getFileUrl());
                         }
                     })
                     .show();
                 } else {
                     ToastUtils.showToast(AboutActivity.this,"您的app已是最新版。");
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Server errors on the version check are not shown to the user.
     */
    @Override
    public void getSoftVersionError(String msg) {

    }


}
