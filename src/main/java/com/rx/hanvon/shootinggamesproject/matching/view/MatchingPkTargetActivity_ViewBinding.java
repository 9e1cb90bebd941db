/*
 * Looks up each view the PK target screen needs, stores it in the activity's fields, and clears
 * those fields again on unbind. All lookups happen at construction from one root view. The
 * one-argument constructor uses the activity window's decor view, and the two-argument one uses
 * any given view. The binding keeps the activity until unbind(), which may run only once because a
 * second call throws. Any lookup fails at construction if its id is absent or its view has the
 * wrong type, so the layout and these fields must stay in step.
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

public class MatchingPkTargetActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind() can clear the fields; unbind() sets it to null, which is how a repeated
   * unbind is detected.
   */
  private MatchingPkTargetActivity target;

  /**
   * Searches the activity's whole window, so any id in its content layout can be found; the
   * content must already be set, or the first required lookup throws.
   */
  public MatchingPkTargetActivity_ViewBinding(MatchingPkTargetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredViewAsType call searches source for the id and casts the view to the given
   * class. It throws an IllegalStateException naming the quoted field if the view is missing or of
   * another type, so one bad id stops the whole binding.
   */
  public MatchingPkTargetActivity_ViewBinding(MatchingPkTargetActivity target, View source) {
    this.target = target;

    // Lookups run in this order, so the first missing id in this list is the one reported.
    target.fragmentLayout = Utils.findRequiredViewAsType(source, R.id.fragmentLayout, "field 'fragmentLayout'", FrameLayout.class);
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    target.tvNumOne = Utils.findRequiredViewAsType(source, R.id.tv_num_one, "field 'tvNumOne'", TextView.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    // Field name and id differ here: recycleMine is bound to recycle2, so renaming either side
    // requires changing this line.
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
    // These two fields take the ids tv_win_left_ring and tv_win_left_time, so the field names do
    // not mirror the ids.
    target.tvWinLeftNickRing = Utils.findRequiredViewAsType(source, R.id.tv_win_left_ring, "field 'tvWinLeftNickRing'", TextView.class);
    target.tvWinLeftNickTime = Utils.findRequiredViewAsType(source, R.id.tv_win_left_time, "field 'tvWinLeftNickTime'", TextView.class);
    target.layoutWinRight = Utils.findRequiredViewAsType(source, R.id.layout_win_right, "field 'layoutWinRight'", LinearLayout.class);
    target.ivPKWinRight = Utils.findRequiredViewAsType(source, R.id.iv_pk_win_right, "field 'ivPKWinRight'", ImageView.class);
    target.tvWinRightNickName = Utils.findRequiredViewAsType(source, R.id.tv_win_right_nickname, "field 'tvWinRightNickName'", TextView.class);
    target.tvWinRightRing = Utils.findRequiredViewAsType(source, R.id.tv_win_right_ring, "field 'tvWinRightRing'", TextView.class);
    target.tvWinRightTime = Utils.findRequiredViewAsType(source, R.id.tv_win_right_time, "field 'tvWinRightTime'", TextView.class);
    // These four are typed as plain ViewGroup, so the layout may use any container for them,
    // unlike layoutWinLeft and layoutWinRight, which must be LinearLayout.
    target.userInfoLeft = Utils.findRequiredViewAsType(source, R.id.user_info_left, "field 'userInfoLeft'", ViewGroup.class);
    target.layoutShootInfoLeft = Utils.findRequiredViewAsType(source, R.id.layout_shoot_info_left, "field 'layoutShootInfoLeft'", ViewGroup.class);
    target.userInfoRight = Utils.findRequiredViewAsType(source, R.id.user_info_right, "field 'userInfoRight'", ViewGroup.class);
    target.layoutShootInfoRight = Utils.findRequiredViewAsType(source, R.id.layout_shoot_info_right, "field 'layoutShootInfoRight'", ViewGroup.class);
    target.ivPlayAgain = Utils.findRequiredViewAsType(source, R.id.iv_play_again, "field 'ivPlayAgain'", ImageView.class);
    // Avatar views are checked only as ImageView, so any ImageView subclass in the layout passes
    // the type check.
    target.circleImageViewRight = Utils.findRequiredViewAsType(source, R.id.circleImageView_right, "field 'circleImageViewRight'", ImageView.class);
    target.circleImageViewLeft = Utils.findRequiredViewAsType(source, R.id.circleImageView_left, "field 'circleImageViewLeft'", ImageView.class);
    target.circleImageViewWinRight = Utils.findRequiredViewAsType(source, R.id.circleImageView_win_right, "field 'circleImageViewWinRight'", ImageView.class);
    target.circleImageViewWinLeft = Utils.findRequiredViewAsType(source, R.id.circleImageView_win_left, "field 'circleImageViewWinLeft'", ImageView.class);
    target.tvRefersh = Utils.findRequiredViewAsType(source, R.id.tv_refersh, "field 'tvRefersh'", TextView.class);
    target.recycleBulletRight = Utils.findRequiredViewAsType(source, R.id.recycle_bullet_right, "field 'recycleBulletRight'", RecyclerView.class);
    target.recycleBulletLeft = Utils.findRequiredViewAsType(source, R.id.recycle_bullet_left, "field 'recycleBulletLeft'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Reads the target into a local first, so the guard and the clearing below both work on the
    // same value.
    MatchingPkTargetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind() hits the guard above.
    this.target = null;

    // Every field set in the constructor is nulled here, so the activity no longer holds the
    // views; a field added above needs a matching line here.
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
    target.tvRefersh = null;
    target.recycleBulletRight = null;
    target.recycleBulletLeft = null;
  }
}
