/*
 * Builds its layout in code: a vertical column of title, message, horizontal progress bar and
 * button, whose texts and title colour come from the starting intent's extras. updateCountdown and
 * onFinished are the callbacks it registers with the ChallengeManager singleton in onCreate, and
 * onDestroy clears that registration.
 */
package com.cyberfend.cyfsecurity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.device.ChallengeManager;
import app.device.StringDecryptor;

/**
 * The challenge screen: shows the title, message and button it is started with and the challenge's progress; the
 * button cancels the challenge, and the screen closes when the challenge finishes.
 */
public class CCADialogActivity extends Activity implements ChallengeManager.CCAPresenterCallback {
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra(StringDecryptor.decrypt("")));
        // An intent without this extra leaves the title background transparent.
        title.setBackgroundColor(getIntent().getIntExtra(StringDecryptor.decrypt(""), Color.TRANSPARENT));
        TextView message = new TextView(this);
        message.setText(getIntent().getStringExtra(StringDecryptor.decrypt("")));
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        // With a maximum of 100, updateCountdown's value is shown as a share of 100.
        progressBar.setMax(100);
        Button button = new Button(this);
        button.setText(getIntent().getStringExtra(StringDecryptor.decrypt("")));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click does not close the screen itself; only onFinished calls finish here.
                ChallengeManager.getInstance().ccaCancel();
            }
        });
        layout.addView(title);
        layout.addView(message);
        layout.addView(progressBar);
        layout.addView(button);
        setContentView(layout);
        // Registered last, after progressBar is assigned, so a callback arriving once this runs
        // finds the bar built.
        ChallengeManager.getInstance().setCCAPresenterCallback(this);
    }

    @Override
    public void updateCountdown(float progress) {
        // The cast drops the fraction, so 42.9 shows as 42.
        progressBar.setProgress((int) progress);
    }

    @Override
    public void onFinished() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Paired with the registration in onCreate; runs before the base onDestroy.
        ChallengeManager.getInstance().clearCallback();
        super.onDestroy();
    }
}
