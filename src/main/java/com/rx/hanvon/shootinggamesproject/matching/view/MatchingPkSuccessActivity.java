/*
 * Shows a short "me versus opponent" screen after a match and then hands off to
 * MatchingPkTargetActivity. The player's own name and avatar come from the saved user info; the
 * opponent's come from a JSON match payload passed in the Intent. After two seconds, the screen
 * forwards isQualify and the same JSON string to the next activity and finishes itself. onDestroy
 * cancels the pending switch, clears the second handler, cancels the shared socket if one is held,
 * and resets the static invitation code.
 */
package com.rx.hanvon.shootinggamesproject.matching.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rx.hanvon.shootinggamesproject.R;
import com.rx.hanvon.shootinggamesproject.base.BaseActivity;
import com.rx.hanvon.shootinggamesproject.dialog.PkFirendsHelpDialog;
import com.rx.hanvon.shootinggamesproject.main.bean.UserInfoBean;
import com.rx.hanvon.shootinggamesproject.pk.bean.WsJoinPKBean;
import com.rx.hanvon.shootinggamesproject.utils.PrefsHelper;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.WebSocket;

public class MatchingPkSuccessActivity extends BaseActivity {

    ImageView ivOpponent;
    TextView tvMe;
    TextView tvOpponent;
    ImageView ivMe;

    /**
     * Carries the delayed switch to the next screen, which onDestroy cancels.
     */
    private Handler myHandler = new Handler();

    private static final String TAG = "OnlineMatchingActivity";


    private Handler mHandler = new Handler();
    /**
     * The value is in milliseconds: 10 * 1000 = 10,000.
     */
    private static final long HEART_BEAT_RATE = 10 * 1000;
    /**
     * As a static field this is shared by every instance, so onDestroy cancels whichever socket it
     * currently holds.
     */
    private static WebSocket mWebSocket;
    private long sendTime = 0L;
    private String myToken;
    private String tokenCreatePk;
    private String opponentId = "";

    private boolean isQualify;
    private boolean isInvitation;
    private String startPKInfoJsonStr;
    private UserInfoBean userInfoBean;
    private PkFirendsHelpDialog pkFirendsHelpDialog;
    /**
     * This is static, so it outlives the activity instance; onDestroy resets it to an empty
     * string.
     */
    private static String invitationCode = "";

    /**
     * One default avatar covers all three cases: while the image loads, when the URL is null, and
     * when loading fails.
     */
    RequestOptions options = new RequestOptions()
            .placeholder(R.drawable.iv_user_default_avatar)//加载成功之前占位图
            .fallback(R.drawable.iv_user_default_avatar)//URL为空时默认图
            .error(R.drawable.iv_user_default_avatar);//加载错误默认图

    @Override
    public void initView(Bundle savedInstanceState) {

        isQualify = getIntent().getBooleanExtra("isQualify", false);
        userInfoBean = PrefsHelper.getUserInfo();
        // The user name is shown when the nickname is null or empty.
        if (userInfoBean.getNickName() == null || userInfoBean.getNickName().equals("")) {
            tvMe.setText(userInfoBean.getUserName());
        } else {
            tvMe.setText(userInfoBean.getNickName());
        }


        // An avatar is requested only for a non-blank URL while isInvitation is false; otherwise
        // ivMe keeps the image from the layout.
        if (!(userInfoBean.getHeadImage() == null || userInfoBean.getHeadImage().equals(""))) {
            if (!isInvitation) {
                Glide.with(this)
                        .asBitmap()
                        .load(userInfoBean.getHeadImage())
                        .apply(options)
                        .into(ivMe);
            }
        }
        startPKInfoJsonStr = getIntent().getStringExtra("startPKInfoJsonStr");
        // The extra must be present, since equals is called on it. An empty string skips parsing,
        // and the opponent views keep their layout defaults.
        if (!startPKInfoJsonStr.equals("")) {
            userInfoBean = PrefsHelper.getUserInfo();
            Gson gson = new Gson();
            // The TypeToken gives Gson the full target type for deserializing the payload.
            Type type = new TypeToken<WsJoinPKBean>() {
            }.getType();
            WsJoinPKBean wsStartPKBean = gson.fromJson(startPKInfoJsonStr, type);
            List<WsJoinPKBean.DataDTO.UserListDTO> userListDTO = wsStartPKBean.getData().getUserList();
            // Every entry whose isRobot is "1" is written into the opponent views, so when several
            // match, the last one wins. A blank nickname shows the fixed anonymous-user text.
            for (int i = 0; i < userListDTO.size(); i++) {
                if (userListDTO.get(i).getIsRobot().equals("1")) {
                    if (userListDTO.get(i).getNickname() == null || userListDTO.get(i).getNickname().equals("")) {
                        tvOpponent.setText("匿名用户");
                    } else {
                        tvOpponent.setText(userListDTO.get(i).getNickname());
                    }
                    Glide.with(this)
                            .asBitmap()
                            .load(userListDTO.get(i).getHeadImage())
                            .apply(options)
                            .into(ivOpponent);
                }
            }
        }

        // After 2000 ms the screen opens the target activity and finishes itself, so Back does not
        // return to this transition screen.
        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent1 = new Intent(MatchingPkSuccessActivity.this, MatchingPkTargetActivity.class);
                intent1.putExtra("isQualify", isQualify);
                intent1.putExtra("startPKInfoJsonStr", startPKInfoJsonStr);
                startActivity(intent1);
                MatchingPkSuccessActivity.this.finish();
            }
        }, 2000);


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_matching_success_friends;
    }

    /**
     * Only the tv_finish id is acted on; any other id is ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_finish:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myHandler != null) {
            // Removing the pending callback stops the two-second switch from launching the next
            // activity after this screen is gone.
            myHandler.removeCallbacksAndMessages(null);
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mWebSocket != null) {
            mWebSocket.cancel();
        }
        invitationCode = "";
    }

}
