/*
 * Shows the chip reading instructions and a 60-second timeout prompt, styled and worded from the
 * SchemeManager and LanguageManager singletons. onCreate picks the animation name from the host
 * activity's document type, logs event 9 and requests that animation, which plays if a JSON reply
 * arrives while the view exists. onCreateView builds the themed view and starts the timeout. The
 * read button logs event 6 and calls StartReadDialog, close and retry both call quitSDK, and
 * onDestroy cancels the timeout. Every call goes through a cast to RetrieveTravelDocumentActivity,
 * so the fragment must be hosted by it.
 */
package com.zenlabex.sbd.RetrieveTravelDocument;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.zenlabex.sbd.Domain.TDType;
import com.zenlabex.sbd.SemiToken.SSBDAPIHandler;
import com.zenlabex.sbd.config.LanguageManager;
import com.zenlabex.sbd.config.SchemeManager;
import com.zenlabex.sbd.utils.SSBDUtils;
import com.norsabex.sdk.hksbd.R;

import java.util.Locale;

/**
 * The fragment for showing instructions on how to read chip
 */
public class ReadTDChipFragment extends Fragment {
    /**
     * Shared by all instances; it holds the header, description, button, retry, timeout and skip
     * texts used below.
     */
    private static LanguageManager languageManager = LanguageManager.getInstance();
    /**
     * Read from the fragment arguments, defaulting to "" for each missing key. Without an
     * arguments bundle they stay null, and the read button still passes them to the event log.
     */
    String appId, hashedAPIKey, timestamp, lang, docNo, nationality;
    /** Sixty seconds, in milliseconds. */
    static int timeoutMillis = 60000;
    /**
     * Stays "" until onCreate runs with arguments and chooses a home-return or passport animation
     * name.
     */
    String SDKImagePath = "";
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the fragment, normally the main thread, where the timeout can touch the UI.
     */
    Handler handler = new Handler();

    /**
     * Same first-letter rule as IntroScanFragment: "motorola" becomes "Motorola", and null or
     * empty gives "".
     */
    private String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * Prefixes the capitalised manufacturer unless the model already begins with it in any case,
     * so "Xiaomi" with "Redmi Note" gives "Xiaomi Redmi Note".
     */
    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            appId = getArguments().getString("appId", "");
            hashedAPIKey = getArguments().getString("hashedAPIKey", "");
            timestamp = getArguments().getString("timestamp", "");
            lang = getArguments().getString("lang", "");
            docNo = getArguments().getString("docNo", "");
            nationality = getArguments().getString("nationality", "");

            // Exit-entry permits and the three home-return permit types use the home-return
            // animation. Every other type, including passports, falls back to the passport one.
            TDType documentType = ((RetrieveTravelDocumentActivity) getActivity()).getDocumnetType();
            if (documentType == TDType.ExitEntryPermit || documentType == TDType.HomeReturnPermit || documentType == TDType.HomeReturnPermitTaiwan || documentType == TDType.HomeReturnPermitOld) {
                SDKImagePath = "AN_HOMERETURN_READCHIP";
            } else {
                SDKImagePath = "AN_PASSPORT_READCHIP";
            }

            // Logs event 9 for this document number and nationality. This handler is neither kept
            // nor given a listener.
            new SSBDAPIHandler(appId, hashedAPIKey, timestamp, "UploadEventLog", docNo, 9, 0, "", nationality, getActivity());

            SSBDAPIHandler ssbdapiHandler = new SSBDAPIHandler(appId, hashedAPIKey, timestamp, lang, "GetImage", SDKImagePath, 0, SSBDUtils.getDeviceName(), nationality, getActivity());
            ssbdapiHandler.setListener(new SSBDAPIHandler.GetImageMesaageListener() {
                @Override
                public void onResultFound(int code, String remarks, boolean upToDate, int version, String fileType, String file) {
                    if (code == 0 && !file.isEmpty()) {
                        // getView() is null if the reply comes before onCreateView or after the
                        // view is gone, so the animation is skipped then. A non-zero code, empty
                        // file or non-JSON type also leaves it untouched.
                        if (fileType.equals("JSON") && getView() != null) {

                            LottieAnimationView animationView = getView().findViewById(R.id.readChipAnimationView);

                            animationView.setAnimationFromJson(file, null);
                            animationView.playAnimation();
                        }
                    }
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate
                (R.layout.ssbd_fragment_read_t_d_chip, container, false);
        SchemeManager scheme = SchemeManager.getInstance();
        RelativeLayout titleBar = view.findViewById(R.id.titleBar);
        titleBar.setBackgroundColor(scheme.getForegroundColor());

        RelativeLayout mainLayout = view.findViewById(R.id.mainLayout);
        mainLayout.setBackgroundColor(scheme.getBackgroundColor());

        TextView mTitleTextView = view.findViewById(R.id.read_header_text);
        mTitleTextView.setTextColor(scheme.getTitleColor());
        if (scheme.getFONT_TITLE() != null) {
            mTitleTextView.setTypeface(scheme.getFONT_TITLE());
        }
        mTitleTextView.setText(languageManager.readIntroHeader);
        mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, scheme.getTitle_size());

        TextView readDesc = view.findViewById(R.id.read_desc);
        readDesc.setTextColor(scheme.getFontColor());
        if (scheme.getMAIN_FONT() != null) {
            readDesc.setTypeface(scheme.getMAIN_FONT());
        }
        readDesc.setText(languageManager.readIntroDesc);
        readDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, scheme.getFont_size());

        // The second progress image, tinted with the button colour like the first step's.
        ImageView progress = view.findViewById(R.id.progress_bar_2);
        Drawable progressDrawable = AppCompatResources.getDrawable(getActivity(), R.drawable.ssbd_progress_2);
        DrawableCompat.setTint(progressDrawable, scheme.getButtonColor());
        progress.setImageDrawable(progressDrawable);

        Button beginBtn = view.findViewById(R.id.readChipBtn);
        beginBtn.setText(languageManager.scanIntroBtn);

        beginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs event 6 before the activity opens its read dialog.
                new SSBDAPIHandler(appId, hashedAPIKey, timestamp, "UploadEventLog", docNo, 6, 0, "", nationality, getActivity());
                ((RetrieveTravelDocumentActivity) getActivity()).StartReadDialog();
            }
        });

        if (scheme.getFONT_BUTTON() != null) {
            beginBtn.setTypeface(scheme.getFONT_BUTTON());
        }
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(scheme.getButtonColor());

        beginBtn.setTextColor(Color.WHITE);
        shape.setCornerRadius(scheme.getButtonRadius());
        beginBtn.setBackground(shape);

        beginBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, scheme.getButton_size());
        // The label is upper-cased only when the scheme asks for capital button labels.
        if (scheme.isCapitalBtn())
            beginBtn.setText(languageManager.scanIntroBtn.toUpperCase());
        else
            beginBtn.setText(languageManager.scanIntroBtn);

        StateListDrawable states = new StateListDrawable();

        GradientDrawable pressed = new GradientDrawable();
        pressed.setShape(GradientDrawable.RECTANGLE);
        pressed.setColor(scheme.getPressedButtonColor());
        pressed.setCornerRadius(scheme.getButtonRadius());

        GradientDrawable normal = new GradientDrawable();
        normal.setShape(GradientDrawable.RECTANGLE);
        normal.setColor(scheme.getButtonColor());
        normal.setCornerRadius(scheme.getButtonRadius());

        // The pressed state goes first because StateListDrawable takes the first matching entry
        // and the empty set matches any state. This background replaces the plain shape set above.
        states.addState(new int[]{android.R.attr.state_pressed}, pressed);
        states.addState(new int[]{}, normal);

        beginBtn.setBackground(states);
        // The 60000 ms countdown starts once the view is built. If the user is still on this
        // screen when it ends, the timeout runnable fires.
        handler.postDelayed(timeout, timeoutMillis);

        ImageView closeBtn = view.findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((RetrieveTravelDocumentActivity) getActivity()).quitSDK();
            }
        });
        closeBtn.getDrawable().setTint(scheme.getHeaderColor());

        TextView retry = view.findViewById(R.id.retryText);
        retry.setText(languageManager.readIntroRetry);
        // OR-ing keeps the existing paint flags and only adds underlining.
        retry.setPaintFlags(retry.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Retry quits the SDK exactly as the close button does.
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((RetrieveTravelDocumentActivity) getActivity()).quitSDK();
            }
        });
        retry.setTextColor(scheme.getFontColor());
        if (scheme.getMAIN_FONT() != null) {
            retry.setTypeface(scheme.getMAIN_FONT());
        }

        Locale l = getResources().getConfiguration().locale;
        if (l.getLanguage().equals("zh") && l.getCountry().equals("CN")) {
        }
        else if (l.getLanguage().equals("zh") && l.getCountry().equals("HK")) {
        }
        return view;
    }

    /**
     * Reschedules itself before acting, so the timeout dialog and timeout log repeat every 60 s
     * (at 60, 120, 180 s and so on) until onDestroy removes the callback. It passes
     * RetrieveTravelDocument.TIMEOUT (-9) as the dialog's code.
     */
    private Runnable timeout = new Runnable() {
        @Override
        public void run() {
            handler.postDelayed(this, timeoutMillis);
            RetrieveTravelDocumentActivity activity = ((RetrieveTravelDocumentActivity) getActivity());
            activity.OptionAlertDialog(languageManager.timeout, languageManager.skipReading, RetrieveTravelDocument.TIMEOUT, false);
            activity.UploadTimeoutLog();

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any pending timeout post; without it the runnable would keep firing every 60 s
        // against a destroyed fragment.
        handler.removeCallbacks(timeout);
    }
}
