/*
 * Shows one saved shooting record in detail and lets the user share or save a picture of it. The
 * record is looked up in LitePal by the intent's "id" extra. Its hex-encoded target image is
 * decoded into ivTarget, its date and ring total fill the text views, and its list of strings
 * fills the RecyclerView. After rl's first layout, creatBitmap draws rl into mBitmap, and that
 * bitmap is what both the share and download buttons use. The view fields are assigned outside
 * this class and must be set before initView runs.
 */
package com.rx.hanvon.shootinggamesproject.pk.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rx.hanvon.shootinggamesproject.R;
import com.rx.hanvon.shootinggamesproject.base.BaseLocalActivity;
import com.rx.hanvon.shootinggamesproject.bean.RingHistoryBean;
import com.rx.hanvon.shootinggamesproject.utils.MyByteUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.litepal.LitePal;

public class SinglePkRingHistoryDetailsActivity extends BaseLocalActivity {

    TextView tvTitle;
    ImageView ivBack;
    ImageView ivShare;
    TextView tvTime;
    TextView tvUserName;
    ImageView ivTarget;
    ImageView ivDownload;
    RelativeLayout rl;
    TextView tvRingSum;
    RecyclerView recycle;
    /**
     * Stays null when there is no "id" extra or no row with that id; every later use checks for
     * null first.
     */
    private RingHistoryBean mBean = null;
    private BaseQuickAdapter<String, BaseViewHolder> mRingNumAdapter;
    /**
     * mWidth and mHeight are read from rl after layout and give the size of the snapshot stored in
     * mBitmap.
     */
    private int mWidth;
    private int mHeight;
    private Bitmap mBitmap;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ring_history_details;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tvTitle.setText("历史战绩");
        // -1 is the default for a missing extra, so the database lookup is skipped in that case.
        long id = getIntent().getLongExtra("id", -1);
        if (id != -1) {
            mBean = LitePal.find(RingHistoryBean.class, id);
        }
        // 布局完成后按 rl 的尺寸生成截图
        rl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first so the snapshot is taken once, not again on
                // every later layout pass.
                rl.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mHeight = rl.getHeight();
                mWidth = rl.getWidth();
                // rl must already have a nonzero width and height here, because
                // Bitmap.createBitmap rejects a zero size.
                creatBitmap();
            }
        });
        if (mBean != null) {
            // BitmapFactory returns null if the bytes are not a decodable image, and
            // setImageBitmap(null) then leaves ivTarget blank.
            byte[] bytes = MyByteUtils.hexToByteArray(mBean.getHex());
            Bitmap b = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            ivTarget.setImageBitmap(b);
            // The pattern gives a four-digit year, then month and day, separated by slashes.
            String datas = new SimpleDateFormat("yyyy/MM/dd").format(new Date(mBean.getTime()));
            tvTime.setText(datas);
            tvRingSum.setText(mBean.getRing());
        }
        initAdapter();
    }

    /**
     * Draws rl's current content into a new ARGB_8888 bitmap, which uses 4 bytes per pixel. For
     * example, a 1000 x 800 layout takes about 3.2 MB.
     */
    private void creatBitmap() {
        rl.setDrawingCacheEnabled(false);
        rl.buildDrawingCache();
        mBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mBitmap);
        rl.draw(canvas);
    }

    private void initAdapter() {
        // Each row binds one string to tv_num, with a fixed dark grey colour and size 32.
        // TextView.setTextSize treats 32 as sp.
        mRingNumAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_text) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_num, item);
                TextView tv = helper.getView(R.id.tv_num);
                tv.setTextColor(Color.parseColor("#333333"));
                tv.setTextSize(32);
            }
        };
        recycle.setLayoutManager(new LinearLayoutManager(mContext));
        recycle.setAdapter(mRingNumAdapter);
        if (mBean != null) {
            // setNewData replaces the adapter's list. Without a record the list stays empty.
            mRingNumAdapter.setNewData(mBean.getList());
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                // insertImage stores the snapshot in the media store, using a title built from the
                // current time. It returns a content URI string, or null on failure.
                String path = MediaStore.Images.Media.insertImage(this.getContentResolver(), mBitmap, "IMG" + Calendar.getInstance().getTime(), null);
                // On null, the method leaves the switch without opening the share chooser.
                if (path == null) {
                    break;
                }
                Uri uri = Uri.parse(path);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(intent, ""));
                break;
            case R.id.iv_download:
                savePhoto();
                break;
        }
    }

    private void savePhoto() {
        String format = "yyyyMMddHHmmss";
        // The 14-digit timestamp names the file. Two saves within the same second get the same
        // name, and the second save overwrites the first, because FileOutputStream truncates an
        // existing file.
        String timStap = new SimpleDateFormat(format).format(new Date(System.currentTimeMillis()));
        String file = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ShootingGamesPhotos/";
        File Dir = new File(file);
        if (!Dir.exists()) {
            // The result of mkdirs is ignored. If the folder is still missing, opening the stream
            // throws, and the catch below reports the failure.
            Dir.mkdirs();
        }

        File file2 = new File(file, timStap + ".jpg");
        try {

            if (!file2.exists()) {
                file2.createNewFile();
            }
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file2));
            try {
                // Quality 100 asks for the least JPEG compression.
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);

                bos.flush();
            } finally {
                // Closing in finally releases the file even if compress or flush throws.
                bos.close();
            }
            // 通知媒体库扫描新保存的图片
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(file2);
            mediaScanIntent.setData(contentUri);

            this.sendBroadcast(mediaScanIntent);
            showToast("保存成功");
        } catch (Exception e) {
            e.getMessage();
            showToast("保存失败");
        }
    }

}
