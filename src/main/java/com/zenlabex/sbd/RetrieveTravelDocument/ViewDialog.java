/*
 * Builds a title-less status dialog pinned to the bottom of the screen at 95% of the display
 * width, with title and description colours and fonts taken from SchemeManager. showDialog fills
 * the texts and then uses a type code to choose the image and which texts and button are visible.
 * scanning and setTextBotDesc can adjust the image or bottom text afterwards. The button is looked
 * up in showDialog and wired to this dialog's onClick, so pressing it dismisses the dialog.
 */
package com.zenlabex.sbd.RetrieveTravelDocument;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlabex.sbd.config.LanguageManager;
import com.zenlabex.sbd.config.SchemeManager;
import com.norsabex.sdk.hksbd.R;

public class ViewDialog extends Dialog implements  android.view.View.OnClickListener {

    Activity activity;

    TextView textTitle;
    TextView textTopDesc;
    TextView textBotDesc;
    Button dialogButton;
    ImageView dialogImage;

    /**
     * Supplies the localized cancel label for the button.
     */
    private static LanguageManager languageManager = LanguageManager.getInstance();

    public ViewDialog(Activity a) {
        super(a);
        this.activity= a;
        SchemeManager schemeManager = SchemeManager.getInstance();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ssbd_sdk_dialog);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int width = (int)(a.getResources().getDisplayMetrics().widthPixels * 0.95);
        WindowManager.LayoutParams windowLayout = new WindowManager.LayoutParams();
        windowLayout.copyFrom(getWindow().getAttributes());
        windowLayout.width = width;
        windowLayout.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Bottom gravity places the dialog against the bottom edge of the screen instead of
        // centring it.
        windowLayout.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(windowLayout);
        textTitle = findViewById(R.id.dialog_title);
        textTopDesc = findViewById(R.id.dialog_text_top);
        textBotDesc = findViewById(R.id.dialog_text_bottom);
        dialogImage = findViewById(R.id.dialog_image);

        textTitle.setTextColor(schemeManager.getTitleColor());
        if(schemeManager.getFONT_TITLE() != null) textTitle.setTypeface(schemeManager.getFONT_TITLE());

        textTopDesc.setTextColor(schemeManager.getFontColor());
        if(schemeManager.getMAIN_FONT() != null)  textTopDesc.setTypeface(schemeManager.getMAIN_FONT());

        textBotDesc.setTextColor(schemeManager.getFontColor());
        if(schemeManager.getMAIN_FONT() != null) textBotDesc.setTypeface(schemeManager.getMAIN_FONT());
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
        dismiss();
    }

    @Override
    public void show() {
        super.show();
    }

    public void scanning(){
        // Changes only the image to the reading icon, leaving the texts and button as they were.
        dialogImage.setVisibility(View.VISIBLE);
        dialogImage.setImageResource(R.drawable.ssbd_reading_icon);
    }

    public void setTextBotDesc(String desc){
        // A null desc leaves the current bottom text unchanged.
        if(desc != null) textBotDesc.setText(desc);
    }

    public void showDialog(String title, String topDesc, String botDesc, int type) {
        // Type -1 ERROR
        // Type 0 SUCCESS
        // Type 1 SCANNING
        // Type 2 same as SCANNING
        // Type 3 no image
        textTitle.setText(title);
        // The bottom text is made visible before the switch because type 3 and unlisted types do
        // not set it; type 0 hides it again.
        textBotDesc.setVisibility(View.VISIBLE);
        textTopDesc.setText(topDesc);
        textBotDesc.setText(botDesc);
        dialogButton = findViewById(R.id.dialog_button);
        dialogButton.setVisibility(View.INVISIBLE);
        dialogButton.setText(languageManager.cancel);
        dialogButton.setOnClickListener(this);
        // The top text is hidden by default and only type 0 shows it, so topDesc appears only on
        // the success layout.
        textTopDesc.setVisibility(View.GONE);
        // An unlisted type, such as 5, keeps the image from any earlier call and leaves the button
        // invisible, with the title and bottom text shown.
        switch (type) {
            case -1:
                dialogImage.setVisibility(View.VISIBLE);
                dialogImage.setImageResource(R.drawable.ssbd_error_warnings);
                // Error and scanning use GONE, so the button takes no space; success and type 3
                // use INVISIBLE, which hides it but keeps its space.
                dialogButton.setVisibility(View.GONE);
                textBotDesc.setVisibility(View.VISIBLE);
                break;
            case 0:
                dialogImage.setVisibility(View.VISIBLE);
                dialogImage.setImageResource(R.drawable.ssbd_tick_success);
                dialogButton.setVisibility(View.INVISIBLE);
                textTopDesc.setVisibility(View.VISIBLE);
                textBotDesc.setVisibility(View.GONE);
                break;
            case 1 :
            case 2:
                dialogImage.setVisibility(View.VISIBLE);
                dialogImage.setImageResource(R.drawable.ssbd_reading_icon);
                dialogButton.setVisibility(View.GONE);
                textBotDesc.setVisibility(View.VISIBLE);
                break;
            case 3:
                dialogImage.setVisibility(View.GONE);
                dialogButton.setVisibility(View.INVISIBLE);
                break;
        }

    }
}
