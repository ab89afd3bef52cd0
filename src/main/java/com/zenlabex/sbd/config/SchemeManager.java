/*
 * Holds one shared visual scheme (colors, typefaces, text sizes and button styling) and maps
 * tenant strings to scheme codes and gateway base URLs. Callers get the shared object from
 * getInstance, call initSchemeManager with a context, tenant and language, and then read the
 * getters. initSchemeManager hashes the tenant, turns the hash into a two-letter code with
 * getAirlineCode, and fills the fields from the matching branch. Fonts are found by resource name
 * through loadFontOrDefault, which falls back to the platform default typeface.
 * getConnectionString hashes its argument the same way but uses its own table and reads no fields,
 * so it works before initialization.
 */
package com.zenlabex.sbd.config;

import static android.graphics.Color.parseColor;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import androidx.core.content.res.ResourcesCompat;

import com.zenlabex.sbd.RetrieveTravelDocument.RetrieveTravelDocument;

/**
 * Fields are mutable shared state: a later initSchemeManager call overwrites every value, and any
 * getter called afterwards returns the new scheme.
 */
public class SchemeManager {
    /**
     * Created on the first getInstance call. No method clears it, so later calls return the same
     * object.
     */
    private static SchemeManager instance = null;
    /**
     * Packed ARGB ints from parseColor, where "#RRGGBB" becomes an opaque value, for example
     * "#FFFFFF" to 0xFFFFFFFF. They stay 0, which is fully transparent, until initSchemeManager
     * runs.
     */
    private int mainColor, backgroundColor, foregroundColor, headerColor, titleColor, buttonColor, pressedButtonColor, fontColor;
    /**
     * Null until initSchemeManager runs. Each one is then set from a font resource, or to
     * Typeface.DEFAULT when the name is not found.
     */
    private Typeface MAIN_FONT, FONT_HEADER, FONT_TITLE, FONT_BUTTON;
    /**
     * Corner radius set per scheme, from 0 up to 150. It is stored as a plain number with no unit
     * conversion.
     */
    private int buttonRadius;
    private boolean isCapitalBtn, isBoldBtn;
    /**
     * Header, title and body sizes are 20, 23 and 18 in every branch. Only button_size varies,
     * being either 16 or 20.
     */
    private float header_size, title_size, font_size, button_size;


    /**
     * Returns the shared object. Its fields hold Java defaults until initSchemeManager has been
     * called on it.
     */
    public static SchemeManager getInstance(){
        if (instance == null){
            instance = new SchemeManager();
        }
        return instance;
    }

    /**
     * Every branch assigns all eight colors, four typefaces, the radius, both button flags and all
     * four sizes, so nothing from an earlier call survives. The tenant string is only hashed,
     * never stored.
     */
    public void initSchemeManager(Context context, String airline, String language){
        String shaTenant = RetrieveTravelDocument.sha256String(airline);
        // Any code without a branch below, such as "TS" and "XX", and the empty string returned
        // for an unknown hash all reach the default branch.
        String airlineCD = getAirlineCode(shaTenant);
        switch (airlineCD) {
            case "AK":
                // Main colors
                mainColor = parseColor("#023C40");
                backgroundColor = parseColor("#FFFFFF");
                foregroundColor = parseColor("#023C40");
                titleColor = parseColor("#000000");
                headerColor = parseColor("#FFFFFF");
                buttonColor = parseColor("#023C40");
                pressedButtonColor = parseColor("#023C40");
                fontColor = parseColor("#000000");
                // Main fonts
                MAIN_FONT = loadFontOrDefault(context, "dmsans_regular");
                FONT_HEADER = loadFontOrDefault(context, "dmsans_regular");
                FONT_TITLE = loadFontOrDefault(context, "dmsans_regular");
                FONT_BUTTON = loadFontOrDefault(context, "dmsans_regular");
                // button fields
                buttonRadius = 15;
                isCapitalBtn = false;
                isBoldBtn = true;

                header_size = 20;
                title_size = 23;
                font_size = 18;
                button_size = 20;
                break;
            case "BR":
                // Main colors
                mainColor = parseColor("#4a7d6b");
                backgroundColor = parseColor("#FFFFFF");
                foregroundColor = parseColor("#4a7d6b");
                headerColor = parseColor("#FFFFFF");
                titleColor = parseColor("#878787");
                buttonColor = parseColor("#4a7d6b");
                pressedButtonColor = parseColor("#4a7d6b");
                fontColor = parseColor("#878787");
                // Main fonts
                MAIN_FONT = loadFontOrDefault(context, "montserrat_regular");
                FONT_HEADER = loadFontOrDefault(context, "montserrat_regular");
                FONT_TITLE = loadFontOrDefault(context, "montserrat_regular");
                FONT_BUTTON = loadFontOrDefault(context, "montserrat_regular");
                // button fields
                buttonRadius = 15;
                isCapitalBtn = true;
                isBoldBtn = false;

                header_size = 20;
                title_size = 23;
                font_size = 18;
                button_size = 16;
                break;
            case "CI":
                // Main colors
                mainColor = parseColor("#17181C");
                backgroundColor = parseColor("#F1F3F6");
                foregroundColor = parseColor("#F1F3F6");
                headerColor = parseColor("#17181C"); // 헤더
                titleColor = parseColor("#17181C");
                buttonColor = parseColor("#23569D");
                pressedButtonColor = parseColor("#23569D");
                fontColor = parseColor("#17181C");
                // Main fonts
                if (language.equals("ENG")) {
                    MAIN_FONT = loadFontOrDefault(context, "roboto_regular");
                    FONT_HEADER = loadFontOrDefault(context, "roboto_regular");
                    FONT_TITLE = loadFontOrDefault(context, "roboto_regular");
                    FONT_BUTTON = loadFontOrDefault(context, "roboto_regular");
                } else {
                    MAIN_FONT = loadFontOrDefault(context, "notosans");
                    FONT_HEADER = loadFontOrDefault(context, "notosans");
                    FONT_TITLE = loadFontOrDefault(context, "notosans");
                    FONT_BUTTON = loadFontOrDefault(context, "notosans");
                }
                // button fields
                isCapitalBtn = true;
                isBoldBtn = false;
                buttonRadius = 24;

                header_size = 20;
                title_size = 23;
                font_size = 18;
                button_size = 16;
                break;
            case "HB":
                // Main colors
                mainColor = parseColor("#0085AD");
                backgroundColor = parseColor("#FFFFFF");
                foregroundColor = parseColor("#0085AD");
                headerColor = parseColor("#FFFFFF");
                titleColor = parseColor("#000000");
                buttonColor = parseColor("#0085AD");
                pressedButtonColor = parseColor("#0085AD");
                fontColor = parseColor("#000000");
                // Main fonts: the default scheme's
                MAIN_FONT = loadFontOrDefault(context, "notosans");
                FONT_HEADER = loadFontOrDefault(context, "notosans_bold");
                FONT_TITLE = loadFontOrDefault(context, "notosans_bold");
                FONT_BUTTON = loadFontOrDefault(context, "notosans_bold");
                // button fields
                buttonRadius = 150;
                isCapitalBtn = false;
                isBoldBtn = true;

                header_size = 20;
                title_size = 23;
                font_size = 18;
                button_size = 20;
                break;
            case "HX":
                // Main colors
                mainColor = parseColor("#C1182E");
                backgroundColor = parseColor("#F3F3F3");
                foregroundColor = parseColor("#C1182E");
                headerColor = parseColor("#FFFFFF");
                titleColor = parseColor("#000000");
                buttonColor = parseColor("#C1182E");
                pressedButtonColor = parseColor("#C1182E");
                fontColor = parseColor("#000000");
                // Main fonts
                MAIN_FONT = loadFontOrDefault(context, "notosans");
                FONT_HEADER = loadFontOrDefault(context, "notosans_bold");
                FONT_TITLE = loadFontOrDefault(context, "notosans_bold");
                FONT_BUTTON = loadFontOrDefault(context, "notosans_bold");
                // button fields
                buttonRadius = 15;
                isCapitalBtn = true;
                isBoldBtn = false;

                header_size = 20;
                title_size = 23;
                font_size = 18;
                button_size = 16;
                break;
            case "KE":
                // Main colors
                mainColor = parseColor("#051766");
                backgroundColor = parseColor("#FCFDFF");
                foregroundColor = parseColor("#FFFFFF");
                headerColor = parseColor("#051766");
                titleColor = parseColor("#051766");
                buttonColor = parseColor("#051766");
                pressedButtonColor = parseColor("#051766");
                fontColor = parseColor("#051766");
                // Main fonts
                MAIN_FONT = loadFontOrDefault(context, "hanjin_group_sans");
                FONT_HEADER = loadFontOrDefault(context, "hanjin_group_sans");
                FONT_TITLE = loadFontOrDefault(context, "hanjin_group_sans");
                FONT_BUTTON = loadFontOrDefault(context, "hanjin_group_sans");
                // button fields
                buttonRadius = 15;
                isCapitalBtn = true;
                isBoldBtn = false;

                header_size = 20;
                title_size = 23;
                font_size = 18;
                button_size = 20;
                break;
            case "SQ":
                // Main colors
                mainColor = parseColor("#00266B");
                backgroundColor = parseColor("#F0F0F0");
                foregroundColor = parseColor("#FFFFFF");
                headerColor = parseColor("#00266B");
                titleColor = parseColor("#946E31");
                buttonColor = parseColor("#00266B");
                // SQ is the only scheme whose pressed color differs from its normal button color.
                // In every other branch the two are equal, so pressing shows no color change.
                pressedButtonColor = parseColor("#0C234C");
                fontColor = parseColor("#2C2C2C");
                // Main fonts
                MAIN_FONT = loadFontOrDefault(context, "proximanova_regular");
                // The header uses a different family from the other three fonts in this scheme.
                FONT_HEADER = loadFontOrDefault(context, "sigvar_serial_regular");
                FONT_TITLE = loadFontOrDefault(context, "proximanova_bold");
                FONT_BUTTON = loadFontOrDefault(context, "proximanova_bold");
                // button fields
                buttonRadius = 6;
                isCapitalBtn = true;
                isBoldBtn = false;

                header_size = 20;
                title_size = 23;
                font_size = 18;
                button_size = 16;
                break;
            case "UO":
                // Main colors
                mainColor = parseColor("#6f2b90");
                backgroundColor = parseColor("#FFFFFF");
                foregroundColor = parseColor("#6f2b90");
                titleColor = parseColor("#6f2b90");
                headerColor = parseColor("#FFFFFF");
                buttonColor = parseColor("#6f2b90");
                pressedButtonColor = parseColor("#6f2b90");
                fontColor = parseColor("#6f2b90");
                // Main fonts
                MAIN_FONT = loadFontOrDefault(context, "pluto");
                FONT_HEADER = loadFontOrDefault(context, "pluto_bold");
                FONT_TITLE = loadFontOrDefault(context, "pluto_bold");
                FONT_BUTTON = loadFontOrDefault(context, "pluto_bold");
                // button fields
                buttonRadius = 0;
                isCapitalBtn = true;
                isBoldBtn = false;

                header_size = 20;
                title_size = 23;
                font_size = 18;
                button_size = 16;
                break;
            // The colors and radius match UO exactly, but the typefaces come from the notosans
            // resources instead.
            default:
                // Main colors
                mainColor = parseColor("#6f2b90");
                backgroundColor = parseColor("#FFFFFF");
                foregroundColor = parseColor("#6f2b90");
                titleColor = parseColor("#6f2b90");
                headerColor = parseColor("#FFFFFF");
                buttonColor = parseColor("#6f2b90");
                pressedButtonColor = parseColor("#6f2b90");
                fontColor = parseColor("#6f2b90");
                // Main fonts
                MAIN_FONT = loadFontOrDefault(context, "notosans");
                FONT_HEADER = loadFontOrDefault(context, "notosans_bold");
                FONT_TITLE = loadFontOrDefault(context, "notosans_bold");
                FONT_BUTTON = loadFontOrDefault(context, "notosans_bold");
                // button fields
                buttonRadius = 0;
                isCapitalBtn = true;
                isBoldBtn = false;

                header_size = 20;
                title_size = 23;
                font_size = 18;
                button_size = 16;
                break;
        }
    }

    /**
     * Looks up a font by name at runtime with getIdentifier, which returns 0 when the package has
     * no font resource of that name. In that case it logs a warning and returns Typeface.DEFAULT
     * rather than failing. Because the lookup uses a string, a renamed or missing font file shows
     * up only as this warning at run time, not as a build error.
     */
    private Typeface loadFontOrDefault(Context context, String fontName) {
        int fontResId = context.getResources().getIdentifier(fontName, "font", context.getPackageName());
        if (fontResId != 0) {
            return ResourcesCompat.getFont(context, fontResId);
        } else {
            Log.w("SchemeManager", "Font not found: " + fontName + ". Using default.");
            return Typeface.DEFAULT;
        }
    }

    /**
     * Matches the hash exactly against fixed lowercase 64-character hex labels. Eight codes accept
     * three hashes each, and TS and XX accept two. Any other string returns "", and a null
     * argument throws NullPointerException from the string switch. It reads and writes no fields,
     * so it can be called before initialization.
     */
    public String getAirlineCode(String shaTenant){
        // return airlineCode
        switch(shaTenant){
            case "50ca25a1da6be55e22b779a21501ca2d13b6fa3ddb4f711ffc785d0e9c621337":
            case "b6cccad0293468eca292f6457f5d6875d73873f02d3fa56c75f801cf8a566eb3":
            case "aae90681b51c0f5b81d760f64f0c0503d09c84233ac37ef71b49dfbb7b935587":
                return "KE";
            case "c0031ad510745b28993e5cd9bb83ee830dec0329a3195a5f75eb1f963baa818d":
            case "1cc5e95feaa66db04f8b30f597b90426271cec00c724f2a4b1cff9e15046ff7e":
            case "55b24be5c1ef57359772f4bf47555ad759cb9e596d917f965a437b50c87fdbaf":
                return "HX";
            case "8dbeebb05f77ca0df834b14c0f0c6b56ff48eecf6a12a5ac14e66e12705d4aa7":
            case "04249afd02fb4bc1948b983933beba6e78fb4c0dd5001eba4fc70c7489ab3489":
            case "2062910a7cfcdfa3247d360f13eef8f216b1e1830b01afb0602ef7b570eebaf9":
                return "AK";

            case "586fd348533c0a66edaeb30e5e7a61742c89e44213bdb329988505483dd1b0c2":
            case "d5c252a61b4f1251811231ebe19acabf19e7799e472df942ceaf29945776b5c5":
            case "aacbcdd90fdd16a805c8c9db917872db572e40659fca66bf1ae7c8fa3236b4ff":
                return "BR";
            case "2359a6f818d8692ee77184f190de106b1459db5ae617a55bfd50c01d4a74f21c":
            case "e341805a004ed781aa66f132d9c2a9f21d807bb2b6247733358906e3a0a7fc40":
            case "4397b39906e35a5f6cfdb784e6423efda1cb585255b1f0eae2722e3114a135e1":
                return "UO";

            case "f44fe395196673eec3f1b1729d09502a8f98d07416dd6554febeda3e9c83f31e":
            case "89d69ecff5644df1e4a17ecb9d92c6feaaf9e0d32bce3e01e73bc3f2287fd1da":
            case "3ca6b25466f80bfa2946029d4c3fcff55186315a365a3a05c7c4691e70c8e54b":
                return "CI";
            case "7b27ae53682147794b32495ed769633af144a931ac8f8ec7d4a56f5385559540":
            case "cb22627d96530e6d0a9ec2f9febc09fa833c27a70e250727c31f5d04004bdb0f": //HB
            case "6ae28d89cfbccc096988a65a155a55427a0597eac975a4ddbe7ba6a13f01c99d": //HB
                return "HB";
            case "387e5f32607acfe1a54af6d57f53c30235e76df2a16c5e248e2b5b8f4fd268d2":
            case "376c3bc0f34d57edb41a621e73f7da10d64c083dc3dac4f852c9f58bd2981d35":
            case "ecbbd1659b3c0ff78c6e7c9c89ed06ef02f9d81203dc9c53d80183535930f11b":
                return "SQ";
            case "2bd66e833582d0f98d2e2c38f397a3cdf56371a1f488939d8561619a304cb07a":
            case "f9a8d0e41e6ab6dde9c5b0c71bac8e30d8c8f72c6ebf87fcc46e6d86b71400f2":
                return "TS";
            case "5e5b2860202dccd8645fb91143a1e27407ff612bfe2b2bb661046ed012c009fc":
            case "3cf90b71e5efd82b8080a9394f7c890e97c66bc81134192cf189b08cf06aa1b7":
                return "XX";
            default:
                return "";
        }
    }

    /**
     * Hashes with the same helper as initSchemeManager and returns one of three gateway base URLs,
     * each ending in a slash. An unmatched hash returns "". This table is separate from
     * getAirlineCode. For example, the three KE hashes there fall one into each of the three
     * groups here. Some hashes appear only here, so a tenant can get a gateway while its look
     * falls back to the default scheme.
     */
    public String getConnectionString(String parsedTravelDocument){
        String shaTenant = RetrieveTravelDocument.sha256String(parsedTravelDocument);
        //return connection string
        switch (shaTenant) {
            case "c0031ad510745b28993e5cd9bb83ee830dec0329a3195a5f75eb1f963baa818d":
            case "3ca6b25466f80bfa2946029d4c3fcff55186315a365a3a05c7c4691e70c8e54b":
            case "8dbeebb05f77ca0df834b14c0f0c6b56ff48eecf6a12a5ac14e66e12705d4aa7":
            case "376c3bc0f34d57edb41a621e73f7da10d64c083dc3dac4f852c9f58bd2981d35":
            case "b6cccad0293468eca292f6457f5d6875d73873f02d3fa56c75f801cf8a566eb3":
            case "91ffaccee6684f088755b1f8962cc531c0aa7e2de7734f7db1cd1a06f76b31a4":
            case "cb22627d96530e6d0a9ec2f9febc09fa833c27a70e250727c31f5d04004bdb0f":
            case "d5c252a61b4f1251811231ebe19acabf19e7799e472df942ceaf29945776b5c5":
            case "f9a8d0e41e6ab6dde9c5b0c71bac8e30d8c8f72c6ebf87fcc46e6d86b71400f2":
            case "4397b39906e35a5f6cfdb784e6423efda1cb585255b1f0eae2722e3114a135e1":
            case "3cf90b71e5efd82b8080a9394f7c890e97c66bc81134192cf189b08cf06aa1b7":
                return "https://tunnel-gateway.example/FRSMobileGateway/";

            case "04249afd02fb4bc1948b983933beba6e78fb4c0dd5001eba4fc70c7489ab3489":
            case "2359a6f818d8692ee77184f190de106b1459db5ae617a55bfd50c01d4a74f21c":
            case "5e5b2860202dccd8645fb91143a1e27407ff612bfe2b2bb661046ed012c009fc":
            case "2bd66e833582d0f98d2e2c38f397a3cdf56371a1f488939d8561619a304cb07a":
            case "89d69ecff5644df1e4a17ecb9d92c6feaaf9e0d32bce3e01e73bc3f2287fd1da":
            case "7b27ae53682147794b32495ed769633af144a931ac8f8ec7d4a56f5385559540":
            case "ecbbd1659b3c0ff78c6e7c9c89ed06ef02f9d81203dc9c53d80183535930f11b":
            case "55b24be5c1ef57359772f4bf47555ad759cb9e596d917f965a437b50c87fdbaf":
            case "d818e584e9123b21b79d1fe578750f38c3b09fbd3182e8954f34860e5016f447":
            case "aacbcdd90fdd16a805c8c9db917872db572e40659fca66bf1ae7c8fa3236b4ff":
            case "aae90681b51c0f5b81d760f64f0c0503d09c84233ac37ef71b49dfbb7b935587":
                return "https://staging-gateway.example:2053/FRSMobileGateway/";

            case "f28ea35520e9f3e7c743b9e9bedbd69e9578a59dda5dc7c225ed7548c6625b2d":
            case "50ca25a1da6be55e22b779a21501ca2d13b6fa3ddb4f711ffc785d0e9c621337":
            case "586fd348533c0a66edaeb30e5e7a61742c89e44213bdb329988505483dd1b0c2":
            case "2062910a7cfcdfa3247d360f13eef8f216b1e1830b01afb0602ef7b570eebaf9":
            case "1cc5e95feaa66db04f8b30f597b90426271cec00c724f2a4b1cff9e15046ff7e":
            case "e341805a004ed781aa66f132d9c2a9f21d807bb2b6247733358906e3a0a7fc40":
            case "f44fe395196673eec3f1b1729d09502a8f98d07416dd6554febeda3e9c83f31e":
            case "387e5f32607acfe1a54af6d57f53c30235e76df2a16c5e248e2b5b8f4fd268d2":
            case "6ae28d89cfbccc096988a65a155a55427a0597eac975a4ddbe7ba6a13f01c99d":
                return "https://live-gateway.example:2053/FRSMobileGateway/";

            default:
                return "";
        }
    }

    /**
     * Returns 0 before initSchemeManager has run.
     */
    public int getMainColor() {
        return mainColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Equals mainColor in most schemes. It is light in CI, KE and SQ, where the header takes the
     * main color instead.
     */
    public int getForegroundColor() {
        return foregroundColor;
    }

    /**
     * Typeface getters return null until initSchemeManager has set them.
     */
    public Typeface getMAIN_FONT() {
        return MAIN_FONT;
    }

    public Typeface getFONT_HEADER() {
        return FONT_HEADER;
    }

    public Typeface getFONT_TITLE() {
        return FONT_TITLE;
    }

    public Typeface getFONT_BUTTON() {
        return FONT_BUTTON;
    }

    /**
     * Equals fontColor in every scheme except CI, where both happen to be the same dark value
     * anyway, and SQ, which uses a separate accent.
     */
    public int getTitleColor() {
        return titleColor;
    }
    /**
     * In AK, BR, HB, HX, UO and the default scheme the header color is white. In CI, KE and SQ it
     * equals mainColor. Callers should not assume either the header or the foreground is the dark
     * one.
     */
    public int getHeaderColor() {
        return headerColor;
    }

    public int getButtonColor() {
        return buttonColor;
    }

    /**
     * The raw scheme value, with no scaling applied here.
     */
    public int getButtonRadius() {
        return buttonRadius;
    }

    /**
     * The body text color. In UO and the default scheme it equals mainColor.
     */
    public int getFontColor() {
        return fontColor;
    }

    /**
     * Differs from getButtonColor only in the SQ scheme.
     */
    public int getPressedButtonColor() {
        return pressedButtonColor;
    }

    /**
     * Sizes are returned exactly as assigned. Any unit conversion is left to the caller.
     */
    public float getHeader_size() {
        return header_size;
    }

    public float getTitle_size() {
        return title_size;
    }

    public float getFont_size() {
        return font_size;
    }

    /**
     * 20 in AK, HB and KE, and 16 in every other scheme.
     */
    public float getButton_size() {
        return button_size;
    }

    /**
     * True in every scheme except AK and HB.
     */
    public boolean isCapitalBtn() {
        return isCapitalBtn;
    }

}
