/*
 * Shows the between-turns screen of a PK match. It calls the next player up, lists the ring totals
 * earlier players already scored, and then hands off to a target game or to the next turn.
 * initView reads the turn number, player count and game type from the Intent, loads the match's
 * saved records and starts a four-second countdown. The end of that countdown, the confirm button
 * or a Bluetooth code of 03 launches the target screen. The finish button or a code of 01 pauses
 * the countdown behind an exit dialog; confirming it closes the screen on turn 1, while on later
 * turns it saves a zero score for this player, shows a settlement dialog and moves on after two
 * seconds. Each step forward finishes this activity and starts a new one, passing the match data
 * on as extras.
 */
package com.rx.hanvon.shootinggamesproject.pk.view;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rx.hanvon.shootinggamesproject.R;
import com.rx.hanvon.shootinggamesproject.activity.SingleTargetOverTurn22Activity;
import com.rx.hanvon.shootinggamesproject.activity.SingleTargetOverTurnActivity;
import com.rx.hanvon.shootinggamesproject.base.BaseLocalActivity;
import com.rx.hanvon.shootinggamesproject.base.BleNotifyListener;
import com.rx.hanvon.shootinggamesproject.bean.RingHistoryBean;
import com.rx.hanvon.shootinggamesproject.dialog.PkFinishSettlementDialog;
import com.rx.hanvon.shootinggamesproject.dialog.PlayerExitDialog;
import com.rx.hanvon.shootinggamesproject.main.view.MainActivity;
import com.rx.hanvon.shootinggamesproject.myview.GifView;
import com.rx.hanvon.shootinggamesproject.utils.LogUtil;
import com.rx.hanvon.shootinggamesproject.utils.MyByteUtils;
import com.rx.hanvon.shootinggamesproject.utils.ToolsUtil;

import java.text.DecimalFormat;
import java.util.List;

import org.litepal.LitePal;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 请选手上场界面
 */

public class PlayerComeOnActivity extends BaseLocalActivity {

    /**
     * Number of players in the match, read from the COUNT extra; compared with countNow in
     * gotoNext to decide whether this turn is the last one.
     */
    private int countAll = 2;
    /**
     * One-based turn of the player being called up; it picks the highlighted slot, the letter A to
     * E, and how many earlier scores are filled in.
     */
    private int countNow = 1;
    // Which target screen the players use; the target screens send it on to the next player.
    private int type = 1;

    private static final String TAG = "ModelChoiceActivity";
    @BindView(R.id.confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_finish)
    TextView tvFinish;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.layout_3)
    RelativeLayout layout3;
    @BindView(R.id.layout_4)
    RelativeLayout layout4;
    @BindView(R.id.layout_5)
    RelativeLayout layout5;

    @BindView(R.id.iv_select1)
    ImageView iv_select1;
    @BindView(R.id.iv_select2)
    ImageView iv_select2;
    @BindView(R.id.iv_select3)
    ImageView iv_select3;
    @BindView(R.id.iv_select4)
    ImageView iv_select4;
    @BindView(R.id.iv_select5)
    ImageView iv_select5;

    @BindView(R.id.man1_tv2)
    TextView man1Tv2;
    @BindView(R.id.man2_tv2)
    TextView man2Tv2;
    @BindView(R.id.man3_tv2)
    TextView man3Tv2;
    @BindView(R.id.man4_tv2)
    TextView man4Tv2;
    @BindView(R.id.man5_tv2)
    TextView man5Tv2;

    private GifView mGvPhoto;
    private GifView mGvLocalPhoto;

    /**
     * Records of type 1 for this match, read once in initView; entry i is shown as the score of
     * player i+1, so they are expected in turn order.
     */
    private List<RingHistoryBean> mList;
    private long pkid;

    /**
     * Letter of the current player, used in the title, in the settlement dialog's name and in the
     * name of a saved zero-score record.
     */
    private String countNowHan;

    /**
     * Non-null once the settlement dialog has been created; from then on the Bluetooth listener
     * ignores every notification, so the turn can only move on through gotoNext.
     */
    private PkFinishSettlementDialog pkFinishSettlementDialog;
    /**
     * Carries the delayed gotoNext call; onDestroy clears it so a closed screen does not start the
     * next one.
     */
    private Handler myHanlder = new Handler();
    /**
     * Non-null exactly while the exit dialog is open; the Bluetooth listener branches on it to
     * decide whether a code opens the dialog or answers it.
     */
    PlayerExitDialog playerExitDialog;

    /**
     * Whole seconds left on the first countdown, as text, written by its onTick; every resume
     * after the exit dialog builds a new timer from this value. The replacement timers do not
     * write it, so a second pause resumes from the value the first timer last recorded.
     */
    private String millisInFuture;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pk_player_comeon;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Defaults cover a launch without extras: first turn of a two-player match with game type
        // 1.
        countNow = getIntent().getIntExtra("COUNT_NOW", 1);
        countAll = getIntent().getIntExtra("COUNT", 2);
        type = getIntent().getIntExtra("type", 1);

        // Hides the unused player rows; for example COUNT 3 hides rows 4 and 5, while 5 or any
        // other value keeps all five visible.
        switch (countAll) {
            case 2:
                layout3.setVisibility(View.GONE);
                layout4.setVisibility(View.GONE);
                layout5.setVisibility(View.GONE);
                break;
            case 3:
                layout4.setVisibility(View.GONE);
                layout5.setVisibility(View.GONE);
                break;
            case 4:
                layout5.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // The timer was built with the activity but only begins counting here; its end calls
        // startPkTarget unless it is cancelled first.
        countDownTimer.start();
        pkid = getIntent().getLongExtra("PK_ID", 0);
        // Loads this match's type-1 records; the indices read below assume at least countNow - 1
        // of them exist.
        mList = LitePal.where("type = 1").where("pkId = " + pkid).find(RingHistoryBean.class, false);

        // Default letter for turn 1; a turn outside 1 to 5 also keeps A and highlights no slot.
        countNowHan = "A";
        switch (countNow) {
            case 1:
                iv_select1.setVisibility(View.VISIBLE);
                break;
            case 2:
                iv_select2.setVisibility(View.VISIBLE);
                countNowHan = "B";
                break;
            case 3:
                iv_select3.setVisibility(View.VISIBLE);
                countNowHan = "C";
                break;
            case 4:
                iv_select4.setVisibility(View.VISIBLE);
                countNowHan = "D";
                break;
            case 5:
                iv_select5.setVisibility(View.VISIBLE);
                countNowHan = "E";
                break;
        }

        tvName.setText(" 请「选手" + countNowHan + "」上场");


        // One decimal place, e.g. 9.46 is shown as "9.5"; each result goes through
        // pointZeroToZero.
        DecimalFormat df = new DecimalFormat("#.0");
        // Fills the score of every earlier player: turn 3 writes rows 1 and 2 from mList entries 0
        // and 1, and turn 1 writes none.
        switch (countNow) {
            case 2:

                man1Tv2.setText(pointZeroToZero(df.format(mList.get(0).getSumRing())));
                break;
            case 3:

                man2Tv2.setText(pointZeroToZero(df.format(mList.get(1).getSumRing())));
                man1Tv2.setText(pointZeroToZero(df.format(mList.get(0).getSumRing())));
                break;
            case 4:
                man3Tv2.setText(pointZeroToZero(df.format(mList.get(2).getSumRing())));
                man2Tv2.setText(pointZeroToZero(df.format(mList.get(1).getSumRing())));
                man1Tv2.setText(pointZeroToZero(df.format(mList.get(0).getSumRing())));
                break;
            case 5:

                man4Tv2.setText(pointZeroToZero(df.format(mList.get(3).getSumRing())));
                man3Tv2.setText(pointZeroToZero(df.format(mList.get(2).getSumRing())));
                man2Tv2.setText(pointZeroToZero(df.format(mList.get(1).getSumRing())));
                man1Tv2.setText(pointZeroToZero(df.format(mList.get(0).getSumRing())));
                break;
        }
        // The value bytes become a hex string with two characters per byte, which is why the byte
        // checks below use even character offsets.
        MainActivity.setNotify(new BleNotifyListener() {
            @Override
            public void setNotify(BluetoothGattCharacteristic characteristic) {
                final String data = MyByteUtils.byteArrayToHexString(characteristic.getValue());
                LogUtil.i("蓝牙SinglePeopleNumberChoiceActivity", data);

                // status codes are read from bytes 2 and 6 of the notification
                if (ToolsUtil.isActivityTop(PlayerComeOnActivity.class, PlayerComeOnActivity.this)
                        && pkFinishSettlementDialog == null) {
                    // With no exit dialog open, code 03 acts like the confirm button and 01 like
                    // the finish button.
                    if (playerExitDialog == null) {
                        // Both checks need byte 2 to be 03; any other notification is ignored.
                        if (data.substring(4, 6).equals("03") && data.substring(12, 14).equals("03")) {
                            startPkTarget();
                        } else if (data.substring(4, 6).equals("03") && data.substring(12, 14).equals("01")) {
                            // First turn: nothing has been scored yet, so confirming the exit
                            // dialog only closes this screen.
                            if (countNow == 1) {
                                countDownTimer.cancel();
                                playerExitDialog = new PlayerExitDialog(PlayerComeOnActivity.this);
                                playerExitDialog.setsCancel("取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        playerExitDialog.dismiss();
                                        playerExitDialog = null;
                                        if (!millisInFuture.equals("")) {
                                            // Cancelling the dialog rebuilds the countdown from
                                            // the stored seconds, e.g. "2" gives a 2000 ms timer
                                            // with the same tick and finish actions.
                                            countDownTimer = new CountDownTimer(Integer.parseInt(millisInFuture) * 1000, 1000) {
                                                @Override
                                                public void onTick(long millisUntilFinished) {
                                                    String time = String.valueOf((int) (millisUntilFinished / 1000));
                                                    if (tvConfirm != null) {
                                                        tvConfirm.setText("(" + time + "s)");
                                                    }
                                                }

                                                @Override
                                                public void onFinish() {
                                                    startPkTarget();
                                                }
                                            };
                                            countDownTimer.start();
                                        }
                                    }
                                }).setsConfirm("确定", new PlayerExitDialog.ConfirmListener() {
                                    @Override
                                    public void onClick(View view, String name) {
                                        // Ends the call-up flow without saving a record.
                                        finish();
                                    }
                                }).show();
                            } else {
                                // The countdown is stopped so it cannot launch the game while the
                                // dialog is open.
                                countDownTimer.cancel();
                                playerExitDialog = new PlayerExitDialog(PlayerComeOnActivity.this);
                                playerExitDialog.setsCancel("取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        playerExitDialog.dismiss();
                                        playerExitDialog = null;
                                        if (!millisInFuture.equals("")) {
                                            countDownTimer = new CountDownTimer(Integer.parseInt(millisInFuture) * 1000, 1000) {
                                                @Override
                                                public void onTick(long millisUntilFinished) {
                                                    String time = String.valueOf((int) (millisUntilFinished / 1000));
                                                    if (tvConfirm != null) {
                                                        tvConfirm.setText("(" + time + "s)");
                                                    }
                                                }

                                                @Override
                                                public void onFinish() {
                                                    startPkTarget();
                                                }
                                            };
                                            countDownTimer.start();
                                        }
                                    }
                                }).setsConfirm("确定", new PlayerExitDialog.ConfirmListener() {
                                    @Override
                                    public void onClick(View view, String name) {
                                        // Forfeits this player: the exit dialog is closed first so
                                        // playerExitDialog is null again, then the settlement
                                        // dialog shows and a zero score is stored before gotoNext
                                        // runs two seconds later.
                                        playerExitDialog.dismiss();
                                        playerExitDialog = null;
                                        showPkFinishSettlementDialog();
                                        addRingHistoryBean();
                                    }
                                }).show();
                            }
                        }
                    } else {
                        // With the exit dialog open, 03 answers it like its confirm button and 01
                        // like its cancel button.
                        if (data.substring(4, 6).equals("03") && data.substring(12, 14).equals("03")) {
                            // Finishing leaves the open dialog to onDestroy, which dismisses it
                            // because the field is still set.
                            if (countNow == 1) {
                                finish();
                            } else {
                                playerExitDialog.dismiss();
                                playerExitDialog = null;
                                showPkFinishSettlementDialog();
                                addRingHistoryBean();
                            }
                        } else if (data.substring(4, 6).equals("03") && data.substring(12, 14).equals("01")) {
                            // Both turn cases do the same here: close the dialog and resume the
                            // countdown from the stored seconds.
                            if (countNow == 1) {
                                playerExitDialog.dismiss();
                                playerExitDialog = null;
                                if (!millisInFuture.equals("")) {
                                    countDownTimer = new CountDownTimer(Integer.parseInt(millisInFuture) * 1000, 1000) {
                                        @Override
                                        public void onTick(long millisUntilFinished) {
                                            String time = String.valueOf((int) (millisUntilFinished / 1000));
                                            if (tvConfirm != null) {
                                                tvConfirm.setText("(" + time + "s)");
                                            }
                                        }

                                        @Override
                                        public void onFinish() {
                                            startPkTarget();
                                        }
                                    };
                                    countDownTimer.start();
                                }
                            } else {
                                playerExitDialog.dismiss();
                                playerExitDialog = null;
                                if (!millisInFuture.equals("")) {
                                    countDownTimer = new CountDownTimer(Integer.parseInt(millisInFuture) * 1000, 1000) {
                                        @Override
                                        public void onTick(long millisUntilFinished) {
                                            String time = String.valueOf((int) (millisUntilFinished / 1000));
                                            if (tvConfirm != null) {
                                                tvConfirm.setText("(" + time + "s)");
                                            }
                                        }

                                        @Override
                                        public void onFinish() {
                                            startPkTarget();
                                        }
                                    };
                                    countDownTimer.start();
                                }
                            }
                        }
                    }
                }
            }
        });
    }


    /**
     * Screen buttons mirror the Bluetooth codes: confirm starts the game at once, finish opens the
     * exit dialog.
     */
    @OnClick({R.id.confirm, R.id.tv_finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm:
                startPkTarget();
                break;
            case R.id.tv_finish:
                // Same split as the Bluetooth path: on turn 1 confirming the dialog exits, on
                // later turns it forfeits and advances.
                if (countNow == 1) {
                    countDownTimer.cancel();
                    playerExitDialog = new PlayerExitDialog(PlayerComeOnActivity.this);
                    playerExitDialog.setsCancel("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            playerExitDialog.dismiss();
                            playerExitDialog = null;
                            if (!millisInFuture.equals("")) {
                                countDownTimer = new CountDownTimer(Integer.parseInt(millisInFuture) * 1000, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        String time = String.valueOf((int) (millisUntilFinished / 1000));
                                        if (tvConfirm != null) {
                                            tvConfirm.setText("(" + time + "s)");
                                        }
                                    }

                                    @Override
                                    public void onFinish() {
                                        startPkTarget();
                                    }
                                };
                                countDownTimer.start();
                            }
                        }
                    }).setsConfirm("确定", new PlayerExitDialog.ConfirmListener() {
                        @Override
                        public void onClick(View view, String name) {
                            finish();
                        }
                    }).show();
                } else {
                    countDownTimer.cancel();
                    playerExitDialog = new PlayerExitDialog(PlayerComeOnActivity.this);
                    playerExitDialog.setsCancel("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            playerExitDialog.dismiss();
                            playerExitDialog = null;
                            if (!millisInFuture.equals("")) {
                                countDownTimer = new CountDownTimer(Integer.parseInt(millisInFuture) * 1000, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        String time = String.valueOf((int) (millisUntilFinished / 1000));
                                        if (tvConfirm != null) {
                                            tvConfirm.setText("(" + time + "s)");
                                        }
                                    }

                                    @Override
                                    public void onFinish() {
                                        startPkTarget();
                                    }
                                };
                                countDownTimer.start();
                            }
                        }
                    }).setsConfirm("确定", new PlayerExitDialog.ConfirmListener() {
                        @Override
                        public void onClick(View view, String name) {
                            playerExitDialog.dismiss();
                            playerExitDialog = null;
                            showPkFinishSettlementDialog();
                            addRingHistoryBean();
                        }
                    }).show();
                }
                break;
        }
    }

    /**
     * Cleanup matters because startPkTarget and gotoNext finish this screen while a timer tick or
     * the delayed gotoNext may still be pending.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        countDownTimer.cancel();
        myHanlder.removeCallbacksAndMessages(null);
        if (playerExitDialog != null) {
            playerExitDialog.dismiss();
        }
    }

    /**
     * Initial four-second countdown with one-second ticks, created with the activity and started
     * in initView; each resume replaces it with a new instance.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(4 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Truncates to whole seconds, e.g. 2600 ms left shows "(2s)".
            String time = String.valueOf((int) (millisUntilFinished / 1000));
            if (tvConfirm != null) {
                // Only this first timer records the remaining seconds used for resuming.
                millisInFuture = time;
                tvConfirm.setText("(" + time + "s)");
            }
        }

        @Override
        public void onFinish() {
            startPkTarget();
        }
    };

    /**
     * Launches the target game for this turn, chosen by type, and forwards the match data it
     * carries.
     */
    private void startPkTarget() {
        // Closing this screen first means Back from the game does not return to the call-up
        // screen.
        finish();
        // type 2 is the long target, 3 and 4 the flip-plate games in PK mode; any other type plays
        // the standard target.
        Class<?> cls = type == 2 ? SinglePkTargetLongActivity.class : type == 3 ? SingleTargetOverTurnActivity.class
                : type == 4 ? SingleTargetOverTurn22Activity.class : SinglePkTargetActivity.class;
        Intent intent = new Intent(PlayerComeOnActivity.this, cls);
        intent.putExtra("type", type);
        // Tags the launch with singleOrPk 2 and forwards count, turn and match id unchanged; the
        // turn is not advanced here.
        intent.putExtra("singleOrPk", 2);
        intent.putExtra("COUNT", countAll);
        intent.putExtra("COUNT_NOW", countNow);
        intent.putExtra("PK_ID", pkid);
        startActivity(intent);
    }

    /**
     * Shows a settlement with zero values for a forfeited player and schedules gotoNext two
     * seconds later; setting the field also stops the Bluetooth listener from acting again.
     */
    private void showPkFinishSettlementDialog() {
        pkFinishSettlementDialog = new PkFinishSettlementDialog(PlayerComeOnActivity.this);
        // The cancel action does nothing and the confirm action only dismisses; the turn still
        // advances through the delayed gotoNext.
        pkFinishSettlementDialog.setsCancel("0.0", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        }).setsConfirm("0.0", new PkFinishSettlementDialog.ConfirmListener() {
            @Override
            public void onClick(View view, String userTime) {
                pkFinishSettlementDialog.dismiss();
            }
        }).setName("选手" + countNowHan)
                .show();

        // Runs on the main thread after 2000 ms whether or not the dialog was dismissed; onDestroy
        // removes it if the screen closes first.
        myHanlder.postDelayed(new Runnable() {
            @Override
            public void run() {
                gotoNext();
            }
        }, 2000);
    }

    /**
     * Saves a zero-score record for the forfeiting player so later call-up screens, which read
     * mList by index, still find one record per earlier turn.
     */
    private void addRingHistoryBean() {
        RingHistoryBean ringHistoryBean = new RingHistoryBean();
        // Type 1 matches the filter initView queries with, together with the pkId set below.
        ringHistoryBean.setType(1);
        ringHistoryBean.setHex("");
        ringHistoryBean.setRing("0.0");
        ringHistoryBean.setTime(System.currentTimeMillis());
        ringHistoryBean.setSumRing(0.0);
        ringHistoryBean.setPkId(pkid);
        ringHistoryBean.setUserTimes(0F);
        ringHistoryBean.setName("选手" + countNowHan);
        ringHistoryBean.save();
    }

    /**
     * Advances the match: after the last turn it opens the final results screen with the match id,
     * otherwise a new call-up screen for the next turn with the same count and type.
     */
    private void gotoNext() {
        if (pkFinishSettlementDialog != null) {
            if (pkFinishSettlementDialog.isShowing()) {
                pkFinishSettlementDialog.dismiss();
            }
        }
        // For example with COUNT 3, turn 3 goes to the results and turn 2 goes on to turn 3.
        if (countAll == countNow) {
            Intent intent = new Intent(PlayerComeOnActivity.this, SinglePkFinishAllActivity.class);
            intent.putExtra("PK_ID", pkid);
            startActivity(intent);
        } else {
            Intent intent = new Intent(PlayerComeOnActivity.this, PlayerComeOnActivity.class);
            intent.putExtra("COUNT", countAll);
            intent.putExtra("COUNT_NOW", countNow + 1);
            intent.putExtra("PK_ID", pkid);
            intent.putExtra("type", type);
            startActivity(intent);
        }
        // Finishing here also runs onDestroy, which cancels the countdown and clears this handler.
        finish();
    }

    // the "#.0" pattern formats zero as ".0"
    private String pointZeroToZero(String string) {
        // Null and empty input come back unchanged; only the exact text ".0" is replaced, so "9.5"
        // passes through.
        if (string != null && !string.isEmpty()) {
            if (string.equals(".0")) {
                return "0.0";
            }
        }
        return string;
    }
}
