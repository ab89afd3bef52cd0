/*
 * Runs the camera screen that reads a travel document's machine-readable zone. It embeds a
 * CameraXFragment as a child and registers itself as that fragment's scan listener. When a result
 * arrives, it shows a green border and, one second later, passes the parsed fields to the owning
 * RetrieveTravelDocumentActivity through setMRZ. Alongside this, a Handler-driven timeout asks the
 * activity to show a timeout dialog and upload a log, until onDestroy removes the callback. The
 * overlay's highlight rectangle is copied from the scan_segment view once it is laid out, and the
 * header, link and leave texts follow the lang argument and LanguageManager.
 */
package com.zenlabex.sbd.RetrieveTravelDocument;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenlabex.sbd.Camera.CameraXFragment;
import com.zenlabex.sbd.Camera.OCR.OnScanResultListener;
import com.zenlabex.sbd.Camera.Overlay;
import com.zenlabex.sbd.Domain.TDType;
import com.zenlabex.sbd.SemiToken.SSBDAPIHandler;
import com.zenlabex.sbd.config.LanguageManager;
import com.zenlabex.sbd.config.SchemeManager;
import com.norsabex.sdk.hksbd.R;

public class ScanTDMRZFragment extends Fragment implements OnScanResultListener {
    /**
     * Drawn over the camera preview; it receives the scan_segment bounds as its rectangle during
     * the first pre-draw pass.
     */
    private Overlay overlay;

    /**
     * Starts invisible and is shown when a scan result arrives, as feedback before the result is
     * handed to the activity.
     */
    private ImageView greenBorder;

    /**
     * Layout view that marks the scan area; only its position and measured size are read.
     */
    private ImageView scanSegment;

    /** 60 seconds, passed straight to postDelayed. */
    static int timeoutMillis = 60000;

    /**
     * Shared singleton that supplies the localized strings for the timeout dialog, link and leave
     * texts.
     */
    private static LanguageManager languageManager = LanguageManager.getInstance();

    /**
     * These four values are read from the fragment arguments in onCreateView and passed to the API
     * handlers.
     */
    String appId;
    String hashedAPIKey;
    String timestamp;
    String lang;
    /**
     * Static, so every instance shares it; the terms button opens it with an ACTION_VIEW intent
     * only when it is non-empty.
     */
    public static String privacyLink = "";
    /**
     * Created without a Looper argument, so it posts to the thread that constructs the fragment;
     * it carries both the timeout and the delayed result hand-off.
     */
    final Handler handler = new Handler();

    // Set timeout 60 sec
    private Runnable timeout = new Runnable() {
        @Override
        public void run() {
            // Re-posts itself before showing the alert, so the timeout dialog and log upload
            // repeat every timeoutMillis until onDestroy removes this callback.
            handler.postDelayed(this, timeoutMillis);
            ((RetrieveTravelDocumentActivity)getActivity()).OptionAlertDialog(languageManager.timeout, languageManager.skipReading, RetrieveTravelDocument.TIMEOUT, false);
            ((RetrieveTravelDocumentActivity)getActivity()).UploadTimeoutLog();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView( LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ssbd_fragment_scan_mrz_td, container, false);


        SchemeManager schemeManager = SchemeManager.getInstance();

        // The first timeout fires timeoutMillis after the view is created; after that the runnable
        // keeps re-posting itself.
        handler.postDelayed(timeout, timeoutMillis);

        // Requires the fragment to have been given an arguments Bundle, because getArguments() is
        // dereferenced without a check.
        appId = this.getArguments().getString("appId", "");
        hashedAPIKey = this.getArguments().getString("hashedAPIKey", "");
        timestamp = this.getArguments().getString("timestamp", "");
        lang = this.getArguments().getString("lang", "");

        SSBDAPIHandler uploadEventLog = new SSBDAPIHandler(appId, hashedAPIKey, timestamp, "UploadEventLog", "", 22, 0, "", "", getActivity());

        greenBorder = view.findViewById(R.id.greenBorder);
        scanSegment = view.findViewById(R.id.scan_segment);
        greenBorder.setVisibility(View.INVISIBLE);

        overlay = view.findViewById(R.id.overlay);
        // The scan area's bounds exist only after layout, so a one-shot pre-draw listener copies
        // them to the overlay and then removes itself, so the copy is not repeated on every frame.
        scanSegment.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        scanSegment.getViewTreeObserver().removeOnPreDrawListener(this);
                        overlay.setRect(getScanRect(scanSegment));
                        return true;
                    }
                });

        ImageView aaHeader1 = view.findViewById(R.id.aa_header_1);
        // The English header is set first and replaced only for CHT or CHS; for example, lang
        // "CHS" ends with ssbd_header_chs, and any other value keeps English.
        aaHeader1.setImageResource(R.drawable.ssbd_header_eng);
        if(lang.equals("CHT")) aaHeader1.setImageResource(R.drawable.ssbd_header_cht);
        if(lang.equals("CHS")) aaHeader1.setImageResource(R.drawable.ssbd_header_chs);

        TextView htmlView = view.findViewById(R.id.htmlView);
        TextView tncBtn = view.findViewById(R.id.tncBtn);
        TextView leaveText = view.findViewById(R.id.leaveText);
        htmlView.setText(Html.fromHtml("", Html.FROM_HTML_MODE_COMPACT));
        leaveText.setText(Html.fromHtml("", Html.FROM_HTML_MODE_COMPACT));

        leaveText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ((RetrieveTravelDocumentActivity)getActivity()).quitSDK();
            }
        });

        tncBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(!privacyLink.isEmpty()) startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(privacyLink)));
            }
        });

        tncBtn.setText(languageManager.linkText);
        leaveText.setText(languageManager.backText);
        // The underline flag is ORed into the existing paint flags, so flags already set on the
        // text are kept.
        leaveText.setPaintFlags(leaveText.getPaintFlags() |   Paint.UNDERLINE_TEXT_FLAG);

        // On code 0 the returned HTML replaces htmlView's text; any other code shows the code and
        // remark in a short toast instead.
        SSBDAPIHandler getDisplayMessage = new SSBDAPIHandler(appId, hashedAPIKey, timestamp, lang, "GetDisplayMessage", getActivity());
        getDisplayMessage.setListener(new SSBDAPIHandler.GetDisplayMesaageListener() {
            @Override
            public void onResultFound(int code, String remark, String html) {
                if(code == 0) htmlView.setText(Html.fromHtml(html ,Html.FROM_HTML_MODE_COMPACT));
                else Toast.makeText(getActivity(), "Code: " + code + " Remarks: " + remark, Toast.LENGTH_SHORT).show();
            }
        });

        // The camera fragment is added only when the container is empty, so a child fragment
        // restored by the child FragmentManager does not get a second camera beside it.
        if (getChildFragmentManager().findFragmentById(R.id.fragmentSacnMRZContainerView) == null) {
            CameraXFragment cameraXFragment = new CameraXFragment();
            // The listener is set before the transaction commits, so scan results from this camera
            // reach onScanResult.
            cameraXFragment.setScanResultListener(this);

            FragmentManager fm = getChildFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.fragmentSacnMRZContainerView, cameraXFragment);
            transaction.commit();
        }

        return view;
    }

    /**
     * Builds the rectangle from the view's position in its parent plus its measured size; for
     * example, x=40, y=200, width 600 and height 150 give Rect(40, 200, 640, 350).
     */
    private Rect getScanRect(ImageView scanSegment) {
        int left = (int) scanSegment.getX();
        int top = (int) scanSegment.getY();
        int right = left + scanSegment.getMeasuredWidth();
        int bottom = top + scanSegment.getMeasuredHeight();
        return new Rect(left, top, right, bottom);
    }

    @Override
    public void onDestroy() { // user navigate out of the page
        super.onDestroy();
        // Removes every pending post of the timeout runnable; the delayed result runnable is not
        // removed and relies on its own isAdded check.
        handler.removeCallbacks(timeout);
    }

    @Override
    public void onScanResult(String result, final String documentNumber, final String dob, final String expiryDate, Boolean isOldHKPassport, TDType tdType, String nationality) {
        final String finalMRZ = result;

        if(getActivity() != null) {
            greenBorder.setVisibility(View.VISIBLE);
            // The green border stays visible for one second before the result is handed to the
            // activity; a fragment the user has left by then hands on nothing.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        ((RetrieveTravelDocumentActivity) getActivity()).setMRZ(documentNumber, dob, expiryDate, finalMRZ, isOldHKPassport, tdType, nationality);
                    }
                }
            }, 1000);
        }
    }

}
