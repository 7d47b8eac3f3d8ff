/*
 * Color picker flag that shows the current color as a hex code and as a filled tile, updating both
 * each time the picker calls onRefresh.
 */
package com.cyvelia.storyboard.datalayers.model;

import android.content.Context;
import android.widget.TextView;

import com.cyvelia.storyboard.R;
import com.skydoves.colorpickerview.AlphaTileView;
import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.flag.FlagView;

public class CustomFlag extends FlagView {
    private TextView textView;
    private AlphaTileView alphaTileView;

    public CustomFlag(Context context, int layout) {
        // Both views are looked up in the inflated layout, so that layout must contain these two
        // ids.
        super(context, layout);
        textView = this.findViewById(R.id.flag_color_code);
        alphaTileView = this.findViewById(R.id.flag_color_layout);
    }

    @Override
    public void onRefresh(ColorEnvelope colorEnvelope) {
        textView.setText("#" + colorEnvelope.getHexCode());
        alphaTileView.setPaintColor(colorEnvelope.getColor());
    }
}
