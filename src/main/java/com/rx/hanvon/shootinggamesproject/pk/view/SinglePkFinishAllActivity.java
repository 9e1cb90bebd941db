/*
 * Shows the final ranking of one single-player PK round. initView reads the round id from the
 * intent and loads that round's type 1 RingHistoryBean rows from LitePal, highest sumRing first.
 * The same ordered list feeds a vertical RecyclerView adapter and up to five podium slots, each
 * with a one-decimal score and a player image. A projection image is sized for two, three or four
 * entries. A Bluetooth notify listener registered on MainActivity, the restart image and the
 * tv_finish view can each close the screen.
 */
package com.rx.hanvon.shootinggamesproject.pk.view;

import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.xu_mvp_library.utils.UIUtils;
import com.rx.hanvon.shootinggamesproject.R;
import com.rx.hanvon.shootinggamesproject.base.BaseActivity;
import com.rx.hanvon.shootinggamesproject.base.BleNotifyListener;
import com.rx.hanvon.shootinggamesproject.bean.RingHistoryBean;
import com.rx.hanvon.shootinggamesproject.main.view.MainActivity;
import com.rx.hanvon.shootinggamesproject.pk.view.adapter.SinglePkFinishAllAdapter;
import com.rx.hanvon.shootinggamesproject.utils.LogUtil;
import com.rx.hanvon.shootinggamesproject.utils.MyByteUtils;
import com.rx.hanvon.shootinggamesproject.utils.ToolsUtil;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

import org.litepal.LitePal;

public class SinglePkFinishAllActivity extends BaseActivity {

    private static final String TAG = "ModelChoiceActivity";


    /**
     * initView dereferences every view below without null checks, so all of them must be assigned
     * before initView runs.
     */
    RecyclerView recyclerView;
    ImageView ivRestart;
    ImageView ivUser1;
    LinearLayout layout1;
    TextView tv1;
    ImageView ivUser2;
    TextView tv2;
    LinearLayout layout2;
    ImageView ivUser3;
    TextView tv3;
    LinearLayout layout3;
    ImageView ivUser4;
    TextView tv4;
    LinearLayout layout4;
    ImageView ivUser5;
    TextView tv5;
    LinearLayout layout5;
    ImageView ivProjection;

    private BaseQuickAdapter<String, BaseViewHolder> mRingNumAdapter;
    private List<RingHistoryBean> mList;
    private int screenWidth;

    /**
     * Round id used to filter RingHistoryBean rows; it also tags every slot shown here.
     */
    private long pkId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pk_finish_all;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // Falls back to 0 when the extra is missing. The value is concatenated into the where
        // clause below, and the sumRing desc order makes index 0 the best score and index 4 the
        // fifth.
        pkId = getIntent().getLongExtra("PK_ID", 0);

        //查询数据库数据
        mList = LitePal.where("type = 1 and pkId = " + pkId)
                .order("sumRing desc")
                .find(RingHistoryBean.class, false);

        LinearLayoutManager manager = new LinearLayoutManager(SinglePkFinishAllActivity.this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);        //recycle方向
        recyclerView.setLayoutManager(manager);
        // The adapter gets the same ranked list as the podium slots, so both show the players in
        // the same order.
        SinglePkFinishAllAdapter adapter = new SinglePkFinishAllAdapter(mList, this);
        recyclerView.setAdapter(adapter);

        screenWidth = getWindow().getWindowManager().getDefaultDisplay().getWidth();  //获得当前屏幕的宽度


        ivRestart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The pattern "#.0" forces one decimal but no integer digit. For example 9.56 gives "9.6",
        // but 0 gives ".0", which Replace0to00 rewrites.
        DecimalFormat df = new DecimalFormat("#.0");

        // Each nested size check reveals one more slot, filled from the matching list index. Slots
        // beyond the list size keep their layout visibility, and an empty or null list leaves all
        // five untouched.
        if (mList != null && mList.size() > 0) {
            layout1.setVisibility(View.VISIBLE);
            tv1.setText(Replace0to00(df.format(mList.get(0).getSumRing()) + ""));
            loadUserIv(ivUser1, mList.get(0).getName());

            if (mList.size() > 1) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)ivProjection.getLayoutParams();
                // The projection width follows the entry count, for example 3 entries give
                // dip2px(578f). A count of 5 or more matches no case, so the current width and
                // background stay.
                switch (mList.size()) {
                    case 2:
                        layoutParams.width = UIUtils.dip2px(383f);
                        ivProjection.setBackgroundResource(R.mipmap.single_finish_projection2);

                        break;
                    case 3:
                        layoutParams.width = UIUtils.dip2px(578f);
                        ivProjection.setBackgroundResource(R.mipmap.single_finish_projection3);

                        break;
                    case 4:
                        layoutParams.width = UIUtils.dip2px(668f);
                        ivProjection.setBackgroundResource(R.mipmap.single_finish_projection4);
                        break;
                }
                // The params object is modified in place, and setting it again applies the new
                // width.
                ivProjection.setLayoutParams(layoutParams);

                layout2.setVisibility(View.VISIBLE);
                tv2.setText(Replace0to00(df.format(mList.get(1).getSumRing()) + ""));
                loadUserIv(ivUser2, mList.get(1).getName());

                if (mList.size() > 2) {
                    tv3.setText(Replace0to00(df.format(mList.get(2).getSumRing()) + ""));
                    layout3.setVisibility(View.VISIBLE);
                    loadUserIv(ivUser3, mList.get(2).getName());

                    if (mList.size() > 3) {
                        tv4.setText(Replace0to00((df.format(mList.get(3).getSumRing())) + ""));
                        layout4.setVisibility(View.VISIBLE);
                        loadUserIv(ivUser4, mList.get(3).getName());

                        if (mList.size() > 4) {
                            tv5.setText(Replace0to00(df.format(mList.get(4).getSumRing()) + ""));
                            layout5.setVisibility(View.VISIBLE);
                            loadUserIv(ivUser5, mList.get(4).getName());
                        }
                    }
                }
            }
        }

        // Every notification is turned into a hex string with two characters per byte. So
        // substring(4, 6) is byte 2 of the value and substring(12, 14) is byte 6.
        MainActivity.setNotify(new BleNotifyListener() {
            @Override
            public void setNotify(BluetoothGattCharacteristic characteristic) {
                final String bleString = MyByteUtils.byteArrayToHexString(characteristic.getValue());
                LogUtil.i("蓝牙SinglePeopleNumberChoiceActivity", bleString);
                // Frames that arrive while another activity is in front are ignored, so only this
                // screen reacts to them.
                if (ToolsUtil.isActivityTop(SinglePkFinishAllActivity.class, SinglePkFinishAllActivity.this)) {
                    // The screen closes when byte 2 is "03" and byte 6 is "01". The next check
                    // also closes it when byte 6 is "03".
                    if (bleString.substring(4, 6).equals("03")) {
                        if (bleString.substring(12, 14).equals("01")) {
                            finish();
                        }
                    }

                    if (bleString.substring(4, 6).equals("03") &&
                            bleString.substring(12, 14).equals("03")) {
                        finish();
                    }



                }
            }
        });
    }

    /**
     * Only the exact string ".0" is changed, to "0.0". Other values pass through, so 0.4 formatted
     * as ".4" stays ".4".
     */
    private String Replace0to00(String replace){
        if (replace.equals(".0")){
            replace = "0.0";
        }
        return replace;
    }

    /**
     * Maps ten name strings to five images, with two spellings sharing each image. An unknown name
     * leaves the background unchanged. A null name throws, because a switch on a String calls
     * hashCode.
     */
    private void loadUserIv(ImageView iv, String name) {
        switch (name) {
            case "选手一":
                iv.setBackgroundResource(R.mipmap.select_a);
                break;
            case "选手二":
                iv.setBackgroundResource(R.mipmap.select_b);
                break;
            case "选手三":
                iv.setBackgroundResource(R.mipmap.select_c);
                break;
            case "选手四":
                iv.setBackgroundResource(R.mipmap.select_d);
                break;
            case "选手五":
                iv.setBackgroundResource(R.mipmap.select_e);
                break;
            case "选手A":
                iv.setBackgroundResource(R.mipmap.select_a);
                break;
            case "选手B":
                iv.setBackgroundResource(R.mipmap.select_b);
                break;
            case "选手C":
                iv.setBackgroundResource(R.mipmap.select_c);
                break;
            case "选手D":
                iv.setBackgroundResource(R.mipmap.select_d);
                break;
            case "选手E":
                iv.setBackgroundResource(R.mipmap.select_e);
                break;
        }
    }

    /**
     * Only the tv_finish id closes the screen; every other id falls through and does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_finish:
                finish();
                break;
        }
    }

    /**
     * Sorts the caller's array in place in ascending order and returns the last element. For
     * example, {3, 9, 1} becomes {1, 3, 9} and 9 is returned. An empty array throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int MAX(int[] array) {
        Arrays.sort(array);
        return array[array.length - 1];
    }

}
