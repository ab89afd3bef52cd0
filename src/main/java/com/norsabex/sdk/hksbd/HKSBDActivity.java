/*
 * Screen that inflates its layout and makes the request button send the flight-check request.
 */
package com.norsabex.sdk.hksbd;

import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class HKSBDActivity extends AppCompatActivity {
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// The layout must be set before findViewById, or the button lookup returns null.
    	setContentView(R.layout.activity_hksbd);
    	((Button) findViewById(R.id.request)).setOnClickListener(new FlightCheckClickListener());
    }
}
