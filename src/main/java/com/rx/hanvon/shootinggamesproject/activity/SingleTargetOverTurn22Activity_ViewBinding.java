/*
 * Connects the views of the SingleTargetOverTurn22Activity layout, a five-slot screen, to that
 * activity's fields and then releases them. The constructor resolves each id under a root view,
 * casts it to the declared widget type and writes it into the activity. unbind nulls exactly the
 * same set of fields. The call order is one construction followed by at most one unbind, and a
 * second unbind throws.
 */
package com.rx.hanvon.shootinggamesproject.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rx.hanvon.shootinggamesproject.R;

public class SingleTargetOverTurn22Activity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. A null value means unbind has already run.
   */
  private SingleTargetOverTurn22Activity target;

  /**
   * Uses the window decor view as the search root. Calling this before the activity's layout is
   * set makes every required lookup fail.
   */
  public SingleTargetOverTurn22Activity_ViewBinding(SingleTargetOverTurn22Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredViewAsType call throws IllegalStateException naming the field when the id is
   * missing under source or the view has another class. The whole binding therefore succeeds or
   * fails at construction time.
   */
  public SingleTargetOverTurn22Activity_ViewBinding(SingleTargetOverTurn22Activity target,
      View source) {
    this.target = target;

    // Five frame layouts, five gun images and five rl_all containers are bound as numbered sets.
    // Adding or removing a slot means changing the layout ids, the activity fields and both lists
    // here together.
    target.fragmentLayout = Utils.findRequiredViewAsType(source, R.id.fragmentLayout, "field 'fragmentLayout'", FrameLayout.class);
    target.fragmentLayout2 = Utils.findRequiredViewAsType(source, R.id.fragmentLayout2, "field 'fragmentLayout2'", FrameLayout.class);
    target.fragmentLayout3 = Utils.findRequiredViewAsType(source, R.id.fragmentLayout3, "field 'fragmentLayout3'", FrameLayout.class);
    target.fragmentLayout4 = Utils.findRequiredViewAsType(source, R.id.fragmentLayout4, "field 'fragmentLayout4'", FrameLayout.class);
    target.fragmentLayout5 = Utils.findRequiredViewAsType(source, R.id.fragmentLayout5, "field 'fragmentLayout5'", FrameLayout.class);
    // The activity assigns these fields directly, so they cannot be private.
    target.ivFinish = Utils.findRequiredViewAsType(source, R.id.iv_finish, "field 'ivFinish'", ImageView.class);
    target.tvNumOne = Utils.findRequiredViewAsType(source, R.id.tv_num_one, "field 'tvNumOne'", TextView.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.tvWidthHeight = Utils.findRequiredViewAsType(source, R.id.tv_width_height, "field 'tvWidthHeight'", TextView.class);
    target.tvBeforeXy = Utils.findRequiredViewAsType(source, R.id.tv_before_xy, "field 'tvBeforeXy'", TextView.class);
    target.tvNowXy = Utils.findRequiredViewAsType(source, R.id.tv_now_xy, "field 'tvNowXy'", TextView.class);
    target.tvLeftTop = Utils.findRequiredViewAsType(source, R.id.tv_left_top, "field 'tvLeftTop'", TextView.class);
    target.tvRingSum = Utils.findRequiredViewAsType(source, R.id.tv_ring_sum, "field 'tvRingSum'", TextView.class);
    target.tvRingTime = Utils.findRequiredViewAsType(source, R.id.tv_ring_time, "field 'tvRingTime'", TextView.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.recycleLeftBottom = Utils.findRequiredViewAsType(source, R.id.recycle_left_bottom, "field 'recycleLeftBottom'", RecyclerView.class);
    target.ivShootHitEye = Utils.findRequiredViewAsType(source, R.id.iv_shoot_hit_eye, "field 'ivShootHitEye'", ImageView.class);
    target.ivShootGunGod = Utils.findRequiredViewAsType(source, R.id.iv_shoot_gun_god, "field 'ivShootGunGod'", ImageView.class);
    target.ivShootGunGod2 = Utils.findRequiredViewAsType(source, R.id.iv_shoot_gun_god2, "field 'ivShootGunGod2'", ImageView.class);
    target.ivShootHitEye2 = Utils.findRequiredViewAsType(source, R.id.iv_shoot_hit_eye2, "field 'ivShootHitEye2'", ImageView.class);
    target.ivGun = Utils.findRequiredViewAsType(source, R.id.iv_gun, "field 'ivGun'", ImageView.class);
    target.ivGun2 = Utils.findRequiredViewAsType(source, R.id.iv_gun2, "field 'ivGun2'", ImageView.class);
    target.ivGun3 = Utils.findRequiredViewAsType(source, R.id.iv_gun3, "field 'ivGun3'", ImageView.class);
    target.ivGun4 = Utils.findRequiredViewAsType(source, R.id.iv_gun4, "field 'ivGun4'", ImageView.class);
    target.ivGun5 = Utils.findRequiredViewAsType(source, R.id.iv_gun5, "field 'ivGun5'", ImageView.class);
    target.rl_all1 = Utils.findRequiredViewAsType(source, R.id.rl_all1, "field 'rl_all1'", RelativeLayout.class);
    target.rl_all2 = Utils.findRequiredViewAsType(source, R.id.rl_all2, "field 'rl_all2'", RelativeLayout.class);
    target.rl_all3 = Utils.findRequiredViewAsType(source, R.id.rl_all3, "field 'rl_all3'", RelativeLayout.class);
    target.rl_all4 = Utils.findRequiredViewAsType(source, R.id.rl_all4, "field 'rl_all4'", RelativeLayout.class);
    target.rl_all5 = Utils.findRequiredViewAsType(source, R.id.rl_all5, "field 'rl_all5'", RelativeLayout.class);
    // The field tvCode is filled from the tv_time id, not a tv_code id. Renaming either the field
    // or the layout id must keep this pairing.
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvCode'", TextView.class);
    target.rl_end = Utils.findRequiredViewAsType(source, R.id.rl_end, "field 'rl_end'", RelativeLayout.class);
    target.tv_end_score = Utils.findRequiredViewAsType(source, R.id.tv_end_score, "field 'tv_end_score'", TextView.class);
    target.tv_end_count = Utils.findRequiredViewAsType(source, R.id.tv_end_count, "field 'tv_end_count'", TextView.class);
    target.rl_main = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rl_main'", RelativeLayout.class);
    // The iv_gun2x images are looked up in listing order, and the order has no effect. Only the
    // id-to-field pairing matters.
    target.iv_gun21 = Utils.findRequiredViewAsType(source, R.id.iv_gun21, "field 'iv_gun21'", ImageView.class);
    target.iv_gun20 = Utils.findRequiredViewAsType(source, R.id.iv_gun20, "field 'iv_gun20'", ImageView.class);
    target.iv_gun22 = Utils.findRequiredViewAsType(source, R.id.iv_gun22, "field 'iv_gun22'", ImageView.class);
    target.iv_gun23 = Utils.findRequiredViewAsType(source, R.id.iv_gun23, "field 'iv_gun23'", ImageView.class);
    target.iv_gun24 = Utils.findRequiredViewAsType(source, R.id.iv_gun24, "field 'iv_gun24'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Takes a local copy so the fields can be cleared after the binder forgets the activity.
    SingleTargetOverTurn22Activity target = this.target;
    // A second call fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field set in the constructor, in the same order. A field bound above but not
    // cleared here would keep its view reachable from the activity after unbind.
    target.fragmentLayout = null;
    target.fragmentLayout2 = null;
    target.fragmentLayout3 = null;
    target.fragmentLayout4 = null;
    target.fragmentLayout5 = null;
    target.ivFinish = null;
    target.tvNumOne = null;
    target.recycle = null;
    target.tvWidthHeight = null;
    target.tvBeforeXy = null;
    target.tvNowXy = null;
    target.tvLeftTop = null;
    target.tvRingSum = null;
    target.tvRingTime = null;
    target.rl = null;
    target.recycleLeftBottom = null;
    target.ivShootHitEye = null;
    target.ivShootGunGod = null;
    target.ivShootGunGod2 = null;
    target.ivShootHitEye2 = null;
    target.ivGun = null;
    target.ivGun2 = null;
    target.ivGun3 = null;
    target.ivGun4 = null;
    target.ivGun5 = null;
    target.rl_all1 = null;
    target.rl_all2 = null;
    target.rl_all3 = null;
    target.rl_all4 = null;
    target.rl_all5 = null;
    target.tvCode = null;
    target.rl_end = null;
    target.tv_end_score = null;
    target.tv_end_count = null;
    target.rl_main = null;
    target.iv_gun21 = null;
    target.iv_gun20 = null;
    target.iv_gun22 = null;
    target.iv_gun23 = null;
    target.iv_gun24 = null;
  }
}
