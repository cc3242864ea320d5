/*
 * Runs the junk scan over a list of CleanItem entries on its own thread, filling in each item's
 * size and status and posting UI updates to a ScanCallback through TaskExecutor. Type 2 items are
 * measured by walking cache folders on disk. Types 1, 3, 4 and 5 get a size computed from memory
 * figures or from the last disk total with a random factor, which simulateScan() then counts up in
 * steps. The cancelled flag is checked between items, between folders and inside the recursive
 * listing; the scan ends by posting a ScanResetRunnable, or a CleanFinishRunnable if it was
 * cancelled at an item boundary.
 */
package app.task;

import android.app.ActivityManager;

import app.executor.TaskExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class FileScanner implements Runnable {
    public Thread thread;
    public List<CleanItem> items;
    public FileScanner.ScanCallback callback;
    public String dataDirPrefix;
    public String cacheDirSuffix;
    public ActivityManager activityManager;
    public boolean cancelled = false;
    /**
     * Per-app lists of found cache files; empty until a type 2 item runs, and replaced with a new
     * list each time one does, so only the last one's folders are kept.
     */
    public List<FolderResult> results = Collections.emptyList();
    public String packageName;

    public FileScanner() {
    }

    @Override
    public void run() {
        // Only the thread stored in thread runs the scan; once cancel() clears it, a later
        // run() does nothing.
        if(this.thread != null && this.thread.getId() == Thread.currentThread().getId()) {
            // size found on disk, used to scale the later simulated categories
            long scannedSize = 0L;

            for(CleanItem task : this.items) {
                // Cancellation stops before the next item: CleanFinishRunnable is posted and
                // ScanResetRunnable is not.
                if(this.cancelled) {
                    ScanCallback cancelCallback = this.callback;
                    if(cancelCallback != null) {
                        TaskExecutor.getInstance().execute(new CleanFinishRunnable(this, cancelCallback));
                    }
                    return;
                }

                switch(task.type) {
                case 1: {
                    ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
                    activityManager.getMemoryInfo(memory);
                    Random r = new Random();
                    // usedRatio is the used share of RAM, and the size is a random factor from
                    // 0.02 to 0.37 times usedRatio squared times total RAM; with 4,000,000,000
                    // total and 1,000,000,000 free, usedRatio is 0.75, so a factor of 0.10 gives
                    // 0.10 × 0.5625 × 4,000,000,000 = 225,000,000.
                    double usedRatio = 1.0d - ((double) memory.availMem / memory.totalMem);
                    long size = (long)((r.nextInt(36) / 100.0F + 0.02) * (usedRatio * usedRatio) * memory.totalMem);
                    task.status = 1;
                    // One counting step per started 10,485,760 bytes: 225,000,000 gives 21 + 1 =
                    // 22 steps.
                    this.simulateScan(size, (int)(size / 10485760L) + 1, task);
                    break;
                }
                case 2: {
                    this.notifyStart(task);
                    // For each top-level directory under dataDirPrefix, looks for a child named
                    // cacheDirSuffix and sums every file below it.
                    File[] files = (new File(this.dataDirPrefix)).listFiles();
                    this.results = new ArrayList<>(200);

                    // A null listing, as when the directory cannot be read, is treated as empty.
                    for(File dir : files == null ? new File[0] : files) {
                        // Cancelling ends the folder loop early; the item is still marked done
                        // with the size counted so far, and its end is posted.
                        if(this.cancelled) {
                            break;
                        }

                        String name = dir.getName();
                        if(!".".equalsIgnoreCase(name) && !"..".equalsIgnoreCase(name) && dir.isDirectory()) {
                            File subDir = new File(dir, this.cacheDirSuffix);
                            if(subDir.isDirectory()) {
                                String path = subDir.getAbsolutePath();
                                ScanCallback statusCallback = this.callback;
                                if(statusCallback != null) {
                                    // The status line shows each cache folder path before its
                                    // files are counted.
                                    TaskExecutor.getInstance().execute(new ScanStatusRunnable(this, statusCallback, path));
                                }

                                List<File> found = this.listFilesRecursive(subDir);

                                for(File file : found) {
                                    task.size += file.length();
                                }

                                // Folders without files add no result and no progress update.
                                if(found.size() > 0) {
                                    this.notifyProgress();
                                    this.results.add(new FolderResult(dir.getName(), found));
                                }
                            }
                        }
                    }

                    task.status = 2;
                    this.notifyEnd(task);
                    // Later items of types 3 to 5 scale from this disk total.
                    scannedSize = task.size;
                    break;
                }
                case 3: {
                    // scannedSize / 1,048,576,000 × k × 10,485,760 is about scannedSize × k / 100,
                    // so k from 1 to 120 gives 1% to 120% of the disk total; 500,000,000 bytes
                    // with k = 60 gives 300,000,000. If no type 2 item came earlier, scannedSize
                    // is 0, so the size is 0 with one step.
                    long size = (long)(scannedSize / 1.048576E09 * ((new Random().nextInt(120) + 1) * 10485760L));
                    task.status = 1;
                    this.simulateScan(size, (int)(size / 10485760L) + 1, task);
                    break;
                }
                case 4: {
                    // Same scaling as type 3, with k from 1 to 400.
                    long size = (long)(scannedSize / 1.048576E09 * ((new Random().nextInt(400) + 1) * 10485760L));
                    task.status = 1;
                    this.simulateScan(size, (int)(size / 10485760L) + 1, task);
                    break;
                }
                case 5: {
                    // Same scaling as type 3, with k from 1 to 600.
                    long size = (long)(scannedSize / 1.048576E09 * ((new Random().nextInt(600) + 1) * 10485760L));
                    task.status = 1;
                    this.simulateScan(size, (int)(size / 10485760L) + 1, task);
                    break;
                }
                default:
                    break;
                }
            }

            // Reached after every item has run without a cancel seen at an item boundary.
            ScanCallback resetCallback = this.callback;
            if(resetCallback != null) {
                TaskExecutor.getInstance().execute(new ScanResetRunnable(this, resetCallback));
            }
        }
    }

    /**
     * Collects every file below parent depth-first, skipping . and .. entries; a null listing
     * yields an empty list, and a cancel stops the walk and returns what was found so far.
     */
    public final List<File> listFilesRecursive(File parent) {
        ArrayList<File> list = new ArrayList<>(100);
        File[] files = parent.listFiles();
        int count = files == null ? 0 : files.length;

        for(int index = 0; index < count && !this.cancelled; ++index) {
            File file = files[index];
            String name = file.getName();
            if(!".".equalsIgnoreCase(name) && !"..".equalsIgnoreCase(name)) {
                if(file.isDirectory()) {
                    list.addAll(this.listFilesRecursive(file));
                } else {
                    list.add(file);
                }
            }
        }

        return list;
    }

    /**
     * Counts task.size up to totalSize in equal steps, posting a progress update after each and
     * sleeping 20 to 39 ms, so the shown number grows. The end event follows a pause of 1000 to
     * 1019 ms, then another 200 to 219 ms pass before the next item. It blocks the scanning thread
     * for the whole time.
     */
    public final void simulateScan(long totalSize, int iterations, CleanItem task) {
        if(this.callback != null) {
            TaskExecutor.getInstance().execute(new ScanStartRunnable(this, callback, task));
        }

        Random random = new Random();
        task.size = 0L;
        // The division drops the remainder, which the final assignment restores: 300,000,000 over
        // 29 steps gives 10,344,827 per step, reaching 299,999,983, and setting totalSize adds the
        // last 17.
        long step = (long)((double)totalSize / iterations);

        int index;
        long delay;
        for(index = 0; index < iterations; ++index) {
            task.size += step;
            if(callback != null) {
                TaskExecutor.getInstance().execute(new ScanProgressRunnable(this, callback));
            }

            delay = random.nextInt(20) + 20;

            try {
                Thread.sleep(delay);
            } catch (Exception e) {
            }
        }

        task.size = totalSize;
        task.status = 2;
        delay = random.nextInt(20) + 1000;

        try {
            Thread.sleep(delay);
        } catch (Exception e) {
        }

        if(this.callback != null) {
            TaskExecutor.getInstance().execute(new ScanEndRunnable(this, callback, task));
        }

        delay = random.nextInt(20) + 200;

        try {
            Thread.sleep(delay);
        } catch (Exception e) {
        }
    }

    public final void notifyProgress() {
        FileScanner.ScanCallback scanCallback = this.callback;
        if(scanCallback != null) {
            TaskExecutor.getInstance().execute(new ScanProgressRunnable(this, scanCallback));
        }

    }

    public final void notifyStart(CleanItem task) {
        FileScanner.ScanCallback scanCallback = this.callback;
        if(scanCallback != null) {
            TaskExecutor.getInstance().execute(new ScanStartRunnable(this, scanCallback, task));
        }

    }

    public final void notifyEnd(CleanItem task) {
        FileScanner.ScanCallback scanCallback = this.callback;
        if(scanCallback != null) {
            TaskExecutor.getInstance().execute(new ScanEndRunnable(this, scanCallback, task));
        }

    }

    /**
     * Sets the flag read by the loops and clears thread, so a run() started afterwards does
     * nothing; a running scan stops at its next check, though a simulateScan() in progress runs to
     * its end.
     */
    public void cancel() {
        this.cancelled = true;
        this.thread = null;
    }

    /**
     * Every scan runnable casts this to CleanActivityListener.
     */
    public interface ScanCallback {
    }
}
