/*
 * Shows a looping video and a subscribe button for the yearly product. On open it checks the
 * subscription and closes itself if the check succeeds with true. The button starts the purchase
 * and, whatever the result, closes the screen either at once or when the tip dialog is dismissed;
 * the back image closes it too. The video starts in onCreate, loops once prepared, and onDestroy
 * stops it and drops the listener.
 */
package com.zennolix.cd.activity;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import b.b.k.o;

import c.a.a.a.h;
import app.ui.base.BaseActivity;
import app.clean.core.billing.AppInitializer;
import app.clean.core.billing.TipDialog;
import app.clean.core.task.TaskResult;

import com.zennolix.cd.R;

import java.util.List;

public class SubscribeActivity extends BaseActivity {

    public VideoView videoView;
    public ImageView backImage;
    public TextView sureText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        makeStatusBarTransparent();
        setContentView(R.layout.activity_subscribe);
        o.i.a("redeem_view", "magiccleaner.yearly.com");

        backImage = (ImageView) findViewById(R.id.image_back);
        sureText = (TextView) findViewById(R.id.tv_sure);
        videoView = findViewById(R.id.video);
        TextView priceText = (TextView) findViewById(R.id.tv_price);
        o.i.b(priceText);

        AppInitializer.getInstance().checkSubscription().addCallback(new TaskResult.ResultCallback<Boolean>() {
            @Override
            public void onComplete(TaskResult<Boolean> booleanTaskResult) {
                // A failed check or a false result leaves the screen open.
                if (booleanTaskResult.isSuccess() && booleanTaskResult.result) {
                    finish();
                }
            }
        });

        sureText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                o.i.a("redeem_click", "magiccleaner.yearly.com");
                AppInitializer.getInstance().purchase(SubscribeActivity.this, "magiccleaner.yearly.com").addCallback(new TaskResult.ResultCallback<List<h>>() {
                    @Override
                    public void onComplete(TaskResult<List<h>> purchaseListTaskResult) {
                        if (purchaseListTaskResult.isSuccess()) {
                            o.i.a("redeem_purchase", "magiccleaner.yearly.com");
                        }

                        // When the tip is shown, the screen closes only once the dialog is
                        // dismissed.
                        if (AppInitializer.getInstance().shouldShowGoogleTip()) {
                            TipDialog tipDialog = new TipDialog();
                            tipDialog.messageResId = R.string.google_tip_text03;
                            tipDialog.addOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    finish();
                                }
                            });
                            tipDialog.showOnCurrentActivity();
                        }
                        else {
                            finish();
                        }
                    }
                });
            }
        });

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The video is addressed by its resource id in an android.resource URI built from the
        // package name.
        String uri = "android.resource://" + getPackageName() + "/" + R.raw.subscribe_video;
        if (!TextUtils.isEmpty(uri)){
            videoView.setVideoPath(uri);
            videoView.seekTo(0);
            videoView.requestFocus();
            videoView.start();
        }
        // Starting again and turning on looping here makes the video repeat after the start above.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.start();
                mediaPlayer.setLooping(true);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops playback and clears the prepared listener before dropping the view reference.
        if (videoView != null) {
            videoView.stopPlayback();
            videoView.setOnPreparedListener(null);
            videoView = null;
        }
    }
}
