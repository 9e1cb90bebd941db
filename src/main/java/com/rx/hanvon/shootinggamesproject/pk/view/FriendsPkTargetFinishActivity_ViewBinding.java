/*
 * Binds the views of FriendsPkTargetFinishActivity's layout to that activity's fields, and later
 * clears them. The constructor looks up each view id in a source view, casts the view to the
 * declared widget type and stores it straight into a field of the target. unbind() then nulls
 * every one of those same fields and forgets the target. The two lists must stay in step: a field
 * added to the constructor but not to unbind() keeps pointing at the old view. Every lookup is
 * required, so a layout missing any id makes construction fail instead of leaving a null field.
 */
package com.rx.hanvon.shootinggamesproject.pk.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xu_mvp_library.utils.ImageViewRoundOval;
import com.rx.hanvon.shootinggamesproject.R;

public class FriendsPkTargetFinishActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. The constructor sets it and unbind() resets it to
   * null, which is how a second unbind() is detected.
   */
  private FriendsPkTargetFinishActivity target;

  /**
   * Convenience form for an activity: it binds against the window's decor view, so every id is
   * searched for in the whole content hierarchy.
   */
  @UiThread
  public FriendsPkTargetFinishActivity_ViewBinding(FriendsPkTargetFinishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Does all the binding. source may be any view that contains the ids, such as the decor view
   * passed by the other constructor.
   */
  @UiThread
  public FriendsPkTargetFinishActivity_ViewBinding(FriendsPkTargetFinishActivity target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, with the quoted field description in its message,
    // when the id is not found under source or the view is not of the requested class. Binding
    // stops at the first such failure, and the fields bound before it stay set.
    target.fragmentLayout = Utils.findRequiredViewAsType(source, R.id.fragmentLayout, "field 'fragmentLayout'", FrameLayout.class);
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    target.tvNumOne = Utils.findRequiredViewAsType(source, R.id.tv_num_one, "field 'tvNumOne'", TextView.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    // The id and the field name differ here: the view with id recycle2 goes into recycleMine, next
    // to recycle for the other side.
    target.recycleMine = Utils.findRequiredViewAsType(source, R.id.recycle2, "field 'recycleMine'", RecyclerView.class);
    target.tvWidthHeight = Utils.findRequiredViewAsType(source, R.id.tv_width_height, "field 'tvWidthHeight'", TextView.class);
    target.tvBeforeXy = Utils.findRequiredViewAsType(source, R.id.tv_before_xy, "field 'tvBeforeXy'", TextView.class);
    target.tvNowXy = Utils.findRequiredViewAsType(source, R.id.tv_now_xy, "field 'tvNowXy'", TextView.class);
    target.tvLeftTop = Utils.findRequiredViewAsType(source, R.id.tv_left_top, "field 'tvLeftTop'", TextView.class);
    target.tvRingSum = Utils.findRequiredViewAsType(source, R.id.tv_ring_sum, "field 'tvRingSum'", TextView.class);
    target.tvRingSumMine = Utils.findRequiredViewAsType(source, R.id.tv_ring_sum_mine, "field 'tvRingSumMine'", TextView.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
    target.tvRingTime = Utils.findRequiredViewAsType(source, R.id.tv_ring_time, "field 'tvRingTime'", TextView.class);
    target.tvRingTimeMine = Utils.findRequiredViewAsType(source, R.id.tv_ring_time_mine, "field 'tvRingTimeMine'", TextView.class);
    target.tvWinMine = Utils.findRequiredViewAsType(source, R.id.tv_win_mine, "field 'tvWinMine'", TextView.class);
    target.tvWin = Utils.findRequiredViewAsType(source, R.id.tv_win, "field 'tvWin'", TextView.class);
    target.tvNameLeft = Utils.findRequiredViewAsType(source, R.id.tv_name_left, "field 'tvNameLeft'", TextView.class);
    target.tvNameRight = Utils.findRequiredViewAsType(source, R.id.tv_name_right, "field 'tvNameRight'", TextView.class);
    target.tvLastRingLeft = Utils.findRequiredViewAsType(source, R.id.tv_last_ring_left, "field 'tvLastRingLeft'", TextView.class);
    target.tvLastRingRight = Utils.findRequiredViewAsType(source, R.id.tv_last_ring_right, "field 'tvLastRingRight'", TextView.class);
    target.layoutWinLeft = Utils.findRequiredViewAsType(source, R.id.layout_win_left, "field 'layoutWinLeft'", LinearLayout.class);
    target.ivPKWinLeft = Utils.findRequiredViewAsType(source, R.id.iv_pk_win_left, "field 'ivPKWinLeft'", ImageView.class);
    target.tvWinLeftNickname = Utils.findRequiredViewAsType(source, R.id.tv_win_left_nickname, "field 'tvWinLeftNickname'", TextView.class);
    target.tvWinLeftNickRing = Utils.findRequiredViewAsType(source, R.id.tv_win_left_ring, "field 'tvWinLeftNickRing'", TextView.class);
    target.tvWinLeftNickTime = Utils.findRequiredViewAsType(source, R.id.tv_win_left_time, "field 'tvWinLeftNickTime'", TextView.class);
    target.layoutWinRight = Utils.findRequiredViewAsType(source, R.id.layout_win_right, "field 'layoutWinRight'", LinearLayout.class);
    target.ivPKWinRight = Utils.findRequiredViewAsType(source, R.id.iv_pk_win_right, "field 'ivPKWinRight'", ImageView.class);
    target.tvWinRightNickName = Utils.findRequiredViewAsType(source, R.id.tv_win_right_nickname, "field 'tvWinRightNickName'", TextView.class);
    target.tvWinRightRing = Utils.findRequiredViewAsType(source, R.id.tv_win_right_ring, "field 'tvWinRightRing'", TextView.class);
    target.tvWinRightTime = Utils.findRequiredViewAsType(source, R.id.tv_win_right_time, "field 'tvWinRightTime'", TextView.class);
    // These four are typed only as ViewGroup, so any layout class works for these ids, but the
    // activity can use them only through the ViewGroup API.
    target.userInfoLeft = Utils.findRequiredViewAsType(source, R.id.user_info_left, "field 'userInfoLeft'", ViewGroup.class);
    target.layoutShootInfoLeft = Utils.findRequiredViewAsType(source, R.id.layout_shoot_info_left, "field 'layoutShootInfoLeft'", ViewGroup.class);
    target.userInfoRight = Utils.findRequiredViewAsType(source, R.id.user_info_right, "field 'userInfoRight'", ViewGroup.class);
    target.layoutShootInfoRight = Utils.findRequiredViewAsType(source, R.id.layout_shoot_info_right, "field 'layoutShootInfoRight'", ViewGroup.class);
    target.ivPlayAgain = Utils.findRequiredViewAsType(source, R.id.iv_play_again, "field 'ivPlayAgain'", ImageView.class);
    // The four avatar views must be the library's ImageViewRoundOval, not a plain ImageView; a
    // layout using another class fails the type check.
    target.circleImageViewRight = Utils.findRequiredViewAsType(source, R.id.circleImageView_right, "field 'circleImageViewRight'", ImageViewRoundOval.class);
    target.circleImageViewLeft = Utils.findRequiredViewAsType(source, R.id.circleImageView_left, "field 'circleImageViewLeft'", ImageViewRoundOval.class);
    target.circleImageViewWinRight = Utils.findRequiredViewAsType(source, R.id.circleImageView_win_right, "field 'circleImageViewWinRight'", ImageViewRoundOval.class);
    target.circleImageViewWinLeft = Utils.findRequiredViewAsType(source, R.id.circleImageView_win_left, "field 'circleImageViewWinLeft'", ImageViewRoundOval.class);
    // The field keeps the spelling tv_refersh to match its id, so renaming either one means
    // changing this line as well.
    target.tv_refersh = Utils.findRequiredViewAsType(source, R.id.tv_refersh, "field 'tv_refersh'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendsPkTargetFinishActivity target = this.target;
    // A second call finds target already null and throws, so callers must not unbind twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets below, so the binding stops referring to the activity from
    // this point on.
    this.target = null;

    // Every field set in the constructor is reset here, in the same order, so later code in the
    // activity sees null instead of views from a destroyed layout.
    target.fragmentLayout = null;
    target.tvFinish = null;
    target.tvNumOne = null;
    target.recycle = null;
    target.recycleMine = null;
    target.tvWidthHeight = null;
    target.tvBeforeXy = null;
    target.tvNowXy = null;
    target.tvLeftTop = null;
    target.tvRingSum = null;
    target.tvRingSumMine = null;
    target.rl = null;
    target.tvCountDown = null;
    target.tvRingTime = null;
    target.tvRingTimeMine = null;
    target.tvWinMine = null;
    target.tvWin = null;
    target.tvNameLeft = null;
    target.tvNameRight = null;
    target.tvLastRingLeft = null;
    target.tvLastRingRight = null;
    target.layoutWinLeft = null;
    target.ivPKWinLeft = null;
    target.tvWinLeftNickname = null;
    target.tvWinLeftNickRing = null;
    target.tvWinLeftNickTime = null;
    target.layoutWinRight = null;
    target.ivPKWinRight = null;
    target.tvWinRightNickName = null;
    target.tvWinRightRing = null;
    target.tvWinRightTime = null;
    target.userInfoLeft = null;
    target.layoutShootInfoLeft = null;
    target.userInfoRight = null;
    target.layoutShootInfoRight = null;
    target.ivPlayAgain = null;
    target.circleImageViewRight = null;
    target.circleImageViewLeft = null;
    target.circleImageViewWinRight = null;
    target.circleImageViewWinLeft = null;
    target.tv_refersh = null;
  }
}
