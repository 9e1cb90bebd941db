/*
 * Looks up the views of a SingleTargetOverTurnActivity layout by resource id and stores each one
 * in the matching field on the activity, then clears those fields again in unbind(). A caller
 * builds the binding once the activity's content is in place, through either constructor, and
 * keeps the returned Unbinder until teardown. unbind() may run only once. Each lookup goes through
 * ButterKnife's Utils.findRequiredViewAsType, so a layout that lacks an id, or holds a view of
 * another class under it, fails when the binding is built rather than later when the field is
 * used.
 */
package com.rx.hanvon.shootinggamesproject.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rx.hanvon.shootinggamesproject.R;

public class SingleTargetOverTurnActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity only between construction and unbind(); unbind() uses its null value to
     * detect a second call.
     */
    private SingleTargetOverTurnActivity target;

    /**
     * Uses the window's decor view as the root for every lookup, so setContentView must already
     * have run; otherwise the required lookups below throw.
     */
    public SingleTargetOverTurnActivity_ViewBinding(SingleTargetOverTurnActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Binds against an explicit root view, which must contain every id listed below. Fields are
     * written straight onto the activity, so none of them may be private.
     */
    public SingleTargetOverTurnActivity_ViewBinding(SingleTargetOverTurnActivity target, View source) {
        this.target = target;

        // The numbered views come in groups of five (fragmentLayout to fragmentLayout5, ivGun to
        // ivGun5, rl_all1 to rl_all5), each looked up under its own id. Adding another member
        // means a new id here, a new field on the activity, and a matching null in unbind().
        target.fragmentLayout = Utils.findRequiredViewAsType(source, R.id.fragmentLayout, "field 'fragmentLayout'", FrameLayout.class);
        target.fragmentLayout2 = Utils.findRequiredViewAsType(source, R.id.fragmentLayout2, "field 'fragmentLayout2'", FrameLayout.class);
        target.fragmentLayout3 = Utils.findRequiredViewAsType(source, R.id.fragmentLayout3, "field 'fragmentLayout3'", FrameLayout.class);
        target.fragmentLayout4 = Utils.findRequiredViewAsType(source, R.id.fragmentLayout4, "field 'fragmentLayout4'", FrameLayout.class);
        target.fragmentLayout5 = Utils.findRequiredViewAsType(source, R.id.fragmentLayout5, "field 'fragmentLayout5'", FrameLayout.class);
        target.ivFinish = Utils.findRequiredViewAsType(source, R.id.iv_finish, "field 'ivFinish'", ImageView.class);
        target.tvNumOne = Utils.findRequiredViewAsType(source, R.id.tv_num_one, "field 'tvNumOne'", TextView.class);
        // The cast check accepts only an androidx RecyclerView or a subclass under R.id.recycle.
        target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
        target.tvWidthHeight = Utils.findRequiredViewAsType(source, R.id.tv_width_height, "field 'tvWidthHeight'", TextView.class);
        target.tvBeforeXy = Utils.findRequiredViewAsType(source, R.id.tv_before_xy, "field 'tvBeforeXy'", TextView.class);
        target.tvNowXy = Utils.findRequiredViewAsType(source, R.id.tv_now_xy, "field 'tvNowXy'", TextView.class);
        target.tvLeftTop = Utils.findRequiredViewAsType(source, R.id.tv_left_top, "field 'tvLeftTop'", TextView.class);
        target.tvRingSum = Utils.findRequiredViewAsType(source, R.id.tv_ring_sum, "field 'tvRingSum'", TextView.class);
        target.tvRingTime = Utils.findRequiredViewAsType(source, R.id.tv_ring_time, "field 'tvRingTime'", TextView.class);
        target.llRingHistory = Utils.findRequiredViewAsType(source, R.id.ll_ring_history, "field 'llRingHistory'", LinearLayout.class);
        target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
        target.recycleLeftBottom = Utils.findRequiredViewAsType(source, R.id.recycle_left_bottom, "field 'recycleLeftBottom'", RecyclerView.class);
        target.ivShootHitEye = Utils.findRequiredViewAsType(source, R.id.iv_shoot_hit_eye, "field 'ivShootHitEye'", ImageView.class);
        target.ivShootGunGod = Utils.findRequiredViewAsType(source, R.id.iv_shoot_gun_god, "field 'ivShootGunGod'", ImageView.class);
        target.ivShootGunGod2 = Utils.findRequiredViewAsType(source, R.id.iv_shoot_gun_god2, "field 'ivShootGunGod2'", ImageView.class);
        target.ivShootHitEye2 = Utils.findRequiredViewAsType(source, R.id.iv_shoot_hit_eye2, "field 'ivShootHitEye2'", ImageView.class);
        target.tvChangeSize = Utils.findRequiredViewAsType(source, R.id.tv_change_size, "field 'tvChangeSize'", TextView.class);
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
        // The field tvCode is filled from the view whose id is tv_time, so the field name and the
        // id differ; search the layout for tv_time when tracing this view.
        target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvCode'", TextView.class);
        // rl_end, tv_end_score and tv_end_count keep underscore field names, which the activity
        // must declare exactly as written.
        target.rl_end = Utils.findRequiredViewAsType(source, R.id.rl_end, "field 'rl_end'", RelativeLayout.class);
        target.tv_end_score = Utils.findRequiredViewAsType(source, R.id.tv_end_score, "field 'tv_end_score'", TextView.class);
        target.tv_end_count = Utils.findRequiredViewAsType(source, R.id.tv_end_count, "field 'tv_end_count'", TextView.class);
    }

    /**
     * Releases the activity's view references so that none of them stays reachable through these
     * fields after teardown; a second call throws IllegalStateException.
     */
    @Override
    public void unbind() {
        SingleTargetOverTurnActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the binding's own reference before the fields means any later call is caught by
        // the check above.
        this.target = null;

        // Every field assigned in the constructor is set back to null here, in the same order.
        // Keep the two lists in step, or a view dropped from this list stays referenced after
        // unbind().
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
        target.llRingHistory = null;
        target.rl = null;
        target.recycleLeftBottom = null;
        target.ivShootHitEye = null;
        target.ivShootGunGod = null;
        target.ivShootGunGod2 = null;
        target.ivShootHitEye2 = null;
        target.tvChangeSize = null;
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
    }
}
