/*
 * Drives a user centre screen whose side tabs (account, equipment, edit, settings, help) switch
 * which right-hand panel shows. initView fills the equipment panel from MainActivity's static
 * Bluetooth device list and installs a notify listener that continues a firmware update. The
 * update starts when the presenter returns version data; each later step is chosen from the
 * device's reply codes, using static piece data and counters shared with MainActivity. Avatar
 * pictures pass through onActivityResult into cropping and then onto the photo view. Logout,
 * confirmed by the user or forced by a token-expiry event, clears stored login data and opens the
 * login screen.
 */
package com.rx.hanvon.shootinggamesproject.user.view;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.xu_mvp_library.base.BaseResponse;
import com.example.xu_mvp_library.event.TokenExpired;
import com.example.xu_mvp_library.utils.ImageViewRoundOval;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.rx.hanvon.shootinggamesproject.R;
import com.rx.hanvon.shootinggamesproject.adapter.QuestionImageAdapter;
import com.rx.hanvon.shootinggamesproject.base.BaseActivity;
import com.rx.hanvon.shootinggamesproject.base.BleNotifyListener;
import com.rx.hanvon.shootinggamesproject.base.PopListener;
import com.rx.hanvon.shootinggamesproject.bean.UserAchievement;
import com.rx.hanvon.shootinggamesproject.bean.UserEquipmentBean;
import com.rx.hanvon.shootinggamesproject.dialog.LogoutSecondConfirmDialog;
import com.rx.hanvon.shootinggamesproject.dialog.UpdateUserNickNameDialog;
import com.rx.hanvon.shootinggamesproject.edituser.bean.EditUserBean;
import com.rx.hanvon.shootinggamesproject.edituser.bean.PostLogoutBean;
import com.rx.hanvon.shootinggamesproject.edituser.view.EditUserInfoActivity;
import com.rx.hanvon.shootinggamesproject.event.VisableReferseBle;
import com.rx.hanvon.shootinggamesproject.login.bean.LoginBean;
import com.rx.hanvon.shootinggamesproject.login.view.WebViewActivity;
import com.rx.hanvon.shootinggamesproject.loginoneclick.view.LoginOneClickActivity;
import com.rx.hanvon.shootinggamesproject.main.bean.GetVersionBean;
import com.rx.hanvon.shootinggamesproject.main.bean.GetVersionUpdateBean;
import com.rx.hanvon.shootinggamesproject.main.bean.UserInfoBean;
import com.rx.hanvon.shootinggamesproject.main.view.AboutActivity;
import com.rx.hanvon.shootinggamesproject.main.view.MainActivity;
import com.rx.hanvon.shootinggamesproject.question.view.QuestionActivity;
import com.rx.hanvon.shootinggamesproject.user.UserContract;
import com.rx.hanvon.shootinggamesproject.user.bean.FinishOtaEvent;
import com.rx.hanvon.shootinggamesproject.user.model.UserModel;
import com.rx.hanvon.shootinggamesproject.user.presenter.UserPresenter;
import com.rx.hanvon.shootinggamesproject.utils.LogUtil;
import com.rx.hanvon.shootinggamesproject.utils.MyByteUtils;
import com.rx.hanvon.shootinggamesproject.utils.PhotoUtils;
import com.rx.hanvon.shootinggamesproject.utils.PrefsHelper;
import com.rx.hanvon.shootinggamesproject.utils.RUtils;
import com.rx.hanvon.shootinggamesproject.utils.ToastUtils;
import com.rx.hanvon.shootinggamesproject.utils.dialog.RDialogChooseImage;
import com.rx.hanvon.shootinggamesproject.utils.dialog.RDialogDeleteEq;
import com.rx.hanvon.shootinggamesproject.utils.time.CustomDatePicker;
import com.yalantis.ucrop.UCrop;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements UserContract.View, so the presenter reports back through getVersionInfoSuccess,
 * getVersionInfoError and getLogoutSuccess; requests go out through mPresenter, typed by the
 * BaseActivity generics as UserPresenter.
 */
public class UserActivity extends BaseActivity<UserPresenter, UserModel> implements UserContract.View {
    @BindView(
            R.id.tv_finish
    )
    TextView tvFinish;
    @BindView(
            R.id.ll_user
    )
    RelativeLayout llUser;
    @BindView(
            R.id.iv_user
    )
    ImageView ivUser;
    @BindView(
            R.id.tv_user
    )
    TextView tvUser;
    @BindView(
            R.id.ll_equipment
    )
    RelativeLayout llEquipment;
    @BindView(
            R.id.iv_equipment
    )
    ImageView ivEquipment;
    @BindView(
            R.id.tv_equipment
    )
    TextView tvEquipment;
    @BindView(
            R.id.ll_edit
    )
    RelativeLayout llEdit;
    @BindView(
            R.id.iv_edit
    )
    ImageView ivEdit;
    @BindView(
            R.id.tv_edit
    )
    TextView tvEdit;
    @BindView(
            R.id.ll_set
    )
    RelativeLayout llSet;
    @BindView(
            R.id.iv_set
    )
    ImageView ivSet;
    @BindView(
            R.id.tv_set
    )
    TextView tvSet;
    @BindView(
            R.id.ll_help
    )
    RelativeLayout llHelp;
    @BindView(
            R.id.iv_help
    )
    ImageView ivHelp;
    @BindView(
            R.id.tv_help
    )
    TextView tvHelp;
    @BindView(
            R.id.ll_user_right
    )
    RelativeLayout llUserRight;
    @BindView(
            R.id.tv_user_name
    )
    TextView tvUserName;
    @BindView(
            R.id.tv_user_id
    )
    TextView tvUserId;
    @BindView(
            R.id.tv_id
    )
    TextView tvId;
    @BindView(
            R.id.recycle_achievement
    )
    RecyclerView recycleAchievement;
    @BindView(
            R.id.ll_equipment_right
    )
    RelativeLayout llEquipmentRight;
    @BindView(
            R.id.rl_qq_new
    )
    RelativeLayout rlQqNew;
    @BindView(
            R.id.rl_qq_new_connect
    )
    RelativeLayout rlQqNewConnect;
    @BindView(
            R.id.tv_eq_new_empty
    )
    TextView tvEqNewEmpty;
    @BindView(
            R.id.tv_eq_name
    )
    TextView tvEqName;
    @BindView(
            R.id.iv_eq_name_edit
    )
    ImageView ivEqNameEdit;
    @BindView(
            R.id.iv_eq_del
    )
    ImageView ivEqDel;
    @BindView(
            R.id.ll_question_right
    )
    LinearLayout llQuestionRight;
    @BindView(
            R.id.et_name
    )
    TextView etName;
    EditText etSign;
    @BindView(
            R.id.iv_photo
    )
    ImageViewRoundOval ivPhoto;
    @BindView(
            R.id.recycle_question_image
    )
    RecyclerView recycleQuestionImage;
    @BindView(
            R.id.ll_edit_right
    )
    LinearLayout llEditRight;
    @BindView(
            R.id.recycle
    )
    RecyclerView recycle;
    @BindView(
            R.id.tv_edit_info
    )
    TextView getEditInfo;
    @BindView(
            R.id.ll_set_right
    )
    LinearLayout llSetRight;
    @BindView(
            R.id.switch_message
    )
    Switch switchMessage;
    @BindView(
            R.id.switch_sound
    )
    Switch switchSound;
    @BindView(
            R.id.switch_shake
    )
    Switch switchShake;
    @BindView(
            R.id.tv_language
    )
    TextView tvLanguage;
    @BindView(
            R.id.ll_help_right
    )
    LinearLayout llHelpRight;
    @BindView(
            R.id.ll_privacy
    )
    LinearLayout llPrivacy;
    @BindView(
            R.id.ll_issue
    )
    LinearLayout llIssue;
    @BindView(
            R.id.ll_contact_us
    )
    LinearLayout llContactUs;
    @BindView(
            R.id.ll_firmware_ota
    )
    LinearLayout llFirmwareOta;
    @BindView(
            R.id.circleImageView
    )
    ImageView circleImageView;
    @BindView(
            R.id.bg_view
    )
    View bgView;
    @BindView(
            R.id.tv_user_data
    )
    TextView tvUserData;
    @BindView(
            R.id.tv_user_man
    )
    TextView tvUserMan;
    @BindView(
            R.id.tv_user_girl
    )
    TextView tvUserGirl;
    /**
     * Firmware pieces from the last version lookup, kept static so the notify listener can hand
     * them back to MainActivity at each step. Null until getVersionInfoSuccess has run.
     */
    public static String[] fileStr;
    /**
     * All pieces of fileStr joined in array order, rebuilt from empty on each lookup; pieces "ab"
     * and "cd" give "abcd".
     */
    private static String sAll = "";
    private LinearLayoutManager linearLayoutManager;
    private LocalMedia questionImageBean;
    private ArrayList<LocalMedia> questionImageBeanList;
    /**
     * Main-thread handler; onDestroy removes every pending callback and message from it.
     */
    Handler handler = new Handler();
    private QuestionImageAdapter myAdapter;
    private UpdateUserNickNameDialog updateUserNickNameDialog;
    /**
     * The default avatar shows while loading, when the source is null and when loading fails; used
     * for both the cropped photo and the stored head image.
     */
    RequestOptions options = (new RequestOptions()).placeholder(R.drawable.iv_user_default_avatar).fallback(R.drawable.iv_user_default_avatar).error(R.drawable.iv_user_default_avatar);
    private CustomDatePicker mCustomDatePicker;
    /**
     * Current time to the hour in "yyyy-MM-dd HH" form, set once in initView; the birth date
     * picker opens on it with ":00" appended to fill the minutes.
     */
    private String mNowData;
    private int sex;
    private BaseQuickAdapter<UserAchievement, BaseViewHolder> mAdapterAch;
    private BaseQuickAdapter<UserEquipmentBean, BaseViewHolder> mAdapter;
    /**
     * Ten empty placeholder entries fill the achievement grid.
     */
    private List<UserAchievement> mListAch = new ArrayList<>();
    /**
     * Equipment rows: holds the single connected-device row built in initView when a device
     * exists, and is emptied when that device is removed.
     */
    private List<UserEquipmentBean> mList = new ArrayList<>();

    public UserActivity() {
    }

    public int getLayoutId() {
        return R.layout.activity_user;
    }

    /**
     * Sets up the screen in order: EventBus registration, the account tab highlight, the birth
     * date picker, the equipment panel, both adapters and finally the Bluetooth notify listener.
     */
    public void initView(Bundle savedInstanceState) {
        // The check avoids a second register call, which EventBus answers with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The account tab starts selected; -1 is the colour int 0xFFFFFFFF, opaque white, matching
        // the white icon.
        this.llUser.setBackgroundResource(R.mipmap.user_select);
        this.ivUser.setImageResource(R.drawable.iv_user_user_white);
        this.tvUser.setTextColor(-1);
        this.mNowData = (new SimpleDateFormat("yyyy-MM-dd HH", Locale.CHINA)).format(new Date());
        // Picking a date writes it into the birth date field; both picking and cancelling hide
        // bgView, which the tv_user_data click shows behind the picker.
        this.mCustomDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            public void handle(String time) {
                UserActivity.this.bgView.setVisibility(View.GONE);
                UserActivity.this.tvUserData.setText(time);
            }

            public void cancleHandle() {
                UserActivity.this.bgView.setVisibility(View.GONE);
            }
        }, "1900-01-01 00:00", "2300-12-31 23:59");
        this.mCustomDatePicker.setTitle("请选择您的出生年月");
        this.mCustomDatePicker.showSpecificTime(false);
        this.mCustomDatePicker.setIsLoop(true);
        // Only the first device in MainActivity.bleDevice is shown. With an empty list the else
        // branch shows the empty-state text and hides the connected row and the delete icon.
        if (MainActivity.bleDevice.size() > 0) {
            final BleDevice device = MainActivity.bleDevice.get(0);
            UserEquipmentBean userEquipmentBean = new UserEquipmentBean();
            // The row text is a fixed two-line label, not taken from the device; the name the user
            // sees in the panel comes from tvEqName.
            userEquipmentBean.setName("name:PKGUN;\naddress:PKGUN");
            userEquipmentBean.setConnect(true);
            this.mList.add(userEquipmentBean);
            this.rlQqNewConnect.setVisibility(View.VISIBLE);
            this.tvEqNewEmpty.setVisibility(View.GONE);
            // The nickname key is the device address with colons removed, so "AA:BB:CC:DD:EE:FF"
            // becomes "AABBCCDDEEFF". The rename dialog saves under the same key, so a saved name
            // reappears here on the next visit; otherwise the fixed default is shown.
            this.tvEqName.setText(PrefsHelper.getGunNameByAddress(device.getBleAddress().replace(":", ""), "PKGUN"));
            // Removal asks for confirmation first; onCancel does nothing, leaving the device
            // connected.
            this.ivEqDel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    PopListener listener = new PopListener() {
                        public void onCancel() {
                        }

                        // Disconnects every device, not just this one, then drops this address
                        // from the connecting list. The panel, mList and MainActivity's first list
                        // entry are reset only when no addresses remain, and a VisableReferseBle
                        // event is then posted on the default EventBus.
                        public void onSure() {
                            MainActivity.mBle.disconnectAll();
                            MainActivity.deviceConnectIngAdress.remove(device.getBleAddress());
                            // While other addresses remain in deviceConnectIngAdress, mList and
                            // the connected row stay as they are even though disconnectAll has
                            // already run.
                            if (MainActivity.deviceConnectIngAdress.size() == 0) {
                                UserActivity.this.mList.clear();
                                MainActivity.mBleList.get(0).setConnect(3);
                                MainActivity.mBleAdapter.notifyDataSetChanged();
                                EventBus.getDefault().post(new VisableReferseBle());
                                UserActivity.this.rlQqNewConnect.setVisibility(View.GONE);
                                UserActivity.this.ivEqDel.setVisibility(View.GONE);
                                UserActivity.this.tvEqNewEmpty.setVisibility(View.VISIBLE);
                            }

                        }
                    };
                    (new RDialogDeleteEq(UserActivity.this.mContext, listener, RDialogDeleteEq.LayoutType.DELETE)).show();
                }
            });
            // Opens the rename dialog in type 3; confirming stores the new name under the
            // colon-free address key and updates the label at once, while cancelling only
            // dismisses.
            this.ivEqNameEdit.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    UserActivity.this.updateUserNickNameDialog = new UpdateUserNickNameDialog(UserActivity.this);
                    UserActivity.this.updateUserNickNameDialog.setsType(3).setsCancel("取消", new View.OnClickListener() {
                        public void onClick(View view) {
                            UserActivity.this.updateUserNickNameDialog.dismiss();
                        }
                    }).setsConfirm("确定", new UpdateUserNickNameDialog.ConfirmListener(){
                        public void onClick(View view, String nickName) {
                            UserActivity.this.updateUserNickNameDialog.dismiss();
                            PrefsHelper.setGunNameByAddress(device.getBleAddress().replace(":", ""), nickName);
                            UserActivity.this.tvEqName.setText(nickName);
                        }
                    }).show();
                }
            });
        } else {
            this.tvEqNewEmpty.setVisibility(View.VISIBLE);
            this.rlQqNewConnect.setVisibility(View.GONE);
            this.ivEqDel.setVisibility(View.GONE);
        }

        // Binds each equipment row: connected rows show connected status and hide the connect
        // icon, others show it. Every bind sets a new delete listener on the row's view.
        this.mAdapter = new BaseQuickAdapter<UserEquipmentBean, BaseViewHolder>(R.layout.item_user_equipment) {
            protected void convert(BaseViewHolder helper, UserEquipmentBean item) {
                helper.setText(R.id.tv_name, item.getName());
                if (item.isConnect()) {
                    helper.setText(R.id.tv_connect_type, "已连接");
                    helper.getView(R.id.iv_connect).setVisibility(View.GONE);
                } else {
                    helper.setText(R.id.tv_connect_type, "未连接");
                    helper.getView(R.id.iv_connect).setVisibility(View.VISIBLE);
                }

                // This delete has no confirmation: it disconnects every device and empties the
                // list, and unlike the panel's delete icon it does not consult
                // deviceConnectIngAdress before resetting MainActivity's first list entry.
                helper.getView(R.id.iv_del).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        MainActivity.mBle.disconnectAll();
                        UserActivity.this.mList.clear();
                        notifyDataSetChanged();
                        MainActivity.mBleList.get(0).setConnect(3);
                        MainActivity.mBleAdapter.notifyDataSetChanged();
                        EventBus.getDefault().post(new VisableReferseBle());
                    }
                });
            }
        };
        // mList is handed to the adapter only after the equipment block above, so it already holds
        // the connected row when a device exists.
        this.recycle.setLayoutManager(new LinearLayoutManager(this.mContext));
        this.recycle.setAdapter(this.mAdapter);
        this.mAdapter.setNewData(this.mList);
        // convert binds nothing, so each achievement cell shows its layout unchanged.
        this.mAdapterAch = new BaseQuickAdapter<UserAchievement, BaseViewHolder>(R.layout.item_user_ach) {
            protected void convert(BaseViewHolder helper, UserAchievement item) {
            }
        };
        // Five columns, orientation 1 (vertical), not reversed; the ten placeholders below fill
        // two rows of five.
        GridLayoutManager layoutManager = new GridLayoutManager(this.mContext, 5, 1, false);
        this.recycleAchievement.setLayoutManager(layoutManager);
        this.recycleAchievement.setAdapter(this.mAdapterAch);

        for(int i = 0; i < 10; ++i) {
            UserAchievement userAchievement = new UserAchievement();
            this.mListAch.add(userAchievement);
        }

        this.mAdapterAch.setNewData(this.mListAch);
        // Registers the firmware listener with MainActivity and keeps the same instance in
        // notifyListener so onDestroy can remove it. Each notification becomes a hex string and is
        // matched on the hex character pairs at positions 4-5 and 6-7.
        MainActivity.setNotify(notifyListener = new BleNotifyListener() {
            public void setNotify(BluetoothGattCharacteristic characteristic) {
                LogUtil.i(UserActivity.this.TAG, "characteristic.getValue()=" + characteristic.getValue());
                String s = MyByteUtils.byteArrayToHexString(characteristic.getValue());
                LogUtil.i(UserActivity.this.TAG, "s=" + s);
                // The substrings need at least eight hex characters; a shorter value makes
                // substring throw StringIndexOutOfBoundsException. The four checks are separate
                // ifs, yet any one pair of codes matches at most one of them.
                if (s.substring(4, 6).equals("04") && s.substring(6, 8).equals("01")) {
                    // On "04"/"01" the upload restarts from piece index 0 with the whole joined
                    // string; fileCount is left as it is.
                    MainActivity.updateDevice2(UserActivity.fileStr, 0, UserActivity.sAll);
                }

                // On "04"/"04" MainActivity.updateDeviceSet runs with no arguments.
                if (s.substring(4, 6).equals("04") && s.substring(6, 8).equals("04")) {
                    MainActivity.updateDeviceSet();
                }

                // On "02"/"01" the loading dialog opened in getVersionInfoSuccess closes and the
                // finish time is logged.
                if (s.substring(4, 6).equals("02") && s.substring(6, 8).equals("01")) {
                    LogUtil.i("固件升级", "finishTime:" + System.currentTimeMillis());
                    UserActivity.this.dismissLoadingDialog();
                }

                // On "04"/"03" the step depends on MainActivity.bleUpLoadFinish: once it is true
                // updateDevice3 runs, otherwise the next piece index is sent.
                if (s.substring(4, 6).equals("04") && s.substring(6, 8).equals("03")) {
                    if (MainActivity.bleUpLoadFinish) {
                        MainActivity.updateDevice3();
                    } else {
                        // Post-increment sends the current fileCount, then advances it. Example:
                        // getVersionInfoSuccess sent index 0 and left fileCount at 1, so the first
                        // such reply sends 1 and leaves 2, the next sends 2, and so on.
                        MainActivity.updateDevice2(UserActivity.fileStr, MainActivity.fileCount++, UserActivity.sAll);
                    }
                }

            }
        });
    }

    /**
     * One handler for every listed id. Each tab case repaints all the tabs and shows only its own
     * right panel, always hiding the question panel; ids without a case, such as ll_edit, reach
     * default and do nothing.
     */
    @OnClick({R.id.tv_finish, R.id.ll_user, R.id.ll_equipment, R.id.ll_edit, R.id.ll_set, R.id.ll_help, R.id.iv_photo, R.id.et_name, R.id.tv_edit_info, R.id.tv_user_data, R.id.ll_firmware_ota, R.id.ll_account_cancel, R.id.ll_account_cancel0, R.id.ll_useragrement, R.id.ll_privacy, R.id.ll_about, R.id.ll_contact_us})
    public void onClick(View view) {
        switch(view.getId()) {
            // Only the label changes here: the new nickname is neither sent to the presenter nor
            // stored by this code.
            case R.id.et_name:
                final UpdateUserNickNameDialog updateUserNickNameDialog = new UpdateUserNickNameDialog(this);
                updateUserNickNameDialog.setsCancel("取消", new View.OnClickListener() {
                    public void onClick(View view) {
                        updateUserNickNameDialog.dismiss();
                    }
                }).setsConfirm("确定", new UpdateUserNickNameDialog.ConfirmListener(){
                    public void onClick(View view, String nickName) {
                        UserActivity.this.etName.setText(nickName);
                        updateUserNickNameDialog.dismiss();
                        ToastUtils.showToast(UserActivity.this, "还需去调接口修改，后期完善");
                    }
                }).show();
                break;
            case R.id.iv_photo:
                RDialogChooseImage mRDialogPhoto = new RDialogChooseImage(this, RDialogChooseImage.LayoutType.TITLE);
                mRDialogPhoto.show();
                break;
            case R.id.ll_about:
                this.startActivity(AboutActivity.class);
                break;
            // Both account entries use the same confirmation flow and the same logout request;
            // only the prompt differs, and it is also kept in sExiit.
            case R.id.ll_account_cancel:
                this.sExiit = "账户注销后，用户信息都将被清除，您确定要注销吗？";
                this.exitAccount("账户注销后，用户信息都将被清除，您确定要注销吗？");
                break;
            case R.id.ll_account_cancel0:
                this.sExiit = "确认退出当前账号？";
                this.exitAccount("确认退出当前账号？");
                break;
            case R.id.ll_contact_us:
                this.startActivity(QuestionActivity.class);
                break;
            // The chosen tab gets the user_select background and white artwork; the others lose
            // their background and get dark artwork, and their right panels are hidden.
            case R.id.ll_equipment:
                this.llEquipment.setBackgroundResource(R.mipmap.user_select);
                this.tvEquipment.setBackgroundResource(R.mipmap.user_text_eq_white);
                this.llEquipmentRight.setVisibility(View.VISIBLE);
                this.llQuestionRight.setVisibility(View.GONE);
                this.llUser.setBackgroundResource(0);
                this.ivUser.setImageResource(R.drawable.iv_user_user_black);
                this.tvUser.setBackgroundResource(R.mipmap.user_text_account);
                this.llUserRight.setVisibility(View.GONE);
                this.llEdit.setBackgroundResource(0);
                this.ivEdit.setImageResource(R.drawable.iv_user_edit_black);
                this.tvEdit.setTextColor(Color.parseColor("#333333"));
                this.llEditRight.setVisibility(View.GONE);
                this.llSet.setBackgroundResource(0);
                this.ivSet.setImageResource(R.drawable.iv_user_set_black);
                this.tvSet.setBackgroundResource(R.mipmap.user_text_set);
                this.llSetRight.setVisibility(View.GONE);
                this.llHelp.setBackgroundResource(0);
                this.ivHelp.setImageResource(R.drawable.iv_user_help_black);
                this.tvHelp.setBackgroundResource(R.mipmap.user_text_help);
                this.llHelpRight.setVisibility(View.GONE);
                break;
            // Requests version info for the firmware product id; the update itself starts only
            // when the presenter reports success in getVersionInfoSuccess.
            case R.id.ll_firmware_ota:
                ToastUtils.showToast(this, "固件升级");
                GetVersionBean bean = new GetVersionBean();
                bean.setProductId("aishoot_firmware");
                // The body is the Gson JSON of the bean, sent with the JSON media type and UTF-8
                // charset.
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), (new Gson()).toJson(bean));
                this.mPresenter.getVersionInfo(requestBody);
                break;
            case R.id.ll_help:
                this.llHelp.setBackgroundResource(R.mipmap.user_select);
                this.ivHelp.setImageResource(R.drawable.iv_user_help_white);
                this.tvHelp.setBackgroundResource(R.mipmap.user_text_help_white);
                this.llHelpRight.setVisibility(View.VISIBLE);
                this.llQuestionRight.setVisibility(View.GONE);
                this.llUser.setBackgroundResource(0);
                this.ivUser.setImageResource(R.drawable.iv_user_user_black);
                this.tvUser.setBackgroundResource(R.mipmap.user_text_account);
                this.llUserRight.setVisibility(View.GONE);
                this.llEquipment.setBackgroundResource(0);
                this.ivEquipment.setImageResource(R.drawable.iv_user_equipment_black);
                this.tvEquipment.setBackgroundResource(R.mipmap.user_text_eq);
                this.llEquipmentRight.setVisibility(View.GONE);
                this.llEdit.setBackgroundResource(0);
                this.ivEdit.setImageResource(R.drawable.iv_user_edit_black);
                this.tvEdit.setTextColor(Color.parseColor("#333333"));
                this.llEditRight.setVisibility(View.GONE);
                this.llSet.setBackgroundResource(0);
                this.ivSet.setImageResource(R.drawable.iv_user_set_black);
                this.tvSet.setBackgroundResource(R.mipmap.user_text_set);
                this.llSetRight.setVisibility(View.GONE);
                break;
            // Both document entries open WebViewActivity, passing the page address in the "url"
            // extra.
            case R.id.ll_privacy:
                Intent intentPrivacy = new Intent(this, WebViewActivity.class);
                intentPrivacy.putExtra("url", "https://api.vendor.example/pkgun/static/agreement/privacy.htm");
                this.startActivity(intentPrivacy);
                break;
            case R.id.ll_set:
                this.llSet.setBackgroundResource(R.mipmap.user_select);
                this.ivSet.setImageResource(R.drawable.iv_user_set_white);
                this.tvSet.setBackgroundResource(R.mipmap.user_text_set_white);
                this.llSetRight.setVisibility(View.VISIBLE);
                this.llQuestionRight.setVisibility(View.GONE);
                this.llUser.setBackgroundResource(0);
                this.ivUser.setImageResource(R.drawable.iv_user_user_black);
                this.tvUser.setBackgroundResource(R.mipmap.user_text_account);
                this.llUserRight.setVisibility(View.GONE);
                this.llEquipment.setBackgroundResource(0);
                this.ivEquipment.setImageResource(R.drawable.iv_user_equipment_black);
                this.tvEquipment.setBackgroundResource(R.mipmap.user_text_eq);
                this.llEquipmentRight.setVisibility(View.GONE);
                this.llEdit.setBackgroundResource(0);
                this.ivEdit.setImageResource(R.drawable.iv_user_edit_black);
                this.tvEdit.setTextColor(Color.parseColor("#333333"));
                this.llEditRight.setVisibility(View.GONE);
                this.llHelp.setBackgroundResource(0);
                this.ivHelp.setImageResource(R.drawable.iv_user_help_black);
                this.tvHelp.setBackgroundResource(R.mipmap.user_text_help);
                this.llHelpRight.setVisibility(View.GONE);
                break;
            case R.id.ll_user:
                this.llUser.setBackgroundResource(R.mipmap.user_select);
                this.ivUser.setImageResource(R.drawable.iv_user_user_white);
                this.tvUser.setBackgroundResource(R.mipmap.user_text_account_white);
                this.llUserRight.setVisibility(View.VISIBLE);
                this.llQuestionRight.setVisibility(View.GONE);
                this.llEquipment.setBackgroundResource(0);
                this.ivEquipment.setImageResource(R.drawable.iv_user_equipment_black);
                this.tvEquipment.setBackgroundResource(R.mipmap.user_text_eq);
                this.llEquipmentRight.setVisibility(View.GONE);
                this.llEdit.setBackgroundResource(0);
                this.ivEdit.setImageResource(R.drawable.iv_user_edit_black);
                this.tvEdit.setTextColor(Color.parseColor("#333333"));
                this.llEditRight.setVisibility(View.GONE);
                this.llSet.setBackgroundResource(0);
                this.ivSet.setImageResource(R.drawable.iv_user_set_black);
                this.tvSet.setBackgroundResource(R.mipmap.user_text_set);
                this.llSetRight.setVisibility(View.GONE);
                this.llHelp.setBackgroundResource(0);
                this.ivHelp.setImageResource(R.drawable.iv_user_help_black);
                this.tvHelp.setBackgroundResource(R.mipmap.user_text_help);
                this.llHelpRight.setVisibility(View.GONE);
                break;
            case R.id.ll_useragrement:
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", "http://api.vendor.example/pkgun/static/agreement/service.htm");
                this.startActivity(intent);
                break;
            case R.id.tv_edit_info:
                this.startActivity(EditUserInfoActivity.class);
                break;
            case R.id.tv_finish:
                this.finish();
                break;
            // Shows the dimming background before opening the picker, whose result and cancel
            // handlers hide it again. Execution falls through into default, which only breaks.
            case R.id.tv_user_data:
                this.bgView.setVisibility(View.VISIBLE);
                this.mCustomDatePicker.show(this.mNowData + ":00");
            default:
                break;
        }

    }

    /**
     * Prompt of the last account action, set by both account cases before exitAccount runs.
     */
    String sExiit = "确认退出当前账号？";
    private LogoutSecondConfirmDialog logoutSecondConfirmDialog;

    /**
     * Builds a new confirmation dialog on each call with the given title. Confirm dismisses it
     * and, only when login info is stored, posts that user name as JSON to the presenter's logout;
     * with nothing stored the dialog simply closes. Success arrives in getLogoutSuccess.
     */
    private void exitAccount(String titleName) {
        this.logoutSecondConfirmDialog = new LogoutSecondConfirmDialog(this);
        this.logoutSecondConfirmDialog.setsTitle(titleName).setsCancel("取消", new View.OnClickListener() {
            public void onClick(View view) {
                UserActivity.this.logoutSecondConfirmDialog.dismiss();
            }
        }).setsConfirm("确定", new LogoutSecondConfirmDialog.ConfirmListener() {
            public void onClick(View view, String nickName) {
                PostLogoutBean bean = new PostLogoutBean();
                UserActivity.this.logoutSecondConfirmDialog.dismiss();
                if (PrefsHelper.getLoginInfo() != null) {
                    bean.setUserName(PrefsHelper.getLoginInfo().getUserName());
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), (new Gson()).toJson(bean));
                    UserActivity.this.mPresenter.logout(requestBody);
                }

            }
        }).show();
    }

    /**
     * Runs the default handling first, then forwards results for the photo dialog's two request
     * codes; other codes go only to super.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Answers to the photo dialog's camera (10011) and gallery (10010) requests go back to
        // the dialog's listener.
        if (requestCode == 10010 || requestCode == 10011) {
            RDialogChooseImage.onRequestPermissionsResult(permissions, grantResults);
        }
    }

    /**
     * For request 5001 or 5003 the picture is read from PhotoUtils.imageUriFromCamera, for 5002
     * from the returned intent's data, and either is passed to RUtils.initUCrop. A crop result
     * arriving as UCrop.REQUEST_CROP is drawn into ivPhoto with the default avatar options.
     * Nothing is loaded unless resultCode is RESULT_OK.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch(requestCode) {
            // A failed crop shows a retry toast; a crop that is neither OK nor error changes
            // nothing.
            case UCrop.REQUEST_CROP:
                if (resultCode == RESULT_OK) {
                    Uri resultUri = UCrop.getOutput(data);
                    Glide.with(this).asBitmap().load(resultUri).apply(this.options).into(this.ivPhoto);
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    UCrop.getError(data);
                    ToastUtils.showToast(this, "图片裁剪失败，请重试");
                }
                break;
            case UCrop.RESULT_ERROR:
                UCrop.getError(data);
                break;
            default:
                break;
            case 5001:
                if (resultCode == RESULT_OK) {
                    RUtils.getInstance().initUCrop(this, PhotoUtils.imageUriFromCamera);
                }
                break;
            case 5002:
                if (resultCode == RESULT_OK) {
                    RUtils.getInstance().initUCrop(this, data.getData());
                }
                break;
            case 5003:
                if (resultCode == RESULT_OK) {
                    RUtils.getInstance().initUCrop(this, PhotoUtils.imageUriFromCamera);
                }
        }

        // super runs after the switch for every request code, so it still sees results handled
        // here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows a horizontal list holding one empty LocalMedia entry. Existing manager, entry, list
     * and adapter are reused, and clearing before the add keeps exactly one entry however often
     * this runs.
     */
    private void initQuestionList() {
        if (this.linearLayoutManager == null) {
            this.linearLayoutManager = new LinearLayoutManager(this);
        }

        this.linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.recycleQuestionImage.setLayoutManager(this.linearLayoutManager);
        if (this.questionImageBean == null) {
            this.questionImageBean = new LocalMedia();
        }

        if (this.questionImageBeanList == null) {
            this.questionImageBeanList = new ArrayList<>();
        }

        this.questionImageBeanList.clear();
        this.questionImageBeanList.add(this.questionImageBean);
        if (this.myAdapter == null) {
            this.myAdapter = new QuestionImageAdapter(this.questionImageBeanList, this);
        }

        this.recycleQuestionImage.setAdapter(this.myAdapter);
    }

    /**
     * The view's Context is this activity itself.
     */
    public Context getContext() {
        return this;
    }

    /**
     * Starts a firmware update from the lookup result: stores the pieces, rebuilds sAll, resets
     * MainActivity's counter and finish flag, shows the loading dialog and sends piece 0. Later
     * pieces are sent by the notify listener from initView as the device replies.
     */
    public void getVersionInfoSuccess(BaseResponse<GetVersionUpdateBean> responseBean) {
        GetVersionUpdateBean versionBean = responseBean.getData();
        fileStr = versionBean.getFileStr();
        // Reset before joining so pieces from an earlier lookup do not carry over; fileCount and
        // bleUpLoadFinish are reset because the listener reads both on every "04"/"03" reply.
        sAll = "";
        MainActivity.fileCount = 0;
        MainActivity.bleUpLoadFinish = false;

        // Joins in array order; an empty array leaves sAll empty.
        for(int i = 0; i < fileStr.length; ++i) {
            sAll = sAll + fileStr[i];
        }

        versionBean.getVersion();
        LogUtil.i("固件升级", "startTime:" + System.currentTimeMillis());
        this.showLoadingDialog("固件升级中,请勿关闭app和设备，整个过程大约需要24分钟，请耐心等待。");
        // Sends index 0 and leaves fileCount at 1, the index the first "04"/"03" reply sends next.
        MainActivity.updateDevice2(fileStr, MainActivity.fileCount++, sAll);
    }

    /**
     * A failed lookup changes nothing on screen; the loading dialog has not been shown, since only
     * getVersionInfoSuccess opens it.
     */
    public void getVersionInfoError(String msg) {
    }

    /**
     * Reloads stored user data on every resume, so changes stored while another screen was open
     * show when returning here.
     */
    protected void onResume() {
        super.onResume();
        this.loadUserData();
    }

    /**
     * Reads only stored preferences. The login user name is shown first; a non-empty nickname from
     * the stored user info then replaces it, and a non-empty head image address is loaded into
     * circleImageView. With nothing stored the views keep their current text and image.
     */
    private void loadUserData() {
        LoginBean loginBean = PrefsHelper.getLoginInfo();
        if (loginBean != null && loginBean.getUserName() != null && !loginBean.equals("")) {
            this.tvUserName.setText(loginBean.getUserName());
        }

        UserInfoBean userInfoBean = PrefsHelper.getUserInfo();
        if (userInfoBean != null && !userInfoBean.equals("")) {
            this.tvUserId.setText("用户ID：" + userInfoBean.getId());
            if (userInfoBean.getNickName() != null && !userInfoBean.getNickName().equals("")) {
                this.tvUserName.setText(userInfoBean.getNickName());
            }

            if (userInfoBean.getHeadImage() != null && !userInfoBean.getHeadImage().equals("")) {
                Glide.with(this).asBitmap().load(userInfoBean.getHeadImage()).apply(this.options).into(this.circleImageView);
            }
        }

    }

    /** The listener this screen sets on MainActivity; onDestroy removes it. */
    private BleNotifyListener notifyListener;

    /**
     * Removes the same listener instance set in initView, drops pending handler work and
     * unregisters from EventBus, so no notification or event reaches this screen after it is
     * destroyed.
     */
    protected void onDestroy() {
        super.onDestroy();
        MainActivity.removeNotify(notifyListener);
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    /**
     * Main-thread delivery lets it close the firmware loading dialog directly; it has the same
     * effect as a "02"/"01" device reply.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onFinishOtaEvent(FinishOtaEvent finishOtaEvent) {
        this.dismissLoadingDialog();
    }

    /**
     * Clears both stored login and user info before leaving, so loadUserData would find nothing,
     * then finishes this screen and opens the one-click login screen. The response body is not
     * read.
     */
    public void getLogoutSuccess(BaseResponse<EditUserBean> responseBean) {
        PrefsHelper.setLoginInfo(null);
        PrefsHelper.setUserInfo(null);
        this.finish();
        this.startActivity(LoginOneClickActivity.class);
    }

    /**
     * Same cleanup as getLogoutSuccess, triggered by a TokenExpired event on the default EventBus
     * rather than a logout request; it is delivered only while registered, between initView and
     * onDestroy.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onLogOutEvent(TokenExpired loginBean) {
        PrefsHelper.setLoginInfo(null);
        PrefsHelper.setUserInfo(null);
        this.finish();
        this.startActivity(LoginOneClickActivity.class);
    }
}
