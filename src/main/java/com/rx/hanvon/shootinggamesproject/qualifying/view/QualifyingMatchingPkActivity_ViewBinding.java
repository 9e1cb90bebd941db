/*
 * Binds the views of a QualifyingMatchingPkActivity's layout to the activity's fields, sends
 * clicks on three of those views to its onClick, and undoes all of it in unbind. The two-argument
 * constructor does every lookup against a given root view. The one-argument form passes in the
 * window's decor view. Each lookup is required, so a missing id or a view of the wrong class
 * throws during construction rather than later in the activity. unbind may run only once: it nulls
 * every bound field and detaches the three click listeners kept in this object's own fields.
 */
package com.rx.hanvon.shootinggamesproject.qualifying.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rx.hanvon.shootinggamesproject.R;

public class QualifyingMatchingPkActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind. A null value means the bindings are already cleared, so a second unbind
   * throws.
   */
  private QualifyingMatchingPkActivity target;

  /**
   * The three click views are stored only so unbind can remove their listeners later.
   */
  private View tvStartView;

  private View tvWaitingCancelView;

  /**
   * tv_finish gets a listener but no field on the activity, so this is the only reference to it.
   */
  private View tvFinishView;

  public QualifyingMatchingPkActivity_ViewBinding(QualifyingMatchingPkActivity target) {
    // The decor view is the root of the whole window, so ids inside the content view are found.
    // The layout must already be set, or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public QualifyingMatchingPkActivity_ViewBinding(final QualifyingMatchingPkActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message when the id is not found or the
    // cast fails.
    view = Utils.findRequiredView(source, R.id.tv_start, "field 'tvStart' and method 'onClick'");
    // The view already found is cast and reused instead of being looked up a second time by id.
    target.tvStart = Utils.castView(view, R.id.tv_start, "field 'tvStart'", TextView.class);
    tvStartView = view;
    // ButterKnife's debouncing uses one shared flag. A click here therefore also briefly blocks
    // clicks on the other two bound views until the main thread re-enables them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same onClick, so that method must tell the views apart by
        // the id of p0.
        target.onClick(p0);
      }
    });
    // This view and the ones below it are bound without listeners, so plain typed lookups are
    // enough.
    target.tvWaiting = Utils.findRequiredViewAsType(source, R.id.tv_waiting, "field 'tvWaiting'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_waiting_cancel, "field 'tvWaitingCancel' and method 'onClick'");
    target.tvWaitingCancel = Utils.castView(view, R.id.tv_waiting_cancel, "field 'tvWaitingCancel'", ImageView.class);
    tvWaitingCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivLevel1 = Utils.findRequiredViewAsType(source, R.id.iv_level1, "field 'ivLevel1'", ImageView.class);
    target.ivLevel2 = Utils.findRequiredViewAsType(source, R.id.iv_level2, "field 'ivLevel2'", ImageView.class);
    // The class passed to each lookup sets the field type. Here the single-digit star ids are
    // LinearLayouts, while the two-digit ids inside them are ImageViews.
    target.llStar3 = Utils.findRequiredViewAsType(source, R.id.ll_star3, "field 'llStar3'", LinearLayout.class);
    target.llStar31 = Utils.findRequiredViewAsType(source, R.id.ll_star31, "field 'llStar31'", ImageView.class);
    target.llStar32 = Utils.findRequiredViewAsType(source, R.id.ll_star32, "field 'llStar32'", ImageView.class);
    target.llStar33 = Utils.findRequiredViewAsType(source, R.id.ll_star33, "field 'llStar33'", ImageView.class);
    target.llStar4 = Utils.findRequiredViewAsType(source, R.id.ll_star4, "field 'llStar4'", LinearLayout.class);
    target.llStar41 = Utils.findRequiredViewAsType(source, R.id.ll_star41, "field 'llStar41'", ImageView.class);
    target.llStar42 = Utils.findRequiredViewAsType(source, R.id.ll_star42, "field 'llStar42'", ImageView.class);
    target.llStar43 = Utils.findRequiredViewAsType(source, R.id.ll_star43, "field 'llStar43'", ImageView.class);
    target.llStar44 = Utils.findRequiredViewAsType(source, R.id.ll_star44, "field 'llStar44'", ImageView.class);
    target.llStar5 = Utils.findRequiredViewAsType(source, R.id.ll_star5, "field 'llStar5'", LinearLayout.class);
    target.llStar51 = Utils.findRequiredViewAsType(source, R.id.ll_star51, "field 'llStar51'", ImageView.class);
    target.llStar52 = Utils.findRequiredViewAsType(source, R.id.ll_star52, "field 'llStar52'", ImageView.class);
    target.llStar53 = Utils.findRequiredViewAsType(source, R.id.ll_star53, "field 'llStar53'", ImageView.class);
    target.llStar54 = Utils.findRequiredViewAsType(source, R.id.ll_star54, "field 'llStar54'", ImageView.class);
    target.llStar55 = Utils.findRequiredViewAsType(source, R.id.ll_star55, "field 'llStar55'", ImageView.class);
    target.llStar6 = Utils.findRequiredViewAsType(source, R.id.ll_star6, "field 'llStar6'", LinearLayout.class);
    target.llStar61 = Utils.findRequiredViewAsType(source, R.id.ll_star61, "field 'llStar61'", ImageView.class);
    target.tvStar6 = Utils.findRequiredViewAsType(source, R.id.tv_star6, "field 'tvStar6'", TextView.class);
    // This is the androidx RecyclerView. The layout must use that class, or the cast fails.
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.tvCountMe = Utils.findRequiredViewAsType(source, R.id.tv_count_me, "field 'tvCountMe'", TextView.class);
    target.ivIconMe = Utils.findRequiredViewAsType(source, R.id.iv_icon_me, "field 'ivIconMe'", ImageView.class);
    target.tvNameMe = Utils.findRequiredViewAsType(source, R.id.tv_name_me, "field 'tvNameMe'", TextView.class);
    target.ivLevelMe = Utils.findRequiredViewAsType(source, R.id.iv_level_me, "field 'ivLevelMe'", ImageView.class);
    target.tvLevelMe = Utils.findRequiredViewAsType(source, R.id.tv_level_me, "field 'tvLevelMe'", TextView.class);
    target.tvStarMe = Utils.findRequiredViewAsType(source, R.id.tv_star_me, "field 'tvStarMe'", TextView.class);
    target.ivRotate1 = Utils.findRequiredViewAsType(source, R.id.iv_rotate1, "field 'ivRotate1'", ImageView.class);
    target.ivRotate2 = Utils.findRequiredViewAsType(source, R.id.iv_rotate2, "field 'ivRotate2'", ImageView.class);
    // From here on, a second set of ids with an _up suffix repeats the level and star views above.
    // The layout must contain both sets.
    target.rlLevelUp = Utils.findRequiredViewAsType(source, R.id.rl_level_up, "field 'rlLevelUp'", RelativeLayout.class);
    target.ivUpDown = Utils.findRequiredViewAsType(source, R.id.iv_up_down, "field 'ivUpDown'", ImageView.class);
    target.ivLevel1Up = Utils.findRequiredViewAsType(source, R.id.iv_level1_up, "field 'ivLevel1Up'", ImageView.class);
    target.ivLevel2Up = Utils.findRequiredViewAsType(source, R.id.iv_level2_up, "field 'ivLevel2Up'", ImageView.class);
    target.llStar3Up = Utils.findRequiredViewAsType(source, R.id.ll_star3_up, "field 'llStar3Up'", LinearLayout.class);
    target.llStar31Up = Utils.findRequiredViewAsType(source, R.id.ll_star31_up, "field 'llStar31Up'", ImageView.class);
    target.llStar32Up = Utils.findRequiredViewAsType(source, R.id.ll_star32_up, "field 'llStar32Up'", ImageView.class);
    target.llStar33Up = Utils.findRequiredViewAsType(source, R.id.ll_star33_up, "field 'llStar33Up'", ImageView.class);
    target.llStar4Up = Utils.findRequiredViewAsType(source, R.id.ll_star4_up, "field 'llStar4Up'", LinearLayout.class);
    target.llStar41Up = Utils.findRequiredViewAsType(source, R.id.ll_star41_up, "field 'llStar41Up'", ImageView.class);
    target.llStar42Up = Utils.findRequiredViewAsType(source, R.id.ll_star42_up, "field 'llStar42Up'", ImageView.class);
    target.llStar43Up = Utils.findRequiredViewAsType(source, R.id.ll_star43_up, "field 'llStar43Up'", ImageView.class);
    target.llStar44Up = Utils.findRequiredViewAsType(source, R.id.ll_star44_up, "field 'llStar44Up'", ImageView.class);
    target.llStar5Up = Utils.findRequiredViewAsType(source, R.id.ll_star5_up, "field 'llStar5Up'", LinearLayout.class);
    target.llStar51Up = Utils.findRequiredViewAsType(source, R.id.ll_star51_up, "field 'llStar51Up'", ImageView.class);
    target.llStar52Up = Utils.findRequiredViewAsType(source, R.id.ll_star52_up, "field 'llStar52Up'", ImageView.class);
    target.llStar53Up = Utils.findRequiredViewAsType(source, R.id.ll_star53_up, "field 'llStar53Up'", ImageView.class);
    target.llStar54Up = Utils.findRequiredViewAsType(source, R.id.ll_star54_up, "field 'llStar54Up'", ImageView.class);
    target.llStar55Up = Utils.findRequiredViewAsType(source, R.id.ll_star55_up, "field 'llStar55Up'", ImageView.class);
    target.llStar6Up = Utils.findRequiredViewAsType(source, R.id.ll_star6_up, "field 'llStar6Up'", LinearLayout.class);
    target.llStar61Up = Utils.findRequiredViewAsType(source, R.id.ll_star61_up, "field 'llStar61Up'", ImageView.class);
    target.tvStar6Up = Utils.findRequiredViewAsType(source, R.id.tv_star6_up, "field 'tvStar6Up'", TextView.class);
    target.tvUpRightBottom = Utils.findRequiredViewAsType(source, R.id.tv_up_right_bottom, "field 'tvUpRightBottom'", TextView.class);
    target.ivLevel2Anmi = Utils.findRequiredViewAsType(source, R.id.iv_level2_anmi, "field 'ivLevel2Anmi'", ImageView.class);
    // This view is looked up only to attach a click listener. No field on the target receives it.
    view = Utils.findRequiredView(source, R.id.tv_finish, "method 'onClick'");
    tvFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is read into a local first and then cleared. A repeated or concurrent second call
    // on this object then hits the null check below instead of nulling fields twice.
    QualifyingMatchingPkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field stops the activity from holding views after unbind. Using them
    // afterwards gives a NullPointerException.
    target.tvStart = null;
    target.tvWaiting = null;
    target.tvWaitingCancel = null;
    target.ivLevel1 = null;
    target.ivLevel2 = null;
    target.llStar3 = null;
    target.llStar31 = null;
    target.llStar32 = null;
    target.llStar33 = null;
    target.llStar4 = null;
    target.llStar41 = null;
    target.llStar42 = null;
    target.llStar43 = null;
    target.llStar44 = null;
    target.llStar5 = null;
    target.llStar51 = null;
    target.llStar52 = null;
    target.llStar53 = null;
    target.llStar54 = null;
    target.llStar55 = null;
    target.llStar6 = null;
    target.llStar61 = null;
    target.tvStar6 = null;
    target.recycle = null;
    target.tvCountMe = null;
    target.ivIconMe = null;
    target.tvNameMe = null;
    target.ivLevelMe = null;
    target.tvLevelMe = null;
    target.tvStarMe = null;
    target.ivRotate1 = null;
    target.ivRotate2 = null;
    target.rlLevelUp = null;
    target.ivUpDown = null;
    target.ivLevel1Up = null;
    target.ivLevel2Up = null;
    target.llStar3Up = null;
    target.llStar31Up = null;
    target.llStar32Up = null;
    target.llStar33Up = null;
    target.llStar4Up = null;
    target.llStar41Up = null;
    target.llStar42Up = null;
    target.llStar43Up = null;
    target.llStar44Up = null;
    target.llStar5Up = null;
    target.llStar51Up = null;
    target.llStar52Up = null;
    target.llStar53Up = null;
    target.llStar54Up = null;
    target.llStar55Up = null;
    target.llStar6Up = null;
    target.llStar61Up = null;
    target.tvStar6Up = null;
    target.tvUpRightBottom = null;
    target.ivLevel2Anmi = null;

    // Each anonymous listener captures the target, so leaving it attached would keep the activity
    // reachable from its views. The stored view references are dropped only after their listeners
    // are removed.
    tvStartView.setOnClickListener(null);
    tvStartView = null;
    tvWaitingCancelView.setOnClickListener(null);
    tvWaitingCancelView = null;
    tvFinishView.setOnClickListener(null);
    tvFinishView = null;
  }
}
