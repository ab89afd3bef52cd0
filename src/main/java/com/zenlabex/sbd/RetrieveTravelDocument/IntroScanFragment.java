/*
 * Shows the MRZ scanning instructions, styled from the SchemeManager singleton and worded from the
 * shared LanguageManager. When arguments are present, onCreate asks SSBDAPIHandler for the
 * "AN_PASSPORT_SCAN" image. If a JSON reply arrives while the view exists, it plays in the Lottie
 * view that onCreateView built. Both buttons cast the host to RetrieveTravelDocumentActivity, so
 * the fragment only works inside that activity: close calls quitSDK and start calls
 * scanTDFragment.
 */
package com.zenlabex.sbd.RetrieveTravelDocument;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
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
import com.zenlabex.sbd.SemiToken.SSBDAPIHandler;
import com.zenlabex.sbd.config.LanguageManager;
import com.zenlabex.sbd.config.SchemeManager;
import com.zenlabex.sbd.utils.SSBDUtils;
import com.norsabex.sdk.hksbd.R;

/**
 * The fragment for showing instructions on how to scan the MRZ
 */
public class IntroScanFragment extends Fragment {
    /**
     * Static, so every instance reads the same LanguageManager instance, fetched once when the
     * class loads.
     */
    private static LanguageManager languageManager = LanguageManager.getInstance();

    /**
     * Filled from the fragment arguments, where a missing key gives "". A fragment with no
     * arguments leaves all four null and sends no image request.
     */
    String appId, hashedAPIKey, timestamp, lang;

    /**
     * Upper-cases only the first character, so "pixel" becomes "Pixel". Null or empty input gives
     * "" rather than throwing.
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
     * Drops the manufacturer when the model already starts with it, ignoring case. Manufacturer
     * "Google" with model "Pixel 5" gives "Google Pixel 5", while "samsung" with "Samsung SM-X"
     * gives "Samsung SM-X".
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
            // The reply arrives through the listener set just below. "GetImage" with
            // "AN_PASSPORT_SCAN" names the image being requested.
            SSBDAPIHandler mSSBDAPIHandler = new SSBDAPIHandler(appId, hashedAPIKey, timestamp
                    , lang, "GetImage", "AN_PASSPORT_SCAN", 0, SSBDUtils.getDeviceName(),"",getActivity());
            mSSBDAPIHandler.setListener(new SSBDAPIHandler.GetImageMesaageListener() {
                @Override
                public void onResultFound(int code, String remarks, boolean upToDate, int version, String fileType, String file) {
                    // Any non-zero code, empty file or non-JSON type leaves the animation view as
                    // the layout defined it.
                    if (code == 0 && !file.isEmpty()) {
                        // getView() is null if the response arrives before onCreateView or after
                        // the view is destroyed; the animation is then left alone.
                        if (fileType.equals("JSON") && getView() != null) {
                            LottieAnimationView animationView = getView().findViewById(R.id.scanMRZAnimationView);

                            // The file string is the animation JSON itself, loaded with a null
                            // cache key.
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
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate
                (R.layout.ssbd_fragment_intro_scan, container, false);
        SchemeManager scheme = SchemeManager.getInstance();
        RelativeLayout titleBar = view.findViewById(R.id.titleBar);
        titleBar.setBackgroundColor(scheme.getForegroundColor());

        RelativeLayout mainLayout = view.findViewById(R.id.mainLayout);
        mainLayout.setBackgroundColor(scheme.getBackgroundColor());

        TextView mTitleTextView = view.findViewById(R.id.scan_header_text);
        mTitleTextView.setTextColor(scheme.getTitleColor());
        if (scheme.getFONT_TITLE() != null) {
            mTitleTextView.setTypeface(scheme.getFONT_TITLE());
        }
        mTitleTextView.setText(languageManager.scanIntroHeader);
        mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, scheme.getTitle_size());

        TextView scanDesc = view.findViewById(R.id.scan_desc);
        scanDesc.setTextColor(scheme.getFontColor());
        if (scheme.getMAIN_FONT() != null) {
            scanDesc.setTypeface(scheme.getMAIN_FONT());
        }
        scanDesc.setText(languageManager.scanIntroDesc);
        scanDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, scheme.getFont_size());

        // The progress image is tinted with the button colour so it matches the scheme.
        ImageView progress = view.findViewById(R.id.progress_bar_1);
        Drawable progressDrawable = AppCompatResources.getDrawable(getActivity(), R.drawable.ssbd_progress_1);
        DrawableCompat.setTint(progressDrawable, scheme.getButtonColor());
        progress.setImageDrawable(progressDrawable);

        ImageView closeBtn = view.findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((RetrieveTravelDocumentActivity) getActivity()).quitSDK();
            }
        });
        closeBtn.getDrawable().setTint(scheme.getHeaderColor());

        Button beginBtn = view.findViewById(R.id.startBtn);
        beginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((RetrieveTravelDocumentActivity) getActivity()).scanTDFragment();
            }
        });
        // The label is upper-cased only when the scheme asks for capital button labels.
        if (scheme.isCapitalBtn())
            beginBtn.setText(languageManager.scanIntroBtn.toUpperCase());
        else
            beginBtn.setText(languageManager.scanIntroBtn);
        beginBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, scheme.getButton_size());

        beginBtn.setTextColor(Color.WHITE);
        // The button background is built in code so its normal and pressed colours and its corner
        // radius all come from the scheme.
        StateListDrawable states = new StateListDrawable();

        GradientDrawable pressed = new GradientDrawable();
        pressed.setShape(GradientDrawable.RECTANGLE);
        pressed.setColor(scheme.getPressedButtonColor());
        pressed.setCornerRadius(scheme.getButtonRadius());

        GradientDrawable normal = new GradientDrawable();
        normal.setShape(GradientDrawable.RECTANGLE);
        normal.setColor(scheme.getButtonColor());
        normal.setCornerRadius(scheme.getButtonRadius());

        // The pressed state must be added before the empty state set. A StateListDrawable uses the
        // first entry that matches, and the empty set matches every state, so reversing the order
        // would never show the pressed colour.
        states.addState(new int[]{android.R.attr.state_pressed}, pressed);
        states.addState(new int[]{}, normal);

        beginBtn.setBackground(states);

        if (scheme.getFONT_BUTTON() != null) {
            beginBtn.setTypeface(scheme.getFONT_BUTTON());
        }

        return view;
    }
}
