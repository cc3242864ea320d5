/*
 * Walks GuidePageActivity through its three banner pages: each tap on next moves one page and one
 * dot, and the third page becomes the SUBSCRIBE offer with price and back button. Tapping it there
 * tries the purchase. A later launch opens on the offer and auto-scrolls, and back sends a
 * non-subscriber to SubscribeActivity.
 */
package com.zennolix.cd;

import static com.zennolix.cd.Support.dialog;
import static com.zennolix.cd.Support.events;
import static com.zennolix.cd.Support.idle;
import static com.zennolix.cd.Support.idleFor;
import static com.zennolix.cd.Support.resourceOf;
import static com.zennolix.cd.Support.startedClass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.clean.core.billing.TipDialog;

import com.zennolix.cd.activity.GuidePageActivity;
import com.zennolix.cd.activity.SubscribeActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The guide: three banner pages, the dots, the offer page and its purchase, auto-scroll, back. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    static int bannerShown(GuidePageActivity guide) {
        // The pager holds a single child, the banner in view, so its image tells which page is
        // shown.
        assertEquals(1, guide.viewPager.getChildCount());
        return resourceOf(((ImageView) guide.viewPager.getChildAt(0)).getDrawable());
    }

    static boolean dotSelected(GuidePageActivity guide, int dot) {
        // Each dot is a group whose second child is visible when its page is selected.
        return ((android.view.ViewGroup) guide.indicatorList.getChildAt(dot)).getChildAt(1).getVisibility() == View.VISIBLE;
    }

    @Test
    public void firstLaunchWalksThePagesToTheOfferAndItsPurchase() {
        GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class).setup().get();
        assertEquals(R.mipmap.ic_banner_1, bannerShown(guide));
        assertTrue(dotSelected(guide, 0));

        guide.nextLayout.performClick();
        assertEquals(R.mipmap.ic_banner_2, bannerShown(guide));
        assertTrue(dotSelected(guide, 1));
        assertEquals("Free Up Memory", guide.titleText.getText().toString());
        guide.nextLayout.performClick();
        assertEquals(R.mipmap.ic_banner_3, bannerShown(guide));
        assertTrue(dotSelected(guide, 2));
        // On the last page the next button becomes the subscribe button and shows the yearly price
        // from the string resource.
        assertEquals("SUBSCRIBE", guide.nextText.getText().toString());
        assertEquals(View.VISIBLE, guide.priceText.getVisibility());
        assertEquals(guide.getString(R.string.yearly_price), guide.priceText.getText().toString());
        assertEquals(View.VISIBLE, guide.backImage.getVisibility());
        assertEquals(Arrays.asList("lead_view"), events());

        guide.nextLayout.performClick();
        // Without a store the purchase fails: it shows the tip with google_tip_text03, logs
        // lead_click and starts no activity yet.
        TipDialog tip = dialog(guide, TipDialog.class);
        assertEquals(guide.getString(R.string.google_tip_text03), ((TextView) tip.getView().findViewById(R.id.tv_message)).getText().toString());
        assertEquals(Arrays.asList("lead_view", "lead_click"), events());
        assertNull(shadowOf(guide).getNextStartedActivity());

        tip.getView().findViewById(R.id.btn_ok).performClick();
        // Only after the tip's OK and an idle main thread is SubscribeActivity started and the
        // guide finished.
        idle();
        assertNull(dialog(guide, TipDialog.class));
        assertEquals(SubscribeActivity.class.getName(), startedClass(guide));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void laterLaunchOpensOnTheOfferAndScrollsTheBanners() {
        // A first launch is built and destroyed, so the second launch opens on page 3.
        Robolectric.buildActivity(GuidePageActivity.class).setup().destroy();
        GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class).setup().get();
        assertEquals(R.mipmap.ic_banner_3, bannerShown(guide));
        assertEquals("SUBSCRIBE", guide.nextText.getText().toString());

        // Every 3000 ms the banner advances, wrapping from page 3 back to page 1 and then on to
        // page 2.
        idleFor(3000);
        assertEquals(R.mipmap.ic_banner_1, bannerShown(guide));
        idleFor(3000);
        assertEquals(R.mipmap.ic_banner_2, bannerShown(guide));
    }

    @Test
    public void backSendsANonSubscriberToSubscribe() {
        GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class).setup().get();
        guide.onBackPressed();
        assertEquals(SubscribeActivity.class.getName(), startedClass(guide));
        assertTrue(guide.isFinishing());
    }
}
