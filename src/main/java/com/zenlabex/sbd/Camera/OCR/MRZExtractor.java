/*
 * Confirms a machine-readable zone across repeated OCR lines, handing each line alone to
 * MRZProvider and accepting a parse whose full string matched one from an earlier call. For
 * issuers read as HKG it estimates the issue date and flags documents issued before conditionDate.
 * Non-passport documents are stored as soon as they are confirmed. A passport's data parse is kept
 * in halfMRZ, and its name line (starting with P and ending with "<<") must supply a surname and
 * given name each seen in an earlier call. Only then is the passport stored, with names and a
 * joined name-plus-data string. Returned maps are copies and always carry an "mrz" key, null until
 * a record is accepted.
 */
package com.zenlabex.sbd.Camera.OCR;

import com.zenlabex.sbd.Domain.MRZ;
import com.zenlabex.sbd.Domain.TDType;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MRZExtractor {
    /**
     * A yyyyMMdd cutoff shared by every instance; an HKG document whose estimated issue date is
     * earlier is flagged as old.
     */
    public static String conditionDate = "20190514";
    private final int TD2_LINE_LENGTH = 44;
    /**
     * Keyed by the parsed full string; any later call producing the same string counts as a second
     * sighting.
     */
    private Map mrzMap = new HashMap();
    public Map result = new HashMap();
    public boolean isFoundKey = false, isFoundName = false;
    private Map surnameCount = new HashMap();
    private Map givenNameCount = new HashMap();
    private boolean needFullMRZ = false;
    private MRZ halfMRZ = null;

    /**
     * Skips the five-character document code and issuer, then cuts at the first "<<", e.g.
     * "P<CHNZHANG<<SAN<<" gives "ZHANG".
     */
    public String extractSurname(String line) {
        if (line == null || line.length() < 5) {
            return "";
        }

        String nameSection = line.substring(5);
        int doubleSeparatorIndex = nameSection.indexOf("<<");

        if (doubleSeparatorIndex == -1) {
            // If no double separator found, remove all single separators and return entire section
            return nameSection.trim().replace("<", "");
        } else {
            // Return everything before the double separator, remove single separators, and trim
            return nameSection.substring(0, doubleSeparatorIndex).replace("<", "").trim();
        }
    }

    public String extractGivenName(String line) {
        if (line == null || line.length() < 5) {
            return "";
        }

        String nameSection = line.substring(5);
        int separatorIndex = nameSection.indexOf("<<");

        // An empty given name results when there is no "<<" or it ends the name section.
        // "P<CHNZHANG<<SAN<<" yields "SAN" once trailing fillers become spaces and are trimmed.
        if (separatorIndex == -1 || separatorIndex + 2 >= nameSection.length()) {
            return "";
        }

        return nameSection.substring(separatorIndex + 2).replace("<", " ").trim();
    }

    public Map extractMRZData(String content) {
        if (!isFoundKey && !needFullMRZ) {
            // Only the line of this call is parsed (parseMRZ takes only lines of 30 or 44
            // characters), so an MRZ counts as seen twice only when two calls bring it.
            MRZ mrz = new MRZProvider().parseMRZ(new String[]{content.toUpperCase(Locale.ROOT)});
            if (mrz != null) {
                String fullString = mrz.getFullString();
                // The first sighting only records the string; the value 1 is never incremented,
                // and every later match takes the else branch.
                if (!mrzMap.containsKey(fullString)) {
                    mrzMap.put(fullString, 1);
                } else {
                    boolean isOld = false;
                    if (mrz.getIssuerCountry().equals("HKG")) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
                        Date currentDate = Calendar.getInstance().getTime();
                        // Date.getYear counts from 1900, so subtracting 100 leaves the last two
                        // digits of a 20xx year. With a cutoff of 24, a birth prefix of 85 reads
                        // as 1985 and 05 as 2005.
                        int cutoffYear = currentDate.getYear() - 100;
                        String dobPrefix = mrz.getDateOfBirth().substring(0, 2);
                        Date dob;
                        try {
                            if (Integer.parseInt(dobPrefix) > cutoffYear) {
                                dob = sdf.parse("19" + mrz.getDateOfBirth());
                            } else {
                                dob = sdf.parse("20" + mrz.getDateOfBirth());
                            }
                            // Expiry years are always placed in the 2000s.
                            Date expiryDate = sdf.parse("20" + mrz.getExpiryDate());
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(expiryDate);
                            // Subtracting two yyyyMMdd numbers and dividing by 10000 gives whole
                            // years, e.g. 20240101 minus 20030615 is 209486, which gives 20, so
                            // the 5-year rule applies.
                            int age = Integer.parseInt(sdf.format(dob));
                            if (((Integer.parseInt(sdf.format(currentDate)) - age) / 10000) >= 21) {
                                // The issue date is estimated as expiry minus 10 years for
                                // holders aged 21 or more, otherwise minus 5.
                                calendar.add(Calendar.YEAR, -10);
                            } else {
                                calendar.add(Calendar.YEAR, -5);
                            }

                            Date time = calendar.getTime();
                            Date standardDate = sdf.parse(conditionDate);

                            // The document is old only when the estimated issue date falls before
                            // conditionDate; any parse failure above leaves it not old.
                            if (time.getTime() < standardDate.getTime()) {
                                isOld = true;
                            }
                        }
                        catch (Exception e) {
                            isOld = false;
                        }
                    }
                    if (mrz.getIssuerCountry().equals("HKG") && isOld) {
                        mrz.setIsOldHksarPassport(true);
                    }
                    else {
                        mrz.setIsOldHksarPassport(false);
                    }

                    // Any type other than Passport is complete once the same string has been seen
                    // in two calls.
                    if (mrz.getDocumentType() != TDType.Passport) {
                        isFoundKey = true;
                        result.put("mrz", mrz);
                    } else {
                        // Passport names are cleared here and kept aside in halfMRZ; the passport
                        // is accepted once the name-line branch below has read its names.
                        halfMRZ = mrz;
                        mrz.setSurname("");
                        mrz.setGivenName("");
                        needFullMRZ = true;
                    }
                }
            }
        }

        // Runs once a passport's data line has been confirmed, until its name line is.
        if (needFullMRZ && !isFoundName && content.startsWith("P") && content.endsWith("<<") && content.length() <= TD2_LINE_LENGTH) {
            try {
                String surnameFromMRZ = extractSurname(content);
                String givenNameFromMRZ = extractGivenName(content);

                // Each name needs only to have been recorded by some earlier call, not necessarily
                // the same one. The first sighting of each name is recorded below, after this
                // check.
                boolean foundSurnameTime = surnameCount.containsKey(surnameFromMRZ);
                boolean foundGivenNameTime = givenNameCount.containsKey(givenNameFromMRZ);

                if (foundSurnameTime && foundGivenNameTime) {
                    // The name line is padded with '<' to the 44-character line length.
                    String nameLine = String.format("%-" + TD2_LINE_LENGTH + "s", content).replace(' ', '<');
                    halfMRZ.setSurname(surnameFromMRZ);
                    halfMRZ.setGivenName(givenNameFromMRZ);

                    // The last 44 characters of halfMRZ's string are its data line, so the stored
                    // string becomes the name line followed by the data line.
                    halfMRZ.setFullString(nameLine + halfMRZ.getFullString().substring(Math.max(0, halfMRZ.getFullString().length() - TD2_LINE_LENGTH)));

                    isFoundKey = true;
                    result.put("mrz", halfMRZ);
                }
                if (!surnameCount.containsKey(surnameFromMRZ)) {
                    surnameCount.put(surnameFromMRZ, 1);
                }
                if (!givenNameCount.containsKey(givenNameFromMRZ)) {
                    givenNameCount.put(givenNameFromMRZ, 1);
                }
            } catch (Exception e) {
                // Substring or null failures are logged, and the call still falls through to
                // return the current result.
                System.err.println("Failed to parse MRZ line: " + e.getMessage());
            }
        }

        if (!result.containsKey("mrz")) {
            result.put("mrz", null);
        }
        return new HashMap(result);
    }
}
