package com.valdario.vehicle.activity.records;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Lambda 表达式
 */
public final class NewVehicleRecordsClickListener implements View.OnClickListener {
    public final NewVehicleRecordsActivity activity;

    public final TextView textView1;

    public final ImageView imageView1;

    public final TextView textView2;

    public final ImageView imageView2;

    public final TextView textView3;

    public final ImageView imageView3;

    public final TextView textView4;

    public final ImageView imageView4;

    /**
     * Holds four text/image pairs for one click handler. The constructor argument order fixes
     * which view lands in which field.
     */
    public NewVehicleRecordsClickListener(NewVehicleRecordsActivity activity, TextView textView1, ImageView imageView1, TextView textView2, ImageView imageView2, TextView textView3, ImageView imageView3, TextView textView4, ImageView imageView4) {
        this.activity = activity;
        this.textView1 = textView1;
        this.imageView1 = imageView1;
        this.textView2 = textView2;
        this.imageView2 = imageView2;
        this.textView3 = textView3;
        this.imageView3 = imageView3;
        this.textView4 = textView4;
        this.imageView4 = imageView4;
    }

    @Override
    public final void onClick(View view) {
        // Argument order must match the activity method: the four text/image pairs in order, then
        // the clicked view last. The listener keeps no state of its own.
        activity._lambda$showState$4$NewVehicleRecordsActivity(textView1, imageView1, textView2, imageView2, textView3, imageView3, textView4, imageView4,
                view);
    }
}
