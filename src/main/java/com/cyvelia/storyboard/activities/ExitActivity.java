package com.cyvelia.storyboard.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.cyvelia.storyboard.R;
import com.cyvelia.storyboard.callback.OnCompleteListener;

/**
 * Opened by back on the home screen, which stays open below it: Yes closes the whole app, No
 * returns to the home screen.
 */
public class ExitActivity extends BaseActivity {

    @Override
    protected Integer getLayoutId() {
        return R.layout.dialog_discart_image;
    }

    @Override
    protected OnCompleteListener getAdCallback() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.exit_title);
        ((TextView) findViewById(R.id.tvDescription)).setText(R.string.exit_msg);
        findViewById(R.id.tvYes).setOnClickListener(view -> finishAffinity());
        findViewById(R.id.tvNo).setOnClickListener(view -> finish());
    }
}
