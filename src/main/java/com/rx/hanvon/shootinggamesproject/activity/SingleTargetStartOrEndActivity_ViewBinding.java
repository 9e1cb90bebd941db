/*
 * Binds the views of a SingleTargetStartOrEndActivity layout into fields on that activity by
 * resource id and nulls them again in unbind(). The activity's content must already be set when
 * the binding is built, because every lookup is required. A missing id or a view of the wrong
 * class throws from Utils.findRequiredViewAsType, whose message includes the field name from the
 * description string. The returned Unbinder is good for one unbind() call.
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

public class SingleTargetStartOrEndActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(), which uses it as a one-shot guard.
     */
    private SingleTargetStartOrEndActivity target;

    /**
     * Looks up views under the window's decor view, so call this after setContentView.
     */
    public SingleTargetStartOrEndActivity_ViewBinding(SingleTargetStartOrEndActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The root view passed in must hold all the ids below. Fields are assigned directly, so the
     * activity must not declare them private.
     */
    public SingleTargetStartOrEndActivity_ViewBinding(SingleTargetStartOrEndActivity target, View source) {
        this.target = target;

        target.fragmentLayout = Utils.findRequiredViewAsType(source, R.id.fragmentLayout, "field 'fragmentLayout'", FrameLayout.class);
        target.ivFinish = Utils.findRequiredViewAsType(source, R.id.iv_finish, "field 'ivFinish'", ImageView.class);
        target.tvNumOne = Utils.findRequiredViewAsType(source, R.id.tv_num_one, "field 'tvNumOne'", TextView.class);
        target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
        target.tvWidthHeight = Utils.findRequiredViewAsType(source, R.id.tv_width_height, "field 'tvWidthHeight'", TextView.class);
        target.tvBeforeXy = Utils.findRequiredViewAsType(source, R.id.tv_before_xy, "field 'tvBeforeXy'", TextView.class);
        target.tvNowXy = Utils.findRequiredViewAsType(source, R.id.tv_now_xy, "field 'tvNowXy'", TextView.class);
        target.tvLeftTop = Utils.findRequiredViewAsType(source, R.id.tv_left_top, "field 'tvLeftTop'", TextView.class);
        target.tvRingSum = Utils.findRequiredViewAsType(source, R.id.tv_ring_sum, "field 'tvRingSum'", TextView.class);
        // tvRing is tied to R.id.tv_ring; it is a separate view from tvRingSum and tvRingTime,
        // each of which has its own id.
        target.tvRing = Utils.findRequiredViewAsType(source, R.id.tv_ring, "field 'tvRing'", TextView.class);
        target.tvRingTime = Utils.findRequiredViewAsType(source, R.id.tv_ring_time, "field 'tvRingTime'", TextView.class);
        target.llRingHistory = Utils.findRequiredViewAsType(source, R.id.ll_ring_history, "field 'llRingHistory'", LinearLayout.class);
        target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
        target.recycleLeftBottom = Utils.findRequiredViewAsType(source, R.id.recycle_left_bottom, "field 'recycleLeftBottom'", RecyclerView.class);
        target.ivShootHitEye = Utils.findRequiredViewAsType(source, R.id.iv_shoot_hit_eye, "field 'ivShootHitEye'", ImageView.class);
        target.ivShootGunGod = Utils.findRequiredViewAsType(source, R.id.iv_shoot_gun_god, "field 'ivShootGunGod'", ImageView.class);
        target.ivShootGunGod2 = Utils.findRequiredViewAsType(source, R.id.iv_shoot_gun_god2, "field 'ivShootGunGod2'", ImageView.class);
        target.ivShootHitEye2 = Utils.findRequiredViewAsType(source, R.id.iv_shoot_hit_eye2, "field 'ivShootHitEye2'", ImageView.class);
        // tvStart, rlStart, rlEnd, tvEndCount, tvEndScore and iconScoreAll are required like every
        // other view here, so a layout missing any of these ids fails when the binding is built.
        target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
        target.rlStart = Utils.findRequiredViewAsType(source, R.id.rl_start, "field 'rlStart'", RelativeLayout.class);
        target.rlEnd = Utils.findRequiredViewAsType(source, R.id.rl_end, "field 'rlEnd'", RelativeLayout.class);
        target.tvEndCount = Utils.findRequiredViewAsType(source, R.id.tv_end_count, "field 'tvEndCount'", TextView.class);
        target.tvEndScore = Utils.findRequiredViewAsType(source, R.id.tv_end_score, "field 'tvEndScore'", TextView.class);
        target.iconScoreAll = Utils.findRequiredViewAsType(source, R.id.icon_score_all, "field 'iconScoreAll'", ImageView.class);
    }

    /**
     * Nulls the activity's view fields so that no view outlives teardown through them; calling
     * this twice throws IllegalStateException.
     */
    @Override
    public void unbind() {
        SingleTargetStartOrEndActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field resets so that a repeat call fails at the check above.
        this.target = null;

        // Mirrors the constructor field for field; a view added to one list must also be added to
        // the other.
        target.fragmentLayout = null;
        target.ivFinish = null;
        target.tvNumOne = null;
        target.recycle = null;
        target.tvWidthHeight = null;
        target.tvBeforeXy = null;
        target.tvNowXy = null;
        target.tvLeftTop = null;
        target.tvRingSum = null;
        target.tvRing = null;
        target.tvRingTime = null;
        target.llRingHistory = null;
        target.rl = null;
        target.recycleLeftBottom = null;
        target.ivShootHitEye = null;
        target.ivShootGunGod = null;
        target.ivShootGunGod2 = null;
        target.ivShootHitEye2 = null;
        target.tvStart = null;
        target.rlStart = null;
        target.rlEnd = null;
        target.tvEndCount = null;
        target.tvEndScore = null;
        target.iconScoreAll = null;
    }
}
