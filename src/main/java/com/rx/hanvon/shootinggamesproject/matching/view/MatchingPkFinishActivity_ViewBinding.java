/*
 * Binds MatchingPkFinishActivity's view fields to views in its layout and clears them again in
 * unbind. Unlike the matching-screen binding it installs no click listeners: every entry is one
 * findRequiredViewAsType call that finds the id under source, casts the view to the field's type
 * and assigns it. A missing id or a view of the wrong type throws during construction, so the
 * layout must contain all of these ids before binding. unbind nulls the same fields in the same
 * order and refuses to run twice.
 */
package com.rx.hanvon.shootinggamesproject.matching.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rx.hanvon.shootinggamesproject.R;

public class MatchingPkFinishActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings have already been
   * released.
   */
  private MatchingPkFinishActivity target;

  /**
   * Roots the lookup at the window's decor view, so setContentView must have run before this
   * constructor.
   */
  public MatchingPkFinishActivity_ViewBinding(MatchingPkFinishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source overload lets any view that contains these ids serve as the lookup root.
   */
  public MatchingPkFinishActivity_ViewBinding(MatchingPkFinishActivity target, View source) {
    this.target = target;

    // The third argument of each call only names the field in the error thrown when the id is
    // missing or the cast fails.
    target.fragmentLayout = Utils.findRequiredViewAsType(source, R.id.fragmentLayout, "field 'fragmentLayout'", FrameLayout.class);
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    target.tvNumOne = Utils.findRequiredViewAsType(source, R.id.tv_num_one, "field 'tvNumOne'", TextView.class);
    // Field and id names differ in places: recycleMine comes from recycle2 and, further on,
    // tvWinLeftNickRing from tv_win_left_ring, so match layout changes by id rather than by field
    // name.
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.recycleMine = Utils.findRequiredViewAsType(source, R.id.recycle2, "field 'recycleMine'", RecyclerView.class);
    target.tvWidthHeight = Utils.findRequiredViewAsType(source, R.id.tv_width_height, "field 'tvWidthHeight'", TextView.class);
    target.tvBeforeXy = Utils.findRequiredViewAsType(source, R.id.tv_before_xy, "field 'tvBeforeXy'", TextView.class);
    target.tvNowXy = Utils.findRequiredViewAsType(source, R.id.tv_now_xy, "field 'tvNowXy'", TextView.class);
    target.tvLeftTop = Utils.findRequiredViewAsType(source, R.id.tv_left_top, "field 'tvLeftTop'", TextView.class);
    target.tvRingSum = Utils.findRequiredViewAsType(source, R.id.tv_ring_sum, "field 'tvRingSum'", TextView.class);
    target.tvRingSumMine = Utils.findRequiredViewAsType(source, R.id.tv_ring_sum_mine, "field 'tvRingSumMine'", TextView.class);
    // rl and rlRight are cast to RelativeLayout, so changing either view's type in the layout to
    // something that is not a RelativeLayout makes binding throw.
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
    target.tvRingTimeMine = Utils.findRequiredViewAsType(source, R.id.tv_ring_time_mine, "field 'tvRingTimeMine'", TextView.class);
    target.tvWinMine = Utils.findRequiredViewAsType(source, R.id.tv_win_mine, "field 'tvWinMine'", TextView.class);
    target.tvLoseMine = Utils.findRequiredViewAsType(source, R.id.tv_lose_mine, "field 'tvLoseMine'", TextView.class);
    target.tvWin = Utils.findRequiredViewAsType(source, R.id.tv_win, "field 'tvWin'", TextView.class);
    // Left and right views are bound one by one; adding a view on one side binds nothing for the
    // other.
    target.tvNameLeft = Utils.findRequiredViewAsType(source, R.id.tv_name_left, "field 'tvNameLeft'", TextView.class);
    target.tvNameRight = Utils.findRequiredViewAsType(source, R.id.tv_name_right, "field 'tvNameRight'", TextView.class);
    target.tvLastRingLeft = Utils.findRequiredViewAsType(source, R.id.tv_last_ring_left, "field 'tvLastRingLeft'", TextView.class);
    target.tvLastRingRight = Utils.findRequiredViewAsType(source, R.id.tv_last_ring_right, "field 'tvLastRingRight'", TextView.class);
    // The layoutWin containers are cast to LinearLayout, so the layout must keep them as
    // LinearLayout or a subclass.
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
    // These four containers are cast only to ViewGroup, so their layout type can change without
    // touching this class.
    target.userInfoLeft = Utils.findRequiredViewAsType(source, R.id.user_info_left, "field 'userInfoLeft'", ViewGroup.class);
    target.layoutShootInfoLeft = Utils.findRequiredViewAsType(source, R.id.layout_shoot_info_left, "field 'layoutShootInfoLeft'", ViewGroup.class);
    target.userInfoRight = Utils.findRequiredViewAsType(source, R.id.user_info_right, "field 'userInfoRight'", ViewGroup.class);
    target.layoutShootInfoRight = Utils.findRequiredViewAsType(source, R.id.layout_shoot_info_right, "field 'layoutShootInfoRight'", ViewGroup.class);
    target.ivPlayAgain = Utils.findRequiredViewAsType(source, R.id.iv_play_again, "field 'ivPlayAgain'", ImageView.class);
    // The circleImageView fields are cast to ImageView, which accepts any ImageView subclass the
    // layout declares.
    target.circleImageViewRight = Utils.findRequiredViewAsType(source, R.id.circleImageView_right, "field 'circleImageViewRight'", ImageView.class);
    target.circleImageViewLeft = Utils.findRequiredViewAsType(source, R.id.circleImageView_left, "field 'circleImageViewLeft'", ImageView.class);
    target.circleImageViewWinRight = Utils.findRequiredViewAsType(source, R.id.circleImageView_win_right, "field 'circleImageViewWinRight'", ImageView.class);
    target.circleImageViewWinLeft = Utils.findRequiredViewAsType(source, R.id.circleImageView_win_left, "field 'circleImageViewWinLeft'", ImageView.class);
    target.tvRefersh = Utils.findRequiredViewAsType(source, R.id.tv_refersh, "field 'tvRefersh'", TextView.class);
    target.ivTarget = Utils.findRequiredViewAsType(source, R.id.iv_target, "field 'ivTarget'", ImageView.class);
    target.rlRight = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Reads the target before the field is nulled so the activity's fields below can still be
    // cleared.
    MatchingPkFinishActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set, so the activity stops holding these views; a field
    // added to the constructor needs a matching line here.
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
    target.tvRingTimeMine = null;
    target.tvWinMine = null;
    target.tvLoseMine = null;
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
    target.tvRefersh = null;
    target.ivTarget = null;
    target.rlRight = null;
  }
}
