/*
 * Lets the user pick a player count from 2 to 5 by the wheel, by one of four image buttons or by
 * Bluetooth notifications, then clears MyApp.mRingNumListList and starts PlayerComeOnActivity with
 * that count and COUNT_NOW set to 1. countAll is the shared state: the wheel listener, the
 * notification handlers and the image buttons write it, and confirm and the notification start
 * path read it. Notification handlers are handed to MainActivity.setNotify in initView and again
 * in onRestart; each converts the payload to hex and branches on two fixed character pairs. A help
 * dialog opens automatically on the first visit, tracked by a PrefsHelper flag, and closes with a
 * shrink animation toward the help button.
 */
package com.rx.hanvon.shootinggamesproject.pk.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.contrarywind.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.rx.hanvon.shootinggamesproject.MyApp;
import com.rx.hanvon.shootinggamesproject.R;
import com.rx.hanvon.shootinggamesproject.base.BaseLocalActivity;
import com.rx.hanvon.shootinggamesproject.base.BleNotifyListener;
import com.rx.hanvon.shootinggamesproject.dialog.PkSingleHelpDialog;
import com.rx.hanvon.shootinggamesproject.event.ReferseConnectBle;
import com.rx.hanvon.shootinggamesproject.main.view.MainActivity;
import com.rx.hanvon.shootinggamesproject.utils.LogUtil;
import com.rx.hanvon.shootinggamesproject.utils.MyByteUtils;
import com.rx.hanvon.shootinggamesproject.utils.PrefsHelper;
import com.rx.hanvon.shootinggamesproject.utils.ToolsUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SinglePeopleNumberChoiceActivity extends BaseLocalActivity {
    private static final String TAG = "ModelChoiceActivity";
    @BindView(R.id.wheelview)
    WheelView wheelView;

    @BindView(R.id.ll_ring_history)
    LinearLayout llRingHistory;
    @BindView(R.id.tv_three)
    TextView tvThree;
    @BindView(R.id.tv_help)
    TextView tvHelp;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.iv3)
    ImageView iv3;
    @BindView(R.id.iv4)
    ImageView iv4;
    @BindView(R.id.iv5)
    ImageView iv5;
    @BindView(R.id.tv_refersh)
    TextView tvRefersh;

    /**
     * Defaults to 3 to match wheel index 1 set in initView; every writer in this class keeps it in
     * the range 2 to 5.
     */
    private int countAll = 3;//总共几人

    /**
     * Intent extra keys under which the total player count and the starting player number (1
     * everywhere here) are passed to PlayerComeOnActivity.
     */
    public final static String COUNT_ALL = "COUNT";
    public final static String COUNT_NOW = "COUNT_NOW";

    /**
     * Created during construction on the main thread, so the delayed dialog dismissal and
     * refresh-button runnables run on the UI thread.
     */
    private Handler myHandler = new Handler();

    /**
     * Replaced on every showHelpDialog call; the notification handlers check it to decide whether
     * a code closes the dialog or acts on the screen.
     */
    PkSingleHelpDialog pkSingleHelpDialog;
    private View layoutPkSingleHelpDialog;
    private final List<String> options1Items = new ArrayList<>();
    private int selectFunction = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pk_peoplenumber_choice;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        boolean gun = MainActivity.haveBluetoothGun;
        // Touch scrolling stops at the ends, yet the notification handler wraps from the last item
        // back to the first by hand.
        wheelView.setCyclic(false);
        final List<String> mOptionsItems = new ArrayList<>();
        mOptionsItems.add("2");
        mOptionsItems.add("3");
        mOptionsItems.add("4");
        mOptionsItems.add("5");
        wheelView.setAdapter(new ArrayWheelAdapter<String>(mOptionsItems));
        // Index 1 holds "3", matching the initial countAll.
        wheelView.setCurrentItem(1);
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Items are "2" to "5", so the parsed count always equals index + 2, the same rule
                // the notification handler applies directly.
                countAll = Integer.parseInt(mOptionsItems.get(index));
            }
        });
        // Shown on the first visit only, because the flag is set right after; later visits open
        // help only through tv_help.
        if (PrefsHelper.getDIALOG_PK_SNGLE_HELP() == false) {
            showHelpDialog();
            PrefsHelper.setDIALOG_PK_SNGLE_HELP(true);
        }
        MainActivity.setNotify(new BleNotifyListener() {
            @Override
            public void setNotify(BluetoothGattCharacteristic vaule) {
                String receiveBleNotify = MyByteUtils.byteArrayToHexString(vaule.getValue());
                LogUtil.i("蓝牙SinglePeopleNumberChoiceActivity", receiveBleNotify);

                // The length check keeps both substrings below in range. The four image fields are
                // set to null by the view binding's unbind, so a notification arriving after
                // teardown is ignored.
                if (receiveBleNotify != null && receiveBleNotify.length() >= 14
                        && iv3 != null && iv2 != null && iv4 != null && iv5 != null) {//页面存在这些控件就是还在页面中显示
                    if (ToolsUtil.isActivityTop(SinglePeopleNumberChoiceActivity.class, SinglePeopleNumberChoiceActivity.this) == true) {

                        // Characters 4–5 must be "03" and characters 12–13 pick the action. With
                        // "01" an open help dialog is closed first, and only otherwise does the
                        // screen finish.
                        if ((receiveBleNotify.substring(4, 6)).equals("03") && (receiveBleNotify.substring(12, 14)).equals("01")) {
                            if (pkSingleHelpDialog != null && pkSingleHelpDialog.isShowing()) {
                                pkSingleHelpDialog.dismiss();
                            } else {
                                finish();
                            }
                        }
                        // Steps the wheel forward with manual wrap: from index 3 (value 5) it goes
                        // to 0, and countAll becomes 0 + 2 = 2.
                        if ((receiveBleNotify.substring(4, 6)).equals("03") && (receiveBleNotify.substring(12, 14)).equals("02")) { //往下
                            if (wheelView.getCurrentItem() != 3) {
                                wheelView.setCurrentItem(wheelView.getCurrentItem() + 1);
                            } else {
                                wheelView.setCurrentItem(0);
                            }
                            // Set straight from the index with the same index + 2 rule the wheel
                            // listener uses.
                            countAll = wheelView.getCurrentItem() + 2;
                        }
                        // With "03" the help dialog again takes priority; only when it is not
                        // showing does the current countAll start the round.
                        if ((receiveBleNotify.substring(4, 6)).equals("03") && (receiveBleNotify.substring(12, 14)).equals("03")) {
                            if (pkSingleHelpDialog != null && pkSingleHelpDialog.isShowing()) {
                                pkSingleHelpDialog.dismiss();
                            } else {
                                start(countAll);
                            }
                        }
                    }
                }
            }

        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtil.i("蓝牙SinglePeopleNumberChoiceActivity", "onRestart");
        // Registers the notification handler again each time the screen returns to the front. This
        // copy acts on the same three codes and also closes an open help dialog first.
        MainActivity.setNotify(new BleNotifyListener() {
            @Override
            public void setNotify(BluetoothGattCharacteristic vaule) {
                String receiveBleNotify = MyByteUtils.byteArrayToHexString(vaule.getValue());
                LogUtil.i("蓝牙SinglePeopleNumberChoiceActivity", receiveBleNotify);
                if (iv3 != null && iv2 != null && iv4 != null && iv5 != null) {
                    if (ToolsUtil.isActivityTop(SinglePeopleNumberChoiceActivity.class, SinglePeopleNumberChoiceActivity.this) == true) {

                        if ((receiveBleNotify.substring(4, 6)).equals("03") && (receiveBleNotify.substring(12, 14)).equals("01")) {
                            if (pkSingleHelpDialog != null && pkSingleHelpDialog.isShowing()) {
                                pkSingleHelpDialog.dismiss();
                            } else {
                                finish();
                            }
                        }
                        if ((receiveBleNotify.substring(4, 6)).equals("03") && (receiveBleNotify.substring(12, 14)).equals("02")) { //往下
                            if (wheelView.getCurrentItem() != 3) {
                                wheelView.setCurrentItem(wheelView.getCurrentItem() + 1);
                            } else {
                                wheelView.setCurrentItem(0);
                            }
                            countAll = wheelView.getCurrentItem() + 2;
                        }
                        if ((receiveBleNotify.substring(4, 6)).equals("03") && (receiveBleNotify.substring(12, 14)).equals("03")) {
                            if (pkSingleHelpDialog != null && pkSingleHelpDialog.isShowing()) {
                                pkSingleHelpDialog.dismiss();
                            } else {
                                start(countAll);
                            }
                        }
                    }
                }
            }

        });
    }

    /**
     * confirm launches with the current countAll just as start does, while the image buttons first
     * set countAll to a fixed value without moving the wheel.
     */
    @OnClick({R.id.confirm,R.id.ll_ring_history, R.id.tv_three, R.id.tv_help, R.id.iv2, R.id.iv3, R.id.iv4, R.id.iv5, R.id.tv_refersh, R.id.tv_finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm:
                MyApp.mRingNumListList.clear();
                Intent intent = new Intent(SinglePeopleNumberChoiceActivity.this, PlayerComeOnActivity.class);
                intent.putExtra(COUNT_ALL, countAll);
                intent.putExtra(COUNT_NOW, 1);
                startActivity(intent);
                break;
            case R.id.tv_finish:
                finish();
                break;
            case R.id.tv_refersh:
                startOrRefershBleScan();
                break;
            case R.id.tv_help:
                showHelpDialog();
                break;
            case R.id.ll_ring_history:
                startActivity(SinglePkRingHistoryActivity.class);
                break;
            case R.id.iv2:
                countAll = 2;
                start(2);
                break;
            case R.id.iv3:
                countAll = 3;
                start(3);
                break;
            case R.id.iv4:
                countAll = 4;
                start(4);
                break;
            case R.id.iv5:
                countAll = 5;
                start(5);
                break;
        }
    }

    /**
     * This activity is not finished, so returning from the round comes back here, where onRestart
     * registers a notification handler again.
     */
    private void start(int count) {
        //每次选择人数清空上次环数列表
        MyApp.mRingNumListList.clear();
        Intent intent = new Intent(SinglePeopleNumberChoiceActivity.this, PlayerComeOnActivity.class);
        intent.putExtra(COUNT_ALL, count);
        intent.putExtra(COUNT_NOW, 1);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void showHelpDialog() {
        // The help button's position goes to the dialog, and the same position is the target of
        // the closing animation.
        pkSingleHelpDialog = new PkSingleHelpDialog(SinglePeopleNumberChoiceActivity.this, tvHelp.getX(), tvHelp.getY(), myHandler);
        pkSingleHelpDialog.setsConfirm("确认", new PkSingleHelpDialog.ConfirmListener() {
            @Override
            public void onClick(View view, String inputText) {
                // Dismissal waits 500 ms, the duration passed to animationDismiss, so the shrink
                // animation completes before the dialog closes.
                myHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pkSingleHelpDialog.dismiss();
                    }
                }, 500);
                animationDismiss(500);
            }
        }).show();
    }

    /**
     * @param time 退出动画时长
     *             执行多个动画
     */
    public void animationDismiss(int time) {
        // Moves the dialog's linearLayout from its origin by the help button's x and y while
        // scaling 1 → 0.8 → 0, so it collapses toward the button. Needs pkSingleHelpDialog to be
        // set; in this class it runs only from that dialog's confirm listener.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(pkSingleHelpDialog.linearLayout, "translationX", 0, tvHelp.getX()).setDuration(time),
                ObjectAnimator.ofFloat(pkSingleHelpDialog.linearLayout, "translationY", 0, tvHelp.getY()).setDuration(time),
                ObjectAnimator.ofFloat(pkSingleHelpDialog.linearLayout, "scaleX", 1, 0.8f, 0).setDuration(time),
                ObjectAnimator.ofFloat(pkSingleHelpDialog.linearLayout, "scaleY", 1, 0.8f, 0).setDuration(time));
        animatorSet.start();
    }

    private void startOrRefershBleScan() {
        // Hiding the button prevents repeat taps; after 15 seconds it reappears only if
        // MainActivity.haveBluetoothGun is still false.
        tvRefersh.setVisibility(View.GONE);
        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!MainActivity.haveBluetoothGun) {
                    tvRefersh.setVisibility(View.VISIBLE);
                }
            }
        }, 15000);
        // The scan itself is requested by event, so the subscriber to ReferseConnectBle does the
        // reconnect work.
        EventBus.getDefault().post(new ReferseConnectBle());//重新搜素连接蓝牙设备
    }
}
