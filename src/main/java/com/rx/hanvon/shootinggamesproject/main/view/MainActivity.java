package com.rx.hanvon.shootinggamesproject.main.view;

import android.Manifest;
import android.app.DownloadManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.BleLog;
import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback;
import cn.com.heaton.blelibrary.ble.callback.BleNotifyCallback;
import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;
import cn.com.heaton.blelibrary.ble.callback.BleStatusCallback;
import cn.com.heaton.blelibrary.ble.callback.BleWriteCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;
import cn.com.heaton.blelibrary.ble.model.BleFactory;
import cn.com.heaton.blelibrary.ble.utils.ByteUtils;
import cn.com.heaton.blelibrary.ble.utils.Utils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.xu_mvp_library.base.BaseResponse;
import com.example.xu_mvp_library.base.PermissionListener;
import com.example.xu_mvp_library.event.TokenExpired;
import com.google.gson.Gson;
import com.rx.hanvon.shootinggamesproject.R;
import com.rx.hanvon.shootinggamesproject.ViewPageFragmentNoviceActivity;
import com.rx.hanvon.shootinggamesproject.activity.SingleTargetActivity;
import com.rx.hanvon.shootinggamesproject.base.BaseActivity;
import com.rx.hanvon.shootinggamesproject.base.BleNotifyListener;
import com.rx.hanvon.shootinggamesproject.bean.BleBean;
import com.rx.hanvon.shootinggamesproject.bean.FunctionBean;
import com.rx.hanvon.shootinggamesproject.dialog.UpdateAppDialog;
import com.rx.hanvon.shootinggamesproject.edituser.bean.EditUserBean;
import com.rx.hanvon.shootinggamesproject.edituser.bean.EmptyBean;
import com.rx.hanvon.shootinggamesproject.event.ReferseConnectBle;
import com.rx.hanvon.shootinggamesproject.event.VisableReferseBle;
import com.rx.hanvon.shootinggamesproject.login.view.WebViewActivity;
import com.rx.hanvon.shootinggamesproject.loginoneclick.view.LoginOneClickActivity;
import com.rx.hanvon.shootinggamesproject.main.MainContract;
import com.rx.hanvon.shootinggamesproject.main.bean.GetSoftVersionUpdateBean;
import com.rx.hanvon.shootinggamesproject.main.bean.GetVersionBean;
import com.rx.hanvon.shootinggamesproject.main.bean.UserInfoBean;
import com.rx.hanvon.shootinggamesproject.main.model.MainModel;
import com.rx.hanvon.shootinggamesproject.main.presenter.MainPresenter;
import com.rx.hanvon.shootinggamesproject.pk.view.FriendsPkActivity;
import com.rx.hanvon.shootinggamesproject.pk.view.HelpChoiceNewActivity;
import com.rx.hanvon.shootinggamesproject.pk.view.ModelChoiceNewActivity;
import com.rx.hanvon.shootinggamesproject.qualifying.view.AllLineMatchingPkActivity;
import com.rx.hanvon.shootinggamesproject.user.view.UserActivity;
import com.rx.hanvon.shootinggamesproject.utils.AppUtils;
import com.rx.hanvon.shootinggamesproject.utils.DensityUtil;
import com.rx.hanvon.shootinggamesproject.utils.LogUtil;
import com.rx.hanvon.shootinggamesproject.utils.MyBleWrapperCallback;
import com.rx.hanvon.shootinggamesproject.utils.MyByteUtils;
import com.rx.hanvon.shootinggamesproject.utils.PrefsHelper;
import com.rx.hanvon.shootinggamesproject.utils.SpacesItemDecoration;
import com.rx.hanvon.shootinggamesproject.utils.ToastUtils;
import com.rx.hanvon.shootinggamesproject.utils.ToolsUtil;
import com.rx.hanvon.shootinggamesproject.utils.dialog.PrivacyVoiceDialog;
import com.rx.hanvon.shootinggamesproject.utils.dialog.RDialog;

import java.io.File;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements MainContract.View, so the presenter's results for version checks, user info and
 * binding arrive in the callbacks near the end of this class.
 */
public class MainActivity extends BaseActivity<MainPresenter, MainModel> implements MainContract.View {
    private static final String TAG = "main";

    /**
     * Shared upload flag: updateDevice0 clears it and updateDevice2 sets it once the chunk being
     * sent reaches the end of the hex string; the write success callback in updateDevice2 shows
     * the completion toast while it is set.
     */
    public static boolean bleUpLoadFinish;
    ImageView circleImageView;
    //下载完成后检查下载状态
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            checkDownloadStatus();
        }
    };
    RecyclerView recycleFunction;
    private BaseQuickAdapter<FunctionBean, BaseViewHolder> mFunctionAdapter;
    private List<FunctionBean> mFunctionList = new ArrayList<>();
    RecyclerView recycleBle;
    /**
     * Static, so it outlives a recreated activity; initData adds one placeholder row only when the
     * list is empty, and every status change writes to index 0: 1 while connecting, 2 when
     * connected, 3 when not connected.
     */
    public static List<BleBean> mBleList = new ArrayList<>();
    /**
     * Static so the static write helpers and other screens reach the same Ble instance that this
     * activity configured in initBle.
     */
    public static Ble<BleBean> mBle;
    private int screenHeight;
    private int screenWidth;
    private Handler myHandler = new Handler();
    /**
     * Static and null until the Ble init success callback runs initAdapter; connectGun and
     * onResume check for null before using it.
     */
    public static BaseQuickAdapter<BleBean, BaseViewHolder> mBleAdapter;
    TextView tvRefersh;
    TextView tvDeviceUpdate;
    TextView tvUserName;
    /**
     * Set in onServicesDiscovered and read in onReady, so onReady relies on discovery having run
     * first for that connection; only the most recent gatt is kept.
     */
    private static BluetoothGatt mGatt = null;
    /**
     * Bytes per firmware chunk in updateDevice2; each chunk takes twice this many hex characters
     * from the string, 40 for the value 20.
     */
    static int bleUpLoadLength = 20;

    /**
     * Default request set for Android 12 and later; on older systems startOrRefershBleScan swaps
     * in four legacy Bluetooth and location permissions before the dialog reads this field.
     */
    private String[] permission = new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};
    /**
     * Becomes true only when the BLE adapter binds a row in state 2, and false on a state 3 bind,
     * on loss of the last connected address, and on each initView; the 15 second check in
     * connectGun reads it.
     */
    public static boolean haveBluetoothGun = false;
    /**
     * One default avatar serves as placeholder, fallback and error image, so a missing or failed
     * avatar load shows the same drawable.
     */
    RequestOptions options = new RequestOptions()
            .placeholder(R.drawable.iv_user_default_avatar)
            .fallback(R.drawable.iv_user_default_avatar)
            .error(R.drawable.iv_user_default_avatar);

    UpdateAppDialog updateAppDialog;
    DownloadManager downloadManager;
    private long mTaskId;

    /**
     * Devices whose notifications were enabled, with no duplicates; every write helper sends to
     * element 0 and casts it to BleBean, which works because the factory in initBle creates
     * BleBean objects.
     */
    public static List<BleDevice> bleDevice = new ArrayList<>();
    public static int fileCount = 0;
    ImageView ivAddBle;
    TextView ivHelp;
    ImageView iv_right_button1;
    ImageView iv_right_button2;
    ImageView iv_right_button3;
    ImageView iv_invite_inform;
    LinearLayout llMy;
    /**
     * Addresses of devices with notifications enabled; when disconnects or failed connects leave
     * it empty, the placeholder row goes back to state 3.
     */
    public static List<String> deviceConnectIngAdress = new ArrayList<>();
    private PrivacyVoiceDialog privacyVoiceDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Raw pixel size of the default display; the layout sizes below scale from a reference of
        // 896.5 by 416.
        WindowManager wm1 = this.getWindow().getWindowManager();
        screenWidth = wm1.getDefaultDisplay().getWidth();   // 屏幕宽（像素，如：480px）
        screenHeight = wm1.getDefaultDisplay().getHeight();    // 屏幕高（像素，如：800p）
        // The static flag survives a recreated activity, so it is cleared here until a connected
        // row is drawn again.
        haveBluetoothGun = false;
        // The guard stops a second registration, which EventBus would reject, when initView runs
        // again for the same object.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // informDialog clears this flag when it shows, so the notice appears on only one launch.
        if (PrefsHelper.getIsInform()) {
            informDialog();
        }
        iv_invite_inform.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(getContext(), WebViewActivity.class);
                intent1.putExtra("url", "https://bpm.example/bpmeter/static/html/knowPK-Gun.html");
                startActivity(intent1);
            }
        });
        // mBle must be assigned before initBle, whose success callback builds the adapters that
        // use the shared lists.
        mBle = Ble.getInstance();
        initBle();
        //注册微信sdk
        AppUtils.regToWx();

        // The request body is JSON with only the product id; the answer comes back through
        // getSoftVersionSuccess or getSoftVersionError.
        GetVersionBean bean = new GetVersionBean();
        bean.setProductId("app_android");
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(bean));
        mPresenter.getSoftVersion(body);

        // An invitation code in the launching intent opens the friend-match screen at once;
        // onNewIntent does the same for intents delivered to an instance that already exists.
        Intent intentFirst = getIntent();
        String invitationCodeFirst = intentFirst.getStringExtra("invitationCode");
        if (invitationCodeFirst != null && !invitationCodeFirst.equals("")) {
            Intent intent = new Intent(this, FriendsPkActivity.class);
            intent.putExtra("invitationCode", invitationCodeFirst);
            startActivity(intent);
        }


        /**
         * 解决控件在不同尺寸以及不同分辨率屏幕兼容性问题
         */
        //设备
        RelativeLayout.LayoutParams deviceParams = (RelativeLayout.LayoutParams) recycleBle.getLayoutParams();
        // Margins scale from the reference width and height: on a 1793 by 832 screen the end
        // margin is 1793 * 456 / 896.5 = 912, the start 183, the top 832 * 71.5 / 416 = 143 and
        // the bottom 113.
        int deviceMarginEnd = (int) (screenWidth * 456 / 896.5);
        int deviceMarginStart = (int) (screenWidth * 91.5 / 896.5);
        deviceParams.setMargins(deviceMarginStart, (int) (screenHeight * 71.5 / 416), deviceMarginEnd, (int) (screenHeight * 56.5 / 416));

        //游戏选择
        RelativeLayout.LayoutParams functionParams = (RelativeLayout.LayoutParams) recycleFunction.getLayoutParams();
        int functionMarginStart = (int) (screenWidth * 87 / 896.5);
        // The top margin here uses integer arithmetic, 18 * 832 / 416 = 36, while the end margin
        // is 1793 * 87 / 896.5 = 174 on the same screen.
        functionParams.setMargins(0, (int) (18 * screenHeight / 416), functionMarginStart, 0);

        //新人教学
        if (!PrefsHelper.getKET_NOIVICEE_READED()) {
            // The flag is set before the tutorial starts, so it opens on the first launch only,
            // even if the user leaves it early.
            PrefsHelper.setKET_NOIVICEE_READED(true);
            startActivity(ViewPageFragmentNoviceActivity.class);
        }
    }

    /**
     * Builds a full-width dialog from dialog_inform and clears the inform flag; "later" only
     * closes it, and the detail button closes it and opens the same web page as the invite icon.
     */
    private void informDialog() {
        RDialog mRdialog = new RDialog(mContext);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_inform, null);
        ImageView later_on = view.findViewById(R.id.iv_later_on);
        ImageView look_detail = view.findViewById(R.id.iv_look_detail);
        if (PrefsHelper.getIsInform()) {
            PrefsHelper.setIsInform(false);
        }
        later_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRdialog.dismiss();
            }
        });
        look_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRdialog.dismiss();
                Intent intent1 = new Intent(getContext(), WebViewActivity.class);
                intent1.putExtra("url", "https://bpm.example/bpmeter/static/html/knowPK-Gun.html");
                startActivity(intent1);
            }
        });

        mRdialog.setFullScreenWidth();
        mRdialog.setContentView(view);
        mRdialog.show();
    }


    /**
     * getApk更新
     *
     * @param url
     */
    private void openBrowserUpdate(String url) {
        // Hands the URL to whichever app resolves a VIEW intent for it, which then handles the
        // download; the update dialog's confirm button calls this with the server's file URL.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Runs when a new intent reaches this instance while it already exists, so a later
        // invitation still opens the friend-match screen; a missing or empty code is ignored.
        super.onNewIntent(intent);
        String invitationCode = intent.getStringExtra("invitationCode");
        if (invitationCode != null && !invitationCode.equals("")) {
            Intent intent1 = new Intent(this, FriendsPkActivity.class);
            intent1.putExtra("invitationCode", invitationCode);
            startActivity(intent1);
        }
    }

    /**
     * 使用系统下载器下载
     */
    private void downloadFile2() {
        //url就是apk的地址
        DownloadManager.Request request;
        // The system download manager queues the fixed APK URL; the id it returns goes into
        // mTaskId so checkDownloadStatus queries only this task.
        request = new DownloadManager.Request(Uri.parse("http://cloud.example/app/pkgun/pkgun.apk"));

        //appPath为下载好后安装包的路径
        String appPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
                + File.separator + "pkgun.apk";
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, appPath);
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        mTaskId = downloadManager.enqueue(request);
        //广播接收下载完成事件
        registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * 下载完成，安装APK
     */
    private void installApk() {
        // 获取下载的目录下的apk文件路径
        String appPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
                + File.separator + "pkgun.apk";
        // Looks for the APK at the Downloads path it builds itself and returns quietly when the
        // file is absent.
        File mFile = new File(appPath);
        if (!mFile.exists()) {
            return;
        }
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        installIntent.addCategory(Intent.CATEGORY_DEFAULT);
        //FLAG_ACTIVITY_NEW_TASK：启动activity的标准flag。
        installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromFile(mFile);
        // From API 24 the FileProvider content URI replaces the file URI and the grant flags let
        // the installer open it; the authority must match a provider the app declares.
        if (Build.VERSION.SDK_INT >= 24) {
            //android7.0以上的安装方法，获取uri的方式
            uri = FileProvider.getUriForFile(this, "com.rx.hanvon.shootinggamesproject.fileprovider", mFile);
            installIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(installIntent);
    }

    /**
     * 判断下载状态
     */
    private void checkDownloadStatus() {
        //创建查询对象
        DownloadManager.Query query = new DownloadManager.Query();
        // Restricts the query to the task started by downloadFile2; only the first row is read,
        // and only a successful status calls installApk.
        query.setFilterById(mTaskId);
        //记录下载的相关信息
        Cursor cursor = downloadManager.query(query);
        if (cursor.moveToFirst()) {
            //根据status的情况去判断什么时候调用获取下载到的文件
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                    Log.i("download", ">>>下载暂停");
                case DownloadManager.STATUS_PENDING:
                    Log.i("download", ">>>下载延迟");
                case DownloadManager.STATUS_RUNNING:
                    Log.i("download", ">>>正在下载");
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    //已经完成下载完成
                    Log.i("download", ">>>下载完成");
                    //这里安装apk文件
                    String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
                            + File.separator + "pkgun.apk";
                    installApk();
                    break;
                case DownloadManager.STATUS_FAILED:
                    Log.e("download", ">>>下载失败");
                    break;
            }
        }
    }

    /**
     * 下载完成后进行APK安装
     *
     * @param file
     */
    protected void installAPK(File file) {
        if (!file.exists()) return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        // User info is fetched again on each resume, so profile edits show on return; the device
        // list redraws only after the init callback has created its adapter.
        super.onResume();
        loadUserData();
        if (mBleAdapter != null) {
            mBleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取用户信息
     */
    private void getUserInfoByNet() {
        // An empty EditUserBean is serialised as the request body; the presenter's answer arrives
        // in getUserInfoSuccess or getUserInfoError.
        EditUserBean bean = new EditUserBean();
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(bean));
        mPresenter.userInfo(body);
    }

    /**
     * Called only from the Ble init success callback, right after initData, so both lists are
     * filled before setNewData hands them to the adapters.
     */
    private void initAdapter() {
        mFunctionAdapter = new BaseQuickAdapter<FunctionBean, BaseViewHolder>(R.layout.item_function) {
            @Override
            protected void convert(BaseViewHolder helper, FunctionBean item) {
                // Each game tile is sized from the screen: 1793 * 256 / 896.5 = 512 px wide and
                // 120 * 832 / 416 = 240 px high on a 1793 by 832 display.
                int window_width = (int) (screenWidth * 256 / 896.5);
                int window_height = 120 * screenHeight / 416;
                RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(window_width, window_height);
                helper.getView(R.id.rl_bg).setLayoutParams(relativeParams);
                // The tile at selectFunction uses the item's IvResId drawable and the rest use
                // BgResId; positions 0, 1 and 2 open the same screens as iv_right_button1, 2 and 3
                // in onClick.
                if (selectFunction == helper.getAdapterPosition()) {
                    helper.getView(R.id.rl_bg).setBackgroundResource(item.getIvResId());
                } else {
                    helper.getView(R.id.rl_bg).setBackgroundResource(item.getBgResId());
                }
                helper.getView(R.id.rl_bg).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (helper.getAdapterPosition() == 1) {
                            startActivity(ModelChoiceNewActivity.class);
                        } else if (helper.getAdapterPosition() == 0) {
                            startActivity(SingleTargetActivity.class);
                        } else if (helper.getAdapterPosition() == 2) {
                            startActivity(AllLineMatchingPkActivity.class);
                        }
                    }
                });
            }
        };
        recycleFunction.setLayoutManager(new LinearLayoutManager(mContext));
        // Spacing is one pixel per 416 pixels of height, 2 px at 832; with integer division it
        // becomes 0 on screens under 416 px high.
        int spaceModel = 1 * screenHeight / 416;
        recycleFunction.addItemDecoration(new SpacesItemDecoration(spaceModel, "top"));
        recycleFunction.setAdapter(mFunctionAdapter);
        mFunctionAdapter.setNewData(mFunctionList);

        mBleAdapter = new BaseQuickAdapter<BleBean, BaseViewHolder>(R.layout.item_ble) {
            @Override
            protected void convert(BaseViewHolder helper, BleBean item) {
                // The divider view shows only under the last row of mBleList.
                if (helper.getAdapterPosition() == mBleList.size() - 1) {
                    helper.getView(R.id.view).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.view).setVisibility(View.GONE);
                }
                // Connected: the name tag shows with a fixed label and haveBluetoothGun is set,
                // which the timeout in connectGun relies on.
                if (item.isConnect() == 2) {
                    Log.i("item.isConnect()","2");
                    helper.getView(R.id.iv_gun).setBackgroundResource(R.mipmap.cube_status_select);
                    helper.getView(R.id.tv_ble_name).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_ble_name).setBackgroundResource(R.mipmap.cube_name_bg);
                    haveBluetoothGun = true;
                    if (bleDevice != null) {
                        ((TextView) helper.getView(R.id.tv_ble_name)).setText("PKGUN");
                    }
                } else if (item.isConnect() == 3) {
                    // Not connected: the name tag shows the status background with no text and can
                    // be tapped to retry.
                    Log.i("item.isConnect()","3");
                    helper.getView(R.id.iv_gun).setBackgroundResource(R.mipmap.cube_no);
                    helper.getView(R.id.tv_ble_name).setVisibility(View.VISIBLE);
                    haveBluetoothGun = false;
                    helper.getView(R.id.tv_ble_name).setBackgroundResource(R.mipmap.button_ble_status);
                    ((TextView) helper.getView(R.id.tv_ble_name)).setText("");
                } else {
                    // Any other state, including 1 set by connectGun while connecting, hides the
                    // name tag.
                    Log.i("item.isConnect()","4");
                    helper.getView(R.id.iv_gun).setBackgroundResource(R.mipmap.cube_no);
                    helper.getView(R.id.tv_ble_name).setVisibility(View.GONE);
                }

                helper.getView(R.id.tv_ble_name).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the not-connected tag starts a retry; with the adapter off it goes
                        // to checkBlueStatus, which reports the problem instead of scanning, and
                        // otherwise to the permission check and scan.
                        if (item.isConnect() == 3) {
                            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                            if (!bluetoothAdapter.isEnabled()) {
                                checkBlueStatus();
                            } else {
                                startOrRefershBleScan();
                            }
                        }
                    }
                });
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleBle.setLayoutManager(linearLayoutManager);
        // Rows are spaced 20 dp apart, converted to pixels for the current density.
        recycleBle.addItemDecoration(new SpacesItemDecoration(DensityUtil.dp2px(mContext, 20), "left"));
        recycleBle.setAdapter(mBleAdapter);
        mBleAdapter.setNewData(mBleList);
    }

    /**
     * Adds three game tiles in the order that the click handlers expect (single target, model
     * choice, matching) and one state 3 placeholder row, but the row only when mBleList is empty,
     * so a recreated activity keeps the existing static row.
     */
    private void initData() {
        FunctionBean bean1 = new FunctionBean(R.mipmap.button2_normal, "", R.mipmap.button2_select);
        mFunctionList.add(bean1);
        FunctionBean bean2 = new FunctionBean(R.mipmap.button1_normal, "", R.mipmap.button1_select);
        mFunctionList.add(bean2);
        FunctionBean bean4 = new FunctionBean(R.mipmap.button3_normal, "", R.mipmap.button3_select);
        mFunctionList.add(bean4);
        BleBean addBean = new BleBean("", "vendor");
        addBean.setConnect(3);
        if (mBleList != null && mBleList.size() == 0) {
            mBleList.add(addBean);
        }
    }


    /**
     * Turning Bluetooth on runs only the GPS check and starts no scan; turning it off stops a scan
     * that is running.
     */
    private void initBleStatus() {
        mBle.setBleStatusCallback(new BleStatusCallback() {
            @Override
            public void onBluetoothStatusChanged(boolean isOn) {
                Log.i("蓝牙", "onBluetoothStatusOn: 蓝牙是否打开>>>>:" + isOn);
                if (isOn) {
                    checkGpsStatus();
                } else {
                    if (mBle.isScanning()) {
                        mBle.stopScan();
                    }
                }
            }
        });
    }

    /**
     * Checks in this order: hardware support, then whether Bluetooth is on, then GPS; a failed
     * step shows a toast and goes no further.
     */
    private void checkBlueStatus() {
        if (!mBle.isSupportBle(this)) {
            showToast("当前设备不支持蓝牙");
            return;
        }
        if (!mBle.isBleEnable()) {
            ToastUtils.showToast(this, "请打开手机设置中的蓝牙开关");
        } else {
            checkGpsStatus();
        }
    }

    private void checkGpsStatus() {
        // Prompts only from Android 6 on and only when GPS is off; confirming opens the location
        // settings with request code 1, and cancelling just closes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Utils.isGpsOpen(this)) {
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("为了更精确的扫描到Bluetooth LE设备,请打开GPS定位")
                    .setPositiveButton("确定", (dialog, which) -> {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, 1);
                    })
                    .setNegativeButton("取消", null)
                    .create()
                    .show();
        }
    }

    /**
     * Index 0 to 2 of the highlighted game, read by the function adapter's drawables and by both
     * the notify-driven cycling and launch.
     */
    int selectFunction = 0;

    /**
     * Each scan result whose name contains the fixed fragment is shown in a toast and connected
     * with connectCallback; the scan is not stopped in this callback.
     */
    private BleScanCallback<BleBean> scanCallback = new BleScanCallback<BleBean>() {
        @Override
        public void onLeScan(BleBean bluetoothDevice, int rssi, byte[] scanRecord) {
            if (bluetoothDevice.getBleName() != null && bluetoothDevice.getBleName().contains("hanvon-pkgun")) {
                Toast.makeText(MainActivity.this, bluetoothDevice.getBleName(), Toast.LENGTH_SHORT).show();
                LogUtil.i("蓝牙12", "蓝牙是否连接>>> 已连接；deviceInfo" + bluetoothDevice.getBleName() + ";" + bluetoothDevice.getBleAddress() + ";" + bluetoothDevice.getBleAlias());
                Ble.getInstance().connect(bluetoothDevice, connectCallback);
            }
        }
    };

    /**
     * A single slot, so the latest setNotify wins; each notification reaches it after the
     * home-screen handling.
     */
    private static BleNotifyListener mListener;

    public static void setNotify(BleNotifyListener mListener) {
        // Replaces any listener already set; removeNotify clears it only for the same listener.
        MainActivity.mListener = mListener;
    }

    /**
     * Drops the listener only if it is still the given one, so a screen that leaves after the
     * screen below it has set its own listener again does not take that one away.
     */
    public static void removeNotify(BleNotifyListener listener) {
        if (MainActivity.mListener == listener) {
            MainActivity.mListener = null;
        }
    }

    /**
     * Tracks the link lifecycle; the placeholder row becomes connected only in onNotifySuccess,
     * not on the raw connect event.
     */
    private BleConnectCallback<BleDevice> connectCallback = new BleConnectCallback<BleDevice>() {
        @Override
        public void onConnectionChanged(BleDevice device) {
            if (device.isConnected()) {
                Log.i("蓝牙", "蓝牙是否连接>>> 已连接；deviceInfo" + device.getBleName() + ";" + device.getBleAddress() + ";" + device.getBleAlias());
                // Closes the loading dialog that connectGun opened; the row keeps state 1 until
                // notifications are enabled.
                dismissLoadingDialog();
            } else if (device.isConnecting()) {
                Log.i("蓝牙", "蓝牙是否连接>>> 连接中...");
            } else if (device.isDisconnected()) {
                Log.i("蓝牙", "蓝牙是否连接>>> 未连接");
                // Removes the device and its address so write helpers no longer target it.
                bleDevice.remove(device);
                deviceConnectIngAdress.remove(device.getBleAddress());
                // Goes back to state 3 only when no address remains, so with several devices the
                // row stays connected until the last one drops.
                if (deviceConnectIngAdress.size() == 0 && mBleList.size() > 0) {
                    haveBluetoothGun = false;
                    mBleList.get(0).setConnect(3);
                    if (mBleAdapter != null) {
                        mBleAdapter.notifyDataSetChanged();
                    }
                }
            }
        }

        @Override
        public void onConnectFailed(BleDevice device, int errorCode) {
            super.onConnectFailed(device, errorCode);
            // A failed attempt drops its address the same way, and an empty list resets the row to
            // state 3.
            deviceConnectIngAdress.remove(device.getBleAddress());
            if (deviceConnectIngAdress.size() == 0) {
                mBleList.get(0).setConnect(3);
                mBleAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onConnectCancel(BleDevice device) {
            super.onConnectCancel(device);
            // Cancellation is only logged and leaves the row and lists unchanged.
            Log.e("蓝牙", "onConnectCancel: " + device.getBleName());
        }

        @Override
        public void onServicesDiscovered(BleDevice device, BluetoothGatt gatt) {
            super.onServicesDiscovered(device, gatt);
            // Keeps the gatt for onReady, which reads its services.
            mGatt = gatt;
        }

        @Override
        public void onReady(BleDevice device) {
            // Notifications are enabled only once the link is ready; the options ask the library
            // to throw, and the surrounding catch keeps a throw from enableNotify from leaving
            // onReady.
            super.onReady(device);
            List<BluetoothGattService> mBluetoothGattServices = mGatt.getServices();

            List<BluetoothGattCharacteristic> mBluetoothGattCharacteristics = mBluetoothGattServices.get(2).getCharacteristics();
            try {
                Ble.getInstance().enableNotify(device, true, new BleNotifyCallback<BleDevice>() {

                    @Override
                    public void onChanged(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        // Handling runs on the UI thread because it changes views and starts
                        // activities.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.i("蓝牙", String.format("收到设备通知数据: %s", ByteUtils.toHexString(characteristic.getValue())));
                                // The value becomes two hex characters per byte, so substring(4,
                                // 6) is byte 2 and substring(12, 14) is byte 6.
                                String s = MyByteUtils.byteArrayToHexString(characteristic.getValue());
                                try {
                                    // When bytes 2 and 3 are both 01, bytes 7 to 10 are parsed as
                                    // four hex values and only logged.
                                    if (s.substring(4, 6).equals("01") && s.substring(6, 8).equals("01")) {
                                        BigInteger hwH = new BigInteger(s.substring(14, 16), 16);
                                        BigInteger hwL = new BigInteger(s.substring(16, 18), 16);
                                        BigInteger swH = new BigInteger(s.substring(18, 20), 16);
                                        BigInteger swL = new BigInteger(s.substring(20, 22), 16);
                                        LogUtil.i("frimwareUpdate", "hwH:" + hwH + ";" + "hwL:" + hwL + ";" + "swH:" + swH + ";" + "swL:" + swL);
                                    }

                                    // Device-driven game selection applies only while this
                                    // activity is on top; a packet under 7 bytes ends handling
                                    // there and mListener is not called for it.
                                    if (ToolsUtil.isActivityTop(MainActivity.class, MainActivity.this)) {
                                        if (s.length() < 14)
                                            return;
                                        LogUtil.i("select", "s.substring(4, 6):" + s.substring(4, 6) + "; " + "s.substring(12, 14):" + s.substring(12, 14));
                                        // Byte 2 of 03 with byte 6 of 02 moves the highlight 0 to
                                        // 1 to 2 and back to 0, updating only the three right-hand
                                        // images, not the function list.
                                        if (s.substring(4, 6).equals("03") && s.substring(12, 14).equals("02")) {
                                            if (selectFunction == 0) {
                                                selectFunction = 1;
                                                clearAllandSelect(1);
                                            } else if (selectFunction == 1) {
                                                selectFunction = 2;
                                                clearAllandSelect(2);
                                            } else {
                                                selectFunction = 0;
                                                clearAllandSelect(0);
                                            }
                                        }
                                        // Byte 6 of 03 opens the screen for the current selection;
                                        // the matching screen also gets the current time as its
                                        // time extra.
                                        if (s.substring(4, 6).equals("03") && s.substring(12, 14).equals("03")) {

                                            if (selectFunction == 0) {
                                                startActivity(SingleTargetActivity.class);
                                            } else if (selectFunction == 1) {
                                                startActivity(ModelChoiceNewActivity.class);
                                            } else {
                                                Intent intent1 = new Intent(MainActivity.this, AllLineMatchingPkActivity.class);
                                                intent1.putExtra("time", System.currentTimeMillis());
                                                startActivity(intent1);
                                            }
                                        }
                                    }
                                    // Reached for each packet that got through the checks above;
                                    // any exception, such as a substring past the end of a short
                                    // packet, ends handling silently.
                                    if (mListener != null) {
                                        mListener.setNotify(characteristic);
                                    }
                                } catch (Exception e) {
                                }
                            }
                        });
                    }

                    @Override
                    public void onNotifySuccess(BleDevice device) {
                        super.onNotifySuccess(device);
                        if (!bleDevice.contains(device)) {
                            bleDevice.add(device);
                        }
                        Log.i("蓝牙", "onNotifySuccess: " + device.getBleName());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!deviceConnectIngAdress.contains(device.getBleAddress())) {
                                    deviceConnectIngAdress.add(device.getBleAddress());
                                }
                                // The redraw binds a state 2 row, which is what sets
                                // haveBluetoothGun for the connect timeout.
                                mBleList.get(0).setConnect(2);
                                mBleAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                });
            } catch (Exception e) {

            }

        }
    };

    /**
     * Sets all three images back to normal, then marks one as selected: 0 is button1, 1 is button2
     * and any other value is button3, the same order as the tiles in initData.
     */
    private void clearAllandSelect(int selectPositionIve) {
        iv_right_button1.setImageResource(R.mipmap.button2_normal);
        iv_right_button2.setImageResource(R.mipmap.button1_normal);
        iv_right_button3.setImageResource(R.mipmap.button3_normal);

        if (selectPositionIve == 0) {
            iv_right_button1.setImageResource(R.mipmap.button2_select);
        } else if (selectPositionIve == 1) {
            iv_right_button2.setImageResource(R.mipmap.button1_select);
        } else {
            iv_right_button3.setImageResource(R.mipmap.button3_select);
        }
    }

    /**
     * Routes taps by view id: the account area, refresh (permission check then scan), device
     * version query, the three games and help.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_my:
                startActivity(UserActivity.class);
                break;
            case R.id.tv_refersh:
                startOrRefershBleScan();
                break;
            case R.id.tv_device_update:
                getDeviceVer();
                break;
            case R.id.iv_right_button2:
                startActivity(ModelChoiceNewActivity.class);
                break;
            case R.id.iv_right_button1:
                startActivity(SingleTargetActivity.class);
                break;
            case R.id.iv_right_button3:
                startActivity(AllLineMatchingPkActivity.class);
                break;
            case R.id.iv_help:
                startActivity(HelpChoiceNewActivity.class);
                break;
        }
    }

    private void initBle() {
        // Configures the shared Ble options and creates the instance; only the success callback
        // builds data, adapters and the status hook, so a failed init leaves the screen with no
        // adapters.
        Ble.options()
                .setLogBleEnable(true)//设置是否输出打印蓝牙日志
                .setLogTAG("AndroidBLE")//设置全局蓝牙操作日志TAG
                .setThrowBleException(true)//设置是否抛出蓝牙异常
                .setAutoConnect(true)//设置是否自动连接
                .setConnectFailedRetryCount(0)//连接异常时重连次数
                .setServiceBindFailedRetryCount(0)//服务绑定异常时重连次数
                .setConnectTimeout(10 * 1000)//设置连接超时时长
                .setMaxConnectNum(5)//设置最大连接数量
                .setScanPeriod(36000000L)//设置默认扫描时长
                .setUuidService(UUID.fromString("49535343-fe7d-4ae5-8fa9-9fafd205e455"))//设置全局服务UUID
                .setUuidWriteCha(UUID.fromString("49535343-8841-43f4-a8d4-ecbe34729bb3"))//设置全局写特征UUID
                .setUuidReadCha(UUID.fromString("49535343-1e4d-4bd9-ba61-23c647249616"))//设置全局读特征UUID
                .setUuidNotifyCha(UUID.fromString("49535343-1e4d-4bd9-ba61-23c647249616"))
                .setFactory(new BleFactory<BleBean>() {//设置BleDevice创建工厂，用于开发者重写BleDevice成为自己的BleDevice子类
                    @Override
                    public BleBean create(String address, String name) {
                        // The factory makes every discovered device a BleBean, which the scan
                        // callback and the casts in the write helpers rely on.
                        return new BleBean(address, name);
                    }
                })
                .setBleWrapperCallback(new MyBleWrapperCallback())
                .create(this, new Ble.InitCallback() {
                    @Override
                    public void success() {
                        BleLog.e("MainApplication", "初始化成功");
                        initData();
                        initAdapter();
                        initBleStatus();
                    }

                    @Override
                    public void failed(int failedCode) {
                        BleLog.e("MainApplication", "初始化失败：" + failedCode);
                    }
                });
    }

    private void startOrRefershBleScan() {
        // On Android 12 and later only BLUETOOTH_SCAN is checked before scanning; below that both
        // location permissions must be granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED) {
                connectGun();
            } else {
                requestRunPermissionToConnectGun();
            }
        } else {
            int bleConnect = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
            int bleConnectFine = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION);
            // The field is replaced before any request, so on older systems the dialog asks for
            // this legacy set rather than the default.
            permission = new String[]{Manifest.permission.BLUETOOTH
                    , Manifest.permission.BLUETOOTH_ADMIN
                    , Manifest.permission.ACCESS_COARSE_LOCATION
                    , Manifest.permission.ACCESS_FINE_LOCATION};
            if (bleConnect == PackageManager.PERMISSION_GRANTED && bleConnectFine == PackageManager.PERMISSION_GRANTED) {
                connectGun();
            } else {
                requestRunPermissionToConnectGun();
            }
        }
    }

    private void requestRunPermissionToConnectGun() {
        // Explains the need in a dialog first; only confirming asks the system, using whatever
        // array permission holds, and a grant goes straight to connectGun.
        privacyVoiceDialog = new PrivacyVoiceDialog(mContext);
        (privacyVoiceDialog).setsCancel("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                privacyVoiceDialog.dismiss();
            }
        }).setsConfirm("确定", new PrivacyVoiceDialog.ConfirmListener() {
            @Override
            public void onClick(View v, String input) {
                privacyVoiceDialog.dismiss();
                requestRunPermission(permission, new PermissionListener() {
                    @Override
                    public void onGranted() {
                        connectGun();
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissionList) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                            ToastUtils.showToast(MainActivity.this, "请在应用设置打开位置信息权限后再使用");
                        } else {
                            ToastUtils.showToast(MainActivity.this, "请在应用设置打开附近设备权限后再使用");
                        }
                    }
                });
            }
        }).setsText("请先允许访问位置权限，以便连接附近的智能枪。")
                .show();
    }

    private void connectGun() {
        // Returns while Ble init has not yet built the adapter or the list is empty; otherwise it
        // marks the row connecting, hides the refresh text, starts the scan and shows a loading
        // dialog.
        if (mBleList.isEmpty() || mBleAdapter == null) {
            return;
        }
        mBleList.get(0).setConnect(1);
        mBleAdapter.notifyDataSetChanged();
        tvRefersh.setVisibility(View.GONE);
        ToastUtils.showToast(this, "开始连接智能枪...");
        if (mBle == null) {
            mBle = Ble.getInstance();
        }
        mBle.startScan(scanCallback);
        showLoadingDialog("正在连接。。");
        // After 15 seconds without a connected row drawn, the row returns to state 3 and the
        // dialog closes; the refresh text stays hidden until a VisableReferseBle event shows it.
        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!haveBluetoothGun && tvRefersh != null) {
                    mBleList.get(0).setConnect(3);
                    dismissLoadingDialog();
                    mBleAdapter.notifyDataSetChanged();
                    Toast.makeText(MainActivity.this, "请检查智能枪的蓝牙和手机的位置开关", Toast.LENGTH_LONG).show();
                }
            }
        }, 15000);
    }

    /**
     * Sends a fixed six-byte command to the first recorded device and logs the written value on
     * success; with no device it does nothing.
     */
    private void deviceUpdate() {
        if (bleDevice != null && bleDevice.size() > 0) {
            byte[] data;
            data = new byte[]{0x5a, 0x02, 0x01, 0x00, 0x00, 0x00};
            mBle.write((BleBean) bleDevice.get(0), data, new BleWriteCallback<BleBean>() {

                @Override
                public void onWriteSuccess(BleBean device, BluetoothGattCharacteristic characteristic) {
                    LogUtil.i("deviceUpdate", MyByteUtils.byteArrayToHexString(characteristic.getValue()));
                }
            });
        }
    }

    /**
     * Static so other screens can request it; it sends a fixed command to the first recorded
     * device and does nothing when none is recorded.
     */
    public static void getDeviceVer() {
        if (bleDevice != null && bleDevice.size() > 0) {
            byte[] data;
            data = new byte[]{(byte) 0xa5, (byte) 0x5a, 0x01, 0x01, 0x00, 0x00, 0x00};
            mBle.write((BleBean) bleDevice.get(0), data, new BleWriteCallback<BleBean>() {

                @Override
                public void onWriteSuccess(BleBean device, BluetoothGattCharacteristic characteristic) {
                    LogUtil.i("deviceUpdate11", MyByteUtils.byteArrayToHexString(characteristic.getValue()));
                }
            });
        }
    }

    /**
     * Like getDeviceVer, but with a different fixed command, sent to the first recorded device.
     */
    public static void updateDeviceSet() {
        if (bleDevice != null && bleDevice.size() > 0) {
            byte[] data;
            data = new byte[]{(byte) 0xa5, (byte) 0x5a, 0x02, 0x01, 0x00, 0x00, 0x00};
            mBle.write((BleBean) bleDevice.get(0), data, new BleWriteCallback<BleBean>() {

                @Override
                public void onWriteSuccess(BleBean device, BluetoothGattCharacteristic characteristic) {
                    LogUtil.i("deviceUpdate11", MyByteUtils.byteArrayToHexString(characteristic.getValue()));
                }
            });
        }
    }

    /**
     * Sends another fixed command to the first recorded device; a success is only logged.
     */
    public static void updateDevice3() {
        if (bleDevice != null && bleDevice.size() > 0) {
            byte[] data;
            data = new byte[]{(byte) 0xa5, (byte) 0x5a, 0x04, 0x04, 0x00, 0x00, 0x00};
            mBle.write((BleBean) bleDevice.get(0), data, new BleWriteCallback<BleBean>() {

                @Override
                public void onWriteSuccess(BleBean device, BluetoothGattCharacteristic characteristic) {
                    LogUtil.i("deviceUpdate11", MyByteUtils.byteArrayToHexString(characteristic.getValue()));
                }
            });
        }
    }

    /**
     * Sends chunk number count of the hex string sAll; each call takes up to 2 * bleUpLoadLength
     * hex characters starting at 40 * count, with count stepped from 0 by the caller.
     */
    public static void updateDevice2(String[] fireOr, int count, String sAll) {
        if (bleDevice != null && bleDevice.size() > 0) {
            byte[] data;
            String byteDate1;
            String dataSize;
            String byteDate2;
            LogUtil.i("bleUpLoadLength2*(count+1)>sAll.length()", bleUpLoadLength * 2 * (count + 1) + ";" + sAll.length() + ";" + count);
            // With a 100-character sAll, counts 0 and 1 send characters 0 to 40 and 40 to 80; at
            // count 2, 40 * 3 = 120 is at least 100, so the tail 80 to 100 goes out and the flag
            // is set; an exact multiple, 80 at count 1, also marks that full chunk as last.
            if (bleUpLoadLength * 2 * (count + 1) >= sAll.length()) {
                byteDate1 = sAll.substring(bleUpLoadLength * 2 * count, sAll.length());
                LogUtil.i("bleUpLoadFinishbleUpLoadLength2*(count+1)>sAll.length()", "bleUpLoadFinish" + bleUpLoadLength * 2 * (count + 1) + ";" + sAll.length() + ";" + count);
                bleUpLoadFinish = true;
            } else {
                byteDate1 = sAll.substring(bleUpLoadLength * 2 * count, bleUpLoadLength * 2 * (count + 1));
            }
            // The offset counts bytes, 20 * count, so 40 at count 2, and becomes hex through
            // intToBytes2.
            int byteDateOffset1 = bleUpLoadLength * count;
            byte[] bytesOffset = MyByteUtils.intToBytes2(byteDateOffset1);//获得byte[]
            byteDate2 = MyByteUtils.byteArrayToHexString(bytesOffset);//获取固件的12-14位，偏移地址

            LogUtil.i("dataSizebyteDate1", byteDate1.length());
            // The payload size in bytes is half the hex length, 20 for a full chunk and 10 for the
            // tail above.
            int dataSizeInt = byteDate1.length() / 2;
            LogUtil.i("dataSizeInt", dataSizeInt + ";" + bleUpLoadLength);
            byte[] bytesSize = MyByteUtils.intToBytes2(dataSizeInt); //获得byte[]
            dataSize = MyByteUtils.byteArrayToHexString(bytesSize);//数据大小

            // The length field is 8 plus the payload bytes, as two hex digits. A full 20-byte chunk
            // gives 28, written as "1c"; a 5-byte tail gives 13, written as "0d".
            String totalLength = String.format("%02x", 8 + dataSizeInt);//获得固件的4-6位，数据长度数值
            // The frame joins the fixed prefix, a zero byte, the length, the offset, the size, the
            // chunk and a trailing zero byte, then becomes bytes for one write.
            String s = "a55a0403" + "00" + totalLength + byteDate2 + dataSize + byteDate1 + "00";

            LogUtil.i("device2", s);
            LogUtil.i(s);
            data = MyByteUtils.hexToByteArray(s);

            mBle.write((BleBean) bleDevice.get(0), data, new BleWriteCallback<BleBean>() {

                @Override
                public void onWriteSuccess(BleBean device, BluetoothGattCharacteristic characteristic) {
                    LogUtil.i("deviceUpdate11", MyByteUtils.byteArrayToHexString(characteristic.getValue()) + ";" + bleUpLoadFinish);
                    // The flag is static, so the toast follows the write success of the call that
                    // set it and of any later call until updateDevice0 clears it.
                    if (bleUpLoadFinish) {
                        ToastUtils.showToast(mBle.getContext(), "固件升级完成", 1);
                        LogUtil.i("固件升级", "finishTime:" + System.currentTimeMillis());
                    }
                }
            });
        }
    }

    /**
     * Sends a fixed command to the first recorded device and logs the written value.
     */
    public static void updateDevice1() {
        if (bleDevice != null && bleDevice.size() > 0) {
            byte[] data;
            data = new byte[]{(byte) 0xa5, (byte) 0x5a, 0x04, 0x02, 0x00, 0x00, 0x00};
            mBle.write((BleBean) bleDevice.get(0), data, new BleWriteCallback<BleBean>() {

                @Override
                public void onWriteSuccess(BleBean device, BluetoothGattCharacteristic characteristic) {
                    LogUtil.i("deviceUpdate11", MyByteUtils.byteArrayToHexString(characteristic.getValue()));
                }
            });
        }
    }

    public static void updateDevice0() {
        if (bleDevice != null && bleDevice.size() > 0) {
            // Each upload round starts with the finish flag cleared, so updateDevice2 shows the
            // completion toast only after that round's last chunk.
            bleUpLoadFinish = false;
            // The constant goes through intToBytes2 and sits between the fixed hex pieces of the
            // frame.
            String lengthData = MyByteUtils.byteArrayToHexString(MyByteUtils.intToBytes2(8052));
            String data1 = "a55a0401000601" + lengthData + "0100";
            byte[] data = MyByteUtils.hexToByteArray(data1);
            mBle.write((BleBean) bleDevice.get(0), data, new BleWriteCallback<BleBean>() {

                @Override
                public void onWriteSuccess(BleBean device, BluetoothGattCharacteristic characteristic) {
                    LogUtil.i("deviceUpdate11", MyByteUtils.byteArrayToHexString(characteristic.getValue()));
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the shared Ble instance before the superclass tears down; the static lists and
        // listener keep their contents.
        if (null != mBle) {
            //释放蓝牙连接
            mBle.released();
        }
        super.onDestroy();
    }

    @Override
    public void getSoftVersionSuccess(BaseResponse<GetSoftVersionUpdateBean> baseResponse) {
        try {
            GetSoftVersionUpdateBean getSoftVersionUpdateBean = baseResponse.getData();
            PackageInfo info;
            info = getPackageManager().getPackageInfo(getPackageName(), 0);
            LogUtil.i("getSoftVersionUpdateBean", getSoftVersionUpdateBean.getVersion() + ";" + getSoftVersionUpdateBean.getFileUrl());
            // Versions are compared part by part as whole numbers, so "1.10" is newer than "1.9".
            if (AppUtils.compareVersion(getSoftVersionUpdateBean.getVersion(), info.versionName) > 0) {
                // The dialog is built only when the server version is newer than the installed
                // versionName.
                updateAppDialog = new UpdateAppDialog(MainActivity.this);
                String strCancel;
                // When the server's bottom version is also newer than the installed one, the
                // cancel button gets the forced-update text, otherwise an empty label; in both
                // cases cancel only dismisses.
                if (AppUtils.compareVersion(getSoftVersionUpdateBean.getBottomVersion(), info.versionName) > 0) {
                    strCancel = "强制更新";
                } else {
                    strCancel = "";
                }
                updateAppDialog.setsCancel(strCancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                updateAppDialog.dismiss();
                            }
                        }).setContent(getSoftVersionUpdateBean.getUpdateDescription().replace("\\n", "\n"))
                        .setsConfirm("确定", new UpdateAppDialog.ConfirmListener() {
                            @Override
                            public void onClick(View v, String input) {
                                // Confirm hands the server's file URL to openBrowserUpdate and
                                // leaves the dialog open.
                                openBrowserUpdate(getSoftVersionUpdateBean.getFileUrl());
                            }
                        }).show();
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup is for the app's own package, so the checked exception is rethrown
            // unchecked rather than handled.
            throw new RuntimeException(e);
        }
    }

    /**
     * A failed version check is ignored, so startup goes on without an update prompt.
     */
    @Override
    public void getSoftVersionError(String error) {
    }

    @Override
    public void getUserInfoSuccess(BaseResponse<UserInfoBean> userBaseResponse) {
        // Ends early when the response or its data is missing, leaving the stored profile and the
        // views as they were.
        if (userBaseResponse == null || userBaseResponse.getData() == null || userBaseResponse.getData().equals(""))
            return;
        UserInfoBean userInfoBean = userBaseResponse.getData();

        // The profile is stored before the views change, so other screens reading PrefsHelper see
        // the same data.
        PrefsHelper.setUserInfo(userInfoBean);
        if (userInfoBean != null) {
            LogUtil.i(TAG, "id:" + userInfoBean.getId() + ";username:" + userInfoBean.getUserName() + ";signature:" + userInfoBean.getSignature());
            // The nickname is shown when it is set and not empty, otherwise the user name.
            if (userInfoBean.getNickName() != null && !userInfoBean.getNickName().equals("")) {
                tvUserName.setText(userInfoBean.getNickName());
            } else {
                tvUserName.setText(userInfoBean.getUserName());
            }
            // The avatar loads only for a non-empty URL; otherwise the image view keeps what it
            // already shows.
            if (userInfoBean.getHeadImage() != null && !userInfoBean.getHeadImage().equals("")) {
                Glide.with(this)
                        .asBitmap()
                        .load(userInfoBean.getHeadImage())
                        .apply(options)
                        .into(circleImageView);
            }
        }
    }

    @Override
    public void getUserInfoError(String error) {
        // Shows the error text after a fixed prefix.
        ToastUtils.showToast(this, "getUserInfoError"+error);
    }

    /**
     * 加载用户数据
     */
    private void loadUserData() {

        // Profile loading is the single network fetch, repeated from onResume.
        getUserInfoByNet();

    }

    @Override
    public Context getContext() {
        // Returns the activity itself, used for permission checks, intents and dialogs throughout
        // this class.
        return this;
    }

    @Override
    public void bindshootSuccess(BaseResponse<EmptyBean> emptyBean) {

    }

    @Override
    public void bindshootError(String error) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the home screen instead of finishing, so this activity and its Bluetooth
        // link stay alive.
        if (keyCode == KeyEvent.KEYCODE_BACK) {            //监控/拦截/屏蔽返回键
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Another screen can ask for a rescan; this takes the same permission and scan path as the
     * refresh button, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefersehBleConnect(ReferseConnectBle referseConnectBle) {
        startOrRefershBleScan();
    }

    /**
     * The user centre removed the gun: the refresh button, hidden by connectGun, shows again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVisableReferseBle(VisableReferseBle visableReferseBle) {
        tvRefersh.setVisibility(View.VISIBLE);
    }

    /**
     * Token expiry clears the login and user data, finishes this screen and opens one-click login.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogOutEvent(TokenExpired expired) {
        //清除token
        PrefsHelper.setLoginInfo(null);
        PrefsHelper.setUserInfo(null);
        finish();
        startActivity(LoginOneClickActivity.class);
    }

}
