/*
 * Builds a picker dialog with rows to take a photo, choose an image from the gallery, cancel, and,
 * on the question screen, an extra layout_file_video row. Each constructor records the layout
 * choice, and for QuestionActivity the isQuestion flag, before calling initView. initView inflates
 * the layout, binds the rows and sets the gravity. The Activity variant checks permissions itself
 * and explains them first through PrivacyVoiceDialog. The Fragment variant leaves the checks to
 * PermissionsUtils. Runtime requests go through the static requestRunPermission, which keeps the
 * listener in the static mListener until the host screen passes the system's answer to
 * onRequestPermissionsResult.
 */
package com.rx.hanvon.shootinggamesproject.utils.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.example.xu_mvp_library.base.PermissionListener;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.rx.hanvon.shootinggamesproject.R;
import com.rx.hanvon.shootinggamesproject.question.view.GlideEngine;
import com.rx.hanvon.shootinggamesproject.question.view.QuestionActivity;
import com.rx.hanvon.shootinggamesproject.utils.PhotoUtils;
import com.rx.hanvon.shootinggamesproject.utils.PrefsHelper;
import com.rx.hanvon.shootinggamesproject.utils.RUtils;
import com.rx.hanvon.shootinggamesproject.utils.ToastUtils;
import com.rx.hanvon.shootinggamesproject.utils.permissions.PermissionsUtils;
import com.rx.hanvon.shootinggamesproject.utils.permissions.onRequestPermissionsListener;
import com.umeng.socialize.utils.ContextUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 选择图片Dialog
 *
 */

public class RDialogChooseImage extends RDialog {
    private TextView mTvCamera;
    private TextView mTvCancel;
    private TextView mTvFile;
    private TextView mTvFileVideo;
    /**
     * Chooses which layout initView inflates; constructors must set it before calling initView,
     * because initView reads it.
     */
    private LayoutType mLayoutType = LayoutType.TITLE;
    /**
     * Only the QuestionActivity constructor sets this. When it is true, the camera row is hidden,
     * layout_file_video is shown, and gallery picks go to QuestionActivity.chooseImages instead of
     * the picker used here.
     */
    private boolean isQuestion;
    /**
     * Holds the explanation dialog now being shown, so that its own button listeners can dismiss
     * it; each permission prompt replaces it with a new instance.
     */
    private PrivacyVoiceDialog privacyVoiceDialog;
    /**
     * Passed as is to PhotoUtils.openCameraImage by the Activity variant; it stays 0 unless a
     * caller sets it.
     */
    public int from;

    /**
     * Static, so all instances share one pending listener; requestRunPermission sets it and
     * onRequestPermissionsResult takes and clears it.
     */
    private static PermissionListener mListener;
    public enum LayoutType {
        /**
         * 有标题的布局
         */
        TITLE,

        /**
         * 没有标题的布局
         */
        NO_TITLE
    }

    /**
     * The Activity constructors all build through initView(Activity), which centres the dialog;
     * the ones without a LayoutType keep TITLE.
     */
    public RDialogChooseImage(Activity context) {
        super(context);
        initView(context);
    }

    public RDialogChooseImage(Activity context, LayoutType layoutType) {
        super(context);
        mLayoutType = layoutType;
        initView(context);
    }

    public RDialogChooseImage(Activity context, int styleId, LayoutType layoutType) {
        super(context, styleId);
        mLayoutType = layoutType;
        initView(context);
    }

    public RDialogChooseImage(Activity context, int styleId) {
        super(context, styleId);
        initView(context);
    }

    public RDialogChooseImage(Activity context, float alpha, int gravity) {
        super(context, alpha, gravity);
        initView(context);

    }

    public RDialogChooseImage(Activity context, float alpha, int gravity, LayoutType layoutType) {
        super(context, alpha, gravity);
        mLayoutType = layoutType;
        initView(context);
    }

    /**
     * Fragment constructors take the context from the fragment and build through
     * initView(Fragment), which places the dialog at the bottom.
     */
    public RDialogChooseImage(Fragment fragment) {
        super(fragment.getContext());
        initView(fragment);
    }

    /**
     * isQuestion is assigned before initView because initView reads it to decide which rows to
     * show; no other constructor sets it, so it stays false for them.
     */
    public RDialogChooseImage(QuestionActivity activity, LayoutType layoutType, boolean isQuestion) {
        super(activity);
        mLayoutType = layoutType;
        this.isQuestion = isQuestion;
        initView(activity);
    }

    public RDialogChooseImage(Fragment fragment, LayoutType layoutType) {
        super(fragment.getContext());
        mLayoutType = layoutType;
        initView(fragment);
    }

    public RDialogChooseImage(Fragment fragment, int styleId, LayoutType layoutType) {
        super(fragment.getContext(), styleId);
        mLayoutType = layoutType;
        initView(fragment);
    }

    public RDialogChooseImage(Fragment fragment, int styleId) {
        super(fragment.getContext(), styleId);
        initView(fragment);
    }

    public RDialogChooseImage(Fragment fragment, float alpha, int gravity) {
        super(fragment.getContext(), alpha, gravity);
        initView(fragment);
    }

    public RDialogChooseImage(Fragment fragment, float alpha, int gravity, LayoutType layoutType) {
        super(fragment.getContext(), alpha, gravity);
        mLayoutType = layoutType;
        initView(fragment);
    }

    public TextView getTvCamera() {
        return mTvCamera;
    }

    public TextView getTvFile() {
        return mTvFile;
    }

    public TextView getTvCancel() {
        return mTvCancel;
    }

    public LayoutType getLayoutType() {
        return mLayoutType;
    }

    /**
     * Inflates the chosen layout, binds every row and wires the click handlers. The handlers
     * capture the Activity parameter and use it to open the camera or picker and for the
     * QuestionActivity cast.
     */
    private void initView(Activity context) {
        View view = null;
        // Both LayoutType values have a case, so view is always inflated and the default branch is
        // not reached.
        switch (mLayoutType) {
            case TITLE:
                view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_picker_pictrue, null);
                break;
            case NO_TITLE:
                view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_camero_show, null);
                break;
            default:
                break;
        }
        mTvCamera = view.findViewById(R.id.tv_camera);
        mTvFile = view.findViewById(R.id.tv_file);
        mTvCancel = view.findViewById(R.id.tv_cancel);

        // Looked up in both layouts; their visibility is only changed here when isQuestion is
        // true.
        mTvFileVideo=view.findViewById(R.id.tv_file_video);
        layoutFileVideo=view.findViewById(R.id.layout_file_video);
        if (isQuestion){
            layoutFileVideo.setVisibility(View.VISIBLE);
            mTvCamera.setVisibility(View.GONE);
        }
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        mTvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This dialog closes first, so the explanation dialog or the camera opens on its
                // own.
                cancel();
                // If CAMERA is not granted, an explanation dialog comes first and only its confirm
                // button starts the system request; its cancel just dismisses it and nothing
                // opens.
                if (ContextCompat.checkSelfPermission(getContext(),
                        Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED){
                    privacyVoiceDialog=new PrivacyVoiceDialog(mContext);
                    privacyVoiceDialog.setsCancel("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            privacyVoiceDialog.dismiss();
                        }
                    }).setsConfirm("确定", new PrivacyVoiceDialog.ConfirmListener() {
                        @Override
                        public void onClick(View view,String sex) {
                            privacyVoiceDialog.dismiss();

                            // CAMERA is requested with code 10011. onGranted then runs only when
                            // the host passes the answer to onRequestPermissionsResult, or at once
                            // if CAMERA was granted in the meantime.
                            requestRunPermission(mContext,new String[]{Manifest.permission.CAMERA,}, new PermissionListener() {
                                @Override
                                public void onGranted() {
                                    PhotoUtils.openCameraImage(context, from);
                                }

                                @Override
                                public void onDenied(List<String> deniedPermission) {
                                    ToastUtils.showToast(context, "请先获取相机和SDCard权限");
                                }
                            });
                        }
                    }).setsText("请先允许照相机权限，以便上传图片。").show();
                }else {
                    PhotoUtils.openCameraImage(context, from);
                }

            }
        });
        mTvFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // All three states are read before the dialog closes; which ones count depends on
                // the API level branch below.
                int permissionImage = ContextCompat.checkSelfPermission(getContext(),
                        Manifest.permission.READ_MEDIA_IMAGES);
                int permissionVisual = ContextCompat.checkSelfPermission(getContext(),
                        Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
                int permissionread = ContextCompat.checkSelfPermission(getContext(),
                        Manifest.permission.READ_EXTERNAL_STORAGE);
                cancel();
                // API 33 and up checks the media permissions, and only both denied counts as not
                // granted. Below 33, only READ_EXTERNAL_STORAGE is checked.
                if (Build.VERSION.SDK_INT >= 33){
                    if (permissionImage==PackageManager.PERMISSION_DENIED&&permissionVisual==PackageManager.PERMISSION_DENIED){
                        // When PrefsHelper reports an earlier refusal, the user is sent to this
                        // app's system details page instead of seeing the explanation again.
                        if (PrefsHelper.getRefusedFilePrivacy()){
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", ContextUtil.getPackageName(), null));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getContext().startActivity(intent);
                        }else {
                            // Otherwise an explanation dialog is shown, and its confirm opens the
                            // picker directly; no runtime request is made on this path.
                            privacyVoiceDialog=new PrivacyVoiceDialog(mContext);
                            privacyVoiceDialog.setsCancel("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    privacyVoiceDialog.dismiss();
                                }
                            }).setsConfirm("确定", new PrivacyVoiceDialog.ConfirmListener() {
                                @Override
                                public void onClick(View view,String sex) {
                                    privacyVoiceDialog.dismiss();
                                    if (isQuestion) {
                                        QuestionActivity activity = (QuestionActivity) context;
                                        if (activity != null) {
                                            activity.chooseImages();
                                        }
                                    }else {
                                        // Opens a single-image gallery with no camera tile, using
                                        // GlideEngine to load thumbnails.
                                        PictureSelector.create(context)
                                                .openGallery(SelectMimeType.ofImage())
                                                .setMaxSelectNum(1)
                                                .isDisplayCamera(false)
                                                .setImageEngine(GlideEngine.createGlideEngine())
                                                .forResult(new OnResultCallbackListener<LocalMedia>() {
                                                    @Override
                                                    public void onResult(ArrayList<LocalMedia> result) {
                                                        // With setMaxSelectNum(1) the result holds the one
                                                        // chosen item; its real path becomes a file Uri that
                                                        // is handed to RUtils.initUCrop.
                                                        Uri uri= Uri.fromFile(new File(result.get(0).getRealPath()));
                                                        RUtils.getInstance().initUCrop(context,uri);
                                                    }

                                                    @Override
                                                    public void onCancel() {

                                                    }
                                                });

                                    }
                                }
                            }).setsText("请先允许访问相册权限，以便发送图片。").show();
                        }
                    }else {
                        // At least one of the two media permissions is granted, so the same picker
                        // targets open without a prompt.
                        if (isQuestion) {
                            QuestionActivity activity = (QuestionActivity) context;
                            if (activity != null) {
                                activity.chooseImages();
                            }
                        }else {


                            PictureSelector.create(context)
                                    .openGallery(SelectMimeType.ofImage())
                                    .setMaxSelectNum(1)
                                    .isDisplayCamera(false)
                                    .setImageEngine(GlideEngine.createGlideEngine())
                                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                                        @Override
                                        public void onResult(ArrayList<LocalMedia> result) {
                                            Uri uri= Uri.fromFile(new File(result.get(0).getRealPath()));
                                            RUtils.getInstance().initUCrop(context,uri);
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });

                        }
                    }
                }else {
                    // Below API 33, the explanation dialog's confirm does request
                    // READ_EXTERNAL_STORAGE, through requestRunPermission with code 10010.
                    if (permissionread == PackageManager.PERMISSION_DENIED){
                        privacyVoiceDialog=new PrivacyVoiceDialog(mContext);
                        privacyVoiceDialog.setsCancel("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                privacyVoiceDialog.dismiss();
                            }
                        }).setsConfirm("确定", new PrivacyVoiceDialog.ConfirmListener() {
                            @Override
                            public void onClick(View view,String sex) {
                                privacyVoiceDialog.dismiss();
                                // When the answer arrives through onRequestPermissionsResult,
                                // onGranted opens QuestionActivity.chooseImages or
                                // PhotoUtils.openLocalImage, and onDenied shows a toast.
                                requestRunPermission(mContext,new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,}, new PermissionListener() {
                                    @Override
                                    public void onGranted() {
                                        if (isQuestion) {
                                            QuestionActivity activity = (QuestionActivity) context;
                                            if (activity != null) {
                                                activity.chooseImages();
                                            }
                                        }else {
                                            PhotoUtils.openLocalImage(context);
                                        }
                                        cancel();
                                    }

                                    @Override
                                    public void onDenied(List<String> deniedPermission) {
                                        ToastUtils.showToast(context, "请先获取相机和SDCard权限");
                                    }
                                });
                            }
                        }).setsText("请先允许相册权限，以便发送图片。").show();
                    }else {
                        // Already granted: the picker opens at once.
                        if (isQuestion) {
                            QuestionActivity activity = (QuestionActivity) context;
                            if (activity != null) {
                                activity.chooseImages();
                            }
                        }else {
                            PhotoUtils.openLocalImage(context);
                        }
                        cancel();
                    }
                }

            }
        });
        mTvFileVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Closes the dialog and, only on the question screen, passes on to
                // QuestionActivity.chooseImages.
                cancel();
                int audio = ContextCompat.checkSelfPermission(getContext(),
                        Manifest.permission.READ_MEDIA_AUDIO);
                int permissionImage = ContextCompat.checkSelfPermission(getContext(),
                        Manifest.permission.READ_MEDIA_IMAGES);
                int permissionVideo = ContextCompat.checkSelfPermission(getContext(),
                        Manifest.permission.READ_MEDIA_VIDEO);
                int permissionCamera = ContextCompat.checkSelfPermission(getContext(),
                        Manifest.permission.CAMERA);
                if (isQuestion) {
                    QuestionActivity activity = (QuestionActivity) context;
                    if (activity != null) {
                        activity.chooseImages();
                    }
                }
            }
        });
        // mLayoutParams comes from RDialog; this variant centres the dialog, while the Fragment
        // variant puts it at the bottom.
        setContentView(view);
        mLayoutParams.gravity = Gravity.CENTER;
    }
    /**
     * Only initView(Activity) looks this up, so it stays null for dialogs built from a Fragment.
     */
    private LinearLayout layoutFileVideo;
    /**
     * Fragment variant: it has no layout_file_video row and no isQuestion handling, and it leaves
     * permission checks to PermissionsUtils with its two-callback listener.
     */
    private void initView(Fragment context) {
        View view = null;
        switch (mLayoutType) {
            case TITLE:
                view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_picker_pictrue, null);
                break;
            case NO_TITLE:
                view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_camero_show, null);
                break;
            default:
                break;
        }
        mTvCamera = view.findViewById(R.id.tv_camera);
        mTvFile = view.findViewById(R.id.tv_file);
        mTvCancel = view.findViewById(R.id.tv_cancel);

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        mTvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onRequestBefore only shows a toast and leaves this dialog open; onRequestLater
                // opens the camera for the fragment and then closes this dialog.
                PermissionsUtils.requestCameraNew(context.getContext(), new onRequestPermissionsListener() {
                    @Override
                    public void onRequestBefore() {
                        ToastUtils.showToast(getContext(), "请先获取相机权限");
                    }
                    @Override
                    public void onRequestLater() {
                        PhotoUtils.openCameraImage(context);
                        cancel();
                    }
                });
            }
        });
        mTvFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // On the gallery path both callbacks close this dialog; onRequestBefore also shows
                // a toast instead of opening the gallery.
                PermissionsUtils.requestReadExternalStorage(mContext, new onRequestPermissionsListener() {
                    @Override
                    public void onRequestBefore() {
                        cancel();
                        ToastUtils.showToast(context.getContext(), "请先获取读取SDCard权限");
                    }
                    @Override
                    public void onRequestLater() {
                        PhotoUtils.openLocalImage(context);
                        cancel();
                    }
                });
            }
        });
        setContentView(view);
        mLayoutParams.gravity = Gravity.BOTTOM;
    }


    /**
     * Hands the system's answer to a request made by requestRunPermission (codes 10010 and 10011)
     * to the listener kept from that call. The screen that showed the dialog calls this from its
     * onRequestPermissionsResult.
     */
    public static void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
        // The listener is taken and the field cleared before the call, so each stored listener
        // gets at most one answer, and a result with nothing pending is ignored.
        PermissionListener listener = mListener;
        mListener = null;
        if (listener == null) {
            return;
        }
        // Only the first grant result is checked: for a two-permission request where the first is
        // granted and the second refused, onGranted still runs. An empty result array counts as
        // denied, and onDenied gets every permission in the request, not only the refused ones.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            listener.onGranted();
        } else {
            listener.onDenied(Arrays.asList(permissions));
        }
    }

    /**
     * 申请运行时权限
     *
     * @param mContext
     * @param permissions 需要申请的权限
     * @param listener    权限申请的监听回调
     */
    public static void requestRunPermission(Context mContext, String[] permissions, PermissionListener listener) {
        // Stored before any check; a second call before the first answer replaces the earlier
        // listener, which then never hears back.
        mListener = listener;
        // Only permissions not yet granted are requested. If all are already granted, onGranted
        // runs at once, synchronously. Otherwise nothing is called back from here, and mListener
        // keeps the listener until onRequestPermissionsResult hands it the answer.
        List<String> permissionList = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permission);
            }
        }
        if (!permissionList.isEmpty()) {
            String[] requestPermissions = permissionList.toArray(new String[permissionList.size()]);
            // The request code follows the caller's first permission, not the filtered list:
            // {READ_EXTERNAL_STORAGE} uses 10010 and {CAMERA} uses 10011.
            if (permissions[0] == Manifest.permission.READ_MEDIA_IMAGES||permissions[0]==Manifest.permission.READ_EXTERNAL_STORAGE){
                // requestPermissions needs an Activity, so mContext must be one.
                ActivityCompat.requestPermissions((Activity) mContext, requestPermissions, 10010);
            }else {
                ActivityCompat.requestPermissions((Activity) mContext, requestPermissions, 10011);
            }

        } else {
            // mListener was set just above, so it is null here only when the caller passed a null
            // listener.
            if (mListener != null) {
                mListener.onGranted();
            }
        }
    }


}
