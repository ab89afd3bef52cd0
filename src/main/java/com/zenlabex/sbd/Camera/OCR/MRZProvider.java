/*
 * Turns MRZ text into MRZ objects, choosing a layout by line count, total length and leading
 * letters. Permits starting CR, CF, CT or "C<" go through parseTD1, passports through parseTD2 or
 * parseTD2_new, and CS or CD exit-entry permits through parseTD3. Each parser cuts fixed character
 * ranges for document number, birth date and expiry date, and returns null if any fails
 * PATTERN_PASSPORT or PATTERN_DATE. For CHN passports the number at offset 72 is tested with an
 * HKID-style check digit, and the issuer becomes HKG when it passes. The parseMRZ overloads take a
 * JSON array, lines plus a joined string, or lines examined one at a time.
 */
package com.zenlabex.sbd.Camera.OCR;


import com.zenlabex.sbd.Domain.MRZ;
import com.zenlabex.sbd.Domain.TDType;

import org.json.JSONArray;
import org.json.JSONException;

public class MRZProvider {

    /**
     * The name of the trained data file which will be loaded into the
     * tesseract object.
     */
    private static final String TESSERACT_DATA_FILE = "ocrb.traineddata";
    /**
     * The tesseract language name.
     */
    private static final String TESSERACT_LANGUAGE = "ocrb";

    /**
     * Whitelist of acceptable characters for OCR results
     */
    private static final String WHITELIST_CHARACTER =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789<";


    /**
     * Regex patterns used when validating parsed text.
     */
    private static final String PATTERN_PASSPORT = "^[0-9|A-Z]{0,9}$";
    /**
     * Months are limited to 01–12 and days to 01–31 without checking month length, so 850231
     * passes.
     */
    private static final String PATTERN_DATE =
            "^[0-9]{2}"        //yy
                    + "(0[1-9]|1[0-2])"     //MM
                    + "(0[1-9]|[1-2][0-9]|3[0-1])$"; //dd

    private Boolean isReaderModeEnabled = false;


    /**
     * Layouts are recognised by line count times line length: 3×30 = 90 characters, 2×44 = 88 and
     * 1×30 = 30.
     */
    private static final int TD1_NUM_OF_LINES = 3;
    private static final int TD1_LINE_LENGTH = 30;

    private static final int TD2_NUM_OF_LINES = 2;
    private static final int TD2_LINE_LENGTH = 44;

    private static final int TD3_NUM_OF_LINES = 1;
    private static final int TD3_LINE_LENGTH = 30;

    private final static String TAG = MRZProvider.class.getCanonicalName();

    /**
     * The full MRZ string.
     */
    public static String mrzFullString;

    /**
     * The 4CX value of the MRZ string.
     */
    public static String mrz4CX;

    private static MRZProvider instance;

    public MRZProvider() {
    }

    /**
     * Weights the first character by 8 and the following six by 7 down to 2, then compares 11
     * minus the sum mod 11 with the check character. An 8-character input drops its first
     * character and adds a fixed 8 instead. Example: "A123456" gives 8+7+12+15+16+15+12 = 85, 85
     * mod 11 = 8 and 11 - 8 = 3, so '3' matches. A check of 'A' counts as 10 and '0' as 11.
     */
    private boolean HKID_checkdigit(String d, char cd)
    {
        boolean isBracket=false;
        if(d.length()==7)
        {
            isBracket=false;
        }else if(d.length()==8)
        {
            isBracket=true;
        }else
        {
            return false;
        }
        if(isBracket)
        {
            d=d.substring(1,d.length());
        }
        int sum=0,cc;
        cc=MRZ_char2int_HKID(d.charAt(0));
        sum=cc*8;

        if(isBracket)
        {
            sum=sum+8;
        }

        String newStr=d.substring(1,d.length());
        for(int i=0;i<newStr.length();i++)
        {
            int z=(newStr.length()+1)-i;
            char indexValue = newStr.charAt(i);
            sum=sum+(MRZ_char2int_HKID(indexValue)*z);
        }
        int x=11-(sum%11);

        int cd_n=MRZ_char2int_HKID(cd);
        if(cd=='A')
        {
            cd_n=10;
        }
        else if(cd=='0')
        {
            cd_n=11;
        }
        if(x==cd_n)
        {
            return true;
        }
        return false;
    }
    /**
     * Maps '<' to 0, digits to their value and capital letters to 1–26 (A=1); '*' and anything
     * below '0' give -1.
     */
    private int MRZ_char2int_HKID(char a)
    {
        int n = -1;
        if(a=='*')
        {
            n = -1;
        }else if(a=='<')
        {
            n = 0;
        }else if(a>=65)
        {
            n = a-64;
            if(n>35) n=-1;
        }else if(a>=48)
        {
            n = a-48;
            if(n>9) n=-1;
        }
        return n;
    }

    /**
     * Reads characters 72–80 of a two-line string, i.e. from offset 28 of the second line. It
     * drops '<' and needs eight or more characters, the last being the check digit. A string too
     * short for the substring returns false through the catch.
     */
    private boolean IsHKGpassport(String MRZ) {
        try {
            String idWithCheckDigit = MRZ.substring(72, 81);
            String idNumber = idWithCheckDigit.replace("<", "");
            if (idNumber.length() < 8) {
                return false;
            }
            char checkDigit = idNumber.charAt(idNumber.length() - 1);
            String newId = idNumber.substring(0, idNumber.length() - 1);

            return HKID_checkdigit(newId, checkDigit);
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * For example "EO12345<<" becomes "E012345".
     */
    private String RepraseDocNo(String d)
    {
        String n;
        n=d.replace("O","0");
        n=n.replace("<","");
        return n;
    }

    /**
     * Reads a single data line: number at 0–8, issuing code at 10–12, birth date at 13–18 and
     * expiry at 21–26. Name lines starting "P<" are refused.
     */
    private MRZ parseSPTD(String MRZ){
        if (MRZ.startsWith("P<")) {
            return null;
        }
        MRZ mrz = new MRZ();
        String issuerCountry=MRZ.substring(10,13);
        String documentNumber = MRZ.substring(0, 9);
        documentNumber=RepraseDocNo(documentNumber);
        String dateOfBirth = MRZ.substring(13, 19);
        String dateOfExpiry = MRZ.substring(21, 27);

        if (!documentNumber.matches(PATTERN_PASSPORT)
                || !dateOfBirth.matches(PATTERN_DATE)
                || !dateOfExpiry.matches(PATTERN_DATE)
                ) {
            return null;
        }
        mrz.setDocumentType(TDType.Passport);
        mrz.setDocumentNumber(documentNumber);
        mrz.setDateOfBirth(dateOfBirth);
        mrz.setExpiryDate(dateOfExpiry);
        mrz.setIssuerCountry(issuerCountry);


        //China
        //check eHK, if true IssuingCountry="HKG"
        if (MRZ.length() == 44 && issuerCountry.equals("CHN")) {
            if (IsHKGpassport(MRZ)) {
                mrz.setIssuerCountry("HKG");
            }
        }

        return mrz;
    }

    private MRZ parseTD1(String MRZ) {
        MRZ mrz = new MRZ();
        mrz.setFullString(MRZ);
        String documentNumber;
        String dateOfBirth;
        String dateOfExpiry;

        // New-style permits hold the expiry at 15–20 ahead of the birth date at 23–28.
        if(MRZ.startsWith("CR") || MRZ.startsWith("CF"))
        {
            //Home Return Permit
            documentNumber=MRZ.substring(2,11);
            documentNumber=RepraseDocNo(documentNumber);
            dateOfBirth=MRZ.substring(23,29);
            dateOfExpiry=MRZ.substring(15,21);

            if (!documentNumber.matches(PATTERN_PASSPORT)
                    || !dateOfBirth.matches(PATTERN_DATE)
                    || !dateOfExpiry.matches(PATTERN_DATE)
                    ) {
                return null;
            }

            mrz.setDocumentType(TDType.HomeReturnPermit);
            mrz.setDocumentNumber(documentNumber);
            mrz.setDateOfBirth(dateOfBirth);
            mrz.setExpiryDate(dateOfExpiry);
            mrz.setIssuerCountry("CHN");
            return mrz;
        }
        else if(MRZ.startsWith("CT"))
        {
            //Taiwan Home Return Permit
            documentNumber=MRZ.substring(2,10);
            documentNumber=RepraseDocNo(documentNumber);
            dateOfBirth=MRZ.substring(23,29);
            dateOfExpiry=MRZ.substring(15,21);

            if (!documentNumber.matches(PATTERN_PASSPORT)
                    || !dateOfBirth.matches(PATTERN_DATE)
                    || !dateOfExpiry.matches(PATTERN_DATE)
                    ) {
                return null;
            }

            mrz.setDocumentType(TDType.HomeReturnPermitTaiwan);
            mrz.setDocumentNumber(documentNumber);
            mrz.setDateOfBirth(dateOfBirth);
            mrz.setExpiryDate(dateOfExpiry);
            mrz.setIssuerCountry("CHN");
            return mrz;
        }
        else if(MRZ.startsWith("C<"))
        {
            //Old Home Return Permit
            documentNumber=MRZ.substring(45,54);
            documentNumber=RepraseDocNo(documentNumber);
            dateOfBirth=MRZ.substring(30,36);
            dateOfExpiry=MRZ.substring(38,44);

            if (!documentNumber.matches(PATTERN_PASSPORT)
                    || !dateOfBirth.matches(PATTERN_DATE)
                    || !dateOfExpiry.matches(PATTERN_DATE)
                    ) {
                return null;
            }

            mrz.setDocumentType(TDType.HomeReturnPermitOld);
            mrz.setDocumentNumber(documentNumber);
            mrz.setDateOfBirth(dateOfBirth);
            mrz.setExpiryDate(dateOfExpiry);
            mrz.setIssuerCountry("CHN");
            return mrz;
        }
        return null;
    }

    private MRZ parseTD2(String MRZ) {
        MRZ mrz = new MRZ();
        mrz.setFullString(MRZ);

        if (!MRZ.startsWith("P")) {
            return null;
        }
        String issuerCountry=MRZ.substring(2,5);
        String documentNumber = MRZ.substring(44, 53);
        documentNumber=RepraseDocNo(documentNumber);
        String dateOfBirth = MRZ.substring(57, 63);
        String dateOfExpiry = MRZ.substring(65, 71);
        String nationalityCode=MRZ.substring(54,57);

        String nameSection = MRZ.substring(0, 44);
        int separatorIndex = nameSection.indexOf("<<");
        String surname;
        String surPart;
        // A "<<" before offset 5 belongs to the issuer code, as in "P<D<<SMITH<<JOHN". Then the
        // surname runs to the first single '<' and the rest is given names: "SMITH" and "JOHN"
        // here. Otherwise "P<GBRSMITH<<JOHN<PAUL" splits into "SMITH" and "JOHN PAUL".
        if (separatorIndex != -1 && separatorIndex >= 5) {
            surname=nameSection.substring(5, separatorIndex);
            surPart=nameSection.substring(separatorIndex + 2);
        }
        else {
            surname = nameSection.substring(5);
            int separatorIndex1 = surname.indexOf("<");
            if (separatorIndex1 != -1) {
                surPart = surname.substring(separatorIndex1 + 1);
                surname = surname.substring(0, separatorIndex1);
            }
            else {
                surPart="";
            }
        }
        surname = surname.replace("<", " ").trim();
        surPart = surPart.replace("<", " ").trim();



        if(!documentNumber.matches(PATTERN_PASSPORT)
                || !dateOfBirth.matches(PATTERN_DATE)
                || !dateOfExpiry.matches(PATTERN_DATE)
                ){
            return null;
        }
        mrz.setDocumentType(TDType.Passport);
        mrz.setDocumentNumber(documentNumber);
        mrz.setDateOfBirth(dateOfBirth);
        mrz.setExpiryDate(dateOfExpiry);
        mrz.setIssuerCountry(issuerCountry);
        mrz.setSurname(surname);
        mrz.setGivenName(surPart);

        //China
        //check eHK, if true IssuingCountry="HKG"
        if ("CHN".equals(nationalityCode)) {
            if (IsHKGpassport(MRZ)) {
                mrz.setIssuerCountry("HKG");
            }
        }
        return mrz;
    }

    /**
     * Takes only the 44-character data line and prefixes a filler name line so the same offsets as
     * parseTD2 apply. Names stay unset for the caller to add from the real name line. A line
     * starting "P<" is a name line and is refused.
     */
    private MRZ parseTD2_new(String MRZ){
        if (MRZ.startsWith("P<")) {
            return null;
        }
        MRZ mrz = new MRZ();
        String templateStr = "P<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<";
        String fullMRZ = templateStr + MRZ;
        mrz.setFullString(fullMRZ);
        if (!fullMRZ.startsWith("P")) {
            return null;
        }
        // The issuer is taken from the nationality field, since the filler name line carries no
        // issuer code.
        String issuerCountry=fullMRZ.substring(54,57);
        String documentNumber = fullMRZ.substring(44, 53);
        documentNumber=RepraseDocNo(documentNumber);
        String dateOfBirth = fullMRZ.substring(57, 63);
        String dateOfExpiry = fullMRZ.substring(65, 71);

        // Only this parser turns O into 0 in the dates before the date pattern check.
        dateOfBirth = dateOfBirth.replace('O', '0');
        dateOfExpiry = dateOfExpiry.replace('O', '0');

        if(!documentNumber.matches(PATTERN_PASSPORT)
                || !dateOfBirth.matches(PATTERN_DATE)
                || !dateOfExpiry.matches(PATTERN_DATE)
                ){
            return null;
        }
        mrz.setDocumentType(TDType.Passport);
        mrz.setDocumentNumber(documentNumber);
        mrz.setDateOfBirth(dateOfBirth);
        mrz.setExpiryDate(dateOfExpiry);
        mrz.setIssuerCountry(issuerCountry);

        //China
        //check eHK, if true IssuingCountry="HKG"
        if (issuerCountry.equals("CHN")) {
            if(IsHKGpassport(fullMRZ)){
                mrz.setIssuerCountry("HKG");
            }
        }
        return mrz;
    }

    private MRZ parseTD3(String MRZ) {
        MRZ mrz = new MRZ();
        String documentNumber;
        String dateOfBirth;
        String dateOfExpiry;
        mrz.setFullString(MRZ);

        // Exit-entry permits put the number at 2–10, expiry at 13–18 and birth date at 21–26 of
        // one 30-character line.
        if(MRZ.startsWith("CS") || MRZ.startsWith("CD")){
            // EXIT-ENTRY PERMIT CS or CD
            documentNumber=MRZ.substring(2,11);
            documentNumber=RepraseDocNo(documentNumber);
            dateOfBirth=MRZ.substring(21,27);
            dateOfExpiry=MRZ.substring(13,19);

            if (!documentNumber.matches(PATTERN_PASSPORT)
                    || !dateOfBirth.matches(PATTERN_DATE)
                    || !dateOfExpiry.matches(PATTERN_DATE)
                    ){
                return null;
            }
            mrz.setDocumentType(TDType.ExitEntryPermit);
            mrz.setDocumentNumber(documentNumber);
            mrz.setDateOfBirth(dateOfBirth);
            mrz.setExpiryDate(dateOfExpiry);
            mrz.setIssuerCountry("CHN");
            return mrz;
        }
        return null;
    }

    /**
     * Routes by prefix alone, so the string must already be long enough for the offsets of the
     * chosen parser.
     */
    public MRZ getMRZKey(String MRZ) {
        MRZ mrz;
        if (MRZ.startsWith("CR") || MRZ.startsWith("CT") || MRZ.startsWith("C<")) {
            mrz = parseTD1(MRZ);
        }
        else if (MRZ.startsWith("P")) {
            mrz = parseTD2(MRZ);
        }
        else if (MRZ.startsWith("CS")) {
            mrz = parseTD3(MRZ);
        }
        else {
            mrz = null;
        }
        return mrz;
    }

    /**
     * The array's strings are joined, and the count and total length must both fit a layout; two
     * 44-character lines, for instance, make 88 and go to parseTD2. Malformed JSON gives null.
     */
    public MRZ parseMRZ(String json){
        try {
            JSONArray ary = new JSONArray(json);
            String mrz = "";
            for(int i=0; i<ary.length(); i++){
                mrz += ary.getString(i);
            }
            if((ary.length() == TD1_NUM_OF_LINES) && (mrz.length() == TD1_LINE_LENGTH*TD1_NUM_OF_LINES)){
                return parseTD1(mrz);
            }
            else if((ary.length() == TD2_NUM_OF_LINES) && (mrz.length() == TD2_LINE_LENGTH*TD2_NUM_OF_LINES)){
                return parseTD2(mrz);
            }
            else if((ary.length() == TD3_NUM_OF_LINES) && (mrz.length() == TD3_LINE_LENGTH*TD3_NUM_OF_LINES)){
                return parseTD3(mrz);
            }
        }
        catch (JSONException e){
            return  null;
        }
        return null;
    }

    /**
     * Only the array's length is used; the joined string supplied by the caller is what gets
     * parsed.
     */
    public MRZ parseMRZ(String[] lines, String mrz){
        if((lines.length == TD1_NUM_OF_LINES) && (mrz.length() == TD1_LINE_LENGTH*TD1_NUM_OF_LINES)){
            return parseTD1(mrz);
        }
        else if((lines.length == TD2_NUM_OF_LINES) && (mrz.length() == TD2_LINE_LENGTH*TD2_NUM_OF_LINES)){
            return parseTD2(mrz);
        }
        else if((lines.length == TD3_NUM_OF_LINES) && (mrz.length() == TD3_LINE_LENGTH*TD3_NUM_OF_LINES)){
            return parseTD3(mrz);
        }
        return  null;
    }

    /**
     * A 30-character line with a known prefix ends the scan with its result even if that is null.
     * A 44-character line ends it only when parseTD2_new succeeds; otherwise scanning continues
     * with the next line.
     */
    public MRZ parseMRZ(String[] lines)
    {
        String mrz;
        for (String content : lines) {
            if(content.length() == TD1_LINE_LENGTH) {
                mrz = content;
                if(mrz.startsWith("CR") || mrz.startsWith("CF"))
                {
                    return parseTD1(mrz);
                }
                else if(mrz.startsWith("CS") || mrz.startsWith("CD"))
                {
                    return parseTD3(mrz);
                }
            }
            else if(content.length() == TD2_LINE_LENGTH) {
                mrz =content;
                MRZ td2 = parseTD2_new(mrz);
                if (td2 != null) {
                    return td2;
                }
            }
        }
        return null;
    }
}
