/*
 * Decodes a GIF resource into a Movie, sizes the view from it, and draws the frame for the time
 * elapsed since the first draw. onDraw ends with invalidate, so frames keep coming while a movie
 * is set.
 */
package com.rx.hanvon.shootinggamesproject.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Plays a GIF in a loop with android.graphics.Movie. With no GIF set it draws nothing.
 */
public class GifView extends View {

    private Movie mMovie;
    private long mMovieStart;

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Starts playing the GIF in res/raw or res/drawable with this id, from its first frame.
     */
    public void setMovieResource(int resId) {
        InputStream is = getResources().openRawResource(resId);
        try {
            mMovie = Movie.decodeStream(is);
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
        mMovieStart = 0;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mMovie == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // resolveSize keeps the GIF's size unless the spec limits it, e.g. a 200 px wide GIF under
        // an AT_MOST 150 spec measures 150.
        setMeasuredDimension(resolveSize(mMovie.width(), widthMeasureSpec),
                resolveSize(mMovie.height(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mMovie == null) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (mMovieStart == 0) {
            mMovieStart = now;
        }
        int duration = mMovie.duration();
        if (duration <= 0) {
            // A GIF that reports no duration is given 1000 ms, so the modulo below never divides
            // by zero.
            duration = 1000;
        }
        // Elapsed time wraps over the duration, e.g. a 1500 ms GIF at 4000 ms after start shows
        // time 1000.
        mMovie.setTime((int) ((now - mMovieStart) % duration));
        // Scaled to fill the view.
        canvas.save();
        if (mMovie.width() > 0 && mMovie.height() > 0) {
            // Each axis is scaled on its own, e.g. a 100x50 GIF in a 300x300 view is drawn 3 times
            // wide and 6 times tall.
            canvas.scale((float) getWidth() / mMovie.width(), (float) getHeight() / mMovie.height());
        }
        mMovie.draw(canvas, 0, 0);
        canvas.restore();
        invalidate();
    }
}
