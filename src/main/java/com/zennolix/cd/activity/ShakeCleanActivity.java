/*
 * Shows a spinning fan and two pulsing waves while a number counts down from a random start, then
 * opens CleanCompleteActivity with type 1. The countdown runs on message 2 of countHandler.
 * onResume posts it after 500 ms, each tickCountdown lowers the number and reposts it, onPause
 * cancels it and onDestroy clears every message.
 */
package com.zennolix.cd.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.base.BaseActivity;
import app.clean.core.util.ActivityHandler;

import com.zennolix.cd.R;

import java.util.Random;

public class ShakeCleanActivity extends BaseActivity {

    public ImageView fanImage,waveImageOne,waveImageTwo;
    public TextView memoryText, unitText;
    public RelativeLayout contentLayout;
    public ActivityHandler countHandler;
    public int remainingMemory;
    public Random random;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        makeStatusBarTransparent();
        setContentView(R.layout.activity_shake_clean);

        fanImage = findViewById(R.id.image_fengshan);
        memoryText = findViewById(R.id.tv_memory);
        unitText = findViewById(R.id.tv_m);
        waveImageOne = findViewById(R.id.iv_wave_1);
        waveImageTwo = findViewById(R.id.iv_wave_2);
        contentLayout = findViewById(R.id.rl_content);
        countHandler = new ActivityHandler(this);

        Typeface fontType = Typeface.createFromAsset(this.getAssets(), "Roboto-Thin.ttf");
        memoryText.setTypeface(fontType);
        unitText.setTypeface(fontType);

        random = new Random();
        // Start value is 300 to 499 inclusive, so the background always starts in its original
        // state.
        remainingMemory = random.nextInt(200) + 300;
        // The first tick is posted by onResume, which always follows.

        Animation rotateAnimation = new RotateAnimation(0.0f,360.0f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        rotateAnimation.setRepeatMode(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(500);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        // The fan turns once every 500 ms at constant speed, without end.
        fanImage.startAnimation(rotateAnimation);

        // Two wave rings, both over 1.5 s and repeating: the first scales 1 to 1.4 while fading 1
        // to 0.5, and the second picks up from 1.4 to 1.8 while fading 0.5 to 0.1.
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1.4f, 1f, 1.4f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.5f);
        scaleAnimation.setDuration(1500);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        animationSet.setDuration(1500);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        waveImageOne.startAnimation(animationSet);

        AnimationSet animationSet2 = new AnimationSet(true);
        ScaleAnimation scaleAnimation2 = new ScaleAnimation(1.4f, 1.8f, 1.4f, 1.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation2 = new AlphaAnimation(0.5f, 0.1f);
        scaleAnimation2.setDuration(1500);
        scaleAnimation2.setRepeatCount(Animation.INFINITE);
        alphaAnimation2.setRepeatCount(Animation.INFINITE);
        animationSet2.setDuration(1500);
        animationSet2.addAnimation(scaleAnimation2);
        animationSet2.addAnimation(alphaAnimation2);
        waveImageTwo.startAnimation(animationSet2);
    }

    /**
     * Each tick takes 10 to 14 off the number and reposts message 2 after 500 ms; from 450 that is
     * about 36 ticks, roughly 18 seconds. Once the number is 20 or less it shows 0, cancels
     * message 2 and hands over to CleanCompleteActivity.
     */
    public void tickCountdown() {
        if (remainingMemory > 20) {
            // Checked before the decrement, so blue appears on the tick after the number first
            // drops under 300: 305 becomes 293 on one tick and turns blue on the next.
            if (remainingMemory < 300){
                contentLayout.setBackgroundResource(R.mipmap.ic_shake_clean_blue);
            }
            // The last value shown this way lies between 7 and 20, before the final tick replaces
            // it with 0.
            remainingMemory -= (10 + random.nextInt(5));
            memoryText.setText(remainingMemory + "");
            countHandler.sendEmptyMessageDelayed(2, 500);
        } else {
            memoryText.setText("0");
            countHandler.removeMessages(2);
            Intent intent = new Intent(this, CleanCompleteActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (countHandler != null) {
            countHandler.removeMessages(2);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countHandler != null) {
            countHandler.removeCallbacksAndMessages(null);
            countHandler = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Null only after onDestroy; after a pause this carries on from the current number rather
        // than restarting.
        if (countHandler != null) {
            countHandler.sendEmptyMessageDelayed(2, 500);
        }
    }

}
