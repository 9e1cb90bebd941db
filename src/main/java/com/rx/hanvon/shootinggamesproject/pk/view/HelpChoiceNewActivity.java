/*
 * Shows a menu of four tiles plus a finish button. Each tap is routed by view id to a different
 * screen, started through BaseActivity's startActivity(Class), and the finish button closes this
 * activity.
 */
package com.rx.hanvon.shootinggamesproject.pk.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rx.hanvon.shootinggamesproject.R;
import com.rx.hanvon.shootinggamesproject.ViewPageFragment;
import com.rx.hanvon.shootinggamesproject.ViewPageFragmentGunBtn;
import com.rx.hanvon.shootinggamesproject.ViewPageFragmentNoviceIn;
import com.rx.hanvon.shootinggamesproject.activity.SingleTargetActivity;
import com.rx.hanvon.shootinggamesproject.base.BaseActivity;

public class HelpChoiceNewActivity extends BaseActivity {
    private static final String TAG = "ModelChoiceActivity";
    @BindView(R.id.tv_practise_pk)
    TextView tvBgPractisePk;
    @BindView(R.id.tv_matching_pk)
    TextView tvBgMatchingPk;
    @BindView(R.id.tv_firends_pk)
    TextView tvBgFirendsPk;
    @BindView(R.id.tv_single_pk)
    TextView tvBgSinglePk;
    private int selectFunction = 0;

    /**
     * The layout must contain tv_finish and the four tile ids, because the generated binding
     * requires each of them.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_help_model_choice_new;
    }

    @Override
    public void initView(Bundle extras) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Handles only the five ids listed in the annotation; an id not in the switch does nothing.
     * Unlike ModelChoiceNewActivity, the matching, friends and single tiles here open the
     * ViewPageFragment screens rather than the game activities.
     */
    @OnClick({R.id.tv_finish, R.id.tv_practise_pk, R.id.tv_matching_pk, R.id.tv_firends_pk, R.id.tv_single_pk})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_finish:
                finish();
                break;
            case R.id.tv_practise_pk:
                startActivity(SingleTargetActivity.class);
                break;
            case R.id.tv_matching_pk:
                startActivity(ViewPageFragmentGunBtn.class);
                break;
            case R.id.tv_firends_pk:
                startActivity(ViewPageFragment.class);
                break;
            case R.id.tv_single_pk:
                startActivity(ViewPageFragmentNoviceIn.class);

                break;
        }
    }

}
