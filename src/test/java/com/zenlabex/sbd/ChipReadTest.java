/*
 * Tests for the passport chip path. The first test checks that NFCHandler.activeResult hands the
 * read data and each progress status to the registered PassportChipResultListener. The second
 * checks that ImageUtilsManager.read decodes a face photo from JPEG and from JPEG 2000 bytes. The
 * JPEG 2000 input is built on the fly by writing a PPM file and running JJ2000's encoder on it.
 */
package com.zenlabex.sbd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.ArrayMap;

import com.zenlabex.sbd.NFC.NFCHandler;
import com.zenlabex.sbd.utils.ImageUtilsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import jj2000.j2k.encoder.Encoder;
import jj2000.j2k.util.ParameterList;

@RunWith(RobolectricTestRunner.class)
public class ChipReadTest {

    @Test
    public void theHandlerHandsOnTheDataAndEveryStatus() {
        List<String> seen = new ArrayList<>();
        ArrayMap<String, String> data = new ArrayMap<>();
        Bitmap photo = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        NFCHandler handler = new NFCHandler();
        handler.setPassportChipResultListener(new NFCHandler.PassportChipResultListener() {
            @Override
            public void onPassengerChipPhotoFound(ArrayMap passengerData, Bitmap profileImage) {
                // assertSame shows that the very map and bitmap passed to activeResult reach the
                // listener.
                assertSame(data, passengerData);
                assertSame(photo, profileImage);
                seen.add("data");
            }

            @Override
            public void onProgressStatus(int resultCode, String progressStatus, String msg) {
                seen.add(resultCode + " " + progressStatus + " " + msg);
            }
        });
        // The first argument selects the callback: 1 gives onPassengerChipPhotoFound, and 0 gives
        // onProgressStatus. The second argument is the status code, which maps to a text (2
        // Reading, 1 Complete, 3 Please scan MRZ again, 0 Failed). The third argument is passed on
        // as the message.
        handler.activeResult(0, 2, "50%", null, null);
        handler.activeResult(0, 1, "", null, null);
        handler.activeResult(1, 0, "", data, photo);
        handler.activeResult(0, 3, "Please recapture the MRZ of passport.", null, null);
        handler.activeResult(0, 0, "NFC exception: lost", null, null);
        // The expected order equals the call order, so every callback has run before activeResult
        // returns.
        assertEquals(List.of("2 Reading 50%", "1 Complete ", "data",
                "3 Please scan MRZ again Please recapture the MRZ of passport.", "0 Failed NFC exception: lost"), seen);
    }

    @Test
    public void theFacePhotoDecodesFromJpegAndJpeg2000() throws Exception {
        // A 16x12 image whose left half (x < 8) is 0xC83232 and whose right half is 0x3264C8.
        BufferedImage face = new BufferedImage(16, 12, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 12; y++) {
            for (int x = 0; x < 16; x++) {
                face.setRGB(x, y, x < 8 ? 0xC83232 : 0x3264C8);
            }
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(face, "jpg", jpeg);
        // JPEG is lossy, so only the size is checked for it.
        Bitmap fromJpeg = ImageUtilsManager.read(new ByteArrayInputStream(jpeg.toByteArray()), jpeg.size(), "image/jpeg");
        assertEquals(16, fromJpeg.getWidth());
        assertEquals(12, fromJpeg.getHeight());

        byte[] jp2 = encodeJpeg2000(face);
        Bitmap fromJp2 = ImageUtilsManager.read(new ByteArrayInputStream(jp2), jp2.length, "image/jp2");
        assertEquals(16, fromJp2.getWidth());
        assertEquals(12, fromJp2.getHeight());
        // Exact colours can be checked here because the JPEG 2000 file is lossless. Pixel (2, 3)
        // lies in the left half and pixel (13, 9) in the right.
        assertEquals(Color.rgb(0xC8, 0x32, 0x32), fromJp2.getPixel(2, 3));
        assertEquals(Color.rgb(0x32, 0x64, 0xC8), fromJp2.getPixel(13, 9));
    }

    /** A lossless JPEG 2000 file made by JJ2000's encoder from a PPM copy of the image. */
    private static byte[] encodeJpeg2000(BufferedImage image) throws Exception {
        File dir = Files.createTempDirectory("jp2").toFile();
        File ppm = new File(dir, "face.ppm");
        File jp2 = new File(dir, "face.jp2");
        try (FileOutputStream out = new FileOutputStream(ppm)) {
            // A binary PPM (P6) header gives the width, the height and a maximum sample of 255. It
            // is followed by one RGB byte triplet per pixel, written row by row.
            out.write(("P6\n" + image.getWidth() + " " + image.getHeight() + "\n255\n").getBytes(StandardCharsets.US_ASCII));
            for (int y = 0; y < image.getHeight(); y++) {
                for (int x = 0; x < image.getWidth(); x++) {
                    int rgb = image.getRGB(x, y);
                    // The shifts and byte casts keep the low 8 bits of red, green and blue. For
                    // example, 0xC83232 is written as C8 32 32.
                    out.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
                }
            }
        }
        // Each row of JJ2000's parameter table holds the option name at index 0 and its default at
        // index 3. Rows with no default are skipped, and the resulting list backs the real
        // parameters as a fallback.
        ParameterList defaults = new ParameterList();
        for (String[] parameter : Encoder.getAllParameters()) {
            if (parameter[3] != null) {
                defaults.put(parameter[0], parameter[3]);
            }
        }
        ParameterList parameters = new ParameterList(defaults);
        parameters.put("i", ppm.getPath());
        parameters.put("o", jp2.getPath());
        // file_format wraps the codestream in a JP2 file, and lossless selects the reversible
        // transform that the exact pixel checks depend on.
        parameters.put("file_format", "on");
        parameters.put("lossless", "on");
        // run() encodes on this thread, so the output file is complete when it is read back.
        new Encoder(parameters).run();
        return Files.readAllBytes(jp2.toPath());
    }
}
