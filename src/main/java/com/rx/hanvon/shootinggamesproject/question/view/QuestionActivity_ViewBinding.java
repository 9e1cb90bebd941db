/*
 * Wires QuestionActivity to its layout: looks up the image list, the two input fields, the submit
 * button and the file size text, and stores them in the activity's fields. The back icon and the
 * submit button get debouncing listeners that forward to the activity's single onClick. unbind
 * clears the fields, detaches both listeners and may run only once.
 */
package com.rx.hanvon.shootinggamesproject.question.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rx.hanvon.shootinggamesproject.R;

/**
 * Binds QuestionActivity's views in activity_question and routes taps on iv_back and submit to
 * its onClick(View).
 */
public class QuestionActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null marks the binding as already cleared.
   */
  private QuestionActivity target;

  private View ivBackView;
  private View submitView;

  @UiThread
  public QuestionActivity_ViewBinding(QuestionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionActivity_ViewBinding(final QuestionActivity target, View source) {
    this.target = target;

    View view;
    // iv_back is bound only for its click, not to a field, so unbind has no activity field to
    // clear for it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    // This stored view is the only reference to the back icon, used by unbind to detach its
    // listener.
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recycleQuestionImage = Utils.findRequiredViewAsType(source, R.id.recycle_question_image, "field 'recycleQuestionImage'", RecyclerView.class);
    target.etInfo = Utils.findRequiredViewAsType(source, R.id.et_info, "field 'etInfo'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    // submit is both stored in a field and given a listener, so it is looked up once and cast
    // separately.
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvFileSize = Utils.findRequiredViewAsType(source, R.id.tv_file_size, "field 'tvFileSize'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionActivity target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleQuestionImage = null;
    target.etInfo = null;
    target.etPhone = null;
    target.submit = null;
    target.tvFileSize = null;

    // Both listeners hold the activity and are removed before the references are dropped.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
