package com.rx.hanvon.shootinggamesproject.myview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import com.rx.hanvon.shootinggamesproject.R;

/**
 * Shows the supplied image, or the default avatar, cropped to a diamond. The diamond is sized from the image width.
 */
public class CustomDiamondImage extends View {
    private Bitmap mMaskBitmap;
    private Paint mPaint;
    private Bitmap mImageBitmap;
    private int mWidth;
    private int mHeight;

    public CustomDiamondImage(Context context) {
        super(context);
    }

    public CustomDiamondImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The diamond is rebuilt on every draw. It is drawn at its natural
        // pixel size from the top-left corner.
        canvas.drawBitmap(getBitmap(),0,0,null);
    }

    public CustomDiamondImage(Context context, Bitmap bitmap) {
        super(context);
        mImageBitmap = bitmap;
    }

    /**
     * Example for a 200x200 image: shift 100, side 100/sin45 ≈ 141. The rotated square's corners
     * land at (100,0), (200,100), (100,200) and (0,100), touching each edge's midpoint.
     */
    private Bitmap getBitmap() {
        if (mImageBitmap == null) {
            mImageBitmap = BitmapFactory.decodeResource( getResources(), R.drawable.iv_user_default_avatar);
        }
        mWidth = mImageBitmap.getWidth();
        mHeight = mImageBitmap.getHeight();
        //创建蒙板大小
        mMaskBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);


        //创建蒙板层画布
        Canvas canvas = new Canvas(mMaskBitmap);
        mPaint = new Paint();
        //蒙板颜色
        mPaint.setColor(Color.YELLOW);
        //去除锯齿
        mPaint.setAntiAlias(true);
        //画布平移至画布宽度中点   注：幕布的效果是随着画布的平移而平移的
        canvas.translate(mWidth / 2, 0);
        //将画布顺时针旋转45度 旋转中心是源点0，0
        canvas.rotate(45);
        //宽度
        int lineWidth = (int) (mWidth / 2 / Math.sin(Math.toRadians(45)));
        //画菱形背景
        canvas.drawRect(0, 0, lineWidth, lineWidth, mPaint);

        //需要将图片裁剪菱形时  设置模式为SRC_IN
        //只显示后绘制的图片与菱形相交的部分
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        //将画布旋转回来 防止图片也被旋转
        canvas.rotate(-45);
        //防止图片位置过偏  将其平移回来
        canvas.translate(-mWidth / 2, 0);
        //绘制菱形中的图片
        canvas.drawBitmap(mImageBitmap, 0, 0, mPaint);

        return mMaskBitmap;
    }
}
