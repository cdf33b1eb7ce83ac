/*
 * Adapts a view click into a call to NewVehicleRecordsActivity.onAvailableRowClick, handing over
 * the four text and image view pairs captured at construction plus the clicked view. It keeps no
 * state beyond those final references, so the same instance can be set on several views and each
 * click forwards the same eight views.
 */
package com.valdario.vehicle.activity.records;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Lambda 表达式
 */
public final class NewVehicleRecordsClickListener implements View.OnClickListener {
    public final NewVehicleRecordsActivity activity;

    public final TextView tvAvailable;

    public final ImageView ivAvailable;

    public final TextView tvOuting;

    public final ImageView ivOuting;

    public final TextView tvPolice;

    public final ImageView ivPolice;

    public final TextView tvFault;

    public final ImageView ivFault;

    public NewVehicleRecordsClickListener(NewVehicleRecordsActivity activity, TextView tvAvailable, ImageView ivAvailable, TextView tvOuting, ImageView ivOuting, TextView tvPolice, ImageView ivPolice, TextView tvFault, ImageView ivFault) {
        this.activity = activity;
        this.tvAvailable = tvAvailable;
        this.ivAvailable = ivAvailable;
        this.tvOuting = tvOuting;
        this.ivOuting = ivOuting;
        this.tvPolice = tvPolice;
        this.ivPolice = ivPolice;
        this.tvFault = tvFault;
        this.ivFault = ivFault;
    }

    @Override
    public final void onClick(View view) {
        // The activity's method takes its arguments by position, so each text view must stay
        // beside its image view in constructor order. The clicked view is appended last.
        activity.onAvailableRowClick(tvAvailable, ivAvailable, tvOuting, ivOuting, tvPolice, ivPolice, tvFault, ivFault,
                view);
    }
}
