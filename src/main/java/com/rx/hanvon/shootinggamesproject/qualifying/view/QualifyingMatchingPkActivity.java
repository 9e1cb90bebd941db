/*
 * Runs the ranked matchmaking screen. It fetches the leaderboard through the presenter, paints the
 * player's tier from the level, leve2 and star values in the PrefsHelper login info, and keeps an
 * OkHttp WebSocket open to the match server. Each onResume snapshots the three tier values,
 * rereads them, and when any has changed shows the rlLevelUp overlay, animating the star or tier
 * icon that moved. The socket is opened by WebSocketThread from initView and kept alive by
 * heartBeatRunnable on mHandler. It is stored with invitationCode in static fields, so the static
 * uploadShootData can send through it without an instance. Buttons send JSON commands, incoming
 * messages are dispatched on their code, and onDestroy stops all timers and cancels the socket.
 */
package com.rx.hanvon.shootinggamesproject.qualifying.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.xu_mvp_library.base.BaseResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rx.hanvon.shootinggamesproject.R;
import com.rx.hanvon.shootinggamesproject.base.BaseActivity;
import com.rx.hanvon.shootinggamesproject.dialog.PkFirendsHelpDialog;
import com.rx.hanvon.shootinggamesproject.edituser.bean.EmptyBean;
import com.rx.hanvon.shootinggamesproject.main.bean.UserInfoBean;
import com.rx.hanvon.shootinggamesproject.main.view.MainActivity;
import com.rx.hanvon.shootinggamesproject.matching.view.MatchingPkRingHistoryActivity;
import com.rx.hanvon.shootinggamesproject.matching.view.MatchingPkSuccessActivity;
import com.rx.hanvon.shootinggamesproject.pk.bean.WsCreatePkResponse;
import com.rx.hanvon.shootinggamesproject.pk.bean.WsJoinPKBean;
import com.rx.hanvon.shootinggamesproject.pk.bean.WsUploadShootBean;
import com.rx.hanvon.shootinggamesproject.pk.view.FriendsPkTargetActivity;
import com.rx.hanvon.shootinggamesproject.qualifying.QualifyContract;
import com.rx.hanvon.shootinggamesproject.qualifying.bean.RankBean;
import com.rx.hanvon.shootinggamesproject.qualifying.bean.RankBeanOnline;
import com.rx.hanvon.shootinggamesproject.qualifying.model.QualifyModel;
import com.rx.hanvon.shootinggamesproject.qualifying.presenter.QualifyPresenter;
import com.rx.hanvon.shootinggamesproject.utils.LogUtil;
import com.rx.hanvon.shootinggamesproject.utils.PrefsHelper;
import com.rx.hanvon.shootinggamesproject.utils.SpacesItemDecoration;
import com.rx.hanvon.shootinggamesproject.utils.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 排位匹配界面
 */
public class QualifyingMatchingPkActivity extends BaseActivity<QualifyPresenter, QualifyModel> implements QualifyContract.View {

    private static final String TAG = "OnlineMatchingActivity";

    RecyclerView recycle;
    TextView tvCountMe;
    ImageView ivIconMe;
    ImageView ivLevelMe;
    TextView tvNameMe;
    TextView tvLevelMe;
    TextView tvStarMe;
    /**
     * Reset to false and recomputed on every rank response. It becomes true only when an entry's
     * user id equals the logged-in user's id, and while false the "未上榜" row is drawn from local
     * fields instead of a list entry.
     */
    boolean meInRank = false;

    TextView tvStart;
    /**
     * Created when the activity is instantiated, so it posts to the main thread. It carries the
     * 100 ms star colour swaps and the 3 s hiding of ivLevel2Anmi. onResume, the cancel button and
     * onDestroy all clear it with removeCallbacksAndMessages(null), which also drops any swap
     * still pending.
     */
    private Handler myHandler = new Handler();
    TextView tvWaiting;
    ImageView tvWaitingCancel;

    private BaseQuickAdapter<RankBean, BaseViewHolder> rankAdapter;
    /**
     * Replaced wholesale by each successful rank response and handed to a freshly built adapter.
     * Rows are indexed by list position, so the order the server returns is the rank shown.
     */
    private List<RankBean> rankList;

    ImageView ivLevel1;
    ImageView ivLevel1Up;
    ImageView ivLevel2;
    ImageView ivLevel2Anmi;
    ImageView ivLevel2Up;
    LinearLayout llStar3;
    ImageView llStar31;
    ImageView llStar32;
    ImageView llStar33;
    TextView tvUpRightBottom;
    ImageView ivUpDown;
    TextView tvStar6;
    TextView tvStar6Up;
    ImageView llStar31Up;
    ImageView llStar32Up;
    ImageView llStar33Up;
    LinearLayout llStar4;
    ImageView llStar41;
    ImageView llStar42;
    ImageView llStar43;
    ImageView llStar44;
    LinearLayout llStar5;
    ImageView llStar51;
    ImageView llStar52;
    ImageView llStar53;
    ImageView llStar54;
    ImageView llStar55;
    RelativeLayout rlLevelUp;
    LinearLayout llStar3Up;
    LinearLayout llStar4Up;
    ImageView llStar41Up;
    ImageView llStar42Up;
    ImageView llStar43Up;
    ImageView llStar44Up;
    LinearLayout llStar5Up;
    ImageView llStar51Up;
    ImageView llStar52Up;
    ImageView llStar53Up;
    ImageView llStar54Up;
    ImageView llStar55Up;
    LinearLayout llStar6Up;
    ImageView llStar61Up;

    /**
     * Filled once in initView from the default display. screenHeight feeds the item spacing
     * computed in initAdapter.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * The player's tier triple as last read from PrefsHelper login info. onResume compares the new
     * values against a copy of these fields, so they must hold the previous values until that
     * comparison has run. level selects the tier family (0 to 7), leve2 the sub-rank inside it,
     * and star the star count.
     */
    private int level;
    private int leve2;
    private int star;
    /**
     * Star rows for the main tier display. Exactly one of llStar3, llStar4, llStar5 and llStar6 is
     * left visible by each loadStarN call; the row matches the tier family's star capacity.
     */
    LinearLayout llStar6;
    ImageView llStar61;
    /**
     * Decorative views that onResume restarts with the rotate and rotate2 animations each time the
     * screen returns.
     */
    ImageView ivRotate1;
    ImageView ivRotate2;

    private PkFirendsHelpDialog pkFirendsHelpDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_q_matching_pk_friends;
    }

    /**
     * Runs before the first onResume. It sets the invitation code, opens the socket, loads the
     * user record needed for rank matching, and seeds the tier fields that onResume later uses as
     * its "before" snapshot.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        // The screen size is read once here. Only the height is used later, to scale the
        // leaderboard spacing.
        WindowManager wm = this.getWindow().getWindowManager();
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();

        // 弹出帮助提示窗口
        if (!PrefsHelper.getDIALOG_PK_FRIEND_HELP()) {
            // The preference flag is written immediately after the dialog call, so the help
            // appears on the first launch only. Later launches reach it only through the tv_help
            // button.
            showHelpDialog();
            PrefsHelper.setDIALOG_PK_FRIEND_HELP(true);
        }
        // An invitation code from the launching intent takes precedence and marks the screen as
        // opened from an invitation. With a null or empty extra, the stored code from PrefsHelper
        // is used instead. The field is static, so the value outlives this instance until
        // onDestroy blanks it.
        invitationCode = getIntent().getStringExtra("invitationCode");
        if (invitationCode == null || invitationCode.equals("")) {
            LogUtil.i("invitationCode_share1", invitationCode);
            invitationCode = PrefsHelper.getInvitationCode();
            LogUtil.i("invitationCode_share2", invitationCode);
        } else {
            isInvitation = true;
        }

        // The connection is set up off the main thread. initSocket also posts the first heartbeat,
        // and mHandler belongs to the main thread, so the heartbeats themselves run on the main
        // thread.
        new WebSocketThread().start();
        // Must be set before any rank response arrives, because getrankSucceess and the adapter
        // compare entry ids with it. The rank request is only sent from onResume, which runs after
        // this method.
        userInfoBean = PrefsHelper.getUserInfo();

        boolean haveBluetoothGun = true;

        haveBluetoothGun = MainActivity.haveBluetoothGun;

        // Seeds the tier fields so that the first onResume snapshot matches what it rereads, and
        // no change overlay appears on entry. Without login info, a toast is shown and the fields
        // stay at their defaults.
        if (PrefsHelper.getLoginInfo() != null) {
            level = PrefsHelper.getLoginInfo().getLevel();
            leve2 = PrefsHelper.getLoginInfo().getLeve2();
            star = PrefsHelper.getLoginInfo().getStar();
        } else {
            ToastUtils.showToast(QualifyingMatchingPkActivity.this, "数据异常，请重新登陆");
        }

        // Tapping anywhere on the change overlay dismisses it. Animations already running on its
        // children keep going, but they are no longer visible.
        rlLevelUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rlLevelUp.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Called on the first display and whenever the player comes back from a match screen. This is
     * where tier changes caused by a finished match are detected and shown.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // The rank endpoint takes an empty JSON object serialized from EmptyBean. The reply
        // arrives in getrankSucceess or getrankError, so the leaderboard is refreshed on every
        // resume.
        EmptyBean emptyBean = new EmptyBean();
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(emptyBean));
        mPresenter.getrank(body);

        // Keeps the tier values from before the refresh. The blocks below compare the reread
        // values against this copy to decide which overlay to show. Example: star was 1 and is now
        // 2 with the same level and leve2, so only the star block runs and shows "星星+1".
        int startLeve = level;
        int startLeve2 = leve2;
        int startStar = star;
        if (PrefsHelper.getLoginInfo() != null) {
            level = PrefsHelper.getLoginInfo().getLevel();
            leve2 = PrefsHelper.getLoginInfo().getLeve2();
            star = PrefsHelper.getLoginInfo().getStar();
        } else {
            ToastUtils.showToast(QualifyingMatchingPkActivity.this, "数据异常，请重新登陆");
        }

        // The main tier display always shows the current values, whether or not the overlay
        // appears.
        loadLevelIv(level, leve2,star);

        // Resets the matching UI to its idle state. Returning from another screen always shows the
        // start button again, with the countdown stopped.
        tvWaiting.setVisibility(View.GONE);
        tvWaitingCancel.setVisibility(View.GONE);
        tvStart.setVisibility(View.VISIBLE);
        // Drops any pending star colour swap or icon hide left from an earlier overlay, so a stale
        // callback cannot repaint the new one.
        myHandler.removeCallbacksAndMessages(null);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }


        // The blocks run in the order star, leve2, level. Each one overwrites the caption and
        // arrow, so when several values change, the last block that matches decides what is shown.
        if (star != startStar ) {
            rlLevelUp.setVisibility(View.VISIBLE);
            // A gained star repaints the overlay with the animated rows in promotion mode, which
            // drop the new star in.
            if (star > startStar) {
                tvUpRightBottom.setText("星星+1");
                ivUpDown.setBackgroundResource(R.mipmap.qualify_level_up);
                loadLevelIvStarUp(level, leve2, star,true);
            } else if (star < startStar && leve2 == startLeve2) {
                // The loss is counted as a single star only when the sub-rank is unchanged. A loss
                // that crosses a sub-rank only sets the down arrow here, and the leve2 block below
                // supplies the caption and repaint.
                tvUpRightBottom.setText("星星-1");
                loadLevelIvStarUp(level, leve2, star,false);
                ivUpDown.setBackgroundResource(R.mipmap.qualify_level_down);
            } else {
                // A star drop together with a sub-rank change lands here, and only the arrow is
                // set.
                ivUpDown.setBackgroundResource(R.mipmap.qualify_level_down);
            }

        }
        // A smaller leve2 counts as a promotion. Example: level 3 with leve2 going from 3 to 2
        // shows "段位+1" and the up arrow. A larger leve2 at the same level counts as a demotion. A
        // larger leve2 together with a changed level only sets the down arrow and leaves the
        // caption to the level block. In every case the overlay is then repainted without
        // animation.
        if (leve2 != startLeve2 ) {
            rlLevelUp.setVisibility(View.VISIBLE);
            if (leve2 < startLeve2) {
                tvUpRightBottom.setText("段位+1");
                ivUpDown.setBackgroundResource(R.mipmap.qualify_level_up);
            } else if (leve2 > startLeve2&& level == startLeve) {
                tvUpRightBottom.setText("段位-1");
                ivUpDown.setBackgroundResource(R.mipmap.qualify_level_down);
            } else {
                ivUpDown.setBackgroundResource(R.mipmap.qualify_level_down);
            }
            //刷新完成后的界面
            loadLevelIvUp(level, leve2,star);
        }
        // A level change counts as a tier promotion or demotion. Both directions repaint the
        // overlay through loadLevelIvLevelUp, but only a promotion makes it run the slide
        // animation.
        if (level != startLeve) {
            rlLevelUp.setVisibility(View.VISIBLE);
            // Example: level going from 2 to 3 shows "段位+1", slides the career icon in and slides
            // the advanced icon out.
            if (level > startLeve) {
                tvUpRightBottom.setText("段位+1");
                ivUpDown.setBackgroundResource(R.mipmap.qualify_level_up);
                loadLevelIvLevelUp(level, leve2, star, true);
            } else if (level < startLeve) {
                tvUpRightBottom.setText("段位-1");
                loadLevelIvLevelUp(level, leve2, star, false);
                ivUpDown.setBackgroundResource(R.mipmap.qualify_level_down);
            } else {
                ivUpDown.setBackgroundResource(R.mipmap.qualify_level_down);
            }

        }

        // The animations are restarted on every resume, so the spinning decorations run again
        // after returning from another screen.
        Animation rotateAnimation1 = AnimationUtils.loadAnimation(this, R.anim.rotate);
        ivRotate1.startAnimation(rotateAnimation1);
        Animation rotateAnimation2 = AnimationUtils.loadAnimation(this, R.anim.rotate2);
        ivRotate2.startAnimation(rotateAnimation2);
    }

    /**
     * Maps the tier onto the main display. level picks the family icon, leve2 picks the sub-rank
     * image, and the family picks the star row: levels 0 to 2 use three stars, 3 and 4 use four, 5
     * and 6 use five, and 7 shows a numeric count. Values outside the cases leave the views as
     * they were.
     */
    private void loadLevelIv(int level1, int leve2,int star) {
        //加载leve1,leve2 图片
        switch (level1) {
            // Levels 0 and 1 share the beginner images. A leve2 of 0 is drawn like the highest
            // sub-rank of the family, for example beginer3 here and career4 for level 3.
            case 0:
            case 1:
                ivLevel1.setBackgroundResource(R.mipmap.qualifying_level_beginer_icon);
                if (leve2 == 0) {
                    ivLevel2.setBackgroundResource(R.mipmap.qualifying_level_beginer3);
                } else if (leve2 == 3) {
                    ivLevel2.setBackgroundResource(R.mipmap.qualifying_level_beginer3);
                } else if (leve2 == 2) {
                    ivLevel2.setBackgroundResource(R.mipmap.qualifying_level_beginer2);
                } else if (leve2 == 1) {
                    ivLevel2.setBackgroundResource(R.mipmap.qualifying_level_beginer1);
                }
                // Passes the raw star count on; the three-star row grays every slot from index
                // star upward.
                loadStar3(star);
                break;
            case 2:
                ivLevel1.setBackgroundResource(R.mipmap.qualifying_level2_advanced_icon);
                if (leve2 == 0) {
                    ivLevel2.setBackgroundResource(R.mipmap.qualifying_level2_advanced3);
                } else if (leve2 == 3) {
                    ivLevel2.setBackgroundResource(R.mipmap.qualifying_level2_advanced3);
                } else if (leve2 == 2) {
                    ivLevel2.setBackgroundResource(R.mipmap.qualifying_level2_advanced2);
                } else if (leve2 == 1) {
                    ivLevel2.setBackgroundResource(R.mipmap.qualifying_level2_advanced1);
                }
                loadStar3(star);
                break;
            case 3:
                ivLevel1.setBackgroundResource(R.mipmap.qualifying_level3_career_icon);
                if (leve2 == 0) {
                    ivLevel2.setBackgroundResource(R.mipmap.qualifying_level3_career4);
                } else if (leve2 == 4) {
                    ivLevel2.setBackgroundResource(R.mipmap.qualifying_level3_career4);
                } else if (leve2 == 3) {
                    ivLevel2.setBackgroundResource(R.mipmap.qualifying_level3_career3);
                } else if (leve2 == 2) {
                    ivLevel2.setBackgroundResource(R.mipmap.qualifying_level3_career2);
                } else if (leve2 == 1) {
                    ivLevel2.setBackgroundResource(R.mipmap.qualifying_level3_career1);
                }
                loadStar4(star);
                break;
            case 4:
                ivLevel1.setBackgroundResource(R.mipmap.qualifying_level4_master_icon);
                if (leve2 == 0) {
                    ivLevel2.setBackgroundResource(R.mipmap.qualifying_level4_master4);
                } else if (leve2 == 4) {
                    ivLevel2.setBackgroundResource(R.mipmap.qualifying_level4_master4);
                } else if (leve2 == 3) {
                    ivLevel2.setBackgroundResource(R.mipmap.qualifying_level4_master3);
                } else if (leve2 == 2) {
                    ivLevel2.setBackgroundResource(R.mipmap.qualifying_level4_master2);
                } else if (leve2 == 1) {
                    ivLevel2.setBackgroundResource(R.mipmap.qualifying_level4_master1);
                }
                loadStar4(star);
                break;
            case 5:
                ivLevel1.setBackgroundResource(R.mipmap.qualifying_level5_epic_icon);
                if (leve2 == 0) {
                    ivLevel2.setBackgroundResource(R.mipmap.qualifying_level5_epic5);
                } else if (leve2 == 5) {
                    ivLevel2.setBackgroundResource(R.mipmap.qualifying_level5_epic5);
                } else if (leve2 == 4) {
                    ivLevel2.setBackgroundResource(R.mipmap.qualifying_level5_epic4);
                } else if (leve2 == 3) {
                    ivLevel2.setBackgroundResource(R.mipmap.qualifying_level5_epic3);
                } else if (leve2 == 2) {
                    ivLevel2.setBackgroundResource(R.mipmap.qualifying_level5_epic2);
                } else if (leve2 == 1) {
                    ivLevel2.setBackgroundResource(R.mipmap.qualifying_level5_epic1);
                }
                loadStar5(star);
                break;
            case 6:
                ivLevel1.setBackgroundResource(R.mipmap.qualifying_level6_legend_icon);
                if (leve2 == 0) {
                    ivLevel2.setBackgroundResource(R.mipmap.qualifying_level6_legend5);
                } else if (leve2 == 5) {
                    ivLevel2.setBackgroundResource(R.mipmap.qualifying_level6_legend5);
                } else if (leve2 == 4) {
                    ivLevel2.setBackgroundResource(R.mipmap.qualifying_level6_legend4);
                } else if (leve2 == 3) {
                    ivLevel2.setBackgroundResource(R.mipmap.qualifying_level6_legend3);
                } else if (leve2 == 2) {
                    ivLevel2.setBackgroundResource(R.mipmap.qualifying_level6_legend2);
                } else if (leve2 == 1) {
                    ivLevel2.setBackgroundResource(R.mipmap.qualifying_level6_legend1);
                }
                loadStar5(star);
                break;
            // The top tier has a single image regardless of leve2, and shows its stars as a count
            // instead of icons.
            case 7:
                ivLevel1.setBackgroundResource(R.mipmap.qualifying_level7_god_icon);
                ivLevel2.setBackgroundResource(R.mipmap.qualifying_level7_god);
                loadStar6(star);
                break;
        }

    }


    /**
     * Paints the same tier mapping onto the overlay views (the Up fields) for a star change. It
     * forwards isStarUp, so the animated star rows can tell a gain from a loss. Level 7 has no
     * animated row and only updates its count text.
     */
    private void loadLevelIvStarUp(int level1, int leve2,int star,boolean isStarUp) {
        //加载leve1,leve2 图片
        switch (level1) {
            case 0:
            case 1:
                // The overlay uses the same family and sub-rank images as the main display, so
                // both always agree for the same values.
                ivLevel1Up.setBackgroundResource(R.mipmap.qualifying_level_beginer_icon);
                if (leve2 == 0) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level_beginer3);
                } else if (leve2 == 3) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level_beginer3);
                } else if (leve2 == 2) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level_beginer2);
                } else if (leve2 == 1) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level_beginer1);
                }
                loadStar3Up(star,isStarUp);
                break;
            case 2:
                ivLevel1Up.setBackgroundResource(R.mipmap.qualifying_level2_advanced_icon);
                if (leve2 == 0) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level2_advanced3);
                } else if (leve2 == 3) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level2_advanced3);
                } else if (leve2 == 2) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level2_advanced2);
                } else if (leve2 == 1) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level2_advanced1);
                }
                loadStar3Up(star,isStarUp);
                break;
            case 3:
                ivLevel1Up.setBackgroundResource(R.mipmap.qualifying_level3_career_icon);
                if (leve2 == 0) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level3_career4);
                } else if (leve2 == 4) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level3_career4);
                } else if (leve2 == 3) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level3_career3);
                } else if (leve2 == 2) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level3_career2);
                } else if (leve2 == 1) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level3_career1);
                }
                loadStar4Up(star,isStarUp);
                break;
            case 4:
                ivLevel1Up.setBackgroundResource(R.mipmap.qualifying_level4_master_icon);
                if (leve2 == 0) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level4_master4);
                } else if (leve2 == 4) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level4_master4);
                } else if (leve2 == 3) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level4_master3);
                } else if (leve2 == 2) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level4_master2);
                } else if (leve2 == 1) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level4_master1);
                }
                loadStar4Up(star,isStarUp);
                break;
            case 5:
                ivLevel1Up.setBackgroundResource(R.mipmap.qualifying_level5_epic_icon);
                if (leve2 == 0) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level5_epic5);
                } else if (leve2 == 5) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level5_epic5);
                } else if (leve2 == 4) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level5_epic4);
                } else if (leve2 == 3) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level5_epic3);
                } else if (leve2 == 2) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level5_epic2);
                } else if (leve2 == 1) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level5_epic1);
                }
                loadStar5Up(star,isStarUp);
                break;
            case 6:
                ivLevel1Up.setBackgroundResource(R.mipmap.qualifying_level6_legend_icon);
                if (leve2 == 0) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level6_legend5);
                } else if (leve2 == 5) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level6_legend5);
                } else if (leve2 == 4) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level6_legend4);
                } else if (leve2 == 3) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level6_legend3);
                } else if (leve2 == 2) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level6_legend2);
                } else if (leve2 == 1) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level6_legend1);
                }
                loadStar5Up(star,isStarUp);
                break;
            case 7:
                ivLevel1Up.setBackgroundResource(R.mipmap.qualifying_level7_god_icon);
                ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level7_god);
                loadStar6Up(star);
                break;
        }
    }

    /**
     * Paints the overlay for a level change. For levels 2 to 6 it also puts the icon of the level
     * just below into ivLevel2Anmi, and that icon slides away during a promotion. For levels 0, 1
     * and 7 ivLevel2Anmi keeps whatever image it had.
     */
    private void loadLevelIvLevelUp(int level1, int leve2,int star,boolean isLevelUp) {
        //加载leve1,leve2 图片
        switch (level1) {
            // Both beginner levels are painted the same way and do not set ivLevel2Anmi, since
            // there is no lower family icon to show.
            case 0:
            case 1:
                ivLevel1Up.setBackgroundResource(R.mipmap.qualifying_level_beginer_icon);
                if (leve2 == 0) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level_beginer3);
                } else if (leve2 == 3) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level_beginer3);
                } else if (leve2 == 2) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level_beginer2);
                } else if (leve2 == 1) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level_beginer1);
                }
                loadStar3Up(star);
                break;
            case 2:
                ivLevel1Up.setBackgroundResource(R.mipmap.qualifying_level2_advanced_icon);
                // The previous family's icon is loaded for the outgoing half of the promotion
                // animation. Example: reaching level 2 animates the beginner icon out.
                ivLevel2Anmi.setBackgroundResource(R.mipmap.qualifying_level_beginer_icon);
                if (leve2 == 0) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level2_advanced3);
                } else if (leve2 == 3) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level2_advanced3);
                } else if (leve2 == 2) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level2_advanced2);
                } else if (leve2 == 1) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level2_advanced1);
                }
                loadStar3Up(star);
                break;
            case 3:
                ivLevel1Up.setBackgroundResource(R.mipmap.qualifying_level3_career_icon);
                ivLevel2Anmi.setBackgroundResource(R.mipmap.qualifying_level2_advanced_icon);
                if (leve2 == 0) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level3_career4);
                } else if (leve2 == 4) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level3_career4);
                } else if (leve2 == 3) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level3_career3);
                } else if (leve2 == 2) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level3_career2);
                } else if (leve2 == 1) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level3_career1);
                }
                loadStar4Up(star);
                break;
            case 4:
                ivLevel1Up.setBackgroundResource(R.mipmap.qualifying_level4_master_icon);
                ivLevel2Anmi.setBackgroundResource(R.mipmap.qualifying_level3_career_icon);
                if (leve2 == 0) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level4_master4);
                } else if (leve2 == 4) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level4_master4);
                } else if (leve2 == 3) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level4_master3);
                } else if (leve2 == 2) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level4_master2);
                } else if (leve2 == 1) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level4_master1);
                }
                // At this level the level-change flag is forwarded to the animated four-star row.
                // The other levels use the plain star repaint.
                loadStar4Up(star,isLevelUp);
                break;
            case 5:
                ivLevel1Up.setBackgroundResource(R.mipmap.qualifying_level5_epic_icon);
                ivLevel2Anmi.setBackgroundResource(R.mipmap.qualifying_level4_master_icon);
                if (leve2 == 0) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level5_epic5);
                } else if (leve2 == 5) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level5_epic5);
                } else if (leve2 == 4) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level5_epic4);
                } else if (leve2 == 3) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level5_epic3);
                } else if (leve2 == 2) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level5_epic2);
                } else if (leve2 == 1) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level5_epic1);
                }
                loadStar5Up(star);
                break;
            case 6:
                ivLevel1Up.setBackgroundResource(R.mipmap.qualifying_level6_legend_icon);
                ivLevel2Anmi.setBackgroundResource(R.mipmap.qualifying_level5_epic_icon);
                if (leve2 == 0) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level6_legend5);
                } else if (leve2 == 5) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level6_legend5);
                } else if (leve2 == 4) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level6_legend4);
                } else if (leve2 == 3) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level6_legend3);
                } else if (leve2 == 2) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level6_legend2);
                } else if (leve2 == 1) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level6_legend1);
                }
                loadStar5Up(star);
                break;
            case 7:
                ivLevel1Up.setBackgroundResource(R.mipmap.qualifying_level7_god_icon);
                ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level7_god);
                loadStar6Up(star);
                break;
        }

        // Only a promotion animates. The new family icon rises from 500 px below into place over 3
        // s while the old icon moves from 0 to -500 px. ofFloat sets explicit start values, so a
        // repeated promotion starts from the same positions.
        if (isLevelUp) {
            //动画
            ObjectAnimator levelUpFadeIn = ObjectAnimator.ofFloat(ivLevel1Up, "translationY", 500, 0);
            levelUpFadeIn.setDuration(3000);
            levelUpFadeIn.start();


            // The outgoing icon is made visible only for the length of the animation. The delayed
            // runnable hides it again after the same 3000 ms, so it does not stay parked above the
            // new icon.
            ivLevel2Anmi.setVisibility(View.VISIBLE);
            ObjectAnimator levelUpFadeOut = ObjectAnimator.ofFloat(ivLevel2Anmi, "translationY", 0, -500);
            levelUpFadeOut.setDuration(3000);
            levelUpFadeOut.start();

            // This runs on myHandler, so onResume or onDestroy clearing that handler also cancels
            // this hide.
            myHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ivLevel2Anmi.setVisibility(View.GONE);
                }
            }, 3000);
        }
    }

    /**
     * Repaints the overlay for a sub-rank change with no animation. It uses the same image mapping
     * as the main display and the plain star overloads.
     */
    private void loadLevelIvUp(int level1, int leve2,int star) {
        //加载leve1,leve2 图片
        switch (level1) {
            case 0:
            case 1:
                ivLevel1Up.setBackgroundResource(R.mipmap.qualifying_level_beginer_icon);
                if (leve2 == 0) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level_beginer3);
                } else if (leve2 == 3) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level_beginer3);
                } else if (leve2 == 2) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level_beginer2);
                } else if (leve2 == 1) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level_beginer1);
                }
                loadStar3Up(star);
                break;
            case 2:
                ivLevel1Up.setBackgroundResource(R.mipmap.qualifying_level2_advanced_icon);
                if (leve2 == 0) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level2_advanced3);
                } else if (leve2 == 3) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level2_advanced3);
                } else if (leve2 == 2) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level2_advanced2);
                } else if (leve2 == 1) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level2_advanced1);
                }
                loadStar3Up(star);
                break;
            case 3:
                ivLevel1Up.setBackgroundResource(R.mipmap.qualifying_level3_career_icon);
                if (leve2 == 0) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level3_career4);
                } else if (leve2 == 4) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level3_career4);
                } else if (leve2 == 3) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level3_career3);
                } else if (leve2 == 2) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level3_career2);
                } else if (leve2 == 1) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level3_career1);
                }
                loadStar4Up(star);
                break;
            case 4:
                ivLevel1Up.setBackgroundResource(R.mipmap.qualifying_level4_master_icon);
                if (leve2 == 0) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level4_master4);
                } else if (leve2 == 4) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level4_master4);
                } else if (leve2 == 3) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level4_master3);
                } else if (leve2 == 2) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level4_master2);
                } else if (leve2 == 1) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level4_master1);
                }
                loadStar4Up(star);
                break;
            case 5:
                ivLevel1Up.setBackgroundResource(R.mipmap.qualifying_level5_epic_icon);
                if (leve2 == 0) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level5_epic5);
                } else if (leve2 == 5) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level5_epic5);
                } else if (leve2 == 4) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level5_epic4);
                } else if (leve2 == 3) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level5_epic3);
                } else if (leve2 == 2) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level5_epic2);
                } else if (leve2 == 1) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level5_epic1);
                }
                loadStar5Up(star);
                break;
            case 6:
                ivLevel1Up.setBackgroundResource(R.mipmap.qualifying_level6_legend_icon);
                if (leve2 == 0) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level6_legend5);
                } else if (leve2 == 5) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level6_legend5);
                } else if (leve2 == 4) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level6_legend4);
                } else if (leve2 == 3) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level6_legend3);
                } else if (leve2 == 2) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level6_legend2);
                } else if (leve2 == 1) {
                    ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level6_legend1);
                }
                loadStar5Up(star);
                break;
            case 7:
                ivLevel1Up.setBackgroundResource(R.mipmap.qualifying_level7_god_icon);
                ivLevel2Up.setBackgroundResource(R.mipmap.qualifying_level7_god);
                loadStar6Up(star);
                break;
        }
    }

    /**
     * The top tier has no fixed star capacity, so the count is written as text, for example "x12",
     * and every icon row is hidden.
     */
    private void loadStar6(int star) {
        llStar6.setVisibility(View.VISIBLE);
        llStar3.setVisibility(View.INVISIBLE);
        llStar4.setVisibility(View.INVISIBLE);
        llStar5.setVisibility(View.INVISIBLE);
        tvStar6.setText("x" + star);
    }
    /**
     * Shows the count row on the overlay and hides the three-star overlay row. The four- and
     * five-star overlay rows keep their current visibility.
     */
    private void loadStar6Up(int star) {
        llStar6Up.setVisibility(View.VISIBLE);
        llStar3Up.setVisibility(View.INVISIBLE);
        tvStar6Up.setText("x" + star);
    }


    /**
     * Resets all three icons to yellow first, so a lower count after a higher one is redrawn
     * correctly. Then it grays from slot star+1 upward. Example: star 1 leaves slot 1 yellow and
     * grays slots 2 and 3. A count of 3 or more matches no case and leaves all three yellow.
     */
    private void loadStar3(int star) {
        llStar3.setVisibility(View.VISIBLE);
        llStar4.setVisibility(View.INVISIBLE);
        llStar5.setVisibility(View.INVISIBLE);
        llStar6.setVisibility(View.INVISIBLE);

        llStar31.setBackgroundResource(R.mipmap.qualifying_star_yellow);
        llStar32.setBackgroundResource(R.mipmap.qualifying_star_yellow);
        llStar33.setBackgroundResource(R.mipmap.qualifying_star_yellow);

        // Only counts 0 to 2 gray anything; the yellow reset above covers a full or overflowing
        // row.
        switch (star) {
            case 0:
                llStar31.setBackgroundResource(R.mipmap.qualifying_start_gray);
                llStar32.setBackgroundResource(R.mipmap.qualifying_start_gray);
                llStar33.setBackgroundResource(R.mipmap.qualifying_start_gray);
                break;
            case 1:
                llStar32.setBackgroundResource(R.mipmap.qualifying_start_gray);
                llStar33.setBackgroundResource(R.mipmap.qualifying_start_gray);
                break;
            case 2:
                llStar33.setBackgroundResource(R.mipmap.qualifying_start_gray);
                break;
        }
    }
    /**
     * Animates one overlay star. The view at index star is the star just gained (up view), and the
     * one at index star+1 is the star just lost (down view). Example: star 2 makes slot 2 the up
     * view and slot 3 the down view, and slot 3 is grayed. At 0 there is no up view; at 3 there is
     * no down view.
     */
    private void loadStar3Up(int star,boolean shouldAnim) {
        View llStarDownView = null;
        View llStarUpView = null;

        // This overload does not change row visibility. It only sets backgrounds, and it relies on
        // the views' earlier backgrounds for any slot it does not gray.
        switch (star) {
            case 0:
                llStarDownView = llStar31Up;
                llStarDownView.setBackgroundResource(R.mipmap.qualifying_start_gray);
                llStar32Up.setBackgroundResource(R.mipmap.qualifying_start_gray);
                llStar33Up.setBackgroundResource(R.mipmap.qualifying_start_gray);
                break;
            case 1:
                llStarDownView = llStar32Up;
                llStarUpView = llStar31Up;
                llStarDownView.setBackgroundResource(R.mipmap.qualifying_start_gray);
                llStar33Up.setBackgroundResource(R.mipmap.qualifying_start_gray);
                break;
            case 2:
                llStarDownView = llStar33Up;
                llStarUpView = llStar32Up;
                llStarDownView.setBackgroundResource(R.mipmap.qualifying_start_gray);
                break;
            case 3:
                llStarUpView = llStar33Up;
                llStarUpView.setBackgroundResource(R.mipmap.qualifying_start_gray);
                break;
        }

        // Gain: the new star starts gray, drops 100 px into place over 2 s, and turns yellow after
        // 100 ms. With star 0 there is no up view, so nothing animates.
        if (shouldAnim) {
            // The view is copied to a local variable because the runnable captures it after the
            // switch has finished.
            if (llStarUpView != null) {//升级
                llStarUpView.setBackgroundResource(R.mipmap.qualifying_start_gray);
                ObjectAnimator llStarDownViewFadeOut = ObjectAnimator.ofFloat(llStarUpView, "translationY", -100, 0);
                llStarDownViewFadeOut.setDuration(2000);
                llStarDownViewFadeOut.start();
                View finalLlStarUpView1 = llStarUpView;
                myHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finalLlStarUpView1.setBackgroundResource(R.mipmap.qualifying_star_yellow);
                    }
                }, 100);
            }

        } else if (llStarDownView != null) {//降级
            // Loss: the lost star is briefly shown yellow while it drops into place, then grayed
            // 100 ms later. With a full row there is no down view, so nothing animates.
            llStarDownView.setBackgroundResource(R.mipmap.qualifying_star_yellow);
            ObjectAnimator llStarDownViewFadeOut = ObjectAnimator.ofFloat(llStarDownView, "translationY", -100, 0);
            llStarDownViewFadeOut.setDuration(2000);
            llStarDownViewFadeOut.start();
            View finalLlStarDownView1 = llStarDownView;
            myHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finalLlStarDownView1.setBackgroundResource(R.mipmap.qualifying_start_gray);
                }
            }, 100);
        }

    }

    /**
     * Static overlay repaint used after sub-rank and level changes. It only grays slots from index
     * star+1 upward and never sets yellow, so the slots it skips keep their previous backgrounds.
     */
    private void loadStar3Up(int star) {

        switch (star) {
            case 0:
                llStar31Up.setBackgroundResource(R.mipmap.qualifying_start_gray);
                llStar32Up.setBackgroundResource(R.mipmap.qualifying_start_gray);
                llStar33Up.setBackgroundResource(R.mipmap.qualifying_start_gray);
                break;
            case 1:
                llStar32Up.setBackgroundResource(R.mipmap.qualifying_start_gray);
                llStar33Up.setBackgroundResource(R.mipmap.qualifying_start_gray);
                break;
            case 2:
                llStar33Up.setBackgroundResource(R.mipmap.qualifying_start_gray);
                break;
            case 3:
                break;
        }
    }


    /**
     * Shows the four-star row and hides the other rows before painting. Four or more stars
     * leave all four yellow.
     */
    private void loadStar4(int star) {
        // Example: star 2 leaves slots 1 and 2 yellow and grays slots 3 and 4.
        llStar41.setBackgroundResource(R.mipmap.qualifying_star_yellow);
        llStar42.setBackgroundResource(R.mipmap.qualifying_star_yellow);
        llStar43.setBackgroundResource(R.mipmap.qualifying_star_yellow);
        llStar44.setBackgroundResource(R.mipmap.qualifying_star_yellow);

        llStar4.setVisibility(View.VISIBLE);
        llStar3.setVisibility(View.INVISIBLE);
        llStar5.setVisibility(View.INVISIBLE);
        llStar6.setVisibility(View.INVISIBLE);
        switch (star) {
            case 0:
                llStar41.setBackgroundResource(R.mipmap.qualifying_start_gray);
                llStar42.setBackgroundResource(R.mipmap.qualifying_start_gray);
                llStar43.setBackgroundResource(R.mipmap.qualifying_start_gray);
                llStar44.setBackgroundResource(R.mipmap.qualifying_start_gray);
                break;
            case 1:
                llStar42.setBackgroundResource(R.mipmap.qualifying_start_gray);
                llStar43.setBackgroundResource(R.mipmap.qualifying_start_gray);
                llStar44.setBackgroundResource(R.mipmap.qualifying_start_gray);
                break;
            case 2:
                llStar43.setBackgroundResource(R.mipmap.qualifying_start_gray);
                llStar44.setBackgroundResource(R.mipmap.qualifying_start_gray);
                break;
            case 3:
                llStar44.setBackgroundResource(R.mipmap.qualifying_start_gray);
                break;
        }
    }
    /**
     * Four-star version of the animated overlay row. It first shows this row and hides the
     * three-star row, then picks the gained star at index star and the lost star at index star+1.
     * Example: star 3 makes slot 3 the up view and slot 4 the down view.
     */
    private void loadStar4Up(int star,boolean shouldAnim) {
        llStar4Up.setVisibility(View.VISIBLE);
        llStar3Up.setVisibility(View.INVISIBLE);

        View llStarDownView = null;
        View llStarUpView = null;

        // Each case grays the down view and every slot after it. The up view is left for the
        // animation branch to gray or keep.
        switch (star) {
            case 0:
                llStarDownView = llStar41Up;
                llStarDownView.setBackgroundResource(R.mipmap.qualifying_start_gray);
                llStar42Up.setBackgroundResource(R.mipmap.qualifying_start_gray);
                llStar43Up.setBackgroundResource(R.mipmap.qualifying_start_gray);
                llStar44Up.setBackgroundResource(R.mipmap.qualifying_start_gray);
                break;
            case 1:
                llStarDownView = llStar42Up;
                llStarUpView = llStar41Up;
                llStarDownView.setBackgroundResource(R.mipmap.qualifying_start_gray);
                llStar43Up.setBackgroundResource(R.mipmap.qualifying_start_gray);
                llStar44Up.setBackgroundResource(R.mipmap.qualifying_start_gray);
                break;
            case 2:
                llStarDownView = llStar43Up;
                llStarUpView = llStar42Up;
                llStarDownView.setBackgroundResource(R.mipmap.qualifying_start_gray);
                llStar44Up.setBackgroundResource(R.mipmap.qualifying_start_gray);
                break;
            case 3:
                llStarDownView = llStar44Up;
                llStarUpView = llStar43Up;
                llStarDownView.setBackgroundResource(R.mipmap.qualifying_start_gray);
                break;
            // A full row has no down view. The last slot is the gained star and is grayed only by
            // the promotion branch before it turns yellow.
            case 4:
                llStarUpView = llStar44Up;
                break;
        }

        // Same gain and loss animations as the three-star row: a 2 s drop from -100 px, with the
        // colour swapped 100 ms in through myHandler.
        if (shouldAnim) {
            if (llStarUpView != null) {//升级
                llStarUpView.setBackgroundResource(R.mipmap.qualifying_start_gray);
                ObjectAnimator llStarDownViewFadeOut = ObjectAnimator.ofFloat(llStarUpView, "translationY", -100, 0);
                llStarDownViewFadeOut.setDuration(2000);
                llStarDownViewFadeOut.start();
                View finalLlStarUpView1 = llStarUpView;
                myHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finalLlStarUpView1.setBackgroundResource(R.mipmap.qualifying_star_yellow);
                    }
                }, 100);
            }
        } else if (llStarDownView != null) {//降级
            // On a loss the lost slot is drawn yellow while it moves, then grayed.
            llStarDownView.setBackgroundResource(R.mipmap.qualifying_star_yellow);
            ObjectAnimator llStarDownViewFadeOut = ObjectAnimator.ofFloat(llStarDownView, "translationY", -100, 0);
            llStarDownViewFadeOut.setDuration(2000);
            llStarDownViewFadeOut.start();
            View finalLlStarDownView1 = llStarDownView;
            myHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finalLlStarDownView1.setBackgroundResource(R.mipmap.qualifying_start_gray);
                }
            }, 100);
        }
    }

    /**
     * Static four-star overlay repaint. It switches row visibility like the animated version but
     * only grays slots above the count, so yellow comes from the views' earlier state.
     */
    private void loadStar4Up(int star) {
        llStar4Up.setVisibility(View.VISIBLE);
        llStar3Up.setVisibility(View.INVISIBLE);
        switch (star) {
            case 0:
                llStar41Up.setBackgroundResource(R.mipmap.qualifying_start_gray);
                llStar42Up.setBackgroundResource(R.mipmap.qualifying_start_gray);
                llStar43Up.setBackgroundResource(R.mipmap.qualifying_start_gray);
                llStar44Up.setBackgroundResource(R.mipmap.qualifying_start_gray);
                break;
            case 1:
                llStar42Up.setBackgroundResource(R.mipmap.qualifying_start_gray);
                llStar43Up.setBackgroundResource(R.mipmap.qualifying_start_gray);
                llStar44Up.setBackgroundResource(R.mipmap.qualifying_start_gray);
                break;
            case 2:
                llStar43Up.setBackgroundResource(R.mipmap.qualifying_start_gray);
                llStar44Up.setBackgroundResource(R.mipmap.qualifying_start_gray);
                break;
            case 3:
                llStar44Up.setBackgroundResource(R.mipmap.qualifying_start_gray);
                break;
        }
    }


    /**
     * Shows the five-star row and hides the other rows. Five or more stars leave all five
     * yellow.
     */
    private void loadStar5(int star) {
        llStar51.setBackgroundResource(R.mipmap.qualifying_star_yellow);
        llStar52.setBackgroundResource(R.mipmap.qualifying_star_yellow);
        llStar53.setBackgroundResource(R.mipmap.qualifying_star_yellow);
        llStar54.setBackgroundResource(R.mipmap.qualifying_star_yellow);
        llStar55.setBackgroundResource(R.mipmap.qualifying_star_yellow);

        llStar5.setVisibility(View.VISIBLE);
        llStar3.setVisibility(View.INVISIBLE);
        llStar4.setVisibility(View.INVISIBLE);
        llStar6.setVisibility(View.INVISIBLE);
        // Grays from slot star+1 onward after the all-yellow reset. Example: star 3 leaves slots 1
        // to 3 yellow and grays slots 4 and 5.
        switch (star) {
            case 0:
                llStar51.setBackgroundResource(R.mipmap.qualifying_start_gray);
                llStar52.setBackgroundResource(R.mipmap.qualifying_start_gray);
                llStar53.setBackgroundResource(R.mipmap.qualifying_start_gray);
                llStar54.setBackgroundResource(R.mipmap.qualifying_start_gray);
                llStar55.setBackgroundResource(R.mipmap.qualifying_start_gray);
                break;
            case 1:
                llStar52.setBackgroundResource(R.mipmap.qualifying_start_gray);
                llStar53.setBackgroundResource(R.mipmap.qualifying_start_gray);
                llStar54.setBackgroundResource(R.mipmap.qualifying_start_gray);
                llStar55.setBackgroundResource(R.mipmap.qualifying_start_gray);
                break;
            case 2:
                llStar53.setBackgroundResource(R.mipmap.qualifying_start_gray);
                llStar54.setBackgroundResource(R.mipmap.qualifying_start_gray);
                llStar55.setBackgroundResource(R.mipmap.qualifying_start_gray);
                break;
            case 3:
                llStar54.setBackgroundResource(R.mipmap.qualifying_start_gray);
                llStar55.setBackgroundResource(R.mipmap.qualifying_start_gray);
                break;
            case 4:
                llStar55.setBackgroundResource(R.mipmap.qualifying_start_gray);
                break;
        }
    }

    /**
     * Static five-star overlay repaint. It shows this row, hides the three-star overlay row, and
     * grays only the slots above the count for 0 to 3 stars.
     */
    private void loadStar5Up(int star) {
        llStar5Up.setVisibility(View.VISIBLE);
        llStar3Up.setVisibility(View.INVISIBLE);
        switch (star) {
            case 0:
                llStar51Up.setBackgroundResource(R.mipmap.qualifying_start_gray);
                llStar52Up.setBackgroundResource(R.mipmap.qualifying_start_gray);
                llStar53Up.setBackgroundResource(R.mipmap.qualifying_start_gray);
                llStar54Up.setBackgroundResource(R.mipmap.qualifying_start_gray);
                llStar55Up.setBackgroundResource(R.mipmap.qualifying_start_gray);
                break;
            case 1:
                llStar52Up.setBackgroundResource(R.mipmap.qualifying_start_gray);
                llStar53Up.setBackgroundResource(R.mipmap.qualifying_start_gray);
                llStar54Up.setBackgroundResource(R.mipmap.qualifying_start_gray);
                llStar55Up.setBackgroundResource(R.mipmap.qualifying_start_gray);
                break;
            case 2:
                llStar53Up.setBackgroundResource(R.mipmap.qualifying_start_gray);
                llStar54Up.setBackgroundResource(R.mipmap.qualifying_start_gray);
                llStar55Up.setBackgroundResource(R.mipmap.qualifying_start_gray);
                break;
            case 3:
                llStar54Up.setBackgroundResource(R.mipmap.qualifying_start_gray);
                llStar55Up.setBackgroundResource(R.mipmap.qualifying_start_gray);
                break;
        }
    }


    /**
     * Five-star version of the animated overlay row, used for levels 5 and 6. Example: losing one
     * star down to 4 makes slot 5 the down view; it is drawn yellow while it drops, then grayed.
     */
    private void loadStar5Up(int star,boolean shouldAnim) {
        llStar5Up.setVisibility(View.VISIBLE);
        llStar3Up.setVisibility(View.INVISIBLE);

        View llStarDownView = null;
        View llStarUpView = null;

        // The case for a count picks slot count+1 as the down view and slot count as the up view,
        // then grays the down view and every slot above it.
        switch (star) {
            case 0:
                llStarDownView = llStar51Up;
                llStarDownView.setBackgroundResource(R.mipmap.qualifying_start_gray);
                llStar52Up.setBackgroundResource(R.mipmap.qualifying_start_gray);
                llStar53Up.setBackgroundResource(R.mipmap.qualifying_start_gray);
                llStar54Up.setBackgroundResource(R.mipmap.qualifying_start_gray);
                llStar55Up.setBackgroundResource(R.mipmap.qualifying_start_gray);
                break;
            case 1:
                llStarDownView = llStar52Up;
                llStarUpView = llStar51Up;
                llStarDownView.setBackgroundResource(R.mipmap.qualifying_start_gray);
                llStar53Up.setBackgroundResource(R.mipmap.qualifying_start_gray);
                llStar54Up.setBackgroundResource(R.mipmap.qualifying_start_gray);
                llStar55Up.setBackgroundResource(R.mipmap.qualifying_start_gray);
                break;
            case 2:
                llStarDownView = llStar53Up;
                llStarUpView = llStar52Up;
                llStarDownView.setBackgroundResource(R.mipmap.qualifying_start_gray);
                llStar54Up.setBackgroundResource(R.mipmap.qualifying_start_gray);
                llStar55Up.setBackgroundResource(R.mipmap.qualifying_start_gray);
                break;
            case 3:
                llStarDownView = llStar54Up;
                llStarUpView = llStar53Up;
                llStarDownView.setBackgroundResource(R.mipmap.qualifying_start_gray);
                llStar55Up.setBackgroundResource(R.mipmap.qualifying_start_gray);
                break;
            case 4:
                llStarDownView = llStar55Up;
                llStarUpView = llStar54Up;
                llStarDownView.setBackgroundResource(R.mipmap.qualifying_start_gray);
                break;
            // A full row of five has only an up view, which the promotion branch grays, drops in
            // and turns yellow.
            case 5:
                llStarUpView = llStar55Up;
                break;
        }

        // Promotion animates the gained star and demotion animates the lost one. Exactly one
        // branch can run per call.
        if (shouldAnim) {
            if (llStarUpView != null) {//升级
                llStarUpView.setBackgroundResource(R.mipmap.qualifying_start_gray);
                ObjectAnimator llStarDownViewFadeOut = ObjectAnimator.ofFloat(llStarUpView, "translationY", -100, 0);
                llStarDownViewFadeOut.setDuration(2000);
                llStarDownViewFadeOut.start();
                View finalLlStarUpView1 = llStarUpView;
                myHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finalLlStarUpView1.setBackgroundResource(R.mipmap.qualifying_star_yellow);
                    }
                }, 100);
            }
        } else if (llStarDownView != null) {//降级
            llStarDownView.setBackgroundResource(R.mipmap.qualifying_star_yellow);
            ObjectAnimator llStarDownViewFadeOut = ObjectAnimator.ofFloat(llStarDownView, "translationY", -100, 0);
            llStarDownViewFadeOut.setDuration(2000);
            llStarDownViewFadeOut.start();
            View finalLlStarDownView1 = llStarDownView;
            myHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finalLlStarDownView1.setBackgroundResource(R.mipmap.qualifying_start_gray);
                }
            }, 100);
        }
    }

    private void startOrRefershBleScan() {
    }


    private void showHelpDialog() {
    }

    /**
     * Click dispatcher keyed by view id. The start and cancel branches also switch between the
     * idle start button and the waiting text with its cancel icon.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_del:
                // A kick is sent only when an opponent id is known; an empty id does nothing.
                if (opponentId != null && !opponentId.equals("")) {
                    kickUser(opponentId);
                }
                break;
            case R.id.ll_ring_history:
                startActivity(MatchingPkRingHistoryActivity.class);
                break;
            case R.id.tv_help:
                showHelpDialog();
                break;
            case R.id.tv_finish:
                finish();
                break;
            case R.id.tv_refersh:
                startOrRefershBleScan();
                break;
            case R.id.tv_start:
                // Sends the ranked matching request (command 9). If the socket has not opened yet,
                // nothing is sent, but the UI below still switches to waiting.
                startPk();
                tvWaiting.setVisibility(View.VISIBLE);
                tvWaitingCancel.setVisibility(View.VISIBLE);
                tvStart.setVisibility(View.GONE);
                // The timer is created once per instance. Calling start again restarts it from the
                // full 59 s.
                if (countDownTimer != null) {
                    countDownTimer.start();
                }
                break;
            // Tells the server to leave the queue (command 10), then restores the idle UI and
            // stops the countdown and any pending delayed work.
            case R.id.tv_waiting_cancel:
                exitPk();
                tvWaiting.setVisibility(View.GONE);
                tvWaitingCancel.setVisibility(View.GONE);
                tvStart.setVisibility(View.VISIBLE);
                myHandler.removeCallbacksAndMessages(null);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                break;
        }
    }

    /**
     * Bitmap转byte[]
     *
     * @param bm
     * @param needRecycle
     * @return
     */
    public static byte[] bmpToByteArray(Bitmap bm, boolean needRecycle) {
        // Compresses to PNG. PNG is lossless, so the quality value of 100 has no effect on the
        // output.
        ByteArrayOutputStream output = new ByteArrayOutputStream();

        bm.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling happens only after compression has written the bytes. A caller passing true
        // must not use the bitmap afterwards.
        if (needRecycle) {
            bm.recycle();
        }
        // The bytes are copied out before closing. Closing a ByteArrayOutputStream does not affect
        // data already taken from it.
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 生成带时间戳的标识
     *
     * @param pre
     * @return
     */
    private String getTransaction(String pre) {
        // Builds a timestamped id. A null or empty prefix gives just the current milliseconds;
        // otherwise the result is "pre_" followed by the milliseconds, for example "img_" plus the
        // millisecond count.
        return TextUtils.isEmpty(pre) ? String.valueOf(System.currentTimeMillis()) : (pre + "_" + System.currentTimeMillis());
    }

    /**
     * Teardown order matters. Timers and handlers are stopped first so no heartbeat, reconnect or
     * delayed UI update runs afterwards. Then the destroyed flag is set for the socket callbacks,
     * and the shared socket is canceled.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the waiting countdown so onTick and onFinish do not touch views after destruction.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
        }

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

        // Volatile, so the OkHttp callback threads see it. onOpen then cancels a connection that
        // completes late, and the heartbeat and failure retry stop scheduling.
        destroyed = true;
        // Canceling closes the connection immediately, without a closing handshake.
        if (mWebSocket != null) {
            mWebSocket.cancel();
        }
        // invitationCode is static; blanking it keeps the next instance from reusing this room's
        // code.
        invitationCode = "";
    }

    /**
     * 缩小消失动画
     *
     * @param delay
     */

    public void animationDismiss(int delay) {
        // Shrinks the dialog's content layout on both axes through 0.8 to 0 at the same time, over
        // delay milliseconds. pkFirendsHelpDialog must be non-null when this is called.
        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(pkFirendsHelpDialog.linearLayout, "scaleX", 1f, 0.8f, 0f).setDuration(delay);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(pkFirendsHelpDialog.linearLayout, "scaleY", 1f, 0.8f, 0f).setDuration(delay);


        // playTogether starts both scale animations at once, so the layout shrinks evenly toward
        // its pivot.
        animatorSet.playTogether(objectAnimator1, objectAnimator2);
        animatorSet.start();
    }

    /*****************************************************排位赛网络请求************************************************************/

    @Override
    public void getrankSucceess(BaseResponse<List<RankBean>> listBaseResponse) {
        // Only a response with non-null data is used; otherwise the previous list and the "me" row
        // stay as they were.
        if (listBaseResponse != null && listBaseResponse.getData() != null && !listBaseResponse.getData().equals("")) {
            rankList = listBaseResponse.getData();
            if (!rankList.isEmpty()) {
                Log.i("RankBean", rankList.size() + ":" + rankList.get(0).getNickName());
            }
            // A new adapter is built and attached on every response, carrying the new list.
            initAdapter();

            // i tracks the 0-based list position, which becomes the displayed rank. If the user's
            // id appears more than once, the last match paints the "me" row.
            int i = 0;
            meInRank = false;
            for (RankBean rankBean : rankList) {
                if (rankBean.getUserId()==userInfoBean.getId()) {
                    meInRank=true;
                    loadRankMe(rankBean, i);
                }
                i++;
            }
            // The tier text for the "me" row always comes from the local level and leve2, not from
            // the matched entry.
            loadLeve2Text(level, leve2, tvLevelMe);
            // Fallback when the user is not in the list: no medal, the text "未上榜", the user's own
            // avatar, the small family icon for the local level, and the local star count.
            if (!meInRank) {
                tvCountMe.setBackgroundResource(0);
                tvCountMe.setText("未上榜");
                Glide.with(this).asBitmap().
                        load(userInfoBean.getHeadImage())
                        .into(ivIconMe);
                int levelResId = loadLevelIvSmall(level);
                if (levelResId != 0) {
                    ivLevelMe.setBackgroundResource(levelResId);
                }
                tvStarMe.setText("× " + star);
            }
        }

    }

    @Override
    public Context getContext() {
        return null;
    }

    /**
     * Builds the tier label as family name plus Roman numeral sub-rank. Example: level 3 with
     * leve2 2 gives "职业射手II". A leve2 of 0 shows "I", the same as 1. Unmatched values contribute
     * an empty string.
     */
    void loadLeve2Text(int level, int leve2, TextView textView) {
        String level2Str = "";
        String level1Str = "";
        switch (level) {
            case 0:
            case 1:
                level1Str = "入门射手";
                break;
            case 2:
                level1Str = "进阶射手";
                break;
            case 3:
                level1Str = "职业射手";
                break;
            case 4:
                level1Str = "大师射手";
                break;
            case 5:
                level1Str = "史诗射手";
                break;
            case 6:
                level1Str = "传奇射手";
                break;
            case 7:
                level1Str = "超凡射手";
                break;
        }
        // The numeral comes only from leve2 (0 to 5), regardless of which family it belongs to.
        if (leve2 == 0 || leve2 == 1) {
            level2Str = "I";
        } else if (leve2 == 2) {
            level2Str = "II";
        } else if (leve2 == 3) {
            level2Str = "III";
        } else if (leve2 == 4) {
            level2Str = "IV";
        } else if (leve2 == 5) {
            level2Str = "V";
        }
        textView.setText(level1Str + level2Str);
    }

    /**
     * Paints the "me" row like a list row. Positions 0 to 2 get medal images with no text. Any
     * later position shows its 1-based number on a cleared background, for example position 4
     * shows "5".
     */
    private void loadRankMe(RankBean rankBean, int position) {
        switch (position) {
            case 0:
                tvCountMe.setBackgroundResource(R.mipmap.qualifying_rank1_iv);
                tvCountMe.setText("");
                break;
            case 1:
                tvCountMe.setBackgroundResource(R.mipmap.qualifying_rank2_iv);
                tvCountMe.setText("");
                break;
            case 2:
                tvCountMe.setBackgroundResource(R.mipmap.qualifying_rank3_iv);
                tvCountMe.setText("");
                break;
            default:
                tvCountMe.setBackgroundResource(0);
                tvCountMe.setText("" + (position + 1));
                break;
        }
        // A null avatar URL skips loading and leaves the current image.
        if (rankBean.getHeadImage() != null) {
            Glide.with(this).asBitmap().
                    load(rankBean.getHeadImage()).apply(options)
                    .into(ivIconMe);
        }
        // Level icon and star count come from the matched entry, which can differ from the local
        // tier fields used for the label.
        int levelResId = loadLevelIvSmall(rankBean.getLevel());
        if (levelResId != 0) {
            ivLevelMe.setBackgroundResource(levelResId);
        }
        tvStarMe.setText("× " + rankBean.getStar());
    }


    @Override
    public void getrankError(String str) {

    }

    @Override
    public void getrankOnlineSucceess(BaseResponse<RankBeanOnline> rankBean) {

    }

    @Override
    public void uploadShotInfoSuccess(BaseResponse<EmptyBean> emptyData) {
    }

    @Override
    public void uploadShotInfoError(String msg) {
    }


    /**
     * Returns the small family icon resource. Levels 0 and 1, and any value without a case, fall
     * back to the beginner icon.
     */
    private int loadLevelIvSmall(int level1) {
        //获取leve1小图标
        int levelRes = R.mipmap.qualifying_level_beginer_icon_small;
        switch (level1) {
            case 0:
            case 1:
                break;
            case 2:
                levelRes = R.mipmap.qualifying_level2_advanced_icon_small;
                break;
            case 3:
                levelRes = R.mipmap.qualifying_level3_career_icon_small;
                break;
            case 4:
                levelRes = R.mipmap.qualifying_level4_master_icon_small;
                break;
            case 5:
                levelRes = R.mipmap.qualifying_level5_epic_icon_small;
                break;
            case 6:
                levelRes = R.mipmap.qualifying_level6_legend_icon_small;
                break;
            case 7:
                levelRes = R.mipmap.qualifying_level7_god_icon_small;
                break;
        }
        return levelRes;

    }
    /*****************************************************websocket************************************************************/

    private final String WEBSOCKET_HOST_AND_PORT = System.getProperty("shoot.pk.socket", "wss://pk.example/pkgun/api/pk");



    /**
     * Id of the other player, used as the kick target. Code 5 messages clear it on the UI thread.
     */
    private String opponentId = "";

    /**
     * Static so it can send without an activity instance. It uses the shared static socket and
     * invitation code, sending command "4" with the shot list and the ring and time totals. A
     * connected socket and stored login info must already exist.
     */
    public static void uploadShootData(List<WsUploadShootBean.ShootInfoListDTO> shootInfoListDTOS, String totalRing, String totalTime) {
        WsUploadShootBean shootBean = new WsUploadShootBean();
        shootBean.setCommand("4");
        shootBean.setShootInfoList(shootInfoListDTOS);
        // The token is read from the login info at send time, so it follows a re-login.
        String token = PrefsHelper.getLoginInfo().getToken();
        shootBean.setToken(token);
        shootBean.setInvitationCode(invitationCode);
        shootBean.setTotalRing(totalRing);
        shootBean.setTotalTime(totalTime);
        String sendStr = new Gson().toJson(shootBean);
        // Before logging, the token is replaced with "***" wherever it appears in the JSON. The
        // unmasked string is the one that gets sent.
        LogUtil.i("ok_uploadShootData4", "sendstr:+" + (TextUtils.isEmpty(token) ? sendStr : sendStr.replace(token, "***")));

        // OkHttp's send only queues the message; its boolean result is not checked here.
        mWebSocket.send(sendStr);

    }


    /*****************************************************okhttpWepsocket************************************************************/
    private boolean isInvitation;//是否是点击房间邀请码跳转

    private WebSocketThread thread;

  /**
   * Shared across instances. It is set only in onOpen while the activity is alive, and read by
   * every command sender and by the static upload.
   */
  static  private WebSocket mWebSocket;
    /**
     * The current room code. It comes from the intent or prefs at start and is replaced by the
     * server's code on a code 3 reply. It is sent with join, reconnect, kick and shot uploads, and
     * blanked in onDestroy.
     */
    static  private  String  invitationCode = "";
    /**
     * 10 000 ms. Used both as the heartbeat period and as the delay before retrying a failed
     * connection.
     */
    private static final long HEART_BEAT_RATE = 10 * 1000;//每隔10秒进行一次对长连接的心跳检测
    /**
     * Time of the last heartbeat sent. Starting at 0 makes the first check always due.
     */
    private long sendTime = 0L;
    /**
     * Written on the main thread and read from OkHttp callback threads, so volatile keeps each
     * side's view current.
     */
    private volatile boolean destroyed;

    //初始化WebSocket
    private void initSocket() throws UnknownHostException, IOException {

        //构造客户端
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        // A new client and request are built for every connection attempt. newWebSocket returns at
        // once and reports through the listener on OkHttp's own threads.
        Request request = new Request.Builder().url(WEBSOCKET_HOST_AND_PORT).build();

        //在WebSocketListener里可以实现WS的连接情况和收数据，可以做断线重连等操作
        okHttpClient.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                super.onOpen(webSocket, response);
                // A connection that opens after the screen has gone is closed and never published,
                // so no command goes out on it.
                if (destroyed) {
                    webSocket.cancel();
                    return;
                }
                // Publishing the socket here is what lets the senders and the heartbeat run. Until
                // then mWebSocket keeps its previous value.
                mWebSocket = webSocket;
                LogUtil.e("okws", "接收消息的回调--------------1");
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                super.onMessage(webSocket, text);
                LogUtil.e("okws", "接收消息的回调--------------" + text);

                // Every text frame must be JSON with string fields code and msg. A frame missing
                // either one throws a RuntimeException on the OkHttp thread.
                JSONObject object = null;
                try {
                    object = new JSONObject(text);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                String code = null;
                String msg = null;
                try {
                    code = object.getString("code");
                    msg = object.getString("msg");
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                LogUtil.e("code", "接收消息的回调--------------code:" + code);
                // The server's msg is shown for every message, before the code is dispatched, and
                // any loading dialog is closed. UI work is moved to the main thread.
                String finalMsg = msg;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(QualifyingMatchingPkActivity.this, finalMsg);
                        dismissLoadingDialog();
                    }
                });

                // Dispatch on the server's reply code. The same raw text is reparsed with Gson
                // into the bean each branch needs.
                switch (code) {
                    case "1":
                        // Code 1 means a match was found; the joined-room message is parsed to
                        // read its user list.
                        TypeToken<WsJoinPKBean> typeToken = new TypeToken<WsJoinPKBean>() {
                        };
                        WsJoinPKBean bean = gson.fromJson(text, typeToken.getType());
                        // One MatchingPkSuccessActivity start for the first entry in userList,
                        // carrying the whole raw message. An empty list starts nothing and leaves the
                        // countdown running.
                        for (WsJoinPKBean.DataDTO.UserListDTO userListDTO : bean.getData().getUserList()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }
                            Intent intentPkSuccess = new Intent(QualifyingMatchingPkActivity.this, MatchingPkSuccessActivity.class);
                            intentPkSuccess.putExtra("startPKInfoJsonStr", text);
                            startActivity(intentPkSuccess);
                            break;
                        }
                        break;
                    // Code 3: the server created a room. Its invitation code is stored in the
                    // static field for later commands, and the success screen opens in qualify
                    // mode with the raw message.
                    case "3"://创建房间成功
                        TypeToken<WsCreatePkResponse> typeToken2 = new TypeToken<WsCreatePkResponse>() {
                        };
                        WsCreatePkResponse bean2 = gson.fromJson(text, typeToken2.getType());
                        invitationCode =  bean2.getData().getInvitationCode();
                        //跳转到等待界面，等待其他人加入房间
                        Intent intent = new Intent(QualifyingMatchingPkActivity.this, MatchingPkSuccessActivity.class);
                        intent.putExtra("isQualify",true);
                        intent.putExtra("startPKInfoJsonStr", text);
                        startActivity(intent);
                        break;

                    // Codes 4 and 7 carry room data that this screen does not render. It is posted
                    // on the default EventBus for any registered subscriber.
                    case "4":
                    case "7":
                        TypeToken<WsJoinPKBean> typeToken3 = new TypeToken<WsJoinPKBean>() {
                        };
                        WsJoinPKBean bean3 = gson.fromJson(text, typeToken3.getType());
                        EventBus.getDefault().post(bean3.getData());
                        break;

                    // Code 5 clears the opponent id and invitation flag on the main thread, so the
                    // kick button stops sending.
                    case "5":
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                opponentId = "";
                                isInvitation = false;
                            }
                        });
                        TypeToken<WsJoinPKBean> typeToken4 = new TypeToken<WsJoinPKBean>() {
                        };
                        WsJoinPKBean bean4 = gson.fromJson(text, typeToken4.getType());
                        for (WsJoinPKBean.DataDTO.UserListDTO userListDTO : bean4.getData().getUserList()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        }
                        break;

                    // Code 6 opens the target screen, passing the raw message through unchanged.
                    case "6":
                        Intent intentTarget = new Intent(QualifyingMatchingPkActivity.this, FriendsPkTargetActivity.class);
                        intentTarget.putExtra("startPKInfoJsonStr", text);
                        startActivity(intentTarget);
                        break;

                    // Code 8 closes this screen, which triggers the onDestroy teardown.
                    case "8":
                        finish();
                        break;
                    // These error codes send a reconnect request (command 6) for the current
                    // invitation code over the same socket.
                    case "-11":
                    case "-23":
                    case "-62":
                        reConnect();
                        break;
                    // Code -21 answers by asking the server to create a room (command 1); its
                    // reply then arrives as code 3.
                    case "-21":
                        createPK();
                        break;
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                super.onMessage(webSocket, bytes);
                LogUtil.e("okws", "接收消息的回调--------------2");
            }

            // Closing and closed events are only logged; recovery is left to the heartbeat's send
            // check.
            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                super.onClosing(webSocket, code, reason);
                LogUtil.e("okws", "接收消息的回调--------------3");
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                super.onClosed(webSocket, code, reason);
                LogUtil.e("okws", "接收消息的回调--------------4");
            }

            // A connection failure triggers a retry only while no socket has been published and
            // the screen is alive. The pending heartbeat is removed, and a new WebSocketThread is
            // started after 10 s.
            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                super.onFailure(webSocket, t, response);
                LogUtil.e("okws", "接收消息的回调--------------5");
                // mHandler runs on the main thread, so this posting from an OkHttp thread moves
                // the retry there. The destroyed check inside stops a retry that comes due after
                // teardown.
                if (mWebSocket == null && !destroyed) {
                    mHandler.removeCallbacks(heartBeatRunnable);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!destroyed) {
                                new WebSocketThread().start();
                            }
                        }
                    }, HEART_BEAT_RATE);
                }
            }
        });
// Each connection attempt schedules its first heartbeat 10 s later. The heartbeat then reschedules
// itself.
mHandler.postDelayed(heartBeatRunnable,10*1000);
    }

    //发送心跳包
    private Handler mHandler = new Handler();

    /**
     * Heartbeat loop. It exits when destroyed. When 10 s have passed since the last beat and a
     * socket exists, it sends {"command":0}.
     */
    private Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            if (destroyed) {
                return;
            }
            // If mWebSocket is null, nothing is sent but sendTime still advances, so the loop
            // keeps ticking while it waits for a connection.
            if (System.currentTimeMillis() - sendTime >= HEART_BEAT_RATE) {
                if (mWebSocket != null) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("command", 0);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                    // OkHttp's send returns false once the socket is closing, closed or canceled,
                    // or when its outgoing buffer is full. That result stands in for a connection
                    // check.
                    boolean isSuccess = mWebSocket.send(object.toString());//通过发送消息的成功失败来判断长连接的连接状态
                    // On failure this loop ends. It drops itself from mHandler, cancels the dead
                    // socket and starts a new connection thread, whose initSocket schedules a
                    // fresh heartbeat.
                    if (!isSuccess) {
                        mHandler.removeCallbacks(heartBeatRunnable);
                        mWebSocket.cancel();
                        new WebSocketThread().start();
                        return;
                    } else {
                        LogUtil.e("wsok", "发送心跳包-------------长连接处于连接状态");
                    }
                }
                sendTime = System.currentTimeMillis();
            }
            // Reposting at the fixed period keeps a single chain running; canceling mHandler in
            // onDestroy ends it.
            mHandler.postDelayed(this, HEART_BEAT_RATE);//每隔一定的时间，对长连接进行一次心跳检测
        }
    };

    /**
     * Connection thread. run only calls initSocket, and exceptions are printed rather than
     * retried, so a failure here depends on the listener's onFailure for another attempt.
     */
    class WebSocketThread extends Thread {

        @Override
        public void run() {
            super.run();
            //连接
            try {
                initSocket();
            } catch (UnknownHostException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Parser for incoming socket messages in the onMessage branches.
     */
    Gson gson = new Gson();
    private UserInfoBean userInfoBean;

    /**
     * Waiting countdown: 59 s in total with 1 s ticks. It is started by the start button and
     * cancelled by cancel, by a code 1 match, by onResume and by onDestroy.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(59 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Shows elapsed seconds, not remaining. Example: 58 300 ms remaining gives 59 - 58 =
            // 1, so the text reads "(1s)". Integer division drops the fraction.
            String time = String.valueOf((int) (59 - millisUntilFinished / 1000));
            if (tvWaiting != null) {
                tvWaiting.setText("等待对手入场" + "(" + time + "s)");
            }

        }

        // When the full 59 s pass with no match, the waiting text changes to the no-opponent
        // message; the waiting UI itself stays until the player cancels or the screen resumes.
        @Override
        public void onFinish() {
            if (tvWaiting != null) {
                tvWaiting.setText("暂时没有对手，请过一会再试试");
            }

        }
    };

    /**
     * Command 1 with deviceId 1 and the login token. Sent in response to a -21 reply, and it needs
     * an open socket.
     */
    private void createPK() {

        JSONObject object = new JSONObject();
        try {
            object.put("command", 1);
            object.put("deviceId", 1);
            object.put("token", PrefsHelper.getLoginInfo().getToken());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        mWebSocket.send(object.toString());
    }

    /**
     * Command 2 joins the room named by the static invitation code, with deviceId 2 and the login
     * token.
     */
    private void joinPk() {

        JSONObject object = new JSONObject();
        try {
            object.put("command", 2);
            object.put("invitationCode", invitationCode);
            object.put("deviceId", 2);
            object.put("token", PrefsHelper.getLoginInfo().getToken());

        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        mWebSocket.send(object.toString());


    }

    /**
     * Command 9 with pkType 3 and deviceId 1. If the socket is not yet open, this is skipped
     * silently.
     */
    private void startPk() {

        JSONObject object = new JSONObject();
        try {
            object.put("command", 9);
            object.put("token", PrefsHelper.getLoginInfo().getToken());
            object.put("deviceId", 1);
            object.put("pkType", 3);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        // Only startPk and exitPk check the socket; the other senders assume it is open.
        if (mWebSocket != null) {
            mWebSocket.send(object.toString());
        }

    }

    /**
     * Command 10 leaves the queue, with the same deviceId as the start request.
     */
    private void exitPk() {
        JSONObject object = new JSONObject();
        try {
            object.put("command", 10);
            object.put("token", PrefsHelper.getLoginInfo().getToken());
            object.put("deviceId", 1);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        if (mWebSocket != null) {
            mWebSocket.send(object.toString());
        }
    }

    /**
     * Command 6 asks the server to restore this client's place in the room named by the current
     * invitation code.
     */
    private void reConnect() {

        JSONObject object = new JSONObject();
        try {
            object.put("command", 6);
            object.put("invitationCode", invitationCode);
            object.put("token", PrefsHelper.getLoginInfo().getToken());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        mWebSocket.send(object.toString());
    }

    /**
     * Command 8 removes userId from the current room; the server's reply comes back through
     * onMessage.
     */
    private void kickUser(String userId) {

        JSONObject object = new JSONObject();
        try {
            object.put("command", 8);
            object.put("invitationCode", invitationCode);
            object.put("token", PrefsHelper.getLoginInfo().getToken());
            object.put("removeUserId", userId);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        mWebSocket.send(object.toString());
    }

    /**
     * 加载列表
     */
    private void initAdapter() {


        // Binds one leaderboard row. Every branch sets each view it touches, because recycled rows
        // keep the previous item's backgrounds.
        rankAdapter = new BaseQuickAdapter<RankBean, BaseViewHolder>(R.layout.item_rank) {
            @Override
            protected void convert(BaseViewHolder helper, RankBean item) {
                TextView tvCount = (TextView) helper.getView(R.id.tv_count);
                ImageView ivIcon = (ImageView) helper.getView(R.id.iv_icon);
                ImageView ivLevel = (ImageView) helper.getView(R.id.iv_level);
                LinearLayout mainBg = (LinearLayout) helper.getView(R.id.main_bg);
                // Same medal rule as the "me" row: positions 0 to 2 get images, and later rows
                // show position+1, for example the fourth row shows "4".
                switch (helper.getAdapterPosition()) {
                    case 0:
                        tvCount.setBackgroundResource(R.mipmap.qualifying_rank1_iv);
                        tvCount.setText("");
                        break;
                    case 1:
                        tvCount.setBackgroundResource(R.mipmap.qualifying_rank2_iv);
                        tvCount.setText("");
                        break;
                    case 2:
                        tvCount.setBackgroundResource(R.mipmap.qualifying_rank3_iv);
                        tvCount.setText("");
                        break;
                    default:
                        tvCount.setBackgroundResource(0);
                        tvCount.setText(""+(helper.getAdapterPosition() + 1));
                        break;
                }
                // A null avatar skips the load. The recycled image view then keeps the previous
                // row's picture.
                if (item.getHeadImage() != null) {
                    Glide.with(QualifyingMatchingPkActivity.this).asBitmap().
                            load(item.getHeadImage()).apply(options)
                            .into(ivIcon);
                }

                // Rows show the small family icon from the entry's own level, with unknown levels
                // falling back to the beginner icon.
                int levelId = loadLevelIvSmall(item.getLevel());
                if (levelId != 0) {
                    ivLevel.setBackgroundResource(levelId);
                }

                // The logged-in user's row is tinted #4486C8. Other rows reset to 0 (transparent)
                // so a recycled highlighted row is cleared.
                if ((int) item.getUserId() == userInfoBean.getId()) {
                    mainBg.setBackgroundColor(Color.parseColor("#4486C8"));
                    helper.setText(R.id.tv_name, item.getNickName());
                } else {
                    mainBg.setBackgroundColor(0);
                    helper.setText(R.id.tv_name, item.getNickName());
                }
                Log.i("RankBeanList", item.getLevel()+":"+item.getLeve2());
                // The tier label uses the same name and numeral mapping as the "me" row.
                loadLeve2Text(item.getLevel(), item.getLeve2(), (TextView) helper.getView(R.id.tv_level));
                helper.setText(R.id.tv_star, "× " + item.getStar());


            }
        };

        // mContext comes from BaseActivity.
        recycle.setLayoutManager(new LinearLayoutManager(mContext));
        // Spacing scales screenHeight by 0/416, which evaluates to 0, so rows get no extra top
        // gap.
        int margin = (int) (screenHeight * 0f / 416);
        recycle.addItemDecoration(new SpacesItemDecoration(margin, "top"));
        recycle.setAdapter(rankAdapter);

        // The adapter is populated after it is attached, so the list renders from the first layout
        // pass.
        rankAdapter.setNewData(rankList);

    }

    /**
     * Glide shows the default avatar while loading, when the URL is null (fallback), and when the
     * load fails.
     */
    RequestOptions options = new RequestOptions()
            .placeholder(R.drawable.iv_user_default_avatar)
            .fallback(R.drawable.iv_user_default_avatar)
            .error(R.drawable.iv_user_default_avatar);

}
