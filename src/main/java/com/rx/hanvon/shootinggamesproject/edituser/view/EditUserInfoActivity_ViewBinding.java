/*
 * Wires an EditUserInfoActivity to its layout. The constructor finds each required view under a
 * root and stores it in the activity's fields. Clicks from nine views all go to the activity's
 * single onClick(View), which must branch on the view id. Each view that gets a listener is also
 * kept in this object so unbind() can detach the listener. After unbind() the activity's view
 * fields are null, and a second call throws.
 */
package com.rx.hanvon.shootinggamesproject.edituser.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rx.hanvon.shootinggamesproject.R;

public class EditUserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); null here means the binding has already been
   * released.
   */
  private EditUserInfoActivity target;

  /**
   * Each saved View below is a view that received a click listener, kept only so unbind() can
   * remove that listener; views bound without a listener have no field here.
   */
  private View tvUserManView;

  private View tvUserWomanView;

  private View etNameView;

  private View tvUserDataView;

  private View etSignView;

  private View llSignView;

  private View ivPhotoEditView;

  private View ivBackView;

  private View ivLogoutView;

  /**
   * Uses the activity window's decor view as the root, so the content view must already be set or
   * the required lookups throw.
   */
  public EditUserInfoActivity_ViewBinding(EditUserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditUserInfoActivity_ViewBinding(final EditUserInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source, and the quoted text only feeds
    // that error message; the same view is then cast to TextView for the field and reused as the
    // click source.
    view = Utils.findRequiredView(source, R.id.tv_user_man, "field 'tvUserMan' and method 'onClick'");
    target.tvUserMan = Utils.castView(view, R.id.tv_user_man, "field 'tvUserMan'", TextView.class);
    tvUserManView = view;
    // The debouncing listener suppresses a second click arriving in quick succession, then
    // forwards to the activity's shared onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_woman, "field 'tvUserWoman' and method 'onClick'");
    target.tvUserWoman = Utils.castView(view, R.id.tv_user_woman, "field 'tvUserWoman'", TextView.class);
    tvUserWomanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_name, "field 'etName' and method 'onClick'");
    target.etName = Utils.castView(view, R.id.et_name, "field 'etName'", TextView.class);
    etNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound as a field only, with no listener, so no View is saved for it here.
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_user_data, "field 'tvUserData' and method 'onClick'");
    target.tvUserData = Utils.castView(view, R.id.tv_user_data, "field 'tvUserData'", TextView.class);
    tvUserDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_sign, "field 'etSign' and method 'onClick'");
    target.etSign = Utils.castView(view, R.id.et_sign, "field 'etSign'", TextView.class);
    etSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_et_sign, "field 'llSign' and method 'onClick'");
    target.llSign = Utils.castView(view, R.id.ll_et_sign, "field 'llSign'", LinearLayout.class);
    llSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llEditRight = Utils.findRequiredViewAsType(source, R.id.ll_edit_right, "field 'llEditRight'", LinearLayout.class);
    // The photo-edit, back and logout icons get click handlers but no activity field; only the
    // local View is kept, for unbind().
    view = Utils.findRequiredView(source, R.id.iv_photo_edit, "method 'onClick'");
    ivPhotoEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_logout, "method 'onClick'");
    ivLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target before clearing it, so a second call sees null and throws instead of touching
    // released views.
    EditUserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every activity field set by the constructor, including those bound without a listener.
    target.tvUserMan = null;
    target.tvUserWoman = null;
    target.etName = null;
    target.ivPhoto = null;
    target.tvUserData = null;
    target.tvId = null;
    target.etSign = null;
    target.llSign = null;
    target.llEditRight = null;

    // Listeners are detached before the saved views are dropped; each was assigned in the
    // constructor, so none is null on the first unbind.
    tvUserManView.setOnClickListener(null);
    tvUserManView = null;
    tvUserWomanView.setOnClickListener(null);
    tvUserWomanView = null;
    etNameView.setOnClickListener(null);
    etNameView = null;
    tvUserDataView.setOnClickListener(null);
    tvUserDataView = null;
    etSignView.setOnClickListener(null);
    etSignView = null;
    llSignView.setOnClickListener(null);
    llSignView = null;
    ivPhotoEditView.setOnClickListener(null);
    ivPhotoEditView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivLogoutView.setOnClickListener(null);
    ivLogoutView = null;
  }
}
