/*
 * Builds MainActivity over memory figures from Support.setMemory and checks the in-use text and
 * percentage and which of two image sets is picked. It also checks the buttons that open
 * CleanActivity, ShakeActivity and SubscribeActivity, the subscribe button hidden from a
 * subscriber and the back press that finishes every activity. The size and percent helpers of o.i
 * are checked on their own.
 */
package com.zennolix.cd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.zennolix.cd.Support.GIB;
import static com.zennolix.cd.Support.resourceOf;
import static com.zennolix.cd.Support.setMemory;
import static com.zennolix.cd.Support.startedClass;

import android.view.View;
import android.widget.TextView;

import app.clean.core.billing.AppInitializer;

import b.b.k.o;

import com.zennolix.cd.activity.CleanActivity;
import com.zennolix.cd.activity.CleanCompleteActivity;
import com.zennolix.cd.activity.MainActivity;
import com.zennolix.cd.activity.ShakeActivity;
import com.zennolix.cd.activity.SubscribeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The home screen: memory use, its two image sets, its buttons and the double-back exit. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() {
        // 4 GiB total with 1 GiB available puts 3 GiB in use. That gives "3.0GB /4.0GB" and 75%,
        // above half, so the "two" images are used.
        setMemory(4 * GIB, GIB);
    }

    @After
    public void forgetPurchases() {
        c.a.a.a.c.owned.clear();
    }

    @Test
    public void homeShowsMemoryInUseAndOpensItsScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("3.0GB /4.0GB", ((TextView) main.findViewById(R.id.tv_memory_use)).getText().toString());
        assertEquals("75%", main.memoryPercentText.getText().toString());
        assertEquals(R.mipmap.main_two_bj, resourceOf(main.contentLayout.getBackground()));
        assertEquals(R.mipmap.ic_main_yuan_two, resourceOf(main.yuanLayout.getBackground()));
        assertEquals(R.mipmap.ic_main_subscribe_two, resourceOf(main.subscribeImage.getDrawable()));
        assertEquals(View.VISIBLE, main.subscribeImage.getVisibility());

        main.findViewById(R.id.rl_tip_one).performClick();
        assertEquals(CleanActivity.class.getName(), startedClass(main));
        main.findViewById(R.id.rl_tip_two).performClick();
        assertEquals(ShakeActivity.class.getName(), startedClass(main));
        main.findViewById(R.id.image_subscribe).performClick();
        assertEquals(SubscribeActivity.class.getName(), startedClass(main));
    }

    @Test
    public void halfOrLessInUseTakesTheOneSet() {
        setMemory(4 * GIB, 3 * GIB);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("25%", main.memoryPercentText.getText().toString());
        assertEquals(R.mipmap.main_one_bj, resourceOf(main.contentLayout.getBackground()));

        setMemory(4 * GIB, 2 * GIB);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Exactly 50% still takes the "one" images, so the switch to the "two" set lies above
        // half.
        assertEquals("50%", main.memoryPercentText.getText().toString());
        assertEquals(R.mipmap.main_one_bj, resourceOf(main.contentLayout.getBackground()));
        assertEquals(R.mipmap.ic_main_yuan_one, resourceOf(main.yuanLayout.getBackground()));
        assertEquals(R.mipmap.ic_main_subscribe_one, resourceOf(main.subscribeImage.getDrawable()));
    }

    @Test
    public void subscriberHasNoSubscribeButton() {
        c.a.a.a.c.owned.add(Support.YEARLY);
        // init reads the owned purchases again, so MainActivity starts as a subscriber.
        AppInitializer.init();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, main.subscribeImage.getVisibility());
    }

    @Test
    public void secondBackWithin2000msFinishesEveryActivity() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CleanCompleteActivity other = Robolectric.buildActivity(CleanCompleteActivity.class).setup().get();

        main.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        // the first press was 2001 ms ago (the app reads the wall clock, which the test can't move)
        main.lastBackPressTime = System.currentTimeMillis() - 2001;
        main.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());

        // A press within 2000 ms of the last one finishes every tracked activity, the other
        // activity included.
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertTrue(other.isFinishing());
    }

    @Test
    public void sizesAndPercentages() {
        assertArrayEquals(new String[]{"0", "B"}, o.i.a(0));
        assertArrayEquals(new String[]{"1023", "B"}, o.i.a(1023));
        // Bytes stay whole and larger units get one decimal; 1024 is the first value to become 1.0
        // KB.
        assertArrayEquals(new String[]{"1.0", "KB"}, o.i.a(1024));
        assertArrayEquals(new String[]{"1.5", "MB"}, o.i.a(1536 * 1024));
        assertEquals("1.5GB", o.i.b(3 * GIB / 2));
        // TB is the largest unit, so 2^50 bytes stop there as 1024.0 instead of moving on.
        assertEquals("1024.0TB", o.i.b(1024 * 1024 * GIB));

        setMemory(3 * GIB, GIB);
        // Memory in use is truncated to a whole percent: (3 GiB - 1 GiB) * 100 / 3 GiB = 66.67,
        // shown as 66.
        assertEquals(66, o.i.c());
        setMemory(4 * GIB, 4 * GIB);
        assertEquals(0, o.i.c());
        setMemory(4 * GIB, 0);
        // The range ends at 0 with all memory available and at 100 with none.
        assertEquals(100, o.i.c());
    }
}
