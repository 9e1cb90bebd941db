/*
 * Lists saved practice sheets. initView hides the edit button and builds a horizontal adapter.
 * onResume reads the rows of type 0 from LitePal, newest time first, and passes them to the
 * adapter, switching between the list and the empty text. Each row decodes its stored hex PNG,
 * shows its time and ring total, and passes its id under "id" when tapped.
 */
package com.rx.hanvon.shootinggamesproject.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rx.hanvon.shootinggamesproject.R;
import com.rx.hanvon.shootinggamesproject.base.BaseLocalActivity;
import com.rx.hanvon.shootinggamesproject.bean.RingHistoryBean;
import com.rx.hanvon.shootinggamesproject.utils.DensityUtil;
import com.rx.hanvon.shootinggamesproject.utils.MyByteUtils;
import com.rx.hanvon.shootinggamesproject.utils.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * 练习历史记录: lists the saved practice sheets (RingHistoryBean of type 0), newest first, in a
 * horizontal list. Tapping a sheet opens RingHistoryDetailsActivity with its id.
 */
public class RingHistoryActivity extends BaseLocalActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_cancel_or_edit)
    TextView tvCancelOrEdit;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    /**
     * Replaced by the query result in each onResume.
     */
    private List<RingHistoryBean> mList = new ArrayList<>();
    private BaseQuickAdapter<RingHistoryBean, BaseViewHolder> mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ring_history;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tvTitle.setText("历史记录");
        // This list has no edit mode, so the edit/cancel button is hidden.
        tvCancelOrEdit.setVisibility(View.GONE);
        // onResume calls setNewData on mAdapter, so the adapter must be created here.
        initAdapter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every return, so a sheet saved by a practice screen shows up at once.
        mList = LitePal.where("type = 0")
                .order("time desc")
                .find(RingHistoryBean.class, false);
        mAdapter.setNewData(mList);
        // Shows the empty text only when the query found no sheet.
        if (mList.size() > 0) {
            tvEmpty.setVisibility(View.GONE);
        } else {
            tvEmpty.setVisibility(View.VISIBLE);
        }
    }

    private void initAdapter() {
        mAdapter = new BaseQuickAdapter<RingHistoryBean, BaseViewHolder>(R.layout.item_ring_history_practise) {
            @Override
            protected void convert(BaseViewHolder helper, final RingHistoryBean item) {
                // The board picture is stored as the hex text of a PNG.
                ImageView ivBitmap = helper.getView(R.id.iv_bitmap);
                Bitmap bitmap = null;
                // A null hex leaves bitmap null, which clears a reused row's old picture;
                // decodeByteArray also gives null for bytes it cannot decode.
                if (item.getHex() != null) {
                    byte[] bytes = MyByteUtils.hexToByteArray(item.getHex());
                    bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                }
                ivBitmap.setImageBitmap(bitmap);
                helper.setText(R.id.tv_time, MyByteUtils.stampToDate(item.getTime()));
                helper.setText(R.id.tv_ring_sum, item.getRing());
                // The listener is set again on each bind, so a reused row opens the sheet it shows
                // now, not an earlier one.
                helper.getView(R.id.rl).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(RingHistoryActivity.this, RingHistoryDetailsActivity.class);
                        // The details screen gets only the row id, not the sheet data.
                        intent.putExtra("id", item.getId());
                        startActivity(intent);
                    }
                });
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        // The sheets scroll sideways.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycle.setLayoutManager(linearLayoutManager);
        // The gap is 20 dp converted to px for this screen's density.
        recycle.addItemDecoration(new SpacesItemDecoration(DensityUtil.dp2px(mContext, 20), "left"));
        recycle.setAdapter(mAdapter);
    }

    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
