/*
 * Tests SubscribeActivity and the AppInitializer core behind it against the shadowed store.
 * Whether the user counts as subscribed depends only on YEARLY being in owned, which buy() fills
 * and the @After method empties. Events are read back from the "Answers" log through
 * Support.events(). The screen shows price and video, shows a TipDialog when a purchase fails,
 * logs a purchase that goes through, and closes itself for a subscriber. TaskResult callbacks
 * reach the main looper only after the result is set.
 */
package com.zennolix.cd;

import static com.zennolix.cd.Support.YEARLY;
import static com.zennolix.cd.Support.dialog;
import static com.zennolix.cd.Support.events;
import static com.zennolix.cd.Support.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import app.clean.core.billing.AppInitializer;
import app.clean.core.billing.TipDialog;
import app.clean.core.task.TaskResult;

import c.a.a.a.h;

import com.zennolix.cd.activity.GuidePageActivity;
import com.zennolix.cd.activity.SubscribeActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The subscribe screen and the subscription core under it. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeTest {

    @After
    public void forgetPurchases() {
        // Keeps one test's purchase from making the next test a subscriber.
        c.a.a.a.c.owned.clear();
    }

    static void buy() {
        // Owning YEARLY is what isSubscribed() checks for; another product does not count.
        c.a.a.a.c.owned.add(YEARLY);
    }

    @Test
    public void nonSubscriberSeesPriceAndVideoAndGetsTheTipAfterAFailedPurchase() {
        SubscribeActivity screen = Robolectric.buildActivity(SubscribeActivity.class).setup().get();
        idle();
        assertFalse(screen.isFinishing());
        // Price text comes from the yearly_price string, and the video path from the raw
        // subscribe_video resource.
        assertEquals(screen.getString(R.string.yearly_price), ((TextView) screen.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("android.resource://com.zennolix.cd/" + R.raw.subscribe_video, shadowOf(screen.videoView).getVideoPath());

        // With nothing owned the purchase fails: a TipDialog appears and redeem_view, from opening
        // the screen, is followed by redeem_click.
        screen.sureText.performClick();
        TipDialog tip = dialog(screen, TipDialog.class);
        assertEquals(Arrays.asList("redeem_view", "redeem_click"), events());
        assertFalse(screen.isFinishing());
        // The tip's OK button, once the looper runs, closes the subscribe screen.
        tip.getView().findViewById(R.id.btn_ok).performClick();
        idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backCloses() {
        SubscribeActivity screen = Robolectric.buildActivity(SubscribeActivity.class).setup().get();
        screen.backImage.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void subscriberScreenClosesItself() {
        // Owned before the screen opens, so its own check closes it once the looper runs.
        buy();
        SubscribeActivity screen = Robolectric.buildActivity(SubscribeActivity.class).setup().get();
        idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aPurchaseThatGoesThroughIsLoggedWithoutTip() {
        SubscribeActivity screen = Robolectric.buildActivity(SubscribeActivity.class).setup().get();
        idle();
        // Owned after the screen opens but before the click, so the purchase goes through: no tip,
        // redeem_purchase logged, screen closed, core subscribed.
        buy();
        screen.sureText.performClick();
        idle();
        assertNull(dialog(screen, TipDialog.class));
        assertEquals(Arrays.asList("redeem_view", "redeem_click", "redeem_purchase"), events());
        assertTrue(screen.isFinishing());
        assertTrue(AppInitializer.getInstance().isSubscribed());

        GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class).setup().get();
        // A purchase started from the guide logs lead_purchase instead of the redeem events.
        guide.startPurchase();
        idle();
        assertTrue(events().contains("lead_purchase"));
    }

    @Test
    public void subscriptionCoreRules() {
        AppInitializer core = AppInitializer.getInstance();
        assertFalse(core.isSubscribed());
        // With nothing owned the check itself fails, and no tip is asked for yet.
        assertFalse(core.checkSubscription().isSuccess());
        assertFalse(core.shouldShowGoogleTip());

        // an unavailable store fails the purchase and asks for the tip
        SubscribeActivity screen = Robolectric.buildActivity(SubscribeActivity.class).setup().get();
        TaskResult<List<h>> failed = core.purchase(screen, YEARLY);
        idle();
        assertFalse(failed.isSuccess());
        assertTrue(core.shouldShowGoogleTip());
        assertFalse(core.isSubscribed());

        // another product owned is not the subscription
        c.a.a.a.c.owned.add("other.product");
        // Once something is owned the check succeeds, but its result is false because the product
        // is not YEARLY.
        TaskResult<Boolean> check = core.checkSubscription();
        assertTrue(check.isSuccess());
        assertFalse(check.result);
        // Buying another product succeeds and clears the tip flag set by the failed purchase, yet
        // leaves the user unsubscribed.
        TaskResult<List<h>> other = core.purchase(screen, "other.product");
        idle();
        assertTrue(other.isSuccess());
        assertFalse(core.shouldShowGoogleTip());
        assertFalse(core.isSubscribed());

        buy();
        // init() builds a new core that sees YEARLY, so getInstance() now reports subscribed.
        AppInitializer.init();
        assertTrue(AppInitializer.getInstance().isSubscribed());
    }

    @Test
    public void resultCallbacksRunOnTheMainThreadOnceSet() {
        List<Boolean> heard = new ArrayList<>();
        TaskResult<Boolean> result = new TaskResult<>();
        result.addCallback(r -> heard.add(r.result));
        // set() posts waiting callbacks to the main looper instead of calling them inline, so
        // heard stays empty until idle().
        result.set(true, true);
        assertTrue(heard.isEmpty());
        idle();
        assertEquals(Arrays.asList(true), heard);
        // A callback added after the result is set runs at once with that result, negated here to
        // false.
        result.addCallback(r -> heard.add(!r.result));
        assertEquals(Arrays.asList(true, false), heard);
    }
}
