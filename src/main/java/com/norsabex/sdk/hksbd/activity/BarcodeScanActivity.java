/*
 * Shows the barcode scanning screen on top of ScanActivity: it supplies the layout, fills the
 * title, tip and image label from PromptStrings, and gives the scanner a BarcodeScanCallback that
 * reports each result and reads the scan frame from this screen's overlay.
 */
package com.norsabex.sdk.hksbd.activity;

import android.widget.TextView;

import com.norsabex.sdk.hksbd.R;
import com.norsabex.sdk.hksbd.core.ScanActivity;
import com.norsabex.sdk.hksbd.core.ScanTarget;
import com.norsabex.sdk.hksbd.util.PromptStrings;

public class BarcodeScanActivity extends ScanActivity {

    private TextView titleView;

    private TextView tipsView;

    private TextView imageLabelView;
    
	/**
	 * Package-private so that BarcodeScanCallback can tag its log lines with it.
	 */
	final String logTag = "BarcodeScanActivity";
    @Override
    protected final int getLayoutId() {
        return R.layout.activity_barcode_scan;
    }

    @Override
    protected final void initViews() {
        this.titleView = findViewById(R.id.title);
        this.tipsView = findViewById(R.id.tvTips);
        this.imageLabelView = findViewById(R.id.tvImgLabel);

        this.titleView.setText(PromptStrings.baggageScanTitle);
        this.tipsView.setText(PromptStrings.baggageScanHint);
        this.imageLabelView.setText(PromptStrings.baggageScanLabel);
    }

    @Override
    protected final ScanTarget createScanTarget() {
        return new BarcodeScanCallback(this);
    }
}
