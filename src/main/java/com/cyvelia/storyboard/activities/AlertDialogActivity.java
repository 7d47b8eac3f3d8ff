/*
 * A plain Activity showing a two-button prompt: Cancel behaves like back, and Okay opens
 * MainActivity and closes this screen.
 */
package com.cyvelia.storyboard.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvelia.storyboard.R;

public class AlertDialogActivity extends Activity {
    @BindView(R.id.tvCancel)
    AppCompatTextView tvCancel;
    @BindView(R.id.tvOkay)
    AppCompatTextView tvOkay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_alert);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tvCancel, R.id.tvOkay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvCancel:
                // Goes straight to the default back handling, which closes this activity.
                super.onBackPressed();
                break;
            case R.id.tvOkay:
                startActivity(new Intent(AlertDialogActivity.this, MainActivity.class));
                // Finishing removes the prompt so back from MainActivity does not return to it.
                finish();
                break;
        }
    }
}
