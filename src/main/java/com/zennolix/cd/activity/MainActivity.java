/*
 * Shows the home screen with two memory texts, a spinning ring, a subscribe button and two tiles
 * that open CleanActivity and ShakeActivity. onCreate picks one of two image sets depending on
 * whether a helper value is above 50, and hides the subscribe button for subscribed users. Back
 * must be pressed twice within 2 seconds to reach AppExit.exit.
 */
package com.zennolix.cd.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import b.b.k.o;

import app.ui.base.BaseActivity;
import app.clean.core.billing.AppInitializer;

import com.zennolix.cd.R;

public class MainActivity extends BaseActivity {

    public RelativeLayout contentLayout,yuanLayout,tipOneLayout,tipTwoLayout;
    public TextView memoryPercentText, memoryUseText;
    public ImageView yuanImage,subscribeImage;
    /**
     * Time of the last back press that showed the toast; starting at 0 makes the first press
     * always show it.
     */
    public long lastBackPressTime = 0;

    @Override
    public void onBackPressed() {
        // Example: a press at t shows the toast; a second press at t+1500 exits, while one at
        // t+2500 shows the toast again and becomes the new reference time.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastBackPressTime > 2000) {
            Toast.makeText(this,"再按一次退出", Toast.LENGTH_SHORT).show();
            lastBackPressTime = currentTime;
        }else {
            AppExit.exit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        makeStatusBarTransparent();
        setContentView(R.layout.activity_main);
        contentLayout = (RelativeLayout) findViewById(R.id.rl_content);
        memoryPercentText = (TextView) findViewById(R.id.tv_memory_percentage);
        memoryUseText = (TextView) findViewById(R.id.tv_memory_use);
        yuanImage = (ImageView) findViewById(R.id.image_yuan);
        yuanLayout = (RelativeLayout) findViewById(R.id.rl_yuan);
        subscribeImage =  (ImageView) findViewById(R.id.image_subscribe);
        tipOneLayout = (RelativeLayout) findViewById(R.id.rl_tip_one);
        tipTwoLayout = (RelativeLayout) findViewById(R.id.rl_tip_two);

        memoryUseText.setText(o.i.b(o.i.b()-o.i.a())+" /"+o.i.b(o.i.b()));
        int memoryUse = o.i.c();
        // Above 50 picks the second set of background, ring and subscribe images; 50 or less picks
        // the first set.
        if (memoryUse > 50) {
            contentLayout.setBackgroundResource(R.mipmap.main_two_bj);
            yuanLayout.setBackgroundResource(R.mipmap.ic_main_yuan_two);
            subscribeImage.setImageResource(R.mipmap.ic_main_subscribe_two);
        }else {
            contentLayout.setBackgroundResource(R.mipmap.main_one_bj);
            yuanLayout.setBackgroundResource(R.mipmap.ic_main_yuan_one);
            subscribeImage.setImageResource(R.mipmap.ic_main_subscribe_one);
        }

        // Turns the ring image a full turn every 3 seconds about its own centre, without end.
        Animation rotateAnimation = new RotateAnimation(0.0f,360.0f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        rotateAnimation.setRepeatMode(Animation.INFINITE);
        rotateAnimation.setDuration(3000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        yuanImage.startAnimation(rotateAnimation);

        // The thin font is loaded from the assets folder by file name and used only for the
        // percentage text.
        Typeface fontType = Typeface.createFromAsset(this.getAssets(), "Roboto-Thin.ttf");
        memoryPercentText.setTypeface(fontType);
        memoryPercentText.setText(o.i.c()+"%");

        // Subscribed users never see the subscribe button; others can open SubscribeActivity from
        // it, and this screen stays below because nothing here is finished.
        if (AppInitializer.getInstance().isSubscribed()) {
            subscribeImage.setVisibility(View.GONE);
        }

        subscribeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(MainActivity.this, SubscribeActivity.class);
                startActivity(intent);
            }
        });

        tipOneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, CleanActivity.class);
                startActivity(intent);
            }
        });

        tipTwoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, ShakeActivity.class);
                startActivity(intent);
            }
        });

    }
}
