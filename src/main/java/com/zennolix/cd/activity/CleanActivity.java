/*
 * Runs the junk-clean screen. It builds four fixed CleanItem rows, shows them through
 * CleanAdapter, and starts a FileScanner thread once StorageChecker reports enough storage. Both
 * the scanner and the CleanController get a CleanActivityListener built with this activity, and
 * the static helpers at the end take the activity as an argument to read or refresh its fields.
 * Tapping next starts the controller at once for subscribers. Other users first see a PayDialog
 * filled with memory and storage percentages, and cleaning starts only if they are subscribed when
 * it closes. onDestroy flags the scanner as cancelled and stops the balloon animations.
 */
package com.zennolix.cd.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.b.k.o;
import b.g.l.q;
import b.g.l.v;

import app.ui.base.BaseActivity;
import app.clean.core.billing.AppInitializer;
import app.ui.listener.CleanActivityListener;
import app.task.CleanController;
import app.task.CleanItem;
import app.task.FileScanner;
import app.task.StorageChecker;
import app.clean.ui.CleanAdapter;
import app.clean.ui.PayDialog;

import com.zennolix.cd.R;
import com.zennolix.cd.application.PowerfulcleanApplication;
import com.zennolix.cd.widget.FloatBalloon;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class CleanActivity extends BaseActivity {

    public TextView nextView;
    public TextView memoryText;
    public TextView unitText;
    public RelativeLayout nextLayout;
    public TextView descView;
    public RelativeLayout contentLayout;
    public RecyclerView recyclerView;
    public FloatBalloon balloon1;
    public FloatBalloon balloon2;
    public FloatBalloon balloon3;

    public CleanAdapter adapter;
    /**
     * Total junk size in bytes, read by updateSizeDisplay and by the pay dialog's fourth
     * percentage. Nothing in this class assigns it.
     */
    public long junkSize;
    /**
     * This same list is handed to the scanner and the controller. The adapter holds a copy that
     * shares these element objects, so field changes the workers make on items reach the adapter's
     * rows.
     */
    public List<CleanItem> cleanItems = new ArrayList<>();
    public FileScanner cleaner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.makeStatusBarTransparent();
        this.setContentView(R.layout.activity_clean);
        this.nextView = ((TextView) findViewById(R.id.tv_next));
        this.memoryText = ((TextView) findViewById(R.id.tv_memory));
        this.unitText = ((TextView) findViewById(R.id.tv_m));
        this.nextLayout = ((RelativeLayout) findViewById(R.id.rl_next));
        this.descView = ((TextView) findViewById(R.id.desc));
        this.contentLayout = ((RelativeLayout) findViewById(R.id.rl_content));
        this.recyclerView = ((RecyclerView) findViewById(R.id.recycler_view));
        this.balloon1 = (FloatBalloon) findViewById(R.id.floatballoon_1);
        this.balloon2 = (FloatBalloon) findViewById(R.id.floatballoon_2);
        this.balloon3 = (FloatBalloon) findViewById(R.id.floatballoon_3);

        Typeface tf = Typeface.createFromAsset(this.getAssets(), "Roboto-Thin.ttf");
        this.memoryText.setTypeface(tf);
        this.unitText.setTypeface(tf);

        this.recyclerView.setLayoutManager(new LinearLayoutManager(LinearLayoutManager.VERTICAL, false));
        // items slide out to the right of the screen
        this.recyclerView.setItemAnimator(new b.n.c.g() {

            // Slides the item view right by the full screen width with View.animate(). When that
            // animation ends, it calls dispatchRemoveFinished with this holder.
            @Override
            public boolean d(RecyclerView.c0 viewHolder) {
                v animation = q.a(viewHolder.a);
                animation.a(1f);
                WindowManager windowManager = (WindowManager) PowerfulcleanApplication.instance.getSystemService(Context.WINDOW_SERVICE);
                // The width is read from the application's default display on every call, in
                // pixels, so the row moves just past the right edge.
                int screenWidth = windowManager.getDefaultDisplay().getWidth();
                View pView = animation.a.get();
                if (pView != null) {
                    pView.animate().translationX((float) screenWidth);
                }
                animation.a(300L);
                View pView2 = animation.a.get();
                if (pView2 != null) {
                    pView2.animate().withEndAction(() -> dispatchRemoveFinished(viewHolder)).start();
                }
                return true;
            }
        });
        this.adapter = new CleanAdapter();
        this.recyclerView.setAdapter(adapter);

        this.balloon1.setBitmap(R.mipmap.ic_qiqiu_1);
        this.balloon1.setDuration(13 * 1000);
        this.balloon1.startAnimation();

        this.balloon2.setBitmap(R.mipmap.ic_qiqiu_2);
        this.balloon2.setDuration(15 * 1000);
        this.balloon2.startAnimation();

        this.balloon3.setBitmap(R.mipmap.ic_qiqiu_3);
        this.balloon3.setDuration(18 * 1000);
        this.balloon3.startAnimation();

        // Each row starts at status 0, so it shows its spinner. The rows carry types 2 to 5, and
        // index 0 (type 2) is the row whose size the pay dialog compares with total RAM.
        final CleanItem item1 = new CleanItem();
        item1.iconRes = R.mipmap.ic_clean_1;
        item1.title = getString(R.string.clean_1);
        item1.status = 0;
        item1.type = 2;
        cleanItems.add(item1);

        final CleanItem item2 = new CleanItem();
        item2.iconRes = R.mipmap.ic_clean_2;
        item2.title = getString(R.string.clean_2);
        item2.status = 0;
        item2.type = 3;
        cleanItems.add(item2);

        final CleanItem item3 = new CleanItem();
        item3.iconRes = R.mipmap.ic_clean_3;
        item3.title = getString(R.string.clean_3);
        item3.status = 0;
        item3.type = 4;
        cleanItems.add(item3);

        final CleanItem item4 = new CleanItem();
        item4.iconRes = R.mipmap.ic_clean_4;
        item4.title = getString(R.string.clean_4);
        item4.status = 0;
        item4.type = 5;
        cleanItems.add(item4);

        // The adapter copies the list here, so rows added to cleanItems afterwards would not
        // appear until setItems runs again.
        adapter.setItems(cleanItems);

        this.cleaner = new FileScanner();
        this.cleaner.callback = new CleanActivityListener(this);
        // When storage is not enough the scanner never starts, and the rows keep their spinners.
        StorageChecker.check(new StorageChecker.CheckListener() {

            @Override
            public void onResult(boolean storageEnough) {
                if (storageEnough) {
                    CleanActivity activity = CleanActivity.this;
                    FileScanner scanner = activity.cleaner;
                    List<CleanItem> list = activity.cleanItems;
                    // The thread check keeps a second scan thread from starting if this callback
                    // fires again.
                    if (scanner.thread == null) {
                        scanner.cancelled = false;
                        scanner.items = list;
                        scanner.activityManager = (ActivityManager) PowerfulcleanApplication.instance.getSystemService(Context.ACTIVITY_SERVICE);
                        String absolutePath = PowerfulcleanApplication.instance.getExternalCacheDir().getAbsolutePath();
                        scanner.packageName = PowerfulcleanApplication.instance.getPackageName();
                        // split the external cache path around the package name
                        int indexOf = absolutePath.indexOf(scanner.packageName);
                        // For a cache path such as /storage/emulated/0/Android/data/<pkg>/cache,
                        // the prefix becomes /storage/emulated/0/Android/data/ and the suffix
                        // becomes /cache. prefix + package name + suffix rebuilds the original
                        // path.
                        scanner.dataDirPrefix = absolutePath.substring(0, indexOf);
                        scanner.cacheDirSuffix = absolutePath.substring(scanner.packageName.length() + indexOf);
                        scanner.thread = new Thread(scanner);
                        scanner.thread.start();
                    }
                }
            }
        });

        this.nextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // The subscription is checked on each tap, so a purchase made earlier skips the
                // dialog.
                if (AppInitializer.getInstance().isSubscribed()) {
                    startScan(CleanActivity.this);
                } else {
                    StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
                    long blockSize = statFs.getBlockSizeLong();
                    long blockCount = statFs.getBlockCountLong();
                    // Total external storage in bytes (block size times block count), the
                    // denominator for the fourth percentage.
                    long totalBytes = blockSize * blockCount;
                    ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                    ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
                    activityManager.getMemoryInfo(info);
                    Random random = new Random();
                    // add dialog
                    PayDialog dialog = new PayDialog(0);
                    // Worked example: a first-row size of 512 MB against 4096 MB of RAM gives
                    // 512/4096*100 = 12.5, which truncates to 12. The fourth value divides
                    // junkSize by total storage the same way.
                    dialog.memoryPercentOne = (int) (((double) cleanItems.get(0).size / info.totalMem) * 100);
                    dialog.memoryPercentFour = (int) (((double) junkSize / totalBytes) * 100);
                    // These two values are random: nextInt(20)+3 gives 3 to 22, and nextInt(30)+5
                    // gives 5 to 34.
                    dialog.memoryPercentTwo = random.nextInt(20) + 3;
                    dialog.memoryPercentThree = random.nextInt(30) + 5;
                    // Cleaning starts on close only if the user is now subscribed. Otherwise the
                    // next layout stays visible and nothing else happens.
                    dialog.addOnDismissListener(new DialogInterface.OnDismissListener() {

                        @Override
                        public void onDismiss(final DialogInterface dialog) {
                            if (AppInitializer.getInstance().isSubscribed()) {
                                CleanActivity.this.startScan(CleanActivity.this);
                            }
                        }
                    });
                    dialog.showOnCurrentActivity();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FileScanner scanner = this.cleaner;
        if (scanner != null) {
            // Sets the scanner's cancelled flag and drops its thread reference. The running thread
            // is not interrupted here.
            scanner.cancelled = true;
            scanner.thread = null;
        }
        if (this.balloon1 != null) {
            this.balloon1.cancelAnimation();
        }
        if (this.balloon2 != null) {
            this.balloon2.cancelAnimation();
        }
        if (this.balloon3 != null) {
            this.balloon3.cancelAnimation();
        }
    }

    /**
     * The size picks the background. Since 300 MB is below 1 GB, only the 300 MB bound (314572800
     * bytes) decides: 200 MB shows main_one_bj and 500 MB shows main_two_bj.
     */
    public static void updateSizeDisplay(CleanActivity activity) {
        String[] sizePair = o.i.a(activity.junkSize);
        if (activity.junkSize < 1073741824 && activity.junkSize < 300 * 1024 * 1024) {
            activity.contentLayout.setBackgroundResource(R.mipmap.main_one_bj);
        } else {
            activity.contentLayout.setBackgroundResource(R.mipmap.main_two_bj);
        }
        activity.memoryText.setText(sizePair[0]);
        activity.unitText.setText(sizePair[1]);
    }

    /**
     * Sets every adapter row back to status 0 so all spinners show again, hides the next layout,
     * and starts a new CleanController over cleanItems. Each call builds its own controller, so
     * its thread starts out null.
     */
    public static void startScan(CleanActivity activity) {
        Iterator<CleanItem> iter = activity.adapter.items.iterator();
        while (iter.hasNext()) {
            CleanItem item = iter.next();
            // The adapter's rows and cleanItems share these objects, so both see the reset.
            item.status = 0;
        }
        activity.adapter.a.a();
        activity.nextLayout.setVisibility(View.GONE);
        CleanController controller = new CleanController();
        controller.listener = new CleanActivityListener(activity);
        List<CleanItem> list = activity.cleanItems;
        if (controller.thread == null) {
            controller.cancelled = false;
            controller.items = list;
            controller.thread = new Thread(controller);
            controller.thread.start();
        }
    }

    /**
     * These static accessors take the activity as an argument and return its field unchanged.
     */
    public static TextView getDescView(CleanActivity activity) {
        return activity.descView;
    }

    public static long getJunkSize(CleanActivity activity) {
        return activity.junkSize;
    }

    public static FileScanner getCleaner(CleanActivity activity) {
        return activity.cleaner;
    }
}
