/*
 * Shows one saved shooting record. It loads a RingHistoryBean from LitePal by the "id" intent
 * extra, decodes the record's hex-encoded image into the target view, and fills in the date, the
 * ring total and a numbered list. After the first layout pass, the area rl is drawn into mBitmap,
 * and both download and share use that bitmap, so neither has an image to work with before layout.
 * Screen size, read at the start of initView, sets rl's square size first.
 */
package com.rx.hanvon.shootinggamesproject.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.xu_mvp_library.utils.UIUtils;
import com.rx.hanvon.shootinggamesproject.R;
import com.rx.hanvon.shootinggamesproject.base.BaseLocalActivity;
import com.rx.hanvon.shootinggamesproject.bean.RingHistoryBean;
import com.rx.hanvon.shootinggamesproject.utils.LogUtil;
import com.rx.hanvon.shootinggamesproject.utils.MyByteUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.litepal.LitePal;

public class RingHistoryDetailsActivity extends BaseLocalActivity {

    /**
     * ButterKnife fills these fields from the matching layout ids, and initView reads them, so
     * binding must happen before initView.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_download)
    ImageView ivDownload;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_target)
    ImageView ivTarget;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_ring_sum)
    TextView tvRingSum;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.rl)
    RelativeLayout rl;
    /**
     * Null when the intent has no id or LitePal finds no row; both places that read it check for
     * this.
     */
    private RingHistoryBean mBean = null;
    private BaseQuickAdapter<String, BaseViewHolder> mRingNumAdapter;
    private int mHeight;
    private int mWidth;
    /**
     * Snapshot of rl, null until the first global layout; savePhoto and the share branch both read
     * it.
     */
    private Bitmap mBitmap;
    private int screenHeight;
    private int screenWidth;

    @Override
    public void initView(Bundle savedInstanceState) {
        WindowManager windowManager = this.getWindow().getWindowManager();
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        screenHeight = windowManager.getDefaultDisplay().getHeight();
        LogUtil.i("screen", "screenWidth:" + screenWidth + ";screenHeight" + screenHeight);
        //根据屏幕尺寸调整靶面区域大小
        if (screenHeight < 1080 || screenWidth < 2200) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenHeight - UIUtils.dip2px(38), screenHeight - UIUtils.dip2px(38));
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            rl.setLayoutParams(layoutParams);
        }
        if (screenWidth < 2200) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenHeight - UIUtils.dip2px(58), screenHeight - UIUtils.dip2px(58));
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            rl.setLayoutParams(layoutParams);
        }
        if (UIUtils.isPad(this)) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenHeight - UIUtils.dip2px(88), screenHeight - UIUtils.dip2px(88));
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            rl.setLayoutParams(layoutParams);
        }
        tvTitle.setText("战绩详情");
        // -1 means the extra is absent; mBean then stays null, and only the title and an empty
        // list are filled.
        long id = getIntent().getLongExtra("id", -1);
        if (id != -1) {
            mBean = LitePal.find(RingHistoryBean.class, id);
        }
        // rl has no size before layout, so the snapshot waits for it. The listener removes itself
        // first, so later layouts do not redraw mBitmap.
        rl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rl.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                //获取View的长宽
                mHeight = rl.getHeight();
                mWidth = rl.getWidth();
                creatBitmap();
            }
        });
        if (mBean != null) {
            // The record holds its image as a hex string, which is turned back into bytes and
            // decoded; a null bitmap from bytes that cannot be decoded leaves the view empty.
            byte[] bytes = MyByteUtils.hexToByteArray(mBean.getHex());
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            ivTarget.setImageBitmap(bitmap);
            // The epoch milliseconds are shown as year/month/day in the device's default time
            // zone.
            String format = new SimpleDateFormat("yyyy/MM/dd").format(new Date(mBean.getTime()));
            tvTime.setText(format);
            tvRingSum.setText(mBean.getRing());
        }
        initAdapter();
    }

    /**
     * Draws rl's current content onto a new ARGB_8888 bitmap of the measured size. A width or
     * height of zero makes createBitmap throw, so this must run only after layout.
     */
    private void creatBitmap() {
        rl.setDrawingCacheEnabled(false);
        rl.buildDrawingCache();
        mBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mBitmap);
        rl.draw(canvas);
    }

    /**
     * Each string becomes a row of item_text, and tv_count shows the 1-based position; the third
     * value shows "3".
     */
    private void initAdapter() {
        //环数适配器
        mRingNumAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_text) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, String item) {
                baseViewHolder.setText(R.id.tv_num, item);
                baseViewHolder.setText(R.id.tv_count, "" + (baseViewHolder.getAdapterPosition() + 1));
                TextView textView = baseViewHolder.getView(R.id.tv_num);
            }
        };
        recycle.setLayoutManager(new LinearLayoutManager(mContext));
        recycle.setAdapter(mRingNumAdapter);
        if (mBean != null) {
            mRingNumAdapter.setNewData(mBean.getList());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ring_history_details;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_download:
                savePhoto();
                break;
            case R.id.iv_share:
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                // insertImage adds the bitmap to the gallery and returns a content URI string, or
                // null on failure, in which case nothing is shared.
                String path = MediaStore.Images.Media.insertImage(getContentResolver(), mBitmap, "IMG" + Calendar.getInstance().getTime(), null);
                if (path == null) {
                    break;
                }
                Uri uri = Uri.parse(path);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(shareIntent, ""));
                break;
        }
    }

    /**
     * Writes mBitmap as a quality-100 JPEG into ShootingGamesPhotos, named by the time to the
     * second, then asks the media scanner to index the file. Two saves in the same second share a
     * name, and the later one overwrites the earlier.
     */
    private void savePhoto() {
        String photoName;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String date = sdf.format(new Date(System.currentTimeMillis()));
        photoName = date + ".jpg";
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ShootingGamesPhotos/";
        File fileDir = new File(path);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        File file = new File(path, photoName);//将要保存图片的路径
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            try {
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
            } finally {
                bos.close();
            }
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(file));
            sendBroadcast(intent);
            showToast("保存成功");
        } catch (Exception e) {
            e.getMessage();
            showToast("保存失败");
        }
    }
}
