/*
 * Tests for how the OCR extractors accept text lines one call at a time and report a result only
 * after repeated sightings. MRZExtractor keeps state between calls: a passport's number line and
 * its name line must each be seen twice before an MRZ comes back. Permit lines need two sightings
 * of a single line. HomeReturnPermitExtractor reads the separate values printed on a permit's
 * front. The results come back in a raw Map, with the MRZ under "mrz".
 */
package com.zenlabex.sbd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenlabex.sbd.Camera.OCR.HomeReturnPermitExtractor;
import com.zenlabex.sbd.Camera.OCR.MRZExtractor;
import com.zenlabex.sbd.Domain.MRZ;
import com.zenlabex.sbd.Domain.TDType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The text lines CameraXFragment feeds to the extractors, one OCR line per call. */
@RunWith(RobolectricTestRunner.class)
public class MrzExtractionTest {
    /**
     * A 44-character number line whose fields, as the assertions read them, are document
     * K12345678, nationality HKG, birth 800101, sex M and expiry 250101.
     */
    static final String PASSPORT = "K12345678<HKG8001011M2501012<<<<<<<<<<<<<<04";
    static final String NAMES = "P<HKGCHAN<<TAI<MAN<<<<<<<<<<<<<<<<<<<<<<<<<<";

    /**
     * Returns null until the extractor has accepted the lines.
     */
    private static MRZ mrz(Map result) {
        return (MRZ) result.get("mrz");
    }

    @Test
    public void aPassportLineSeenTwiceGivesItsFields() {
        assertEquals(44, PASSPORT.length());
        MRZExtractor extractor = new MRZExtractor();
        assertNull(mrz(extractor.extractMRZData(PASSPORT)));
        // A passport waits for its name line, seen twice too, and then carries the names.
        assertNull(mrz(extractor.extractMRZData(PASSPORT)));
        assertNull(mrz(extractor.extractMRZData(NAMES)));
        MRZ mrz = mrz(extractor.extractMRZData(NAMES));
        assertEquals("CHAN", mrz.getSurname());
        assertEquals("TAI MAN", mrz.getGivenName());
        // The full string is the name line followed by the number line.
        assertEquals(NAMES + PASSPORT, mrz.getFullString());
        assertEquals(TDType.Passport, mrz.getDocumentType());
        assertEquals("K12345678", mrz.getDocumentNumber());
        assertEquals("800101", mrz.getDateOfBirth());
        assertEquals("250101", mrz.getExpiryDate());
        assertEquals("HKG", mrz.getIssuerCountry());
        // Issued about 2015 (expiry less ten years, holder over 21): before the 2019 cut-off.
        assertTrue(mrz.getIsOldHksarPassport());

        MRZExtractor recent = new MRZExtractor();
        // Moving the expiry to 300101 puts the estimated issue year at 2030 - 10 = 2020, after the
        // cut-off, so the passport no longer counts as old.
        String newer = PASSPORT.replace("2501012", "3001012");
        // The number line is fed twice and the name line once, so the fourth call, the second name
        // line, completes the MRZ.
        for (String line : new String[]{newer, newer, NAMES}) {
            recent.extractMRZData(line);
        }
        assertFalse(mrz(recent.extractMRZData(NAMES)).getIsOldHksarPassport());
    }

    @Test
    public void anMrzSeenOnceIsNotConfirmedByAnotherLine() {
        MRZExtractor extractor = new MRZExtractor();
        extractor.extractMRZData(PASSPORT);
        // Neither the unrelated line nor the name line, which arrives while the number line has
        // been seen only once, produces a result. The second number line confirms it, and the MRZ
        // is read after the name line has been seen twice more.
        assertNull(mrz(extractor.extractMRZData("SCAN YOUR DOCUMENT")));
        assertNull(mrz(extractor.extractMRZData(NAMES)));
        extractor.extractMRZData(PASSPORT);
        extractor.extractMRZData(NAMES);
        assertEquals("K12345678", mrz(extractor.extractMRZData(NAMES)).getDocumentNumber());
    }

    @Test
    public void permitLinesGiveTheirTypes() {
        MRZExtractor homeReturn = new MRZExtractor();
        // In this line the expiry (300101) comes before the birth date (900506), the opposite of
        // the passport layout. The line holds no country code, yet the issuer comes back as CHN.
        String hrp = "CRH12345678<<<<300101<<900506<";
        homeReturn.extractMRZData(hrp);
        MRZ permit = mrz(homeReturn.extractMRZData(hrp));
        assertEquals(TDType.HomeReturnPermit, permit.getDocumentType());
        assertEquals("H12345678", permit.getDocumentNumber());
        assertEquals("900506", permit.getDateOfBirth());
        assertEquals("300101", permit.getExpiryDate());
        assertEquals("CHN", permit.getIssuerCountry());
        assertFalse(permit.getIsOldHksarPassport());

        MRZExtractor exitEntry = new MRZExtractor();
        // The CSC prefix gives ExitEntryPermit, with different padding between the fields.
        String eep = "CSC12345678<<300101<<900506<<<";
        exitEntry.extractMRZData(eep);
        assertEquals(TDType.ExitEntryPermit, mrz(exitEntry.extractMRZData(eep)).getDocumentType());
    }

    @Test
    public void theFrontOfAHomeReturnPermitNeedsEachValueTwice() {
        HomeReturnPermitExtractor extractor = new HomeReturnPermitExtractor();
        // One frame is the three lines OCR finds on a permit's front: the validity range, the
        // birth date and the number. Dates come back as yyMMdd, so 2030.01.01 becomes 300101.
        String[] frame = {"2020.01.01 - 2030.01.01", "1990.05.06", "H12345678"};
        Map result = null;
        for (String line : frame) {
            result = extractor.extractPermitData(line);
        }
        // After one frame, values seen only once are reported as "Not found".
        assertEquals("Not found", result.get("expiration"));
        assertEquals("Not found", result.get("permitId"));
        // The birth date is counted only once the expiry is known, so it takes a third frame.
        for (int frames = 1; frames < 3; frames++) {
            for (String line : frame) {
                result = extractor.extractPermitData(line);
            }
        }
        assertTrue(extractor.isAllFound());
        assertEquals("300101", result.get("expiration"));
        assertEquals("900506", result.get("dob"));
        assertEquals("H12345678", result.get("permitId"));
    }
}
