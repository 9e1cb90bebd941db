/*
 * Fills the view fields of SingleTargetAllLineActivity from its layout and clears them again. The
 * constructor looks up each id under a root view, checks its type and stores it in the field of
 * the same name. unbind then clears the stored target and nulls each of those fields. The
 * decor-view constructor depends on the activity's content view already being set. Calling unbind
 * a second time throws instead of clearing anything again.
 */
package com.rx.hanvon.shootinggamesproject.activity;

import android.view.View;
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

import com.rx.hanvon.shootinggamesproject.R;

public class SingleTargetAllLineActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; this null check is the only guard against unbinding
     * twice.
     */
    private SingleTargetAllLineActivity target;

    @UiThread
    public SingleTargetAllLineActivity_ViewBinding(SingleTargetAllLineActivity target) {
        // Uses the full window tree as the search root, so views are found wherever they sit in
        // the set content view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SingleTargetAllLineActivity_ViewBinding(SingleTargetAllLineActivity target, View source) {
        this.target = target;

        // Each lookup fails fast with an exception if the id is absent or the view's class differs
        // from the one named. The string names the field, so the error points to which binding
        // broke.
        target.fragmentLayout = Utils.findRequiredViewAsType(source, R.id.fragmentLayout, "field 'fragmentLayout'", FrameLayout.class);
        target.ivFinish = Utils.findRequiredViewAsType(source, R.id.iv_finish, "field 'ivFinish'", ImageView.class);
        target.tvNumOne = Utils.findRequiredViewAsType(source, R.id.tv_num_one, "field 'tvNumOne'", TextView.class);
        target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
        target.tvWidthHeight = Utils.findRequiredViewAsType(source, R.id.tv_width_height, "field 'tvWidthHeight'", TextView.class);
        target.tvBeforeXy = Utils.findRequiredViewAsType(source, R.id.tv_before_xy, "field 'tvBeforeXy'", TextView.class);
        target.tvNowXy = Utils.findRequiredViewAsType(source, R.id.tv_now_xy, "field 'tvNowXy'", TextView.class);
        target.tvLeftTop = Utils.findRequiredViewAsType(source, R.id.tv_left_top, "field 'tvLeftTop'", TextView.class);
        target.tvRingSum = Utils.findRequiredViewAsType(source, R.id.tv_ring_sum, "field 'tvRingSum'", TextView.class);
        // Every id looked up here must exist in this activity's layout, including the extra views
        // such as tvRing, rlEnd and timerTextView; one missing id makes the whole constructor
        // throw.
        target.tvRing = Utils.findRequiredViewAsType(source, R.id.tv_ring, "field 'tvRing'", TextView.class);
        target.tvRingTime = Utils.findRequiredViewAsType(source, R.id.tv_ring_time, "field 'tvRingTime'", TextView.class);
        target.llRingHistory = Utils.findRequiredViewAsType(source, R.id.ll_ring_history, "field 'llRingHistory'", LinearLayout.class);
        target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
        target.recycleLeftBottom = Utils.findRequiredViewAsType(source, R.id.recycle_left_bottom, "field 'recycleLeftBottom'", RecyclerView.class);
        target.ivShootHitEye = Utils.findRequiredViewAsType(source, R.id.iv_shoot_hit_eye, "field 'ivShootHitEye'", ImageView.class);
        target.ivShootGunGod = Utils.findRequiredViewAsType(source, R.id.iv_shoot_gun_god, "field 'ivShootGunGod'", ImageView.class);
        target.ivShootGunGod2 = Utils.findRequiredViewAsType(source, R.id.iv_shoot_gun_god2, "field 'ivShootGunGod2'", ImageView.class);
        target.ivShootHitEye2 = Utils.findRequiredViewAsType(source, R.id.iv_shoot_hit_eye2, "field 'ivShootHitEye2'", ImageView.class);
        target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
        target.rlEnd = Utils.findRequiredViewAsType(source, R.id.rl_end, "field 'rlEnd'", RelativeLayout.class);
        target.tvEndCount = Utils.findRequiredViewAsType(source, R.id.tv_end_count, "field 'tvEndCount'", TextView.class);
        target.tvEndScore = Utils.findRequiredViewAsType(source, R.id.tv_end_score, "field 'tvEndScore'", TextView.class);
        target.iconScoreAll = Utils.findRequiredViewAsType(source, R.id.icon_score_all, "field 'iconScoreAll'", ImageView.class);
        // The field names tv_exit, timerTextView and tv_end_time must match the activity's fields
        // exactly, since they are assigned directly.
        target.tv_exit = Utils.findRequiredViewAsType(source, R.id.tv_exit, "field 'tv_exit'", TextView.class);
        target.timerTextView = Utils.findRequiredViewAsType(source, R.id.timerTextView, "field 'timerTextView'", TextView.class);
        target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
    }

    /**
     * Must be called by any subclass override so that these fields are cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        SingleTargetAllLineActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the target first means a repeated call hits the check above and throws.
        this.target = null;

        // Each field bound in the constructor is set back to null here, so the activity keeps no
        // view references after unbind.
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
        target.rlEnd = null;
        target.tvEndCount = null;
        target.tvEndScore = null;
        target.iconScoreAll = null;
        target.tv_exit = null;
        target.timerTextView = null;
        target.tv_end_time = null;
    }
}
