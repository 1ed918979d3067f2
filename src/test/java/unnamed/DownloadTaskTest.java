/*
 * Runs DownloadTask end to end against the local BackendServer, which is started once for the
 * class. Each test checks the listener's callbacks, the written file and the number of entities.
 * Recorder collects callbacks from any thread into thread-safe lists and opens its latch on
 * onComplete or onError, so a test can wait for either end. The first test has callbacks posted to
 * the main looper, so it must pump that looper itself; the others get callbacks off the main
 * thread and just await the latch.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanbefen.weather.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;

/** Downloads from the backend stand-in: run under flock /tmp/backend.lock. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTaskTest {

    /**
     * Bytes of update.apk as the server holds them, compared byte for byte with each download.
     */
    private static byte[] served;

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.start();
        served = Files.readAllBytes(new File(BackendServer.files, "update.apk").toPath());
    }

    private static String url(String name) {
        // backend_url is joined as it stands, so it needs its trailing slash; the name may carry a
        // query, as in the md5 test.
        return RuntimeEnvironment.getApplication().getString(R.string.backend_url) + "files/" + name;
    }

    /** Records the callbacks; done once onComplete or onError came. */
    static class Recorder implements ProgressListener {
        final List<Integer> progress = new CopyOnWriteArrayList<>();
        final List<String> speeds = new CopyOnWriteArrayList<>();
        /**
         * With a count of one, only the first of onComplete or onError releases waiters; a later
         * call changes nothing.
         */
        final CountDownLatch done = new CountDownLatch(1);
        volatile String path;
        volatile String error;

        @Override public void onProgress(int p) { progress.add(p); }
        @Override public void onComplete(String p) { path = p; done.countDown(); }
        @Override public void onError(String message) { error = message; done.countDown(); }
        @Override public void onSpeed(String speed) { speeds.add(speed); }
    }

    @Test
    public void threeThreadsFetchTheFileIntoTheDefaultDirAndPostToMain() throws Exception {
        String md5 = FileUtils.fileMd5(new File(BackendServer.files, "update.apk").getPath());
        DownloadTask task = new DownloadTask.Builder().setUrl(url("update.apk")).setExpectedMd5(md5)
                .setThreadCount(3).setPostToMain(true).build();
        // A step of 10 makes every reported percentage a multiple of 10, which the loop at the end
        // checks.
        task.progressStep = 10;
        Recorder recorder = new Recorder();
        task.setListener(recorder);
        task.start();
        // With postToMain the callbacks wait on the main looper, so the test idles it every 10 ms
        // for up to 1000 rounds (about 10 s) until done opens; blocking on the latch instead would
        // keep the posted callbacks from running.
        for (int i = 0; i < 1000 && recorder.done.getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNull(recorder.error);
        // With no dir set, the file goes to download/ under the app's files dir and is named after
        // the URL's last segment.
        File expected = new File(RuntimeEnvironment.getApplication().getFilesDir(), "download/update.apk");
        assertEquals(expected.getPath(), recorder.path);
        assertArrayEquals(served, Files.readAllBytes(expected.toPath()));
        assertEquals(3, task.getEntities().size());
        assertEquals(Integer.valueOf(100), recorder.progress.get(recorder.progress.size() - 1));
        for (int p : recorder.progress) {
            assertEquals(0, p % 10);
        }
    }

    @Test
    public void wrongMd5IsAnErrorThatFreesTheSlotAndThreadsAreCappedAtFive() throws Exception {
        // more failed downloads than TaskExecutor runs at once: each must still start
        for (int i = 0; i < 4; i++) {
            // Nine threads are requested; the check below expects five entities.
            DownloadTask task = new DownloadTask.Builder().setUrl(url("update.apk?try=" + i)).setExpectedMd5("0123")
                    .setThreadCount(9).build();
            task.setDir(Files.createTempDirectory("dl").toString());
            task.setFileName("wrong.apk");
            Recorder recorder = new Recorder();
            task.setListener(recorder);
            task.start();
            assertTrue(recorder.done.await(10, TimeUnit.SECONDS));
            assertEquals(5, task.getEntities().size());
            assertEquals(DownloadStatus.MD5_MISMATCH_MESSAGE, recorder.error);
            assertNull(recorder.path);
        }
    }

    @Test
    public void stopMidwayCancelsTheWorkersAndReportsIt() throws Exception {
        DownloadTask.Builder builder = new DownloadTask.Builder().setUrl(url("update.apk")).setThreadCount(3)
                .setSpeedLimited(true);
        builder.reportProgress = true;
        builder.fileName = "stopped.apk";
        DownloadTask task = builder.build();
        // Calls stop from inside its own progress callback, on a worker thread, once 30 or more is
        // reported; any later report calls stop again.
        Recorder recorder = new Recorder() {
            @Override public void onProgress(int p) {
                super.onProgress(p);
                if (p >= 30) {
                    task.stop();
                }
            }
        };
        task.setListener(recorder);
        task.start();
        assertTrue(recorder.done.await(10, TimeUnit.SECONDS));
        // Gives the workers time to wind down after the cancel before the status and the last
        // progress are read.
        Thread.sleep(300);
        assertEquals(DownloadStatus.CANCEL_MESSAGE, recorder.error);
        assertEquals(-1, task.getStatus().getCode());
        assertNull(recorder.path);
        assertTrue(recorder.progress.get(recorder.progress.size() - 1) < 100);
        assertTrue(recorder.speeds.get(0).endsWith("KB/s"));
    }

    @Test
    public void progressWithSpeedWithoutALimitEndsAtAHundredOffTheMainThread() throws Exception {
        DownloadTask.Builder builder = new DownloadTask.Builder().setUrl(url("update.apk")).setThreadCount(2);
        builder.reportProgress = true;
        // Step 30 with a final 100: the last report is 100 even though 100 is not a multiple of
        // 30.
        builder.progressStep = 30;
        builder.fileName = "reported.apk";
        DownloadTask task = builder.build();
        Recorder recorder = new Recorder();
        task.setListener(recorder);
        task.start();
        assertTrue(recorder.done.await(10, TimeUnit.SECONDS));
        assertNull(recorder.error);
        assertEquals(Integer.valueOf(100), recorder.progress.get(recorder.progress.size() - 1));
        assertTrue(recorder.speeds.get(0).endsWith("KB/s"));
    }

    @Test
    public void missingFileIsAnError() throws Exception {
        DownloadTask task = new DownloadTask.Builder().setUrl(url("none.apk")).setThreadCount(2).build();
        Recorder recorder = new Recorder();
        task.setListener(recorder);
        task.start();
        assertTrue(recorder.done.await(10, TimeUnit.SECONDS));
        // Passing the error as the assert message shows it when the check fails.
        assertTrue(recorder.error, recorder.error.contains("none.apk"));
    }
}
