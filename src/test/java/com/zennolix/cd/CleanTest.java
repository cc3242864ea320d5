/*
 * Drives CleanActivity past the scan and checks what tv_next does. Without the yearly product, a
 * PayDialog offers it with four percentages, closing it asks PayCloseDialog first, and a failed
 * purchase leaves the junk on disk. With the product, whether bought in the dialog or owned at
 * start, the rows are cleaned one by one and CleanCompleteActivity follows.
 */
package com.zennolix.cd;

import static com.zennolix.cd.Support.dialog;
import static com.zennolix.cd.Support.events;
import static com.zennolix.cd.Support.idleFor;
import static com.zennolix.cd.Support.resourceOf;
import static com.zennolix.cd.Support.setMemory;
import static com.zennolix.cd.Support.YEARLY;
import static com.zennolix.cd.ScanTest.await;
import static com.zennolix.cd.ScanTest.scanned;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import app.clean.core.billing.AppInitializer;
import app.clean.core.billing.TipDialog;
import app.clean.ui.PayCloseDialog;
import app.clean.ui.PayDialog;

import com.zennolix.cd.activity.CleanActivity;
import com.zennolix.cd.activity.CleanCompleteActivity;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

/** The clean: tv_next after the scan cleans for a subscriber and offers PayDialog to everyone else. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScanTest.AndroidStorage.class)
public class CleanTest {

    File appData;

    @Before
    public void setUp() throws IOException {
        // 7000 bytes of memory and 800 KiB of storage, so that the junk makes visible percentages
        setMemory(7000, 1000);
        // Registers 200 blocks of external storage, 100 free and 100 available; at Robolectric's
        // 4096-byte blocks that is 819200 bytes, the divisor in the tv_memory_four check.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 200, 100, 100);
        appData = ScanTest.writeJunk();
    }

    @After
    public void forgetPurchases() {
        // The owned list is reached through the class, so it outlives each test; clearing it keeps
        // a YEARLY added by one test from reaching the next.
        c.a.a.a.c.owned.clear();
    }

    static String text(PayDialog pay, int id) {
        return ((TextView) pay.getView().findViewById(id)).getText().toString();
    }

    static int percent(String text) {
        // Strips the percent sign so that the two ranged percentages can be compared as numbers.
        return Integer.parseInt(text.replace("%", ""));
    }

    @Test
    public void nonSubscriberIsOfferedPayDialogAndNothingIsCleaned() throws InterruptedException {
        CleanActivity activity = scanned();
        activity.nextView.performClick();
        PayDialog pay = dialog(activity, PayDialog.class);
        assertEquals("50%", text(pay, R.id.tv_memory_one));
        // The junk's share of storage, truncated: 4000 bytes of junk, for example, gives 4000 *
        // 100 / 819200 = 0.48, shown as "0%".
        assertEquals((int) (activity.junkSize * 100.0 / (200 * 4096)) + "%", text(pay, R.id.tv_memory_four));
        int two = percent(text(pay, R.id.tv_memory_two));
        int three = percent(text(pay, R.id.tv_memory_three));
        assertTrue(two >= 3 && two <= 22 && three >= 5 && three <= 34);
        assertEquals(R.mipmap.ic_complete_badge, resourceOf(pay.badgeView.getDrawable()));
        // Opening the offer logs only clean1_view.
        assertEquals(Arrays.asList("clean1_view"), events());

        // closing asks first: cancel returns to the offer, close leaves both
        pay.closeView.performClick();
        PayCloseDialog ask = dialog(activity, PayCloseDialog.class);
        ask.cancelView.performClick();
        assertNull(dialog(activity, PayCloseDialog.class));
        assertTrue(pay.isAdded());
        pay.closeView.performClick();
        dialog(activity, PayCloseDialog.class).sureView.performClick();
        assertNull(dialog(activity, PayCloseDialog.class));
        assertNull(dialog(activity, PayDialog.class));

        // buying without a store fails, shows the tip, and the offer closes with it
        activity.nextView.performClick();
        // No store is available here, so the purchase fails. The tip appears over the offer, which
        // stays open, and a second clean1_view and then clean1_click are logged.
        dialog(activity, PayDialog.class).sureView.performClick();
        TipDialog tip = dialog(activity, TipDialog.class);
        assertEquals(Arrays.asList("clean1_view", "clean1_view", "clean1_click"), events());
        assertTrue(dialog(activity, PayDialog.class).isAdded());
        tip.getView().findViewById(R.id.btn_ok).performClick();
        // Dismissing the tip also removes the PayDialog beneath it.
        assertNull(dialog(activity, PayDialog.class));

        // Two seconds without a purchase leave all four rows, tv_next still shown and the cache
        // file on disk.
        idleFor(2000);
        assertEquals(4, activity.adapter.items.size());
        assertEquals(View.VISIBLE, activity.nextLayout.getVisibility());
        assertTrue(new File(appData, "com.other.one/cache/a.tmp").exists());
    }

    @Test
    public void buyingThroughPayDialogCleansRowByRow() throws InterruptedException {
        CleanActivity activity = scanned();
        View firstRow = activity.recyclerView.getChildAt(0);
        activity.nextView.performClick();
        // With the yearly product owned before the sure click, the purchase succeeds. The offer
        // closes, clean1_purchase is logged and tv_next is hidden.
        c.a.a.a.c.owned.add(YEARLY);
        dialog(activity, PayDialog.class).sureView.performClick();
        assertNull(dialog(activity, PayDialog.class));
        assertTrue(events().contains("clean1_purchase"));
        assertEquals(View.GONE, activity.nextLayout.getVisibility());

        // the first row slides out to the right and leaves
        await(() -> activity.adapter.items.size() == 3);
        // Once row 0 is cleaned, its size has left junkSize, so the total equals the three rows
        // still listed.
        assertEquals(activity.junkSize, activity.cleanItems.get(1).size + activity.cleanItems.get(2).size + activity.cleanItems.get(3).size);
        idleFor(300);
        assertEquals(activity.getWindowManager().getDefaultDisplay().getWidth(), firstRow.getTranslationX(), 0.5);
        assertNull(firstRow.getParent());
        // Files under the cache folders found by the scan are deleted, nested img folders
        // included, while com.other.three's files folder is left alone.
        assertFalse(new File(appData, "com.other.one/cache/img/b.tmp").exists());
        assertFalse(new File(appData, "com.other.two/cache/c.tmp").exists());
        assertTrue(new File(appData, "com.other.three/files/d.tmp").exists());

        await(activity::isFinishing);
        assertEquals(0, activity.junkSize);
        // Once every row is cleaned, junkSize reaches 0, the size text reads "0" and
        // CleanCompleteActivity is started as the activity finishes.
        assertEquals("0", activity.memoryText.getText().toString());
        Intent complete = shadowOf(activity).getNextStartedActivity();
        assertEquals(CleanCompleteActivity.class.getName(), complete.getComponent().getClassName());

        CleanCompleteActivity done = Robolectric.buildActivity(CleanCompleteActivity.class, complete).setup().get();
        assertEquals(R.mipmap.ic_complete_badge, resourceOf(done.contentImage.getDrawable()));
        done.completeView.performClick();
        assertTrue(done.isFinishing());
    }

    @Test
    public void subscriberCleansAtOnce() throws InterruptedException {
        c.a.a.a.c.owned.add(YEARLY);
        // init builds a fresh AppInitializer that reads the owned purchases, so tv_next cleans
        // without offering PayDialog.
        AppInitializer.init();
        CleanActivity activity = scanned();
        activity.nextView.performClick();
        assertNull(dialog(activity, PayDialog.class));
        await(activity::isFinishing);
        assertTrue(activity.adapter.items.isEmpty());
    }
}
