/*
 * Drives a travel-document capture. It shows an intro fragment, then the camera MRZ scan once
 * camera permission is granted, then a chip-read intro, then an NFC chip read whose result is
 * copied into a PassportDetail. setMRZ stores the document number, birth date and expiry date, and
 * onNewIntent later hands them to the NFCHandler for each tag it sees. The reading flag, set by
 * StartReadDialog, gates foreground dispatch in onResume and onPause and gates tag handling in
 * onNewIntent. NFCHandler reports back through onProgressStatus, which updates the dialog, and
 * onPassengerChipPhotoFound, which fills the detail and finishes with NORMAL.
 */
package com.zenlabex.sbd.RetrieveTravelDocument;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.util.ArrayMap;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.norsabex.sdk.hksbd.R;
import com.zenlabex.sbd.Domain.PassportDetail;
import com.zenlabex.sbd.Domain.TDType;
import com.zenlabex.sbd.NFC.NFCHandler;
import com.zenlabex.sbd.SemiToken.SSBDAPIHandler;
import com.zenlabex.sbd.config.LanguageManager;
import com.zenlabex.sbd.config.SchemeManager;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Base64;

/**
 * Runs the travel-document flow: intro, MRZ scan, read-chip intro and chip read. The caller's
 * PassportDetail (or list, in group and debug mode) is filled in place, and every exit sets an
 * explicit result, since NORMAL (0) is Android's "cancelled".
 */
public class RetrieveTravelDocumentActivity extends AppCompatActivity implements NFCHandler.PassportChipResultListener {
    /**
     * Shared with the caller. In group mode each successful read appends a new PassportDetail
     * here, so it must be set before a group read completes.
     */
    static ArrayList passportDetailArrayList;
    static ArrayList passengerNameList;
    static ArrayList passengerNameListDebug;
    /**
     * Filled in place by a non-group read, so it must be non-null before the chip is read.
     */
    static PassportDetail passportDetail;

    private static final int CAMERA_REQUEST = 1;
    /**
     * Each key is looked up in the chip data map and stored with putDgValue; a key missing from
     * the map stores null.
     */
    private static final String[] DG_KEYS = {"DG1", "DG2", "DG3", "DG4", "DG5", "DG6", "DG7", "DG8", "DG9", "DG10",
            "DG11", "DG12", "DG13", "DG14", "DG15", "DG16", "SOD", "COM", "AA", "CA"};

    /**
     * Credentials and language, copied into every fragment's arguments and used for the timeout
     * log upload.
     */
    private String appId, hashedAPIKey, timestamp, lang;
    private boolean isGroup;
    /**
     * Written by setMRZ; the first three are passed to the NFC reader on every tag.
     */
    private String documentNumber, dateOfBirth, expiryDate, nationality;
    private boolean isOldHKPassport;
    private TDType tdType;
    /**
     * Becomes true in StartReadDialog; until then no foreground dispatch is enabled and tags are
     * ignored.
     */
    private boolean reading;
    final NFCHandler nfcHandler = new NFCHandler();
    private ViewDialog viewDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing extra defaults to GENERAL_ERROR, so a launch without validation finishes with
        // an error instead of starting the flow.
        int appIdValidate = intent.getIntExtra("APPIDValidate", RetrieveTravelDocument.GENERAL_ERROR);
        if (appIdValidate != RetrieveTravelDocument.NORMAL) {
            finishWithResult(appIdValidate);
            return;
        }
        appId = intent.getStringExtra("appId");
        hashedAPIKey = intent.getStringExtra("hashedAPIKey");
        timestamp = intent.getStringExtra("timestamp");
        lang = intent.getStringExtra("language");
        isGroup = intent.getBooleanExtra("isGroup", false);
        LanguageManager.getInstance().init(lang);
        SchemeManager.getInstance().initSchemeManager(this, appId, lang);
        nfcHandler.setPassportChipResultListener(this);

        setContentView(R.layout.ssbd_activity_retrieve_travel_document);
        // Only on first creation; after a recreation the fragment manager restores the current
        // step, and showing the intro again would reset the flow.
        if (savedInstanceState == null) {
            show(new IntroScanFragment(), arguments());
        }
    }

    /**
     * A fresh bundle per fragment, so extra keys added by setMRZ never leak into later fragments.
     */
    private Bundle arguments() {
        Bundle bundle = new Bundle();
        bundle.putString("appId", appId);
        bundle.putString("hashedAPIKey", hashedAPIKey);
        bundle.putString("timestamp", timestamp);
        bundle.putString("lang", lang);
        return bundle;
    }

    /**
     * Each step replaces the previous fragment in the single container. commitAllowingStateLoss
     * lets the switch run even after state has been saved, for example from a permission result,
     * at the cost of that change being lost if the activity is restored.
     */
    private void show(Fragment fragment, Bundle arguments) {
        fragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentRetrieveTravelDocument, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * setResult comes before finish so that the caller sees this code; without it the caller would
     * get RESULT_CANCELED.
     */
    private void finishWithResult(int resultCode) {
        setResult(resultCode);
        finish();
    }

    void quitSDK() {
        finishWithResult(RetrieveTravelDocument.CANCEL);
    }

    /**
     * Back at any step ends the whole flow with CANCEL rather than returning to the previous
     * fragment.
     */
    @Override
    public void onBackPressed() {
        quitSDK();
    }

    /**
     * When permission is missing, the scan fragment is shown later from
     * onRequestPermissionsResult.
     */
    void scanTDFragment() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            show(new ScanTDMRZFragment(), arguments());
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != CAMERA_REQUEST) {
            return;
        }
        // An empty grantResults, which happens when the request is interrupted, counts as a
        // denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            show(new ScanTDMRZFragment(), arguments());
        } else {
            finishWithResult(RetrieveTravelDocument.CAMERA_OR_STORAGE_PERMISSION_DENIED);
        }
    }

    void setMRZ(String documentNumber, String dob, String expiryDate, String mrz, Boolean isOldHKPassport, TDType tdType, String nationality) {
        this.documentNumber = documentNumber;
        this.dateOfBirth = dob;
        this.expiryDate = expiryDate;
        // A null Boolean becomes false.
        this.isOldHKPassport = Boolean.TRUE.equals(isOldHKPassport);
        this.tdType = tdType;
        this.nationality = nationality;
        Bundle bundle = arguments();
        bundle.putString("docNo", documentNumber);
        bundle.putString("nationality", nationality);
        show(new ReadTDChipFragment(), bundle);
    }

    /**
     * Returns null until setMRZ has run.
     */
    TDType getDocumnetType() {
        return tdType;
    }

    void StartReadDialog() {
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(this);
        // No NFC hardware ends the flow with NFC_NOT_FOUND.
        if (adapter == null) {
            finishWithResult(RetrieveTravelDocument.NFC_NOT_FOUND);
            return;
        }
        // The dialog is created once and reused by onProgressStatus for the rest of the read.
        if (viewDialog == null) {
            viewDialog = new ViewDialog(this);
        }
        viewDialog.showDialog(LanguageManager.ready, "", LanguageManager.beforeScan, 1);
        viewDialog.show();
        // Set before enabling dispatch, so that onPause and onResume keep turning dispatch off and
        // on from now on.
        reading = true;
        enableReader(adapter);
    }

    private void enableReader(NfcAdapter adapter) {
        // SINGLE_TOP makes the system deliver the tag to this instance's onNewIntent instead of
        // starting a new activity. The null filters and tech lists match any tag, and FLAG_MUTABLE
        // lets the system add the tag extra to the pending intent.
        Intent intent = new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_MUTABLE);
        adapter.enableForegroundDispatch(this, pendingIntent, null, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Foreground dispatch works only while the activity is resumed, so it is re-enabled on
        // every resume and disabled on every pause.
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(this);
        if (reading && adapter != null) {
            enableReader(adapter);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(this);
        if (reading && adapter != null) {
            adapter.disableForegroundDispatch(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents without a tag are ignored.
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (reading && tag != null) {
            // The three strings feed the chip's BAC key: document number, birth and expiry dates.
            nfcHandler.initiateRead(tag, documentNumber, dateOfBirth, expiryDate);
        }
    }

    void OptionAlertDialog(String title, String desc, int code, boolean cancelable) {
        UoDialog dialog = new UoDialog(this);
        // Yes dismisses and finishes with the given code; No only dismisses. cancelable controls
        // whether back or an outside tap can close the dialog.
        dialog.showUoTwoButtonDialog(title, desc, LanguageManager.yes, LanguageManager.no,
                v -> {
                    dialog.dismiss();
                    finishWithResult(code);
                },
                v -> dialog.dismiss(),
                null);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    void UploadTimeoutLog() {
        new SSBDAPIHandler(appId, hashedAPIKey, timestamp, LanguageManager.timeout, "UploadLogMessage", this);
    }

    @Override
    public void onProgressStatus(int resultCode, String progressStatus, String msg) {
        // Progress that arrives before StartReadDialog has created the dialog is dropped.
        if (viewDialog == null) {
            return;
        }
        // Code 2 shows the scanning text with msg appended, 1 shows success, 3 asks the user to
        // try again, and any other code shows a scan error.
        if (resultCode == 2) {
            viewDialog.showDialog(LanguageManager.verification, "", LanguageManager.scanning + "\n" + msg, 2);
        } else if (resultCode == 1) {
            viewDialog.showDialog(LanguageManager.success, LanguageManager.scanSuccess, "", 0);
        } else if (resultCode == 3) {
            viewDialog.showDialog(LanguageManager.error, "", LanguageManager.tryAgain, -1);
        } else {
            viewDialog.showDialog(LanguageManager.error, "", LanguageManager.scanError, -1);
        }
    }

    @Override
    public void onPassengerChipPhotoFound(ArrayMap passengerData, Bitmap profileImage) {
        // Group mode builds a new detail for each read and appends it below; otherwise the
        // caller's shared passportDetail is overwritten.
        PassportDetail detail = isGroup ? new PassportDetail() : passportDetail;
        detail.setDGs(null);
        detail.setSurname((String) passengerData.get("surname"));
        detail.setGivenName((String) passengerData.get("givenName"));
        detail.setDateOfBirth((String) passengerData.get("dateOfBirth"));
        detail.setExpiryDate((String) passengerData.get("expiryDate"));
        detail.setDocumentCode((String) passengerData.get("documentCode"));
        detail.setDocumentType((String) passengerData.get("documentType"));
        detail.setGender((String) passengerData.get("gender"));
        detail.setIssuingState((String) passengerData.get("issuingState"));
        detail.setNationality((String) passengerData.get("nationality"));
        detail.setPersonalNumber((String) passengerData.get("personalNumber"));
        detail.setDocumentNumber((String) passengerData.get("documentNumber"));
        detail.setMRZ((String) passengerData.get("MRZ"));
        detail.setPlaceOfBirth((String) passengerData.get("placeOfBirth"));
        // Comes from the MRZ scan step, not from the chip.
        detail.setIsOldHksarPassport(isOldHKPassport);
        for (String key : DG_KEYS) {
            detail.putDgValue(key, (String) passengerData.get(key));
        }
        if (profileImage != null) {
            // As the chip reader encodes it: PNG in Base64.
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so Android ignores the quality value of 100.
            profileImage.compress(Bitmap.CompressFormat.PNG, 100, stream);
            detail.setChipPhoto(Base64.getEncoder().encodeToString(stream.toByteArray()));
        }
        if (isGroup) {
            passportDetailArrayList.add(detail);
        }
        // The dialog is dismissed before finish so that its window does not outlive the activity.
        if (viewDialog != null) {
            viewDialog.dismiss();
        }
        finishWithResult(RetrieveTravelDocument.NORMAL);
    }
}
