/*
 * Exercises the practice history list and a record's details. Shots on the single-target practice
 * screen produce saved sheets; the history screen lists them newest first and opens one, and its
 * details screen can save the sheet's picture to external storage or share it. MediaStandIn is
 * registered on the media authority so that the image insert has somewhere to write and the test
 * can count the bytes written. A second test seeds records directly to check the ordering, the
 * limit of ten practice sheets and the empty states.
 */
package com.rx.hanvon.shootinggamesproject.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rx.hanvon.shootinggamesproject.AppHost;
import com.rx.hanvon.shootinggamesproject.R;
import com.rx.hanvon.shootinggamesproject.bean.RingHistoryBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** The practice history list and a record's details. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h400dp-land")
public class RingHistoryTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost().start();
        host.login("13800000012");
        host.connectTarget();
        // Wiped after login so that only this test's sheets are listed.
        LitePal.deleteAll(RingHistoryBean.class);
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    @Test
    public void practiceHistoryListsSheetsAndShowsOne() throws Exception {
        // The host's picture store: MediaStore answers on the "media" authority.
        Robolectric.buildContentProvider(MediaStandIn.class).create("media");
        // Key 3 on the gun opens single-target practice.
        host.target.press(3);
        Activity practice = AppHost.next();
        // Eleven shots give two saved sheets. The first is 9.0 to 9.4 (46.0), saved by the sixth
        // shot; the second is 9.5, 9.6, a 0.5 miss, 9.8 and 9.9 (38.8), saved by the eleventh. x
        // cycles through -1, 0, 1.
        for (int i = 0; i < 11; i++) host.target.shoot(i == 7 ? 0.5 : 9 + i * 0.1, i % 3 - 1, 1);
        practice.findViewById(R.id.ll_ring_history).performClick();
        Activity history = AppHost.next();
        assertTrue(history instanceof RingHistoryActivity);
        AppHost.screenshot(history, new File("target/screens/ring-history.png"));
        RecyclerView list = history.findViewById(R.id.recycle);
        // Newest first, so the second sheet (38.8) tops the list.
        assertEquals(2, list.getChildCount());
        assertEquals("38.8", text(list.getChildAt(0), R.id.tv_ring_sum));
        assertEquals("46.0", text(list.getChildAt(1), R.id.tv_ring_sum));

        list.getChildAt(0).findViewById(R.id.rl).performClick();
        Activity details = AppHost.next();
        assertTrue(details instanceof RingHistoryDetailsActivity);
        AppHost.screenshot(details, new File("target/screens/ring-history-details.png"));
        List<String> texts = AppHost.texts(details);
        // The details show today's date as yyyy/MM/dd, the sum, the title and every ring of that
        // sheet, with the miss shown as 脱靶.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList(
                new SimpleDateFormat("yyyy/MM/dd").format(new Date()), "38.8", "战绩详情", "9.9环", "9.8环", "脱靶", "9.6环", "9.5环")));

        details.findViewById(R.id.iv_download).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Download writes exactly one .jpg into ShootingGamesPhotos in external storage.
        String[] photos = new File(Environment.getExternalStorageDirectory(), "ShootingGamesPhotos").list();
        assertEquals(1, photos.length);
        assertTrue(photos[0].endsWith(".jpg"));

        AppHost.settle();
        details.findViewById(R.id.iv_share).performClick();
        AppHost.settle();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Other activities may be started along the way, so intents are popped until the chooser
        // turns up.
        while (chooser != null && !Intent.ACTION_CHOOSER.equals(chooser.getAction())) {
            chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(chooser);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("media", image.getAuthority());
        // A non-zero byte count shows that the image was written through the stream MediaStandIn
        // registered for that Uri.
        assertTrue(MediaStandIn.bytes(image) > 0);
    }

    @Test
    public void historyOrderAndLimits() throws Exception {
        // Nothing saved: the empty note.
        Activity history = AppHost.launch(RingHistoryActivity.class);
        assertEquals(View.VISIBLE, history.findViewById(R.id.tv_empty).getVisibility());
        // Ten practice sheets stored (and a single-device PK record, type 1, which is not listed).
        long now = System.currentTimeMillis();
        // Ten practice sheets one second apart, with rings "0" (oldest) to "9" (newest).
        for (int i = 0; i < 10; i++) record(0, now - 100000 + i * 1000, String.valueOf(i));
        record(1, now, "pk");
        // A new sheet from the single-target practice: the oldest practice sheet goes, ten remain.
        host.target.press(3);
        AppHost.next();
        // Six shots of 10: the sixth saves a 50.0 sheet, which takes the practice sheets to
        // eleven, and the oldest ("0") is dropped.
        for (int i = 0; i < 6; i++) host.target.shoot(10, 0, i);
        AppHost.settle();
        history = AppHost.launch(RingHistoryActivity.class);
        assertEquals(View.GONE, history.findViewById(R.id.tv_empty).getVisibility());
        RecyclerView list = history.findViewById(R.id.recycle);
        List<String> sums = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Rows are scrolled into view one at a time because RecyclerView binds only rows on
            // screen, and findViewHolderForAdapterPosition returns null for the others.
            list.scrollToPosition(i);
            AppHost.settle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            sums.add(text(holder.itemView, R.id.tv_ring_sum));
        }
        assertEquals(Arrays.asList("50.0", "9", "8", "7", "6", "5", "4", "3", "2", "1"), sums);
        // The type 1 record survives the trim, although it stays out of the list.
        assertEquals(1, LitePal.where("type = 1").find(RingHistoryBean.class, false).size());

        // Details without an id: nothing to show, the list stays empty.
        Activity details = AppHost.launch(RingHistoryDetailsActivity.class);
        assertEquals(0, ((RecyclerView) details.findViewById(R.id.recycle)).getAdapter().getItemCount());
        assertFalse(AppHost.texts(details).contains("脱靶"));
    }

    private static void record(int type, long time, String ring) {
        // Saves a bare record with only type, time, ring text and a two-character hex picture set.
        RingHistoryBean bean = new RingHistoryBean();
        bean.setType(type);
        bean.setTime(time);
        bean.setRing(ring);
        bean.setHex("00");
        bean.save();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Test stand-in for the host's MediaStore provider: keeps each inserted image's bytes in memory. */
    public static class MediaStandIn extends ContentProvider {
        /**
         * Static so that the provider instance and the static bytes lookup share it. An image's id
         * in its Uri is its index in this list.
         */
        private static final List<ByteArrayOutputStream> IMAGES = new ArrayList<>();

        static int bytes(Uri uri) {
            // Size of what the app wrote to that image. An id that was never inserted is out of
            // range and throws.
            return IMAGES.get((int) ContentUris.parseId(uri)).size();
        }

        @Override public boolean onCreate() {
            // Emptied when the provider is created, so each test's image ids start at 0.
            IMAGES.clear();
            return true;
        }

        @Override public Uri insert(Uri uri, ContentValues values) {
            IMAGES.add(new ByteArrayOutputStream());
            Uri image = ContentUris.withAppendedId(uri, IMAGES.size() - 1);
            // Registers the buffer with Robolectric's content resolver so that openOutputStream on
            // the new Uri writes into it.
            shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerOutputStream(image, IMAGES.get(IMAGES.size() - 1));
            return image;
        }

        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Accepts any update and reports one row, without storing anything.
            return 1;
        }

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Returns no cursor for any query.
            return null;
        }

        @Override public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }
    }
}
