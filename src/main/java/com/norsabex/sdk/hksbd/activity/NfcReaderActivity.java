/*
 * Reads a travel document chip over NFC using the document number, birth date and expiry date
 * taken from the intent extras. While the screen is resumed, foreground dispatch sends IsoDep tags
 * to this activity. onNewIntent then builds a BAC key from the three values, starts a
 * PassportReadTask and attaches an NfcReadCallback to the task's event relay. The callback updates
 * the tips and sends the result. The cancel button sends the current errorCode and errorMessage to
 * the pending page callback and closes the screen.
 */
package com.norsabex.sdk.hksbd.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.norsabex.sdk.hksbd.R;
import com.norsabex.sdk.hksbd.entity.C2wBase;
import com.norsabex.sdk.hksbd.jsbridge.PendingCallback;
import com.norsabex.sdk.hksbd.nfc.NfcEventRelay;
import com.norsabex.sdk.hksbd.nfc.NfcReadParams;
import com.norsabex.sdk.hksbd.nfc.PassportReadTask;
import com.norsabex.sdk.hksbd.util.GsonHolder;
import com.norsabex.sdk.hksbd.util.PromptStrings;

import java.util.Arrays;

import org.jmrtd.BACKey;

public class NfcReaderActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView tipsImage;

    TextView tipsText;

    /**
     * Starts as the cancel code. NfcReadCallback.onReadError overwrites it with -10003 or -10004,
     * so pressing cancel after a failed read reports that failure instead.
     */
    int errorCode = -10001;

    String errorMessage = "User cancelled the operation.";

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            PendingCallback.callback.onCallBack(GsonHolder.gson.toJson(new C2wBase(errorCode, errorMessage, "")));
            finish();
        }
    }

    private TextView cancelButton;

    private TextView titleView;

    private String documentNumber;

    private String dateOfBirth;

    private String dateOfExpiry;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfc_reader);

        Intent intent = getIntent();
        // Any of these is null if the caller omits the extra; they go into the BAC key unchecked.
        this.documentNumber = intent.getStringExtra("documentNumber");
        this.dateOfBirth = intent.getStringExtra("dateOfBirth");
        this.dateOfExpiry = intent.getStringExtra("dateOfExpiry");

        this.titleView = findViewById(R.id.tv_title);
        this.tipsImage = findViewById(R.id.iv_tips);
        this.tipsText = findViewById(R.id.tv_tips);
        this.cancelButton = findViewById(R.id.tv_cancel);

        this.titleView.setText(PromptStrings.readyToScanText);
        tipsImage.setImageResource(R.drawable.nfc_reader_tips);
        this.tipsText.setText(PromptStrings.documentPlacementHint);
        this.cancelButton.setText(PromptStrings.cancelText);

        this.cancelButton.setOnClickListener(this);
    }

    @Override
    protected final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        String action = intent.getAction();
        // A read starts only for a tech-discovered intent whose tag exposes IsoDep; anything else
        // is ignored and the screen keeps waiting.
        if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)) {
            Tag nfcTag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);

            if (nfcTag != null) {
                String[] nfcTechList = nfcTag.getTechList();

                if (Arrays.asList(nfcTechList).contains(IsoDep.class.getName())) {
                    // Each tag discovery gets its own relay and task, so a second tap starts a
                    // separate read.
                    NfcEventRelay eventRelay = new NfcEventRelay();
                    NfcReadParams readParams =
                        new NfcReadParams(nfcTag, this.documentNumber, this.dateOfBirth, this.dateOfExpiry, eventRelay);

                    PassportReadTask passportReadTask = new PassportReadTask(
                        readParams, IsoDep.get(readParams.tag), new BACKey(
                        readParams.documentNumber, readParams.dateOfBirth, readParams.dateOfExpiry
                    )
                    );
                    passportReadTask.execute();

                    eventRelay.listener = new NfcReadCallback(this);
                }
            }
        }
    }

    @Override
    protected final void onPause() {
        super.onPause();
        // Foreground dispatch may only stay enabled while the activity is resumed, so it is turned
        // off here and back on in onResume. Devices without NFC skip both steps.
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(this);
        if (adapter != null) {
            adapter.disableForegroundDispatch(this);
        }
    }

    @Override
    protected final void onResume() {
        super.onResume();

        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(this);
        if (adapter != null) {
            // The PendingIntent targets this activity class and must be mutable so the system can
            // add the tag extras read in onNewIntent. The tech list limits dispatch to IsoDep
            // tags.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                new Intent(getApplicationContext(), getClass()), PendingIntent.FLAG_MUTABLE);
            adapter.enableForegroundDispatch(this, pendingIntent, new IntentFilter[0],
                new String[][] { new String[] { IsoDep.class.getName() } }
            );
        }
    }
}
