/*
 * Shows a three-page guide with a blue-point indicator that ends on a subscription page and starts
 * the purchase from there. onCreate reads the "LocalOneStart" preference. On the first launch it
 * sets the flag and lets the next button step through pages 0 to 2. On later launches it jumps to
 * page 2 and creates a handler whose message 1 drives autoScroll every 3 seconds between onResume
 * and onPause. The page listener keeps currentPage and the indicator in step and rewrites the
 * texts, and every way out, including the end of a purchase, goes through onBackPressed.
 */
package com.zennolix.cd.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.b.k.o;

import app.ui.base.BaseActivity;
import app.clean.core.util.ActivityHandler;
import app.clean.ui.BluePointAdapter;
import app.ui.base.ListPagerAdapter;
import app.clean.core.billing.AppInitializer;
import app.clean.core.billing.TipDialog;
import app.clean.core.task.TaskResult;

import com.bumptech.glide.Glide;
import com.zennolix.cd.R;
import com.zennolix.cd.application.PowerfulcleanApplication;
import com.zennolix.cd.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class GuidePageActivity extends BaseActivity {

    public NoScrollViewPager viewPager;
    public List<Integer> bannerIds = new ArrayList<>();
    public ImageView backImage;
    public RecyclerView indicatorList;
    public BluePointAdapter indicatorAdapter;
    public TextView titleText,contentText,priceText,nextText;
    public EditText inputEdit;
    public RelativeLayout nextLayout;
    public ActivityHandler handler;
    /**
     * Page last reported by pageListener, kept in 0–2 by the modulo there; the next button and
     * autoScroll both read it.
     */
    public int currentPage;
    /**
     * True only when this launch found the flag unset; it unlocks step-by-step paging in the next
     * button and the page-1 texts.
     */
    public boolean firstLaunch;

    @Override
    public void onBackPressed() {
        // Every way out of the guide ends here. A subscribed user leaves through AppExit.exit;
        // anyone else is sent to SubscribeActivity, and this screen is finished so going back from
        // there does not return to the guide.
        if (AppInitializer.getInstance().isSubscribed()) {
            AppExit.exit();
        }
        else{
            startActivity(new Intent(this, SubscribeActivity.class));
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        makeStatusBarTransparent();
        setContentView(R.layout.activity_guide_page);

        viewPager = findViewById(R.id.viewpager);
        titleText = findViewById(R.id.tv_title);
        contentText = findViewById(R.id.tv_content);
        priceText = findViewById(R.id.tv_price);
        nextText = findViewById(R.id.tv_next);
        nextLayout = findViewById(R.id.rl_next);
        backImage = findViewById(R.id.image_back);
        indicatorList = findViewById(R.id.recycler_view);
        inputEdit = findViewById(R.id.et_aa);
        o.i.b(priceText);

        bannerIds.add(R.mipmap.ic_banner_1);
        bannerIds.add(R.mipmap.ic_banner_2);
        bannerIds.add(R.mipmap.ic_banner_3);

        // The adapter reports exactly three pages, so the page indices used below (0, 1, 2) line
        // up with the three banners.
        viewPager.setAdapter(new BannerAdapter(bannerIds));
        viewPager.setOnPageChangeListener(pageListener);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        indicatorList.setLayoutManager(layoutManager);
        indicatorAdapter = new BluePointAdapter(this);
        indicatorList.setAdapter(indicatorAdapter);

        // Only the first launch walks through the guide pages
        boolean startState = PreferenceManager.getDefaultSharedPreferences(PowerfulcleanApplication.context).getBoolean("LocalOneStart", false);
        if (startState){
            viewPager.setCurrentItem(2);
            // Only repeat launches get the handler, so auto-scrolling happens only on them;
            // onResume sends its first message.
            handler = new ActivityHandler(this);
        }
        else {
            firstLaunch = true;
            PreferenceManager.getDefaultSharedPreferences(PowerfulcleanApplication.context).edit().putBoolean("LocalOneStart", true).apply();
            viewPager.setCurrentItem(0);
        }

        nextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // On the first launch the button pages forward (0 to 1, 1 to 2) and only page 2
                // starts the purchase; on later launches any tap starts it, whatever the page.
                if (firstLaunch){
                    if (currentPage == 0){
                        viewPager.setCurrentItem(1);
                        return;
                    }else if (currentPage == 1){
                        viewPager.setCurrentItem(2);
                        return;
                    }
                }
                startPurchase();

            }
        });

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending scroll message and the handler itself, so nothing is queued once the
        // activity is gone.
        if (handler != null) {
            handler.removeMessages(1);
            handler = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing cancels the pending scroll; onResume queues a fresh one 3 s later, so scrolling
        // resumes from the current page.
        if (handler != null) {
            handler.removeMessages(1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (handler != null) {
            handler.sendEmptyMessageDelayed(1, 3000);
        }
    }

    /**
     * Moves to the next page and reposts message 1, so each call schedules the next one 3 s later.
     * Page 2 wraps by first setting currentPage to -1: from page 2 it goes to 0, from 0 to 1, from
     * 1 to 2. It does nothing when viewPager is null.
     */
    public void autoScroll() {
        if (viewPager != null) {
            if (currentPage >= 2) {
                currentPage = -1;
            }
            viewPager.setCurrentItem(currentPage + 1);
            handler.sendEmptyMessageDelayed(1, 3000);
        }
    }

    public b.r.a.b_2.m pageListener = new b.r.a.b_2.m() {
        @Override
        public void a(int i) {
            // The modulo keeps currentPage inside the banner list; with three pages and three
            // banners it simply equals i.
            currentPage = i % bannerIds.size();
            indicatorAdapter.selectedPosition = currentPage;
            indicatorAdapter.notifyDataSetChanged();
            // Page 1 texts change only on the first launch. Page 2 switches the screen to
            // subscribe mode, and nothing in this listener hides those views again, so they stay
            // once page 2 has been shown.
            if (currentPage == 1){
                if (firstLaunch){
                    titleText.setText("Free Up Memory");
                    contentText.setText("Say goodbye to slow");
                }
            }else if (currentPage == 2){
                titleText.setText("Magic Cleaner");
                nextText.setText("SUBSCRIBE");
                contentText.setVisibility(View.INVISIBLE);
                priceText.setVisibility(View.VISIBLE);
                backImage.setVisibility(View.VISIBLE);
                inputEdit.setVisibility(View.VISIBLE);
                o.i.a("lead_view", "magiccleaner.yearly.com");
            }
        }
    };

    /**
     * Starts the purchase of the yearly product. Whatever the result, the flow ends in
     * onBackPressed, either at once or when the tip dialog is dismissed; success only adds one
     * extra call before that.
     */
    public void startPurchase() {
        o.i.a("lead_click", "magiccleaner.yearly.com");
        AppInitializer.getInstance().purchase(this, "magiccleaner.yearly.com").addCallback(new TaskResult.ResultCallback<List<c.a.a.a.h>>() {
            @Override
            public void onComplete(TaskResult<List<c.a.a.a.h>> purchaseListTaskResult) {
                if (purchaseListTaskResult.isSuccess()) {
                    o.i.a("lead_purchase", "magiccleaner.yearly.com");
                }

                if (AppInitializer.getInstance().shouldShowGoogleTip()) {
                    TipDialog tipDialog = new TipDialog();
                    tipDialog.messageResId = R.string.google_tip_text03;
                    tipDialog.addOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            onBackPressed();
                        }
                    });
                    tipDialog.showOnCurrentActivity();
                }
                else {
                    onBackPressed();
                }
            }
        });
    }

    public class BannerAdapter  extends ListPagerAdapter<Integer> {

        public BannerAdapter(List<Integer> items) {
            super(items);
        }

        @Override
        public View createItemView(ViewGroup container, int position) {
            // Wraps position into the banner list; for positions 0–2 it is the position itself.
            int index = position % items.size();
            ImageView imageView = (ImageView) LayoutInflater.from(GuidePageActivity.this).inflate(R.layout.item_main_banner, null);
            Glide.with(GuidePageActivity.this).load(items.get(index)).into(imageView);
            return imageView;
        }

        @Override
        public int getCount() {
            // Fixed at three pages whenever there are items, not the list size; a null or empty
            // list gives no pages.
            return items != null && items.size() > 0 ? 3 : 0;
        }
    }

}
