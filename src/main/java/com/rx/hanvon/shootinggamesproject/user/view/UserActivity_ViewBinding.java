/*
 * Looks up every widget of the UserActivity layout by resource id, stores each one in the
 * activity's fields and wires the clickable ones to the activity's single onClick method.
 * Construction does all lookups and listener attachment in one pass, and unbind reverses it. Each
 * clickable view is also kept in a private field here so unbind can detach its listener later,
 * even when the activity has no field for it. The order of calls must be: construct once, use the
 * activity, then call unbind exactly once.
 */
package com.rx.hanvon.shootinggamesproject.user.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xu_mvp_library.utils.ImageViewRoundOval;
import com.rx.hanvon.shootinggamesproject.R;

public class UserActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled; unbind sets it to null, and that null is how a second unbind
   * call is detected.
   */
  private UserActivity target;

  /**
   * Private references to each clickable view, 21 in all, kept only so unbind can clear their
   * listeners; none are read anywhere else.
   */
  private View llUserView;
  private View llEditView;
  private View llSetView;
  private View llHelpView;
  private View getEditInfoView;
  private View ivPhotoView;
  private View etNameView;
  private View tvUserManView;
  private View tvUserGirlView;
  private View tvUserDataView;
  private View tvLanguageView;
  private View llPrivacyView;
  private View llFirmwareOtaView;
  private View llIssueView;
  private View llContactUsView;
  private View tvFinishView;
  private View llEquipmentView;
  private View llUserAgreementView;
  private View llAboutView;
  private View llAccountCancelView;
  private View llAccountCancel0View;

  /**
   * Binds against the activity's window decor view, so the content view must already be set or
   * every required lookup fails.
   */
  public UserActivity_ViewBinding(UserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any root view; lookups run top to bottom, and the first missing or wrongly typed
   * id throws, leaving the fields above it assigned and those below it untouched.
   */
  public UserActivity_ViewBinding(final UserActivity target, View source) {
    this.target = target;

    // Combined find-and-cast: the quoted description is used only to build the exception message
    // when the id is absent or the view is not an ImageView.
    target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'ivUser'", ImageView.class);
    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
    // Shared scratch variable: each clickable view passes through it on its way to both the
    // activity field and the matching private field below.
    View view;
    // Clickable views take two steps, a plain find followed by castView, because the untyped View
    // must also be saved for listener removal.
    view = Utils.findRequiredView(source, R.id.ll_user, "field 'llUser' and method 'onClick'");
    target.llUser = Utils.castView(view, R.id.ll_user, "field 'llUser'", RelativeLayout.class);
    // Saved before the listener is attached so unbind can find this exact view and clear its
    // listener.
    llUserView = view;
    // The anonymous listener captures the final target parameter, so the view keeps the activity
    // reachable until unbind replaces the listener with null.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards to the same UserActivity.onClick, so that method must tell
        // the views apart by the id of the view it receives.
        target.onClick(p0);
      }
    });
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_edit, "field 'llEdit' and method 'onClick'");
    target.llEdit = Utils.castView(view, R.id.ll_edit, "field 'llEdit'", RelativeLayout.class);
    llEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivSet = Utils.findRequiredViewAsType(source, R.id.iv_set, "field 'ivSet'", ImageView.class);
    target.tvSet = Utils.findRequiredViewAsType(source, R.id.tv_set, "field 'tvSet'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_set, "field 'llSet' and method 'onClick'");
    target.llSet = Utils.castView(view, R.id.ll_set, "field 'llSet'", RelativeLayout.class);
    llSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivHelp = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'ivHelp'", ImageView.class);
    target.tvHelp = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'tvHelp'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_help, "field 'llHelp' and method 'onClick'");
    target.llHelp = Utils.castView(view, R.id.ll_help, "field 'llHelp'", RelativeLayout.class);
    llHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Profile views below are only looked up; circleImageView, tvUserName and tvUserId get no
    // listener here.
    target.circleImageView = Utils.findRequiredViewAsType(source, R.id.circleImageView, "field 'circleImageView'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tvUserId'", TextView.class);
    // The id tv_edit_info is stored in a field named getEditInfo; the description string uses the
    // field name, so error messages mention getEditInfo, not the id.
    view = Utils.findRequiredView(source, R.id.tv_edit_info, "field 'getEditInfo' and method 'onClick'");
    target.getEditInfo = Utils.castView(view, R.id.tv_edit_info, "field 'getEditInfo'", TextView.class);
    getEditInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llUserRight = Utils.findRequiredViewAsType(source, R.id.ll_user_right, "field 'llUserRight'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto' and method 'onClick'");
    // Cast to the library class ImageViewRoundOval, so the layout must declare that type or a
    // subclass at iv_photo, or castView throws.
    target.ivPhoto = Utils.castView(view, R.id.iv_photo, "field 'ivPhoto'", ImageViewRoundOval.class);
    ivPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_name, "field 'etName' and method 'onClick'");
    // Bound as a TextView even though the id reads et_name, so the layout view only needs to be a
    // TextView or a subclass of it.
    target.etName = Utils.castView(view, R.id.et_name, "field 'etName'", TextView.class);
    etNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_man, "field 'tvUserMan' and method 'onClick'");
    target.tvUserMan = Utils.castView(view, R.id.tv_user_man, "field 'tvUserMan'", TextView.class);
    tvUserManView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_girl, "field 'tvUserGirl' and method 'onClick'");
    target.tvUserGirl = Utils.castView(view, R.id.tv_user_girl, "field 'tvUserGirl'", TextView.class);
    tvUserGirlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_data, "field 'tvUserData' and method 'onClick'");
    target.tvUserData = Utils.castView(view, R.id.tv_user_data, "field 'tvUserData'", TextView.class);
    tvUserDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // etSign is bound as an EditText and, unlike etName, gets no click listener.
    target.etSign = Utils.findRequiredViewAsType(source, R.id.et_sign, "field 'etSign'", EditText.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.llEditRight = Utils.findRequiredViewAsType(source, R.id.ll_edit_right, "field 'llEditRight'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_language, "field 'tvLanguage' and method 'onClick'");
    target.tvLanguage = Utils.castView(view, R.id.tv_language, "field 'tvLanguage'", TextView.class);
    tvLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three switches are only bound; this class attaches no change listener to them.
    target.switchMessage = Utils.findRequiredViewAsType(source, R.id.switch_message, "field 'switchMessage'", Switch.class);
    target.switchSound = Utils.findRequiredViewAsType(source, R.id.switch_sound, "field 'switchSound'", Switch.class);
    target.switchShake = Utils.findRequiredViewAsType(source, R.id.switch_shake, "field 'switchShake'", Switch.class);
    view = Utils.findRequiredView(source, R.id.ll_privacy, "field 'llPrivacy' and method 'onClick'");
    target.llPrivacy = Utils.castView(view, R.id.ll_privacy, "field 'llPrivacy'", LinearLayout.class);
    llPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_firmware_ota, "field 'llFirmwareOta' and method 'onClick'");
    target.llFirmwareOta = Utils.castView(view, R.id.ll_firmware_ota, "field 'llFirmwareOta'", LinearLayout.class);
    llFirmwareOtaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Panel containers such as llSetRight and llHelpRight are bound without listeners.
    target.llSetRight = Utils.findRequiredViewAsType(source, R.id.ll_set_right, "field 'llSetRight'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_issue, "field 'llIssue' and method 'onClick'");
    target.llIssue = Utils.castView(view, R.id.ll_issue, "field 'llIssue'", LinearLayout.class);
    llIssueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_contact_us, "field 'llContactUs' and method 'onClick'");
    target.llContactUs = Utils.castView(view, R.id.ll_contact_us, "field 'llContactUs'", LinearLayout.class);
    llContactUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llHelpRight = Utils.findRequiredViewAsType(source, R.id.ll_help_right, "field 'llHelpRight'", LinearLayout.class);
    target.llQuestionRight = Utils.findRequiredViewAsType(source, R.id.ll_question_right, "field 'llQuestionRight'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tvFinish' and method 'onClick'");
    target.tvFinish = Utils.castView(view, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    tvFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Equipment entry views; only llEquipment below receives a click listener.
    target.ivEquipment = Utils.findRequiredViewAsType(source, R.id.iv_equipment, "field 'ivEquipment'", ImageView.class);
    target.tvEquipment = Utils.findRequiredViewAsType(source, R.id.tv_equipment, "field 'tvEquipment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_equipment, "field 'llEquipment' and method 'onClick'");
    target.llEquipment = Utils.castView(view, R.id.ll_equipment, "field 'llEquipment'", RelativeLayout.class);
    llEquipmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.llEquipmentRight = Utils.findRequiredViewAsType(source, R.id.ll_equipment_right, "field 'llEquipmentRight'", RelativeLayout.class);
    // Bound as a plain View with no cast, so any view type under bg_view is accepted.
    target.bgView = Utils.findRequiredView(source, R.id.bg_view, "field 'bgView'");
    target.recycleQuestionImage = Utils.findRequiredViewAsType(source, R.id.recycle_question_image, "field 'recycleQuestionImage'", RecyclerView.class);
    target.recycleAchievement = Utils.findRequiredViewAsType(source, R.id.recycle_achievement, "field 'recycleAchievement'", RecyclerView.class);
    target.tvEqName = Utils.findRequiredViewAsType(source, R.id.tv_eq_name, "field 'tvEqName'", TextView.class);
    target.ivEqDel = Utils.findRequiredViewAsType(source, R.id.iv_eq_del, "field 'ivEqDel'", ImageView.class);
    target.ivEqNameEdit = Utils.findRequiredViewAsType(source, R.id.iv_eq_name_edit, "field 'ivEqNameEdit'", ImageView.class);
    // Field names rlQqNew and rlQqNewConnect differ from their ids rl_eq_new and
    // rl_eq_new_connect; error messages for these use the field names.
    target.rlQqNew = Utils.findRequiredViewAsType(source, R.id.rl_eq_new, "field 'rlQqNew'", RelativeLayout.class);
    target.rlQqNewConnect = Utils.findRequiredViewAsType(source, R.id.rl_eq_new_connect, "field 'rlQqNewConnect'", RelativeLayout.class);
    target.tvEqNewEmpty = Utils.findRequiredViewAsType(source, R.id.tv_eq_new_empty, "field 'tvEqNewEmpty'", TextView.class);
    // This view and the three after it have no activity field; the description names only the
    // method, and the private field is their sole reference for unbinding.
    view = Utils.findRequiredView(source, R.id.ll_useragrement, "method 'onClick'");
    llUserAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about, "method 'onClick'");
    llAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_account_cancel, "method 'onClick'");
    llAccountCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_account_cancel0 is a separate id from ll_account_cancel and needs its own lookup; both
    // route to the same onClick.
    view = Utils.findRequiredView(source, R.id.ll_account_cancel0, "method 'onClick'");
    llAccountCancel0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Releases everything bound in the constructor; a second call throws, because the first call has
   * already set target to null.
   */
  @Override
  public void unbind() {
    // Copied to a local first so the field can be cleared right away while the fields are still
    // nulled through the local.
    UserActivity target = this.target;
    // Guards against a double unbind, which would otherwise hit a null target and fail with a less
    // clear NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any field work, so if a later step throws, the binding still counts as
    // unbound.
    this.target = null;

    // Nulls all 50 activity fields set in the constructor, so the activity no longer holds the
    // views after unbinding.
    target.ivUser = null;
    target.tvUser = null;
    target.llUser = null;
    target.ivEdit = null;
    target.tvEdit = null;
    target.llEdit = null;
    target.ivSet = null;
    target.tvSet = null;
    target.llSet = null;
    target.ivHelp = null;
    target.tvHelp = null;
    target.llHelp = null;
    target.circleImageView = null;
    target.tvUserName = null;
    target.tvUserId = null;
    target.getEditInfo = null;
    target.llUserRight = null;
    target.ivPhoto = null;
    target.etName = null;
    target.tvUserMan = null;
    target.tvUserGirl = null;
    target.tvUserData = null;
    target.etSign = null;
    target.tvId = null;
    target.llEditRight = null;
    target.tvLanguage = null;
    target.switchMessage = null;
    target.switchSound = null;
    target.switchShake = null;
    target.llPrivacy = null;
    target.llFirmwareOta = null;
    target.llSetRight = null;
    target.llIssue = null;
    target.llContactUs = null;
    target.llHelpRight = null;
    target.llQuestionRight = null;
    target.tvFinish = null;
    target.ivEquipment = null;
    target.tvEquipment = null;
    target.llEquipment = null;
    target.recycle = null;
    target.llEquipmentRight = null;
    target.bgView = null;
    target.recycleQuestionImage = null;
    target.recycleAchievement = null;
    target.tvEqName = null;
    target.ivEqDel = null;
    target.ivEqNameEdit = null;
    target.rlQqNew = null;
    target.rlQqNewConnect = null;
    target.tvEqNewEmpty = null;

    // Listeners are removed in the same order they were attached; replacing each with null drops
    // the captured activity reference held by the view.
    llUserView.setOnClickListener(null);
    llUserView = null;
    llEditView.setOnClickListener(null);
    llEditView = null;
    llSetView.setOnClickListener(null);
    llSetView = null;
    llHelpView.setOnClickListener(null);
    llHelpView = null;
    getEditInfoView.setOnClickListener(null);
    getEditInfoView = null;
    ivPhotoView.setOnClickListener(null);
    ivPhotoView = null;
    etNameView.setOnClickListener(null);
    etNameView = null;
    tvUserManView.setOnClickListener(null);
    tvUserManView = null;
    tvUserGirlView.setOnClickListener(null);
    tvUserGirlView = null;
    tvUserDataView.setOnClickListener(null);
    tvUserDataView = null;
    tvLanguageView.setOnClickListener(null);
    tvLanguageView = null;
    llPrivacyView.setOnClickListener(null);
    llPrivacyView = null;
    llFirmwareOtaView.setOnClickListener(null);
    llFirmwareOtaView = null;
    llIssueView.setOnClickListener(null);
    llIssueView = null;
    llContactUsView.setOnClickListener(null);
    llContactUsView = null;
    tvFinishView.setOnClickListener(null);
    tvFinishView = null;
    llEquipmentView.setOnClickListener(null);
    llEquipmentView = null;
    // These four views are released only here, because no activity field ever held them.
    llUserAgreementView.setOnClickListener(null);
    llUserAgreementView = null;
    llAboutView.setOnClickListener(null);
    llAboutView = null;
    llAccountCancelView.setOnClickListener(null);
    llAccountCancelView = null;
    llAccountCancel0View.setOnClickListener(null);
    llAccountCancel0View = null;
  }
}
