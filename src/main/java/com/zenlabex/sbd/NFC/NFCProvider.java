/*
 * Reads an electronic passport chip over NFC on a background thread and hands the extracted data
 * to an NFCHandler. start() builds an access key from the document number, birth date and expiry
 * date and runs NFCOpeningChipTask. Its doInBackground opens the chip and tries PACE, falling back
 * to BAC. It then reads DG1, DG2 with progress, SOD and DG3 to DG16, runs Chip and then Active
 * Authentication, reads EF.COM and decodes the face image. Results go into fields of the enclosing
 * NFCProvider, which onPostExecute copies into a string map sent with the face bitmap. Progress
 * and errors travel as (code, text) pairs: 2 for a percentage, 1 for completion, 3 for an error
 * mentioning auth, 0 for any other error.
 */
package com.zenlabex.sbd.NFC;

import android.graphics.Bitmap;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.AsyncTask;
import android.util.ArrayMap;
import android.util.Log;
import android.util.Pair;

import com.zenlabex.sbd.utils.ImageUtilsManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.sf.scuba.smartcards.CardFileInputStream;
import net.sf.scuba.smartcards.CardService;
import net.sf.scuba.smartcards.CardServiceException;

import org.jmrtd.BACKey;
import org.jmrtd.BACKeySpec;
import org.jmrtd.PACEKeySpec;
import org.jmrtd.PassportService;
import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.digests.SHA1Digest;
import org.bouncycastle.crypto.digests.SHA224Digest;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.digests.SHA384Digest;
import org.bouncycastle.crypto.digests.SHA512Digest;
import org.bouncycastle.crypto.engines.RSAEngine;
import org.bouncycastle.crypto.params.RSAKeyParameters;
import org.bouncycastle.crypto.signers.DSADigestSigner;
import org.bouncycastle.crypto.signers.ECDSASigner;
import org.bouncycastle.crypto.signers.ISO9796d2Signer;
import org.bouncycastle.crypto.signers.PlainDSAEncoding;
import org.bouncycastle.jcajce.provider.asymmetric.util.ECUtil;
import org.jmrtd.lds.CardAccessFile;
import org.jmrtd.lds.ChipAuthenticationInfo;
import org.jmrtd.lds.ChipAuthenticationPublicKeyInfo;
import org.jmrtd.lds.LDSFileUtil;
import org.jmrtd.lds.PACEInfo;
import org.jmrtd.lds.SODFile;
import org.jmrtd.lds.SecurityInfo;
import org.jmrtd.lds.icao.COMFile;
import org.jmrtd.lds.icao.DG11File;
import org.jmrtd.lds.icao.DG14File;
import org.jmrtd.lds.icao.DG15File;
import org.jmrtd.lds.icao.DG1File;
import org.jmrtd.lds.icao.DG2File;
import org.jmrtd.lds.iso19794.FaceImageInfo;
import org.jmrtd.lds.iso19794.FaceInfo;
import org.jmrtd.protocol.PACEResult;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves one read: the constructor stores the tag and the three MRZ values, and the
 * task writes every extracted result into this instance's fields, which onPostExecute then reads.
 */
public class NFCProvider {
    private Tag tag;
    /**
     * Passed unchanged to BACKey in start(); if they do not match the chip's MRZ, both PACE and
     * BAC fail and the read ends with progress code 3 or 0.
     */
    private String passportNumber, birthDate, expirationDate;
    private NFCHandler nfcHandler;
    private final String nfcProvider = "NFCProvider";

    /**
     * Each holds the Base64 of that file's bytes, or "" when it was not read. DG1, DG2, SOD and
     * COM come from parsed files re-encoded; DG3 to DG16 come from raw reads.
     */
    private String
            DG1 = "",
            DG2 = "",
            DG3 = "",
            DG4 = "",
            DG5 = "",
            DG6 = "",
            DG7 = "",
            DG8 = "",
            DG9 = "",
            DG10 = "",
            DG11 = "",
            DG12 = "",
            DG13 = "",
            DG14 = "",
            DG15 = "",
            DG16 = "",
            SOD = "",
            COM = "";

    /**
     * Only placeOfBirth starts as ""; the others start as null, and putWithNullCheck turns a null
     * into "" when the map is built.
     */
    private String surname, dateOfBirth, expiryDate, documentCode, documentType, gender, issuingState, nationality, personalNumber, documentNumber, MRZ, givenName, placeOfBirth = "";
    /**
     * isDone decides whether onPostExecute sends any result; aaSucceeded and caSucceeded are sent
     * as the strings "true" and "false".
     */
    private boolean
        isDone = false,
        showReading = true,
        hasSAC = false,
        aaSucceeded = false,
        caSucceeded = false;

    public NFCProvider(Tag tag,
                       String passportNumber,
                       String birthDate,
                       String expirationDate,
                       NFCHandler nfcHandler) {
        this.tag = tag;
        this.passportNumber= passportNumber;
        this.birthDate = birthDate;
        this.expirationDate = expirationDate;
        this.nfcHandler = nfcHandler;
    }

    /**
     * Only the key and the IsoDep handle are made on the caller's thread; all chip I/O runs in the
     * task. IsoDep.get gives null for a tag without ISO-DEP, which then fails at setTimeout and is
     * reported as progress code 0.
     */
    public void start() {
        BACKey bacKey =  new BACKey(passportNumber, birthDate, expirationDate);
        new NFCOpeningChipTask(IsoDep.get(tag), bacKey).execute();
    }

   /**
    * Takes no input, publishes (code, text) pairs and returns an Exception that is non-null only
    * when closing the card service fails.
    */
   public class NFCOpeningChipTask extends AsyncTask<Void, Pair<Integer, String>, Exception> {
        private IsoDep isoDep;
        private BACKeySpec bacKeySpec;
        private Bitmap bitmap;
        private String imageBase64;


        /**
         * ps is shared with getDG2Size, so that method only works after doInBackground has opened
         * the service; both ps and cs are closed in doInBackground's finally.
         */
        PassportService ps = null;
        CardService cs = null;
        /**
         * doInBackground's finally closes is1 and is2; is14, is15 and iscom are closed right after
         * their own reads.
         */
        InputStream is1 = null, is2 = null, is3 = null, is4 = null, is5 = null, is6 = null, is7 = null, is8 = null, is9 = null, is10 = null, is11 = null, is12 = null, is13 = null, is14 = null, is15 = null, issod = null, iscom = null;

        /**
         * The task's own flags, separate from the outer hasSAC; doInBackground sets these from
         * EF.CardAccess and the PACE attempt.
         */
        boolean hasSAC = false;
        boolean isSACSucceeded = false;
        PACEResult paceResult = null;

        private NFCOpeningChipTask(IsoDep isoDep, BACKeySpec bacKey) {
            this.isoDep = isoDep;
            this.bacKeySpec = bacKey;
        }
   /**
    * Reset to false at the start of doInBackground and checked after each 256-byte DG2 chunk and
    * before each 10% step of the face decode. If it is still true when the read finishes, isDone
    * stays false and onPostExecute sends nothing.
    */
   public boolean bCancelJob = false;

        /** Helper function to convert a byte array to a hexadecimal string */
        private String bytesToHex(byte[] bytes) {
            // Masking with 0xFF keeps negative bytes from sign-extending: byte -1 gives "ff", not
            // "ffffffff". Single digits get a leading zero, so {0x0A, 0xFF} becomes "0aff", always
            // lowercase.
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (int i = 0; i < bytes.length; i++) {
                String s = Integer.toHexString(bytes[i] & 0xFF);
                if (s.length() == 1) sb.append('0');
                sb.append(s);
            }
            return sb.toString();
        }

        /** Active Authentication (AA) - verifies the passport chip is genuine */
        private boolean doActiveAuthentication(PassportService service, DG15File dg15) {
            // Returns false when DG15 has no key, when the chip rejects the command or when the
            // signature fails to verify. Every exception is swallowed, so a failed AA never aborts
            // the read.
            try {
                PublicKey publicKey = dg15.getPublicKey();
                if (publicKey == null) {
                    Log.w(nfcProvider, "No public key found in DG15");
                    return false;
                }
                // Generate a random 8-byte challenge
                byte[] challenge = new byte[8];
                // A fresh random challenge each time means a recorded response from an earlier
                // session will not verify.
                new SecureRandom().nextBytes(challenge);
                // Perform AA with the public key from DG15
                String digestAlg = "SHA-256";
                // Any key whose algorithm name contains "EC" is treated as ECDSA; every other key
                // as RSA.
                String sigAlg = publicKey.getAlgorithm().contains("EC") ? "SHA256withECDSA" : "SHA256withRSA";
                byte[] response = service.doAA(publicKey, digestAlg, sigAlg, challenge).getResponse();
                // The chip is genuine only if its answer is a signature over the challenge with
                // the DG15 key.
                if (!verifyAA(publicKey, challenge, response)) {
                    Log.w(nfcProvider, "Active Authentication signature does not verify");
                    return false;
                }
                Log.i(nfcProvider, "Active Authentication succeeded");
                return true;
            } catch (Exception e) {
                Log.w(nfcProvider, "Active Authentication failed (or not supported by this passport)", e);
                return false;
            }
        }

        /**
         * RSA keys sign with ISO/IEC 9796-2 scheme 1 (message recovery), whose trailer names the
         * digest; EC keys give a plain ECDSA signature over the SHA-256 of the challenge.
         */
        private boolean verifyAA(PublicKey publicKey, byte[] challenge, byte[] response) throws Exception {
            if (publicKey instanceof RSAPublicKey) {
                RSAPublicKey rsaKey = (RSAPublicKey) publicKey;
                RSAKeyParameters keyParameters = new RSAKeyParameters(false, rsaKey.getModulus(), rsaKey.getPublicExponent());
                // The RSA trailer names the hash. Each digest is tried in this order, and
                // updateWithRecoveredMessage throws IllegalStateException when the trailer names a
                // different one, so the loop moves on. The first digest that is accepted decides
                // the result; if none is, the answer is false.
                Digest[] digests = {new SHA1Digest(), new SHA224Digest(), new SHA256Digest(), new SHA384Digest(), new SHA512Digest()};
                for (Digest digest : digests) {
                    ISO9796d2Signer signer = new ISO9796d2Signer(new RSAEngine(), digest);
                    signer.init(false, keyParameters);
                    try {
                        signer.updateWithRecoveredMessage(response);
                    } catch (IllegalStateException wrongDigestForTrailer) {
                        continue;
                    }
                    signer.update(challenge, 0, challenge.length);
                    return signer.verifySignature(response);
                }
                return false;
            }
            // PlainDSAEncoding expects the signature as r and s concatenated at fixed length
            // rather than DER, and the challenge is hashed with SHA-256 before ECDSA verification.
            DSADigestSigner signer = new DSADigestSigner(new ECDSASigner(), new SHA256Digest(), PlainDSAEncoding.INSTANCE);
            signer.init(false, ECUtil.generatePublicKeyParameter(publicKey));
            signer.update(challenge, 0, challenge.length);
            return signer.verifySignature(response);
        }

        /** Chip Authentication (CA) - establishes a secure channel with the passport chip (EAC/ECDH) */
        private boolean doChipAuthentication(PassportService service, DG14File dg14) {
            // Only the first ChipAuthenticationPublicKeyInfo in DG14 is used. The method returns
            // true as soon as doEACCA returns, and false when DG14 has no such key or any step
            // throws.
            try {
                for (SecurityInfo si : dg14.getSecurityInfos()) {
                    if (si instanceof ChipAuthenticationPublicKeyInfo) {
                        ChipAuthenticationPublicKeyInfo capki = (ChipAuthenticationPublicKeyInfo) si;
                        // The protocol DG14 advertises for this key (DH or ECDH, 3DES or AES);
                        // with none, 3DES over the key's own agreement is the default.
                        String caProtocol = "DH".equals(ChipAuthenticationPublicKeyInfo.toKeyAgreementAlgorithm(capki.getObjectIdentifier()))
                                ? ChipAuthenticationPublicKeyInfo.ID_CA_DH_3DES_CBC_CBC : ChipAuthenticationPublicKeyInfo.ID_CA_ECDH_3DES_CBC_CBC;
                        // When several ChipAuthenticationInfo entries qualify, the last one wins.
                        // An entry qualifies when its key id equals the public key's, or when
                        // either id is null.
                        for (SecurityInfo info : dg14.getSecurityInfos()) {
                            if (info instanceof ChipAuthenticationInfo && (((ChipAuthenticationInfo) info).getKeyId() == null
                                    || capki.getKeyId() == null || ((ChipAuthenticationInfo) info).getKeyId().equals(capki.getKeyId()))) {
                                caProtocol = info.getObjectIdentifier();
                            }
                        }
                        service.doEACCA(
                            capki.getKeyId(),
                            caProtocol,
                            capki.getObjectIdentifier(),
                            capki.getSubjectPublicKey()
                        );
                        Log.i(nfcProvider, "Chip Authentication succeeded");
                        return true;
                    }
                }
            } catch (Exception e) {
                Log.w(nfcProvider, "Chip Authentication failed (or not supported)", e);
            }
            return false;
        }

        /**
         * Reads EF.CardAccess itself, independent of the probe in doInBackground, and throws when
         * no PACEInfo leads to a successful PACE. The caller treats that throw as the signal to
         * fall back to BAC.
         */
        private PACEResult doPACE(PassportService service, BACKeySpec bacKey, int maxTranceiveLength) throws Exception {
            PACEResult paceResult = null;
            PACEKeySpec paceKey = null;
            CardFileInputStream cardFileInputStream = null;
            try {
                paceKey = PACEKeySpec.createMRZKey(bacKey);
                cardFileInputStream = service.getInputStream(PassportService.EF_CARD_ACCESS, maxTranceiveLength);
                CardAccessFile cardAccessFile = new CardAccessFile(cardFileInputStream);
                Collection<SecurityInfo> securityInfoCollection = cardAccessFile.getSecurityInfos();
                List<PACEInfo> paceInfos = new ArrayList<>();
                for (SecurityInfo securityInfo : securityInfoCollection) {
                    if (securityInfo instanceof PACEInfo) {
                        paceInfos.add((PACEInfo)securityInfo);
                    }
                }
                if (!paceInfos.isEmpty()) {
                    // Entries are tried in file order and the first success ends the loop; an
                    // entry that fails is ignored so the next can be tried, and an empty list
                    // leaves paceResult null.
                    for (PACEInfo paceInfo : paceInfos) {
                        try {
                            paceResult = service.doPACE(
                                    paceKey,
                                    paceInfo.getObjectIdentifier(),
                                    PACEInfo.toParameterSpec(paceInfo.getParameterId()),
                                    paceInfo.getParameterId());
                            break; 
                        } catch (Exception ignored) {

                        }
                    }
                }
            } catch (GeneralSecurityException e) {
                // Read and parse errors on EF.CardAccess are rethrown unchecked; the caller's
                // catch of Exception still handles them as a PACE failure.
                throw new RuntimeException(e);
            } catch (IOException e) {
                throw new RuntimeException(e);
            } finally {
                if (cardFileInputStream != null) {
                    cardFileInputStream.close();
                }
            }
            if (paceResult == null) {
                throw new Exception("PACE authentication failed");
            }
            return paceResult;
        }

        private String fineTuneMRZ(String input) {
            // Only 88-character MRZs (two 44-character lines joined) are changed. The last 16
            // characters start with the personal number. The first '<' in them is removed and a
            // '<' is put in front instead, so the number moves one place right and the length
            // stays 88. Example: "1234<<<<<<<<<<56" becomes "<1234<<<<<<<<<56". With no '<', or a
            // '<' as the first of the 16, the input comes back unchanged.
            if(input.length()!=88) {
                return input;
            }

            String data = input.substring(72, 88); // personal number + latter part
            int doublePointIndex = data.indexOf("<");
            if(doublePointIndex <= 0) {
                return input;
            }

            String data_personal_number = data.substring(0, doublePointIndex);
            String data_latter_part = data.substring(doublePointIndex + 1);

            String fine_tuned_latter_part = data_personal_number + data_latter_part;

            String front_part = input.substring(0, 72);
            fine_tuned_latter_part = front_part + "<"+ fine_tuned_latter_part;
            return fine_tuned_latter_part;
        }

        /**
         * Every key is always written, so the receiver sees the same key set on each result; null
         * and "" both become "" with a debug log.
         */
        private void putWithNullCheck(Map map, String key, String value) {
            if (value != null && !value.isEmpty()) {
                map.put(key, value);
            } else {
                map.put(key,"");
                Log.d(nfcProvider, key + " is null or Empty");
            }
        }

        private DG2File readWithProgress(InputStream is, int dg2Size) throws IOException {
            // The whole of DG2 is buffered first and parsed only afterwards, from memory. The chip
            // stream can then be read in 256-byte steps that each publish a percentage. Example:
            // dg2Size 12288 and 3072 bytes read give "25%". The value is capped at 100, which also
            // covers dg2Size 0: the float division then gives infinity, and the cast turns that
            // into the largest int.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[256];
            int totalRead = 0;
            int len;
            while ((len = is.read(buffer)) != -1) {
                if (bCancelJob) break;
                baos.write(buffer, 0, len);
                totalRead += len;
                int pct = (int)((totalRead / (float)dg2Size) * 100);
                if (pct >= 100) pct = 100;

                publishProgress(new Pair<Integer, String>(2, pct+"%"));
            }
            byte[] bytes = baos.toByteArray();
            baos.close();
            is.close();
            InputStream pis = new ByteArrayInputStream(bytes);
            // A break on cancel leaves a truncated buffer, so parsing here can then fail and the
            // read ends with progress code 0.
            return (DG2File) LDSFileUtil.getLDSFile(PassportService.EF_DG2, pis);
        }

        public int getDG2Size() {
            // Opens its own stream on EF.DG2 and reads up to 20 header bytes to decode the BER
            // length after the tag. Example: 75 82 30 A0 gives offset 1, length byte 0x82, two
            // length bytes, and a result of 0x30A0 = 12448. A short read, an unknown tag, more
            // than four length bytes or any exception yields the fixed fallback 12704.
            try {
                InputStream is = ps.getInputStream(PassportService.EF_DG2, PassportService.DEFAULT_MAX_BLOCKSIZE);
                byte[] header = new byte[20];
                int read = is.read(header);
                if (read < 2) return 12704;
                // TAG for EF.DG2: 5F 02 or application tag 75
                int offset = 0;
                if (header[0] == (byte)0x75) {
                    offset = 1;
                } else if (header[0] == (byte)0x5F && header[1] == 0x02) {
                    offset = 2;
                } else {
                    return 12704;
                }
                int lengthByte = header[offset] & 0xFF;
                // In short form the byte itself is the length, so 0x45 gives 69. In long form its
                // low seven bits count the length bytes that follow.
                if (lengthByte < 0x80) {
                    return lengthByte;
                } else {
                    int n = lengthByte & 0x7F;
                    if (n > 4 || offset + 1 + n > read) return 12704; 
                    int len = 0;
                    for (int i = 0; i < n; i++) {
                        len = (len << 8) | (header[offset + 1 + i] & 0xFF);
                    }
                    return len;
                }
            } catch (Exception e) {
            }
            return 12704;
        }

        /**
         * Runs on the UI thread. Each pair goes to the handler with 0 as the first argument, its
         * code as the second and its text as the third.
         */
        protected void onProgressUpdate(Pair<Integer, String>... progress) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject();
                for(int i = 0; i < progress.length; i++) {
                    String index = "";
                    if(i != 0) {
                        index = i+"";
                    }
                    jsonObject.put("key"+ index, progress[i].first);
                    jsonObject.put("value"+ index, progress[i].second);
                    nfcHandler.activeResult(0, progress[i].first, progress[i].second, null, null);
                }
            } catch (JSONException e){

            }
        }

        protected void onPostExecute(Exception result) {
            // Runs on the UI thread after doInBackground and ignores result. Nothing is sent
            // unless isDone is true, so errors reach the handler only through progress codes. The
            // bitmap may be null when the chip had no decodable face image.
            try {
                if(isDone) {
                    ArrayMap<String, String> arrMap = new ArrayMap<>();
                    putWithNullCheck(arrMap,"surname",surname);
                    putWithNullCheck(arrMap,"givenName",givenName);
                    putWithNullCheck(arrMap,"dateOfBirth",dateOfBirth);
                    putWithNullCheck(arrMap,"expiryDate",expiryDate);
                    putWithNullCheck(arrMap,"documentCode",documentCode);
                    putWithNullCheck(arrMap,"documentType",documentType);
                    putWithNullCheck(arrMap,"gender",gender);
                    putWithNullCheck(arrMap,"issuingState",issuingState);
                    putWithNullCheck(arrMap,"nationality",nationality);
                    putWithNullCheck(arrMap,"personalNumber",personalNumber);
                    putWithNullCheck(arrMap,"documentNumber",documentNumber);
                    putWithNullCheck(arrMap,"MRZ",MRZ);
                    putWithNullCheck(arrMap,"DG1",DG1);
                    putWithNullCheck(arrMap,"DG2",DG2);
                    // Values that are null or the literal string "null" are sent as "";
                    // putWithNullCheck also maps "" to "".
                    putWithNullCheck(arrMap,"DG3",(DG3 == null || "null".equals(DG3))?"":DG3);
                    putWithNullCheck(arrMap,"DG4",(DG4 == null || "null".equals(DG4))?"":DG4);
                    putWithNullCheck(arrMap,"DG5",(DG5 == null || "null".equals(DG5))?"":DG5);
                    putWithNullCheck(arrMap,"DG6",(DG6 == null || "null".equals(DG6))?"":DG6);
                    putWithNullCheck(arrMap,"DG7",(DG7 == null || "null".equals(DG7))?"":DG7);
                    putWithNullCheck(arrMap,"DG8",(DG8 == null || "null".equals(DG8))?"":DG8);
                    putWithNullCheck(arrMap,"DG9",(DG9 == null || "null".equals(DG9))?"":DG9);
                    putWithNullCheck(arrMap,"DG10",(DG10 == null || "null".equals(DG10))?"":DG10);
                    putWithNullCheck(arrMap,"DG11",(DG11 == null || "null".equals(DG11))?"":DG11);
                    putWithNullCheck(arrMap,"DG12",(DG12 == null || "null".equals(DG12))?"":DG12);
                    putWithNullCheck(arrMap,"DG13",(DG13 == null || "null".equals(DG13))?"":DG13);
                    putWithNullCheck(arrMap,"DG14",(DG14 == null || "null".equals(DG14))?"":DG14);
                    putWithNullCheck(arrMap,"DG15",(DG15 == null || "null".equals(DG15))?"":DG15);
                    putWithNullCheck(arrMap,"DG16",(DG16 == null || "null".equals(DG16))?"":DG16);
                    putWithNullCheck(arrMap,"SOD",(SOD == null || "null".equals(SOD))?"":SOD);
                    putWithNullCheck(arrMap,"COM",(COM == null || "null".equals(COM))?"":COM);
                    putWithNullCheck(arrMap,"AA", aaSucceeded ? "true" : "false");
                    putWithNullCheck(arrMap,"CA", caSucceeded ? "true" : "false");
                    putWithNullCheck(arrMap,"placeOfBirth", placeOfBirth);

                    Log.d("Debug", "Complete to extract chips data");
                    nfcHandler.activeResult(1, 1, "", arrMap,bitmap);
            } } catch (Exception e) {
                Log.e("Error",e.toString());

                System.out.println("NFC exception:" +e.getMessage());
            }
        }

        protected Exception doInBackground(Void... params) {
            // The order of steps matters. The access-control choice (PACE or BAC) must be settled
            // before any data group is read. DG2 and SOD are read before the optional files, and
            // CA runs before AA. Failures in the optional parts (CHN checks, DG3 to DG16, CA, AA,
            // COM) are logged and skipped, while failures in DG1, DG2, SOD or the face stream
            // abort the whole read.
            Log.d(nfcProvider, "Reading...");
            bCancelJob = false;
            showReading = true;
            try {
                // IsoDep timeout in milliseconds per exchange; 15000 gives the chip time for slow
                // operations such as PACE and signing.
                isoDep.setTimeout(15000);
                cs = CardService.getInstance(isoDep);
                boolean persistentSession = false;
                boolean maskedIfds = false;
                short sourceMaxTranceiveLength = 256;
                ps = new PassportService(cs, sourceMaxTranceiveLength, PassportService.DEFAULT_MAX_BLOCKSIZE, persistentSession, maskedIfds);
                ps.open();
                DG2File dg2 = null;

                // Tells the handler the DG2 percentage starts at 0 before any authentication work
                // begins.
                publishProgress(new Pair<>(2, "0%"));
                try {
                    Log.i(nfcProvider, "Inspecting card access file");
                    // Only probes whether EF.CardAccess lists any PACEInfo; reading the file can
                    // fail on chips that lack it, which counts as having no PACE.
                    CardAccessFile cardAccessFile = new CardAccessFile(ps.getInputStream(PassportService.EF_CARD_ACCESS, PassportService.DEFAULT_MAX_BLOCKSIZE));
                    Collection<SecurityInfo> securityInfoCollection = cardAccessFile.getSecurityInfos();
                    for (SecurityInfo securityInfo : securityInfoCollection) {
                        if (securityInfo instanceof PACEInfo) {
                            hasSAC = true;
                            break;
                        }
                    }
                } catch (Exception e) {
                    Log.i(nfcProvider, "DEBUG: failed to get card access file: " + e.getMessage());
                    hasSAC = false;
                }
                if (hasSAC) {
                    try {
                        paceResult = doPACE(ps, bacKeySpec, PassportService.DEFAULT_MAX_BLOCKSIZE);
                        if (paceResult != null) {
                            isSACSucceeded = true;
                        } else isSACSucceeded = false;
                    }
                    catch (Exception e){
                        Log.i(nfcProvider, "PACE failed, falling back to BAC");
                        isSACSucceeded=false;
                    }
                }
                Log.i(nfcProvider, "isSACSucceeded: " + isSACSucceeded);

                ps.sendSelectApplet(isSACSucceeded); // true = PACE, false = BAC
                // Without PACE, reading one byte of EF.COM tests whether the chip already allows
                // plain access; only if that read throws is BAC run with the same key.
                if (!isSACSucceeded) {
                    try {
                        // Check if EF.COM is readable
                        ps.getInputStream(PassportService.EF_COM, PassportService.DEFAULT_MAX_BLOCKSIZE).read();
                         // If we can read, continue. If not, do BAC.
                    } catch (Exception e) {
                        // If reading fails, do BAC
                        ps.doBAC(bacKeySpec);
                    }
                }
                // Any failure from here on to the face decode, except in the optional parts,
                // aborts the read: an error mentioning auth gives code 3, any other gives code 0.
                DG1File dg1File = (DG1File) LDSFileUtil.getLDSFile(PassportService.EF_DG1,
                        is1 = ps.getInputStream(PassportService.EF_DG1, PassportService.DEFAULT_MAX_BLOCKSIZE));

                surname = dg1File.getMRZInfo().getPrimaryIdentifier();
                dateOfBirth = dg1File.getMRZInfo().getDateOfBirth();
                expiryDate= dg1File.getMRZInfo().getDateOfExpiry();
                documentCode= dg1File.getMRZInfo().getDocumentCode();
                documentType= String.valueOf(dg1File.getMRZInfo().getDocumentCode());
                gender = dg1File.getMRZInfo().getGender().toString();
                issuingState = dg1File.getMRZInfo().getIssuingState();
                nationality = dg1File.getMRZInfo().getNationality();
                personalNumber = dg1File.getMRZInfo().getPersonalNumber();
                // Drops the MRZ filler character, so "AB1234<<<<<<<<" becomes "AB1234".
                personalNumber = personalNumber.replace("<","");
                documentNumber = dg1File.getMRZInfo().getDocumentNumber();
                // Joins the MRZ lines into one string, which is the 88-character form that
                // fineTuneMRZ expects for a two-line MRZ.
                MRZ = dg1File.getMRZInfo().toString().replace("\n","");
                givenName = dg1File.getMRZInfo().getSecondaryIdentifier();

                // This is the stream that readWithProgress consumes; getDG2Size opens a separate
                // stream just to read the header.
                is2 = ps.getInputStream(PassportService.EF_DG2, PassportService.DEFAULT_MAX_BLOCKSIZE);
                
                int dg2Size = getDG2Size();
                dg2 = readWithProgress(is2, dg2Size);

                SODFile sodFile = (SODFile) LDSFileUtil.getLDSFile(PassportService.EF_SOD, issod = ps.getInputStream(PassportService.EF_SOD, PassportService.DEFAULT_MAX_BLOCKSIZE));

                // The SOD names the hash algorithm the issuer used, so the same algorithm is used
                // to recompute the DG1 hash.
                MessageDigest md = MessageDigest.getInstance(sodFile.getDigestAlgorithm());
                DG1 = Base64.getEncoder().encodeToString(dg1File.getEncoded());
                DG2 = Base64.getEncoder().encodeToString(dg2.getEncoded());
                SOD = Base64.getEncoder().encodeToString(sodFile.getEncoded());
                Log.d(nfcProvider, "issuingState: " + issuingState);
                if(issuingState.equals("CHN")) {
                    try {
                        // getDataGroupHashes is keyed by data group number, so key 1 is the
                        // issuer's hash of DG1.
                        String expectedHash = bytesToHex(sodFile.getDataGroupHashes().get(1)); 
                        byte[] computedHash = md.digest(dg1File.getEncoded());
                        if (!bytesToHex(computedHash).equals(expectedHash)) {
                            // When the chip's DG1 does not match its own SOD hash, a DG1 is
                            // rebuilt from the adjusted MRZ and hashed again. MRZ is replaced only
                            // if that rebuilt DG1 matches the SOD; otherwise it stays as read.
                            // digest() resets md, so reusing it is valid.
                            String MRZ = fineTuneMRZ(NFCProvider.this.MRZ);
                            // DG1 header: tag 0x61, length, MRZ tag 0x5F1F, MRZ length 88
                            byte[] dg1Header = new byte[] { (byte)0x61,(byte)0x5b,(byte)0x5f,(byte)0x1f,(byte)0x58 };
                            byte[] dg1Bytes = new byte[dg1Header.length+MRZ.getBytes("UTF-8").length];
                            System.arraycopy(dg1Header, 0, dg1Bytes, 0, dg1Header.length);
                            System.arraycopy(MRZ.getBytes("UTF-8"), 0, dg1Bytes, dg1Header.length, MRZ.getBytes("UTF-8").length);
                            byte[] computedHashModified = md.digest(dg1Bytes);
                            if (bytesToHex(computedHashModified).equals(expectedHash)) {
                                NFCProvider.this.MRZ = MRZ;
                            } 
                        } 
                    } catch (Exception e) {

                    }
                }
                if(issuingState.equals("CHN")) {
                    try {
                        // Cleared first so a failed DG11 read or an empty place list leaves ""
                        // rather than a stale value.
                        placeOfBirth = "";
                        DG11File dg11File = (DG11File) LDSFileUtil.getLDSFile(PassportService.EF_DG11, is11 = ps.getInputStream(PassportService.EF_DG11, PassportService.DEFAULT_MAX_BLOCKSIZE));
                        placeOfBirth = dg11File.getPlaceOfBirth().get(0);
                    } catch (Exception e) {
                    }
                }
                for (int dg = 3; dg <= 16; dg++) {
                    // Elementary file ids for DG3 to DG16 are 0x0100 plus the group number; for
                    // example dg 11 gives 0x010B. DG11, DG14 and DG15 are read raw here and parsed
                    // again separately where they are used.
                    short fileId = (short) (0x100 | dg);
                    String dgName = "DG" + dg;
                    String dgData = null;
                    InputStream is = null;
                    try {
                        is = ps.getInputStream(fileId, PassportService.DEFAULT_MAX_BLOCKSIZE);
                        // Read all bytes
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        byte[] buffer = new byte[1024];
                        int len;
                        // Reads to end of file in 1 KB chunks; the raw bytes are kept without
                        // parsing, so any content is accepted.
                        while ((len = is.read(buffer)) != -1) {
                            baos.write(buffer, 0, len);
                        }
                        byte[] bytes = baos.toByteArray();
                        dgData = Base64.getEncoder().encodeToString(bytes);
                         Log.d(nfcProvider, dgName + " read successfully as raw bytes (" + bytes.length + " bytes)");
                    } catch (CardServiceException e) {
                        // 6A82: file not present on the chip
                        if (e.getMessage().contains("6A82") || e.getMessage().contains("file not found")) {
                            Log.d(nfcProvider, dgName + " not present on this passport");
                        } else {
                            Log.w(nfcProvider, "Access error reading " + dgName + ": " + e.getMessage());
                        }
                        dgData = "";
                    } catch (Exception e) {
                        Log.w(nfcProvider, "Failed to read " + dgName + ": " + e.getMessage());
                        dgData = "";
                    } finally {
                        try { if (is != null) is.close(); } catch (Exception ignore) {}
                    }
                    switch (dg) {
                        case 3: DG3 = dgData; break;
                        case 4: DG4 = dgData; break;
                        case 5: DG5 = dgData; break;
                        case 6: DG6 = dgData; break;
                        case 7: DG7 = dgData; break;
                        case 8: DG8 = dgData; break;
                        case 9: DG9 = dgData; break;
                        case 10: DG10 = dgData; break;
                        case 11: DG11 = dgData; break;
                        case 12: DG12 = dgData; break;
                        case 13: DG13 = dgData; break;
                        case 14: DG14 = dgData; break;
                        case 15: DG15 = dgData; break;
                        case 16: DG16 = dgData; break;
                    }
                }
                // Chip Authentication and Active Authentication
                try {
                    // CA and AA are each in their own try, so a missing DG14 or a failed CA still
                    // lets AA run; both flags stay false unless their step returns true.
                    try {
                        DG14File dg14 = (DG14File) LDSFileUtil.getLDSFile(PassportService.EF_DG14, is14 = ps.getInputStream(PassportService.EF_DG14, PassportService.DEFAULT_MAX_BLOCKSIZE));
                        caSucceeded = doChipAuthentication(ps, dg14);
                        Log.d(nfcProvider, "caSucceeded: " + caSucceeded);
                    } catch (Exception e) {
                        Log.d(nfcProvider, "DG14 not present or CA not supported");
                    } finally {
                        if (is14 != null) try { is14.close(); } catch (Exception ignore) {}
                    }
                    try {
                        DG15File dg15 = (DG15File) LDSFileUtil.getLDSFile(PassportService.EF_DG15, is15 = ps.getInputStream(PassportService.EF_DG15, PassportService.DEFAULT_MAX_BLOCKSIZE));
                        aaSucceeded = doActiveAuthentication(ps, dg15);
                        Log.d(nfcProvider, "aaSucceeded: " + aaSucceeded);
                    } catch (Exception e) {
                        Log.d(nfcProvider, "DG15 not present or AA not supported");
                    } finally {
                        if (is15 != null) try { is15.close(); } catch (Exception ignore) {}
                    }
                } catch (Exception e) {
                    Log.w(nfcProvider, "Error during AA/CA", e);
                }
                Log.d(nfcProvider, "Try to get COM file");
                try {
                    // COM is read last and is optional; a failure leaves COM as "".
                    COMFile comFile = (COMFile) LDSFileUtil.getLDSFile(PassportService.EF_COM, iscom = ps.getInputStream(PassportService.EF_COM, PassportService.DEFAULT_MAX_BLOCKSIZE));
                    COM = Base64.getEncoder().encodeToString(comFile.getEncoded());
                    Log.d(nfcProvider, "COM read successfully as raw bytes");
                } catch (Exception e) {
                    Log.d(nfcProvider, "COM not present or AA not supported");
                } finally {
                    if (iscom != null) try { iscom.close(); } catch (Exception ignore) {}
                }
                // Decode the face image in steps of 10%
                List<FaceInfo> faceInfos = dg2.getFaceInfos();
                if (faceInfos.isEmpty()) {
                    Log.d(nfcProvider, "FaceInfos is empty.");
                } else {
                    List<FaceImageInfo> faceImageInfos = faceInfos.get(0).getFaceImageInfos();
                    if(faceImageInfos.isEmpty()) {
                        Log.d( nfcProvider, "FaceImageInfos is empty.");
                    } else {
                        FaceImageInfo faceImageInfo =  faceImageInfos.get(0);
                        int imageLength = faceImageInfo.getImageLength();
                        String mimeType = faceImageInfo.getMimeType();
                        InputStream dataInputStream =  faceImageInfo.getImageInputStream();
                        DataInputStream dataInput = new DataInputStream(dataInputStream);
                        byte[] buffer = new byte[imageLength];
                        int readIndex = 0;

                        // The image is read in ten steps, each up to i percent of imageLength, so
                        // the stream is consumed in proportional slices. Example: for 12345 bytes
                        // the first step reads 1234 bytes and the second reaches 2469. At 100 the
                        // target equals imageLength, so the whole image is buffered before
                        // decoding. A stream shorter than imageLength makes readFully throw, which
                        // ends the read with code 0.
                        for(int i = 10; i <= 100; i=i+10) {
                            if(bCancelJob) {
                                break;
                            }
                            int toRead = (i * imageLength / 100);
                            dataInput.readFully(buffer,readIndex,toRead - readIndex);
                            if (i == 100) {
                                // Decoding happens only once, after the last slice; a cancel
                                // before that leaves bitmap null.
                                InputStream inputStream = new ByteArrayInputStream(buffer, 0, toRead);
                                bitmap = ImageUtilsManager.read(inputStream, imageLength, mimeType);
                                if(bitmap == null ) {

                                    Log.w(nfcProvider, "chip photo is null.");
                                } else {
                                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                    // The decoded bitmap is re-encoded as PNG for imageBase64, so
                                    // that string holds PNG bytes whatever the chip's original
                                    // format was.
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                    imageBase64 = Base64.getEncoder().encodeToString(stream.toByteArray());
                                    isDone = true;

                                }
                            }
                            readIndex = toRead;
                        }
                    }
                }
                // The read is complete even when the chip has no decodable face image: the data
                // then goes out with no photo.
                isDone = !bCancelJob;
                showReading = false;
                publishProgress(new Pair<>(1, ""));
            } catch (CardServiceException ex) {
                // Any card error whose message mentions "auth", checked case-insensitively, is
                // taken to mean the MRZ key was wrong, and the user is asked for a new MRZ
                // capture. Other card errors pass their message through with code 0.
                if(ex.getMessage().toLowerCase().contains("auth")) {
                    showReading = false;
                    publishProgress(new Pair<>(3, "Please recapture the MRZ of passport."));
                } else {
                    showReading = false;
                    Log.d("NFC exception:" ,ex.getMessage());
                    System.out.println("NFC exception:" +ex.getMessage());
                    publishProgress(new Pair<>(0, "NFC exception: " +ex.getMessage()));
                }
            } catch (Exception e) {
                showReading = false;
                Log.d("NFC exception:" ,e.getMessage());
                System.out.println("NFC exception:" +e.getMessage());
                publishProgress(new Pair<>(0, "NFC exception: " +e.getMessage()));
            } finally {
                // Each close has its own try so one failure does not skip the rest. Only a failure
                // closing the card service is returned as the task's result.
                try {
                    if(is1 != null) {
                        is1.close();
                    }
                }  catch (Exception e) {

                }
                try {
                    if(is2 != null) {
                        is2.close();
                    }
                }  catch (Exception e) {

                }
                try {
                    if (ps != null && ps.isOpen()) {
                        ps.close();
                    }
                } catch (Exception e) {

                }

                try {
                    if (cs != null && cs.isOpen()) {
                        cs.close();
                    }
                } catch (Exception e) {
                    return e;
                }
            }
            return null;
        }
    }
}
