/*
 * Builds a title-less message dialog at 95% of the display width, whose title, body and buttons
 * take their colours, fonts and corner radius from SchemeManager. The constructor only styles the
 * views. Callers then choose a layout with showUoNormalDialog (single button shown, two-button row
 * hidden) or showUoTwoButtonDialog (row shown, single button hidden), which also set the texts,
 * click listeners and cancel listener, and finally call show. Because the button listeners come
 * from the caller, pressing a button does not dismiss the dialog unless that listener does so.
 */
package com.zenlabex.sbd.RetrieveTravelDocument;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlabex.sbd.config.SchemeManager;
import com.norsabex.sdk.hksbd.R;

public class UoDialog extends Dialog implements  android.view.View.OnClickListener  {

    Activity activity;

    TextView textTitle;
    TextView textDesc;
    Button dialogButton;
    Button dialogButtonP1;
    Button dialogButtonP2;
    LinearLayout dialogLinearLayout;

    public UoDialog(Activity a) {
        super(a);
        this.activity= a;
        SchemeManager schemeManager = SchemeManager.getInstance();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ssbd_uo_dialog);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int width = (int)(a.getResources().getDisplayMetrics().widthPixels * 0.95);
        WindowManager.LayoutParams windowLayout = new WindowManager.LayoutParams();
        windowLayout.copyFrom(getWindow().getAttributes());
        windowLayout.width = width;
        windowLayout.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(windowLayout);
        textTitle = findViewById(R.id.uo_dialog_title);
        textDesc = findViewById(R.id.uo_dialog_text);
        dialogButton = findViewById(R.id.uo_dialog_button);
        dialogButtonP1 = findViewById(R.id.uo_dialog_button_1);
        dialogButtonP2 = findViewById(R.id.uo_dialog_button_2);
        dialogLinearLayout = findViewById(R.id.uo_dialog_2_button_layout);

        textTitle.setTextColor(schemeManager.getTitleColor());
        // Custom typefaces are applied only when the scheme provides one; otherwise the layout's
        // font stays in place.
        if(schemeManager.getFONT_TITLE() != null) textTitle.setTypeface(schemeManager.getFONT_TITLE());

        textDesc.setTextColor(schemeManager.getFontColor());
        if(schemeManager.getMAIN_FONT() != null)  textDesc.setTypeface(schemeManager.getMAIN_FONT());

        if(schemeManager.getMAIN_FONT() != null) dialogButton.setTypeface(schemeManager.getMAIN_FONT());
        // One GradientDrawable becomes the background of all three buttons, so any later change to
        // it shows on every button.
        GradientDrawable button = new GradientDrawable();
        button.setColor(schemeManager.getButtonColor());
        dialogButton.setTextColor(Color.WHITE);
        button.setCornerRadius(schemeManager.getButtonRadius());
        dialogButton.setBackground(button);

        if(schemeManager.getMAIN_FONT() != null) dialogButtonP1.setTypeface(schemeManager.getMAIN_FONT());
        dialogButtonP1.setTextColor(Color.WHITE);
        dialogButtonP1.setBackground(button);

        if(schemeManager.getMAIN_FONT() != null) dialogButtonP2.setTypeface(schemeManager.getMAIN_FONT());
        dialogButtonP2.setTextColor(Color.WHITE);
        dialogButtonP2.setBackground(button);
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Dismisses the dialog when this object is used as a click listener; the show methods
        // install the caller's listeners instead.
        dismiss();
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Switches to the single-button layout, undoing the visibilities set by an earlier
     * showUoTwoButtonDialog on the same instance; the cancel listener runs when the dialog is
     * cancelled, for example by the back key.
     */
    public void showUoNormalDialog(String title, String desc, String buttonText, View.OnClickListener listener, DialogInterface.OnCancelListener cancelListener){
        textTitle.setText(title);
        textDesc.setText(desc);
        dialogLinearLayout.setVisibility(View.GONE);
        dialogButton.setVisibility(View.VISIBLE);
        dialogButton.setText(buttonText);
        dialogButton.setOnClickListener(listener);
        setOnCancelListener(cancelListener);
    }
    /**
     * Shows the two-button row and hides the single button; each button gets its own caller
     * listener, and the cancel listener replaces any earlier one.
     */
    public void showUoTwoButtonDialog(String title, String desc, String buttonText1, String buttonText2, View.OnClickListener listener1, View.OnClickListener listener2, DialogInterface.OnCancelListener cancelListener){
        textTitle.setText(title);
        textDesc.setText(desc);
        dialogLinearLayout.setVisibility(View.VISIBLE);
        dialogButton.setVisibility(View.GONE);
        dialogButtonP1.setText(buttonText1);
        dialogButtonP2.setText(buttonText2);
        dialogButtonP1.setOnClickListener(listener1);
        dialogButtonP2.setOnClickListener(listener2);
        setOnCancelListener(cancelListener);
    }
}
