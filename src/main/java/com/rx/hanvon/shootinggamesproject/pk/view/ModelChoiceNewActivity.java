/*
 * PK mode menu that can be driven both by touch and by notifications from a Bluetooth device.
 * selectFunction is the shared state. Hardware switch commands advance it through 0, 1 and 2,
 * selectBg() repaints the tiles to highlight the current choice, and a hardware start command
 * opens the screen for that choice. Touch taps bypass the selection and open the tapped tile's
 * screen directly. The notification listener is registered with MainActivity on every resume.
 */
package com.rx.hanvon.shootinggamesproject.pk.view;

import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rx.hanvon.shootinggamesproject.R;
import com.rx.hanvon.shootinggamesproject.activity.SingleTargetActivity;
import com.rx.hanvon.shootinggamesproject.base.BaseActivity;
import com.rx.hanvon.shootinggamesproject.base.BleNotifyListener;
import com.rx.hanvon.shootinggamesproject.main.view.MainActivity;
import com.rx.hanvon.shootinggamesproject.matching.view.MatchingPkActivity;
import com.rx.hanvon.shootinggamesproject.utils.LogUtil;
import com.rx.hanvon.shootinggamesproject.utils.MyByteUtils;
import com.rx.hanvon.shootinggamesproject.utils.ToolsUtil;

public class ModelChoiceNewActivity extends BaseActivity {
    private static final String TAG = "ModelChoiceActivity";
    @BindView(R.id.tv_practise_pk)
    TextView tvBgPractisePk;
    @BindView(R.id.tv_matching_pk)
    TextView tvBgMatchingPk;
    @BindView(R.id.tv_firends_pk)
    TextView tvBgFirendsPk;
    @BindView(R.id.tv_single_pk)
    TextView tvBgSinglePk;
    /**
     * Current hardware selection: 0 is the single tile, 1 is friends and 2 is matching. The
     * practise tile is never selected this way.
     */
    private int selectFunction = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pk_model_choice_new;
    }

    @Override
    public void initView(Bundle extras) {
        // selectFunction is still 0 here, so the single tile starts out highlighted.
        selectBg();
    }

    void clearSelectBg() {
        tvBgPractisePk.setBackgroundResource(R.mipmap.pk1);
        tvBgMatchingPk.setBackgroundResource(R.mipmap.pk2);
        tvBgFirendsPk.setBackgroundResource(R.mipmap.pk3);
        tvBgSinglePk.setBackgroundResource(R.mipmap.pk4);
    }

    /**
     * Each case first resets all four tiles, then swaps in the selected image. A value outside 0
     * to 2 leaves the backgrounds unchanged.
     */
    void selectBg() {
        switch (selectFunction) {
            case 0:
                clearSelectBg();
                tvBgSinglePk.setBackgroundResource(R.mipmap.pk4_select);
                break;
            case 1:
                clearSelectBg();
                tvBgFirendsPk.setBackgroundResource(R.mipmap.pk3_select);
                break;
            case 2:
                clearSelectBg();
                tvBgMatchingPk.setBackgroundResource(R.mipmap.pk2_select);
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MainActivity.setNotify(new BleNotifyListener() {
            @Override
            public void setNotify(BluetoothGattCharacteristic characteristic) {
                // The characteristic bytes are turned into a hex string, which is then matched by
                // character positions.
                String s = MyByteUtils.byteArrayToHexString(characteristic.getValue());
                LogUtil.i("蓝牙model", s);
                // Notifications are ignored once the bound views are null or while another
                // activity is on top, so this screen does not react while it is covered.
                if (tvBgPractisePk != null && tvBgMatchingPk != null
                        && tvBgFirendsPk != null && tvBgSinglePk != null && ToolsUtil.isActivityTop(ModelChoiceNewActivity.class, ModelChoiceNewActivity.this)) {
                    // Every test reads characters 4–6 and 12–14, so the string needs at least 14
                    // characters or substring throws. Among the three commands, only the pair at
                    // 12–14 differs.
                    if (s.substring(4, 6).equals("03") && s.substring(12, 14).equals("01")) {
                        //返回
                        finish();
                    }

                    if (s.substring(4, 6).equals("03") && s.substring(12, 14).equals("02")) {
                        //切换
                        if (selectFunction == 2) {
                            selectFunction = 0;
                        } else {
                            selectFunction++;
                        }
                        selectBg();
                    }
                    if (s.substring(4, 6).equals("03") && s.substring(12, 14).equals("03")) {
                        //开始
                        switch (selectFunction) {
                            case 0:
                                startActivity(SinglePeopleNumberChoiceActivity.class);
                                break;
                            case 1:
                                startActivity(FriendsPkActivity.class);
                                break;
                            case 2:
                                startActivity(MatchingPkActivity.class);
                                break;

                        }
                    }
                }
            }
        });
    }

    /**
     * Touch taps ignore selectFunction and do not change the highlight.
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
                startActivity(MatchingPkActivity.class);
                break;
            case R.id.tv_firends_pk:
                startActivity(FriendsPkActivity.class);
                break;
            case R.id.tv_single_pk:
                startActivity(SinglePeopleNumberChoiceActivity.class);

                break;
        }
    }

}
