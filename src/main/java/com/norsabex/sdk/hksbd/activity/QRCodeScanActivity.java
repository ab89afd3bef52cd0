/*
 * Shows the QR code scanning screen on top of ScanActivity: it supplies the layout, sets the title
 * and tip from PromptStrings, and gives the scanner a QRCodeScanCallback that uses this screen's
 * log tag and overlay.
 */
package com.norsabex.sdk.hksbd.activity;

import android.widget.TextView;

import com.norsabex.sdk.hksbd.R;
import com.norsabex.sdk.hksbd.core.ScanActivity;
import com.norsabex.sdk.hksbd.core.ScanTarget;
import com.norsabex.sdk.hksbd.util.PromptStrings;

public class QRCodeScanActivity extends ScanActivity {

    private TextView titleView;

    private TextView tipsView;
    
	/**
	 * Read by QRCodeScanCallback, so it stays package-private.
	 */
	final String logTag = "QRCodeScanActivity";

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_qrcode_scan;
    }

    @Override
    protected final void initViews() {
        this.titleView = findViewById(R.id.title);
        this.tipsView = findViewById(R.id.tvTips);

        this.titleView.setText(PromptStrings.qrScanTitle);
        this.tipsView.setText(PromptStrings.qrScanHint);
    }

    @Override
    protected final ScanTarget createScanTarget() {
        return new QRCodeScanCallback(this);
    }
}
