/*
 * Connects the activity's @BindView fields and its @OnClick method to views in a layout, in the
 * form ButterKnife generates. The constructor looks each view up by id, casts it into the matching
 * target field where one exists, and gives every clickable view a DebouncingOnClickListener that
 * forwards to target.onClick. The clickable views are kept in private fields so unbind can detach
 * their listeners, then null those fields and the target's bound fields, which the activity's
 * notification handlers treat as a sign the screen is gone.
 */
package com.rx.hanvon.shootinggamesproject.pk.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.contrarywind.view.WheelView;
import com.rx.hanvon.shootinggamesproject.R;

public class SinglePeopleNumberChoiceActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind and used as the marker that bindings have already been released.
   */
  private SinglePeopleNumberChoiceActivity target;

  /**
   * Each view is held only so unbind can detach its listener; tv_finish and confirm get such a
   * field but no field in the activity.
   */
  private View llRingHistoryClick;
  private View tvThreeClick;
  private View tvHelpClick;
  private View iv2Click;
  private View iv3Click;
  private View iv4Click;
  private View iv5Click;
  private View tvRefershClick;
  private View tvFinishClick;
  private View confirmClick;

  public SinglePeopleNumberChoiceActivity_ViewBinding(SinglePeopleNumberChoiceActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public SinglePeopleNumberChoiceActivity_ViewBinding(final SinglePeopleNumberChoiceActivity target, View source) {
    this.target = target;

    // The required-view lookups throw when the id is absent from source; the description string
    // names the field and method in that error.
    target.wheelView = Utils.findRequiredViewAsType(source, R.id.wheelview, "field 'wheelView'", WheelView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_ring_history, "field 'llRingHistory' and method 'onClick'");
    target.llRingHistory = Utils.castView(view, R.id.ll_ring_history, "field 'llRingHistory'", LinearLayout.class);
    llRingHistoryClick = view;
    // The debouncing listener filters a rapid second click, which helps keep one double tap from
    // running onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_three, "field 'tvThree' and method 'onClick'");
    target.tvThree = Utils.castView(view, R.id.tv_three, "field 'tvThree'", TextView.class);
    tvThreeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_help, "field 'tvHelp' and method 'onClick'");
    target.tvHelp = Utils.castView(view, R.id.tv_help, "field 'tvHelp'", TextView.class);
    tvHelpClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv2, "field 'iv2' and method 'onClick'");
    target.iv2 = Utils.castView(view, R.id.iv2, "field 'iv2'", ImageView.class);
    iv2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv3, "field 'iv3' and method 'onClick'");
    target.iv3 = Utils.castView(view, R.id.iv3, "field 'iv3'", ImageView.class);
    iv3Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv4, "field 'iv4' and method 'onClick'");
    target.iv4 = Utils.castView(view, R.id.iv4, "field 'iv4'", ImageView.class);
    iv4Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv5, "field 'iv5' and method 'onClick'");
    target.iv5 = Utils.castView(view, R.id.iv5, "field 'iv5'", ImageView.class);
    iv5Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refersh, "field 'tvRefersh' and method 'onClick'");
    target.tvRefersh = Utils.castView(view, R.id.tv_refersh, "field 'tvRefersh'", TextView.class);
    tvRefershClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_finish has no field in the activity, so only the click listener is attached.
    view = Utils.findRequiredView(source, R.id.tv_finish, "method 'onClick'");
    tvFinishClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onClick'");
    confirmClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SinglePeopleNumberChoiceActivity target = this.target;
    // A second call fails here, because target is cleared before any other field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling iv2 to iv5 is what the activity's Bluetooth handlers test before touching any view.
    target.wheelView = null;
    target.llRingHistory = null;
    target.tvThree = null;
    target.tvHelp = null;
    target.iv2 = null;
    target.iv3 = null;
    target.iv4 = null;
    target.iv5 = null;
    target.tvRefersh = null;

    // Listeners are removed so the views no longer refer back to the activity through
    // target.onClick.
    llRingHistoryClick.setOnClickListener(null);
    llRingHistoryClick = null;
    tvThreeClick.setOnClickListener(null);
    tvThreeClick = null;
    tvHelpClick.setOnClickListener(null);
    tvHelpClick = null;
    iv2Click.setOnClickListener(null);
    iv2Click = null;
    iv3Click.setOnClickListener(null);
    iv3Click = null;
    iv4Click.setOnClickListener(null);
    iv4Click = null;
    iv5Click.setOnClickListener(null);
    iv5Click = null;
    tvRefershClick.setOnClickListener(null);
    tvRefershClick = null;
    tvFinishClick.setOnClickListener(null);
    tvFinishClick = null;
    confirmClick.setOnClickListener(null);
    confirmClick = null;
  }
}
