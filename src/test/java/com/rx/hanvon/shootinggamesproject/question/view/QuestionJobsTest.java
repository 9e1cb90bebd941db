/*
 * Exercises the feedback screen, QuestionActivity, which is reached through MainActivity and the
 * user centre, with pictures chosen through PictureSelector. The pick helper taps the add slot,
 * writes PNG files into the app's files dir and hands them straight to the selector's result
 * listener, so the picker's own UI never runs. Submissions go to the AppHost's GameServer, whose
 * recorded feedbacks show what arrived. Results are read from the latest toast, which waitToast
 * waits for.
 */
package com.rx.hanvon.shootinggamesproject.question.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.rx.hanvon.shootinggamesproject.AppHost;
import com.rx.hanvon.shootinggamesproject.R;
import com.rx.hanvon.shootinggamesproject.main.view.MainActivity;
import com.rx.hanvon.shootinggamesproject.user.view.UserActivity;
import com.rx.hanvon.shootinggamesproject.utils.PrefsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import standin.GameServer;

/** Feedback with pictures, reached from the user centre's "联系我们". */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h400dp-land")
public class QuestionJobsTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost().start();
        // One login serves the whole class, and the upload-error test later expires its token.
        host.login("13800000000");
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    @Test
    public void feedbackWithAPictureReachesTheServer() throws Exception {
        QuestionActivity q = openFeedback();
        ((EditText) q.findViewById(R.id.et_info)).setText("靶子不亮");
        ((EditText) q.findViewById(R.id.et_phone)).setText("a@b.example");
        // pick returns only the files it created, here the single picture the server should
        // receive.
        File picture = pick(q, 1).get(0);
        AppHost.screenshot(q, new File("target/screens/question.png"));
        q.findViewById(R.id.submit).performClick();
        // The upload answer arrives on a later loop pass, so the test waits before it reads the
        // toast.
        waitToast();
        assertEquals("反馈成功,请耐心等待回复", ShadowToast.getTextOfLatestToast());
        // A successful upload closes the screen.
        assertTrue(q.isFinishing());
        GameServer.Feedback fb = host.server.feedbacks().get(0);
        assertEquals("靶子不亮", fb.content);
        assertEquals("a@b.example", fb.contactInfo);
        // The server records the file's absolute path as its name and its length in bytes as its
        // size.
        assertEquals(picture.getAbsolutePath(), fb.fileNames.get(0));
        assertEquals((int) picture.length(), (int) fb.fileSizes.get(0));
    }

    @Test
    public void submitNeedsADescriptionAndFourPicturesFillTheRow() throws Exception {
        QuestionActivity q = openFeedback();
        TextView submit = q.findViewById(R.id.submit);
        // Submit is clickable only while the description is non-empty, and it turns off again when
        // the text is cleared.
        assertFalse(submit.isClickable());
        ((EditText) q.findViewById(R.id.et_info)).setText("x");
        assertTrue(submit.isClickable());
        ((EditText) q.findViewById(R.id.et_info)).setText("");
        assertFalse(submit.isClickable());
        assertEquals("提交", submit.getText().toString());
        RecyclerView row = q.findViewById(R.id.recycle_question_image);
        TextView count = q.findViewById(R.id.tv_file_size);
        pick(q, 5); // the user tries five: the picker keeps four
        assertEquals(4, row.getAdapter().getItemCount()); // four pictures, no add slot
        assertEquals("4/4", count.getText().toString());
        // The row has to be laid out before getChildAt can return views; each delete removes the
        // first picture.
        layout(row);
        row.getChildAt(0).findViewById(R.id.del).performClick();
        layout(row);
        assertEquals(4, row.getAdapter().getItemCount()); // three pictures and the add slot back
        assertEquals("3/4", count.getText().toString());
        row.getChildAt(0).findViewById(R.id.del).performClick();
        layout(row);
        assertEquals("2/4", count.getText().toString()); // the add slot is not counted
        pick(q, 5); // the add slot again: the picker gets the two and keeps two more
        assertEquals(4, row.getAdapter().getItemCount());
        assertEquals("4/4", count.getText().toString());
    }

    @Test
    public void feedbackUploadErrors() throws Exception {
        QuestionActivity q = openFeedback();
        ((EditText) q.findViewById(R.id.et_info)).setText("问题");
        pick(q, 1);
        // With the token expired the server refuses the upload, and for that refusal the app shows
        // this toast while the screen stays open.
        host.server.expireToken(PrefsHelper.getLoginInfo().getToken());
        q.findViewById(R.id.submit).performClick();
        waitToast();
        assertEquals("文件过大，上传失败", ShadowToast.getTextOfLatestToast());
        assertFalse(q.isFinishing());
        System.setProperty("shoot.api.base", "http://127.0.0.1:1/aishoot/api/"); // no server there
        // The reset makes waitToast wait for a new toast instead of returning on the earlier one.
        ShadowToast.reset();
        AppHost.advance(1000);
        q.findViewById(R.id.submit).performClick();
        waitToast();
        assertEquals("服务器繁忙，上传失败", ShadowToast.getTextOfLatestToast());
        assertFalse(q.isFinishing());
        // Neither failure left a feedback on the server.
        assertTrue(host.server.feedbacks().isEmpty());
    }

    private QuestionActivity openFeedback() {
        // Follows the user's path: the main screen's my tab, then help, then contact us. Each
        // launch uses the Intent that the tap before it started.
        MainActivity main = AppHost.launch(MainActivity.class);
        main.findViewById(R.id.ll_my).performClick();
        AppHost.settle();
        UserActivity user = AppHost.launch(UserActivity.class, started(UserActivity.class));
        user.findViewById(R.id.ll_help).performClick();
        AppHost.settle();
        user.findViewById(R.id.ll_contact_us).performClick();
        AppHost.settle();
        return AppHost.launch(QuestionActivity.class, started(QuestionActivity.class));
    }

    /** Taps the add slot and picks up to n pictures in all, as many as the picker's maximum lets (it returns its selection). */
    private static List<File> pick(QuestionActivity q, int n) throws Exception {
        RecyclerView row = q.findViewById(R.id.recycle_question_image);
        layout(row);
        // A single item means only the add slot and no pictures yet, and only on that first pick
        // does the test confirm a dialog before the picker opens.
        boolean first = row.getAdapter().getItemCount() == 1;
        AppHost.advance(1000); // PictureSelector ignores a call within 800 ms of the last
        // The last child is the add slot.
        row.getChildAt(row.getChildCount() - 1).performClick();
        AppHost.settle();
        if (first) {
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
            AppHost.settle();
        }
        Intent i = started(PictureSelectorSupporterActivity.class);
        assertEquals(PictureSelectorSupporterActivity.class.getName(), i.getComponent().getClassName());
        // The selector's shared config holds the current selection that the picker was given,
        // together with the maximum count.
        SelectorConfig config = SelectorProviders.getInstance().getSelectorConfig();
        ArrayList<LocalMedia> result = new ArrayList<>(config.getSelectedResult());
        List<File> files = new ArrayList<>();
        // k starts at the number already selected, so with two kept, n = 5 and a maximum of 4,
        // only k = 2 and 3 make files. The widths 40 + k make each file different.
        for (int k = result.size(); k < n && k < config.maxSelectNum; k++) {
            Bitmap bm = Bitmap.createBitmap(40 + k, 30, Bitmap.Config.ARGB_8888);
            File f = new File(q.getFilesDir(), "fb_" + k + ".png");
            try (FileOutputStream out = new FileOutputStream(f)) {
                bm.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            files.add(f);
            result.add(LocalMedia.generateLocalMedia(q, f.getAbsolutePath()));
        }
        // Calling the result listener plays the picker's return with the whole list, old pictures
        // and new ones.
        config.onResultCallListener.onResult(result);
        AppHost.settle();
        return files;
    }

    private static void layout(RecyclerView row) {
        // An unspecified measure followed by a fixed 1000 by 200 box makes the RecyclerView bind
        // its children, even though nothing is drawn in the test.
        row.measure(0, 0);
        row.layout(0, 0, 1000, 200);
    }

    private static void waitToast() {
        // Runs at most 40 loop passes; if no toast comes it returns anyway and the caller's assert
        // fails.
        for (int i = 0; i < 40 && ShadowToast.getTextOfLatestToast() == null; i++) AppHost.settle();
    }

    private static Intent started(Class<?> cls) {
        // Drains started Intents until it finds one for cls. The ones before it are dropped, and
        // null comes back when none matches.
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && (i.getComponent() == null || !i.getComponent().getClassName().equals(cls.getName()))) {
        }
        return i;
    }
}
