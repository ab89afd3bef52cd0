/*
 * Reads a travel document chip over NFC on a background thread and hands the result to the relay
 * held in NfcReadParams. doInBackground opens a PassportService on the IsoDep tag and tries PACE
 * when EF.CardAccess lists it. Otherwise it falls back to BAC, then copies DG1 and SOD into the
 * shared NfcReadParams fields. Progress pairs published during the read reach the relay as type-0
 * events. onPostExecute sends the collected fields as one type-1 event only when success was set,
 * so doInBackground must fill them all before it returns.
 */
package com.norsabex.sdk.hksbd.nfc;

import android.nfc.tech.IsoDep;
import android.os.AsyncTask;
import android.util.ArrayMap;
import android.util.Log;
import android.util.Pair;

import java.security.spec.AlgorithmParameterSpec;
import java.util.ArrayList;
import java.util.Base64;

import net.sf.scuba.smartcards.CardFileInputStream;
import net.sf.scuba.smartcards.CardService;
import net.sf.scuba.smartcards.CardServiceException;

import org.jmrtd.BACKey;
import org.jmrtd.PACEKeySpec;
import org.jmrtd.PassportService;
import org.jmrtd.lds.CardAccessFile;
import org.jmrtd.lds.LDSFileUtil;
import org.jmrtd.lds.PACEInfo;
import org.jmrtd.lds.SODFile;
import org.jmrtd.lds.SecurityInfo;
import org.jmrtd.lds.icao.DG1File;
import org.jmrtd.protocol.PACEResult;

public final class PassportReadTask extends AsyncTask<Void, Pair<Integer, String>, Exception> {
    public final BACKey bacKey;
    public final NfcReadParams resultData;
    public final IsoDep isoDep;

    public CardService cardService;
    public PassportService passportService;

    /**
     * paceSucceeded decides the applet selection mode and whether the EF.COM probe and BAC step
     * run; paceAvailable becomes true only when the card access file lists a PACEInfo.
     */
    public boolean paceSucceeded;
    public boolean paceAvailable;
    /**
     * Kept as a field so that closeResources, called from the finally block, can close the DG1
     * stream whichever path the read took.
     */
    public CardFileInputStream fileStream;

    public PassportReadTask(NfcReadParams resultData, IsoDep isoDep, BACKey bacKey) {
        this.resultData = resultData;
        this.isoDep = isoDep;
        this.bacKey = bacKey;
    }

    /**
     * Reads EF.CardAccess, collects its PACEInfo entries and runs PACE with an MRZ-derived key
     * built from the BAC key. Every failure, including a file with no PACEInfo, is rethrown as a
     * new Exception with the same message, so callers only learn that PACE did not work.
     */
    public static PACEResult performPace(PassportService service, BACKey bacKey) throws Exception {
        CardFileInputStream fileStream = null;
        try {
            PACEKeySpec paceKeySpec = PACEKeySpec.createMRZKey(bacKey);
            fileStream = service.getInputStream(PassportService.EF_CARD_ACCESS, PassportService.DEFAULT_MAX_BLOCKSIZE);
            CardAccessFile cardAccessFile = new CardAccessFile(fileStream);
            ArrayList<PACEInfo> paceInfos = new ArrayList<>();
            for (SecurityInfo info : cardAccessFile.getSecurityInfos()) {
                if (info instanceof PACEInfo) {
                    paceInfos.add((PACEInfo) info);
                }
            }
            PACEResult result = null;
            if (!paceInfos.isEmpty()) {
                // The loop breaks after its first pass, so with three PACEInfo entries only the
                // first one's OID and parameter id are tried.
                for (PACEInfo paceInfo : paceInfos) {
                    AlgorithmParameterSpec algParamSpec = PACEInfo.toParameterSpec(paceInfo.getParameterId());
                    result =
                        service.doPACE(paceKeySpec, paceInfo.getObjectIdentifier(), algParamSpec, paceInfo.getParameterId());
                    break;
                }
            }
            if (fileStream != null) {
                fileStream.close();
            }
            if (result == null) {
                throw new Exception("PACE authentication failed");
            }
            return result;
        } catch (Exception e) {
            if (fileStream != null) {
                fileStream.close();
            }
            throw new Exception("PACE authentication failed");
        }
    }

    @Override
    public final Exception doInBackground(Void... params) {
        Log.d("PassportReadTask", "Reading...");
        try {
            // The timeout is in milliseconds, so 15 * 1000 gives each chip exchange up to 15
            // seconds.
            isoDep.setTimeout(15 * 1000);
            cardService = CardService.getInstance(isoDep);
            passportService = new PassportService(cardService, PassportService.NORMAL_MAX_TRANCEIVE_LENGTH, PassportService.DEFAULT_MAX_BLOCKSIZE, false, false);
            passportService.open();
            // Type 0 with id 2 reaches onReadError(2), the relay's reading-in-progress prompt; the
            // "0%" text is not passed on.
            publishProgress(new Pair<>(2, "0%"));
            try {
                Log.i("PassportReadTask", "Inspecting card access file");
                // If this file cannot be read, the failure is only logged and paceAvailable stays
                // false, so the read goes on to the EF.COM probe and BAC path.
                CardAccessFile cardAccessFile = new CardAccessFile(passportService.getInputStream(PassportService.EF_CARD_ACCESS, PassportService.DEFAULT_MAX_BLOCKSIZE));
                for (SecurityInfo info : cardAccessFile.getSecurityInfos()) {
                    if (info instanceof PACEInfo) {
                        paceAvailable = true;
                    }
                }
            } catch (Exception ignored) {
                ignored.printStackTrace();
                Log.i("PassportReadTask", "failed to get card access file" + ignored.getMessage());
            }
            if (paceAvailable) {
                try {
                    // A PACE failure is swallowed so the read can continue with BAC below, and
                    // paceSucceeded stays false.
                    performPace(passportService, bacKey);
                    paceSucceeded = true;
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                    paceSucceeded = false;
                    Log.i("PassportReadTask", "PACE failed, falling back to BAC");
                }
            }
            Log.i("PassportReadTask", "isSACSucceeded: " + paceSucceeded);
            // Passes whether PACE succeeded so that the applet selection matches the session state
            // PACE left behind.
            passportService.sendSelectApplet(paceSucceeded);

            if (!paceSucceeded) {
                // BAC is only performed when EF.COM cannot be read without it
                try {
                    // Reading one byte of EF.COM tests whether the chip allows access without
                    // authentication; any exception triggers BAC with the same key, and if doBAC
                    // throws, the outer catch reports it.
                    passportService.getInputStream(PassportService.EF_COM).read();
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                    passportService.doBAC(bacKey);
                    Log.i("PassportReadTask", "do BAC" + ignored.getMessage());
                }
            }

            /* --- DG1: 个人资料 --- */
            fileStream = passportService.getInputStream(PassportService.EF_DG1, PassportService.DEFAULT_MAX_BLOCKSIZE);
            DG1File dg1File = (DG1File) LDSFileUtil.getLDSFile(PassportService.EF_DG1, fileStream);
            resultData.surname = dg1File.getMRZInfo().getPrimaryIdentifier();
            resultData.dateOfBirth = dg1File.getMRZInfo().getDateOfBirth();
            resultData.expiryDate = dg1File.getMRZInfo().getDateOfExpiry();
            resultData.documentCode = dg1File.getMRZInfo().getDocumentCode();
            // documentType carries the same document code as documentCode, converted with
            // String.valueOf.
            resultData.documentType = String.valueOf(dg1File.getMRZInfo().getDocumentCode());
            resultData.gender = dg1File.getMRZInfo().getGender().toString();
            resultData.issuingState = dg1File.getMRZInfo().getIssuingState();
            resultData.nationality = dg1File.getMRZInfo().getNationality();
            resultData.personalNumber = dg1File.getMRZInfo().getPersonalNumber();
            // MRZ filler characters are removed, so "AB123<<<" becomes "AB123".
            resultData.personalNumber = resultData.personalNumber.replace("<", "");
            resultData.documentNumber = dg1File.getMRZInfo().getDocumentNumber();
            resultData.givenName = dg1File.getMRZInfo().getSecondaryIdentifier();

            // The multi-line MRZ text is joined into one line by dropping its newlines.
            resultData.mrz = dg1File.getMRZInfo().toString().replace("\n", "");

            // SOD is parsed here only to be re-encoded as Base64 next to DG1.
            SODFile sodFile = (SODFile) LDSFileUtil.getLDSFile(PassportService.EF_SOD, passportService.getInputStream(PassportService.EF_SOD, PassportService.DEFAULT_MAX_BLOCKSIZE));

            resultData.dg1 = Base64.getEncoder().encodeToString(dg1File.getEncoded());
            // DG2 is not read; it is set to an empty string, and onPostExecute puts a null photo
            // to match.
            resultData.dg2 = "";
            resultData.sod = Base64.getEncoder().encodeToString(sodFile.getEncoded());

            // This is the only flag onPostExecute checks, and it is set only after every step
            // above finished without an exception.
            resultData.success = true;

        } catch (CardServiceException cse) {
            resultData.success = false;
            cse.printStackTrace();
            publishProgress(new Pair<>(3, "BACKeySpec error."));
            Log.e("PassportReadTask", "BACKeySpec error:" + cse.getMessage());
        } catch (Exception e) {
            resultData.success = false;
            e.printStackTrace();
            publishProgress(new Pair<>(0, "doInBackground error."));
            Log.e("PassportReadTask", "doInBackground error:" + e.getMessage());
        } finally {
            closeResources();
        }
        // Always returns null, so onPostExecute's parameter carries nothing and the outcome
        // travels only through resultData.success.
        return null;
    }

    @Override
    public final void onPostExecute(Exception result) {
        if (resultData.success) {
            ArrayMap<String, String> map = new ArrayMap<>();
            map.put("photo", null);//照片
            map.put("surname", resultData.surname);
            map.put("dateOfBirth", resultData.dateOfBirth);
            map.put("expiryDate", resultData.expiryDate);
            map.put("documentCode", resultData.documentCode);
            map.put("documentType", resultData.documentType);
            map.put("gender", resultData.gender);
            map.put("issuingState", resultData.issuingState);
            map.put("nationality", resultData.nationality);
            map.put("personalNumber", resultData.personalNumber);
            map.put("givenName", resultData.givenName);
            map.put("documentNumber", resultData.documentNumber);
            map.put("MRZ", resultData.mrz);
            map.put("DG1", resultData.dg1);
            map.put("DG2", resultData.dg2);
            map.put("SOD", resultData.sod);
            map.put("placeOfBirth", null);//出生地
            resultData.relay.dispatchEvent(1, 1, "", map);
        }
    }

    @Override
    public final void onProgressUpdate(Pair<Integer, String>... values) {
        super.onProgressUpdate(values);
        for (int i = 0; i < values.length; i++) {
            resultData.relay.dispatchEvent(0, values[i].first, values[i].second, null);
        }
    }

    /**
     * Closes the DG1 stream, then the passport service, then the card service, each only when
     * non-null or still open; an exception skips the remaining closes and is only logged.
     */
    public final void closeResources() {
        try {
            if (fileStream != null) {
                fileStream.close();
            }
            if (passportService != null && passportService.isOpen()) {
                passportService.close();
            }
            if (cardService != null && cardService.isOpen()) {
                cardService.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("PassportReadTask", "closeResources: " + e.getMessage());
        }
    }
}
