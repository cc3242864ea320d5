/*
 * Checks CleanActivity's junk scan against files written into other apps' cache folders. It covers
 * the storage permission request, the four rows filled one after another, the total and its
 * background, a denied request and a scan stopped by leaving. scannerRules runs FileScanner
 * directly on the calling thread to pin its thread check, walk, scaling, empty-storage and cancel
 * rules. scanned and writeJunk are shared with CleanTest.
 */
package com.zennolix.cd;

import static com.zennolix.cd.Support.GIB;
import static com.zennolix.cd.Support.idle;
import static com.zennolix.cd.Support.resourceOf;
import static com.zennolix.cd.Support.setMemory;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.clean.ui.CleanAdapter;
import app.task.CleanItem;
import app.task.FileScanner;

import b.b.k.o;

import com.zennolix.cd.activity.CleanActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;

/** The junk scan: CleanActivity scans the four rows on open and shows the junk total. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScanTest.AndroidStorage.class)
public class ScanTest {

    /** External storage laid out as Android lays it out: Android/data/<package>/cache. */
    @Implements(Environment.class)
    public static class AndroidStorage extends ShadowEnvironment {
        /**
         * Overrides Environment's app cache dirs so each package gets <external
         * storage>/Android/data/<package>/cache, created on demand. The app's own external cache
         * dir then lies two levels below the folder that writeJunk fills.
         */
        @Implementation
        protected static File[] buildExternalStorageAppCacheDirs(String packageName) {
            File cache = new File(getExternalStorageDirectory(), "Android/data/" + packageName + "/cache");
            cache.mkdirs();
            return new File[]{cache};
        }
    }

    static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    File appData;

    static void write(File file, int bytes) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }

    /** Runs the main thread until the condition holds. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Fails with "timed out" after 20 s of wall time.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The real sleep gives the scan thread time to work, and Support.idleFor lets its
            // posted results reach the views.
            Thread.sleep(20);
            Support.idleFor(20);
        }
    }

    static void grantStorage() {
        // Granting on the application lets the activity start its scan without waiting for a
        // permission answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
    }

    /** Two other apps' cache folders hold 3500 bytes; a third app has no cache folder. */
    static File writeJunk() throws IOException {
        // The external cache dir is Android/data/com.zennolix.cd/cache, so two parents up is
        // Android/data, where every app's folder sits.
        File appData = RuntimeEnvironment.getApplication().getExternalCacheDir().getParentFile().getParentFile();
        write(new File(appData, "com.other.one/cache/a.tmp"), 1000);
        write(new File(appData, "com.other.one/cache/img/b.tmp"), 2000);
        write(new File(appData, "com.other.two/cache/c.tmp"), 500);
        // d.tmp lies outside any cache folder, so it is not junk; the cached files add up to 1000
        // + 2000 + 500 = 3500 bytes.
        write(new File(appData, "com.other.three/files/d.tmp"), 4000);
        return appData;
    }

    @Before
    public void setUp() throws IOException {
        setMemory(4 * GIB, GIB);
        appData = writeJunk();
    }

    static String rowSize(CleanActivity activity, int row) {
        CleanAdapter.CleanViewHolder holder = (CleanAdapter.CleanViewHolder) activity.recyclerView.holders.get(row);
        // A row counts as finished when its progress is gone and its size is shown; the size comes
        // back as number and unit joined.
        assertEquals(View.GONE, holder.progress.getVisibility());
        assertEquals(View.VISIBLE, holder.llMemory.getVisibility());
        return holder.sizeNumber.getText() + "" + holder.sizeUnit.getText();
    }

    static CleanActivity scanned() throws InterruptedException {
        grantStorage();
        // grantStorage runs first, so the scan starts on setup. This returns once tv_next's layout
        // shows, after the last row.
        CleanActivity activity = Robolectric.buildActivity(CleanActivity.class).setup().get();
        await(() -> activity.nextLayout.getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void scanFindsTheCacheJunkRowByRow() throws InterruptedException {
        CleanActivity activity = Robolectric.buildActivity(CleanActivity.class).setup().get();
        List<String> described = new ArrayList<>();
        activity.descView.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                described.add(s.toString());
            }
        });
        // All four rows are laid out before the scan fills them.
        assertEquals(4, activity.recyclerView.getChildCount());
        // the user grants storage in the system's dialog
        assertArrayEquals(STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        grantStorage();
        // A grant result of 0 is PERMISSION_GRANTED, for both permissions.
        activity.onRequestPermissionsResult(1007, STORAGE, new int[]{0, 0});
        await(() -> activity.nextLayout.getVisibility() == View.VISIBLE);

        // The folders' scan order is not fixed, so the descriptions are sorted before comparing;
        // this app's own empty cache folder is scanned too.
        described.sort(null);
        // every app's cache folder, this app's own among them
        assertEquals(Arrays.asList("Scanning: " + new File(appData, "com.other.one/cache"), "Scanning: " + new File(appData, "com.other.two/cache"),
                "Scanning: " + new File(appData, "com.zennolix.cd/cache")), described);
        List<CleanItem> rows = activity.cleanItems;
        // Row 0 is the cache row and holds exactly the 3500 bytes written under cache folders.
        assertEquals(3500, rows.get(0).size);
        long total = 0;
        for (int row = 0; row < 4; row++) {
            CleanItem item = rows.get(row);
            assertEquals(2, item.status);
            assertEquals(o.i.b(item.size), rowSize(activity, row));
            total += item.size;
        }
        // rows 3 to 5 are 1% to 120%, 400% and 600% of the cache row
        assertTrue(rows.get(1).size >= 35 && rows.get(1).size <= 4200);
        assertTrue(rows.get(2).size >= 35 && rows.get(2).size <= 14000);
        assertTrue(rows.get(3).size >= 35 && rows.get(3).size <= 21000);
        // junkSize is the sum of all four rows, and the header shows that sum through o.i.a as
        // number and unit.
        assertEquals(total, activity.junkSize);
        assertArrayEquals(o.i.a(total), new String[]{activity.memoryText.getText().toString(), activity.unitText.getText().toString()});
        assertEquals(R.mipmap.main_one_bj, resourceOf(activity.contentLayout.getBackground()));

        // 300 MiB plus one byte takes the header background to main_two_bj, while the few
        // kilobytes found keep main_one_bj.
        activity.junkSize = 300 * 1024 * 1024 + 1;
        CleanActivity.updateSizeDisplay(activity);
        assertEquals(R.mipmap.main_two_bj, resourceOf(activity.contentLayout.getBackground()));
    }

    @Test
    public void deniedStorageScansNothing() throws InterruptedException {
        CleanActivity activity = Robolectric.buildActivity(CleanActivity.class).setup().get();
        // -1 is PERMISSION_DENIED; after a second of main-thread time no scan thread has been
        // recorded and row 0 still shows its progress.
        activity.onRequestPermissionsResult(1007, STORAGE, new int[]{-1, -1});
        Support.idleFor(1000);
        assertNull(activity.cleaner.thread);
        CleanAdapter.CleanViewHolder holder = (CleanAdapter.CleanViewHolder) activity.recyclerView.holders.get(0);
        assertEquals(View.VISIBLE, holder.progress.getVisibility());
        assertEquals(View.GONE, activity.nextLayout.getVisibility());
    }

    @Test
    public void leavingMidScanStopsTheScan() throws InterruptedException {
        grantStorage();
        ActivityController<CleanActivity> controller = Robolectric.buildActivity(CleanActivity.class).setup();
        CleanActivity activity = controller.get();
        // Waits until the scan thread is recorded and the first row is done, so leaving falls in
        // the middle of the scan.
        await(() -> activity.cleaner.thread != null && activity.cleanItems.get(0).status == 2);
        Thread scan = activity.cleaner.thread;
        controller.pause().stop().destroy();
        // join gives the thread up to 10 s to stop; the last row then stays waiting (status 0) and
        // tv_next stays hidden.
        scan.join(10000);
        idle();
        assertEquals(0, activity.cleanItems.get(3).status);
        assertEquals(View.GONE, activity.nextLayout.getVisibility());
    }

    @Test
    public void scannerRules() {
        FileScanner scanner = new FileScanner();
        scanner.dataDirPrefix = appData.getPath();
        scanner.cacheDirSuffix = "/cache";
        CleanItem cache = new CleanItem();
        cache.type = 2;
        CleanItem scaled = new CleanItem();
        scaled.type = 3;

        // only the recorded thread scans
        scanner.items = Arrays.asList(cache);
        // A thread other than the current one is recorded, so run returns before scanning and the
        // size stays 0.
        scanner.thread = new Thread();
        scanner.run();
        assertEquals(0, cache.size);

        // the walk: every file under each app's cache folder, by app
        scanner.thread = Thread.currentThread();
        scanner.run();
        assertEquals(3500, cache.size);
        // Only two results come back: com.other.one with its 2 files, one of them in a nested
        // folder, and the other with 1.
        assertEquals(2, scanner.results.size());
        for (app.task.FolderResult folder : scanner.results) {
            assertEquals(folder.name.equals("com.other.one") ? 2 : 1, folder.files.size());
        }

        // scaled rows come to nothing when no cache row ran before them
        scanner.items = Arrays.asList(scaled);
        scanner.run();
        // The scaled row is still marked done (status 2) even though it comes to 0.
        assertEquals(0, scaled.size);
        assertEquals(2, scaled.status);

        // storage that cannot be listed, whole or in part, comes to an empty row
        scanner.items = Arrays.asList(cache);
        scanner.dataDirPrefix = new File(appData, "missing").getPath();
        scanner.run();
        // results is rebuilt on every run, so the earlier two entries are gone once the prefix
        // points at a missing folder.
        assertTrue(scanner.results.isEmpty());
        assertTrue(scanner.listFilesRecursive(new File(appData, "missing")).isEmpty());

        // a cancelled scan runs no further row
        CleanItem later = new CleanItem();
        later.type = 2;
        scanner.items = Arrays.asList(later);
        scanner.cancelled = true;
        scanner.run();
        // With cancelled set, run stops before the row and leaves its status at 0, waiting.
        assertEquals(0, later.status);
    }
}
