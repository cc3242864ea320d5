/*
 * Shows the clean-finished screen. It reads an int extra named type, switches the content image to
 * the shake badge when it is 1, and closes itself when the complete text is tapped.
 */
package com.zennolix.cd.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.base.BaseActivity;

import com.zennolix.cd.R;

public class CleanCompleteActivity extends BaseActivity {

    public TextView completeView;
    public ImageView contentImage;

    public int type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.makeStatusBarTransparent();
        this.setContentView(R.layout.activity_clean_complete);
        this.completeView = ((TextView) findViewById(R.id.tv_complete));
        this.contentImage = ((ImageView) findViewById(R.id.image_content));

        // A missing extra reads as 0, which keeps the layout's own image; only 1 changes it.
        this.type = getIntent().getIntExtra("type", 0);
        if (this.type == 1) {
            contentImage.setImageResource(R.mipmap.clean_shake_badge);
        }

        this.completeView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // Finishes without setting a result, so nothing is passed back to the caller.
                CleanCompleteActivity.this.finish();
            }
        });
    }
}
