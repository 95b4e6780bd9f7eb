/*
 * Exercises the toolkit helpers under Robolectric: JaltaliaLog, the permission flow through
 * TestActivity, JaltaliaThread, OnceRun and SearchView. The permission tests play the system's
 * part. They grant permissions on the shadow application, call onRequestPermissionsResult by hand,
 * and compare TestActivity.results against an expected list.
 */
package com.jaltalia.library.toolkit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ToolkitTest {
    private static final String CAMERA = Manifest.permission.CAMERA;
    private static final String AUDIO = Manifest.permission.RECORD_AUDIO;
    /**
     * A single denied result, used for replies to a one-permission request.
     */
    private static final int[] DENIED = {PackageManager.PERMISSION_DENIED};

    @Test
    public void logWritesAtInfoUnderJaltalia() {
        JaltaliaLog.log(42);
        // The first entry under the tag Jaltalia must be the one from this call.
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("Jaltalia").get(0);
        assertEquals(Log.INFO, item.type);
        assertEquals("42", item.msg);
    }

    @Test
    public void grantedPermissionIsReportedAtOnce() {
        TestActivity activity = Robolectric.setupActivity(TestActivity.class);
        // Granted before the check, so no request should be made at all.
        shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        activity.checkPermission(CAMERA, 7);
        assertEquals(Collections.singletonList("granted 7"), activity.results);
        // Null means requestPermissions was never called.
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void deniedPermissionShowsTheDialogOnlyUntilDontAskAgain() {
        TestActivity activity = Robolectric.setupActivity(TestActivity.class);
        activity.checkPermission(CAMERA, 3);
        assertArrayEquals(new String[]{CAMERA}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // The request leaves a key named after the permission in the private "Permission"
        // preferences file.
        assertTrue(activity.getSharedPreferences("Permission", 0).contains(CAMERA));
        // The first denial is expected to report isShowDialog as true.
        activity.onRequestPermissionsResult(0, new String[]{CAMERA}, DENIED);
        // asked before, no rationale: the user chose "don't ask again"
        activity.checkPermission(CAMERA, 3);
        // The second denial, with no rationale set, is expected to report false.
        activity.onRequestPermissionsResult(0, new String[]{CAMERA}, DENIED);
        // Once a rationale is to be shown, the next denial reports true again.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
        activity.checkPermission(CAMERA, 3);
        activity.onRequestPermissionsResult(0, new String[]{CAMERA}, DENIED);
        assertEquals(Arrays.asList("denied 3 true", "denied 3 false", "denied 3 true"), activity.results);
    }

    @Test
    public void checkPermissionsRequestsOnlyTheMissingOnes() {
        TestActivity activity = Robolectric.setupActivity(TestActivity.class);
        shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        // CAMERA is already held and AUDIO is not.
        activity.checkPermissions(new JaltaliaMarshmallowActivity.PermissionInfo(CAMERA, 1),
                new JaltaliaMarshmallowActivity.PermissionInfo(AUDIO, 2));
        // Only the missing permission, AUDIO, is requested.
        assertArrayEquals(new String[]{AUDIO}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        activity.onRequestPermissionsResult(0, new String[]{AUDIO}, new int[]{PackageManager.PERMISSION_GRANTED});
        // Index 1, held beforehand, is expected before index 2, which the reply granted.
        assertEquals(Arrays.asList("granted 1", "granted 2"), activity.results);
    }

    @Test
    public void threadHelpersRunTheirWork() throws InterruptedException {
        long start = System.currentTimeMillis();
        JaltaliaThread.sleep(50);
        // Measured against the wall clock, so the call must block for at least 50 ms.
        assertTrue(System.currentTimeMillis() - start >= 50);

        // Synchronized because the background step adds to the list from another thread.
        final List<String> steps = Collections.synchronizedList(new ArrayList<String>());
        final CountDownLatch background = new CountDownLatch(1);
        JaltaliaThread.asyncVoidTaskStart(new JaltaliaThread.AsyncTaskMethod() {
            public void onPreExecute() { steps.add("pre " + (Looper.myLooper() == Looper.getMainLooper())); }
            // The latch is released on the worker thread, so the test can wait for it without
            // running the looper.
            public void doInBackground() { steps.add("background " + (Looper.myLooper() == Looper.getMainLooper())); background.countDown(); }
            public void onPostExecute() { steps.add("post " + (Looper.myLooper() == Looper.getMainLooper())); }
        });
        // The five-second cap keeps a stuck task from hanging the test.
        assertTrue(background.await(5, TimeUnit.SECONDS));
        // Polls up to 500 times, 10 ms apart (about 5 s), idling the main looper each time so a
        // step queued on it can run.
        for (int i = 0; i < 500 && steps.size() < 3; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Each step records whether it ran on the main looper: pre and post on it, background off
        // it.
        assertEquals(Arrays.asList("pre true", "background false", "post true"), steps);

        final List<Integer> done = Collections.synchronizedList(new ArrayList<Integer>());
        // Builder(2) makes room for two runnables; the next two tests show that build needs
        // exactly that many.
        JaltaliaThread.ParallelWork work = new JaltaliaThread.ParallelWork.Builder(2)
                .addRunnable(() -> done.add(1)).addRunnable(() -> done.add(2)).build();
        work.startTogether();
        // Waits for both runnables before the list is read.
        work.joinTogether();
        // Sorted because the two threads may finish in either order.
        Collections.sort(done);
        assertEquals(Arrays.asList(1, 2), done);
    }

    @Test(expected = IllegalStateException.class)
    public void parallelWorkNeedsAllItsRunnables() {
        // One runnable for two slots, so build must throw IllegalStateException.
        new JaltaliaThread.ParallelWork.Builder(2).addRunnable(() -> { }).build();
    }

    @Test(expected = ArrayIndexOutOfBoundsException.class)
    public void parallelWorkTakesNoMoreRunnablesThanThreads() {
        // A second runnable for one slot must throw at addRunnable, before build is reached.
        new JaltaliaThread.ParallelWork.Builder(1).addRunnable(() -> { }).addRunnable(() -> { });
    }

    @Test
    public void onceRunRunsOnceUntilEndRun() {
        final int[] count = {0};
        // Cleared first, because each getInstance call here acts on the same state, which earlier
        // code may have left set.
        OnceRun.getInstance().endRun();
        for (int i = 0; i < 3; i++) OnceRun.getInstance().onceRun(() -> count[0]++);
        assertEquals(1, count[0]);
        // endRun re-arms it, so the next onceRun call runs its work again.
        OnceRun.getInstance().endRun();
        OnceRun.getInstance().onceRun(() -> count[0]++);
        assertEquals(2, count[0]);
    }

    @Test
    public void searchViewFindsDirectChildrenAndReadsViews() {
        FrameLayout root = new FrameLayout(RuntimeEnvironment.getApplication());
        TextView first = new TextView(root.getContext());
        LinearLayout nested = new LinearLayout(root.getContext());
        nested.addView(new TextView(root.getContext()));
        root.addView(first);
        root.addView(nested);
        // A second direct TextView child; the TextView inside nested must not be counted.
        root.addView(new TextView(root.getContext()));
        SearchView searchView = new SearchView();

        // The first direct child that matches is returned.
        assertSame(first, searchView.getChildView(root, TextView.class));
        // A class-name string constant also works, and matches the LinearLayout.
        assertSame(nested, searchView.getChildView(root, SearchView.LINEAR_LAYOUT));
        // An unknown class name gives null, not an exception.
        assertNull(searchView.getChildView(root, "no.such.View"));
        // The count of 2 covers only root's own TextViews, not the one inside nested.
        assertEquals(2, searchView.getChildViews(root, TextView.class).size());
        assertEquals(0, searchView.getChildViews(root, SearchView.RELATIVE_LAYOUT).size());

        first.setBackgroundColor(Color.CYAN);
        assertEquals(Color.CYAN, searchView.parseBackgroundColor(first));
        // A view with no background color set reads as 0.
        assertEquals(0, searchView.parseBackgroundColor(nested));

        View view = new View(root.getContext());
        // Even a view with no parent gets a two-element result.
        assertEquals(2, searchView.getAbsoluteOffset(view).length);
    }
}
