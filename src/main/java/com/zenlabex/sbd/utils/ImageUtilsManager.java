/*
 * Decodes a face-image stream into a Bitmap, choosing the decoder by MIME type: the two JPEG 2000
 * types go to JJ2000 and anything else goes to BitmapFactory. readJpeg2000 chains JJ2000's header
 * decoder, bitstream reader, entropy decoder, ROI descaler, dequantiser, inverse wavelet and
 * inverse component transform. It then has copyTile write each tile's components into 8-bit
 * planes, and merges those planes into ARGB pixels.
 */
package com.zenlabex.sbd.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.IOException;
import java.io.InputStream;

import jj2000.j2k.codestream.HeaderInfo;
import jj2000.j2k.codestream.reader.BitstreamReaderAgent;
import jj2000.j2k.codestream.reader.HeaderDecoder;
import jj2000.j2k.decoder.Decoder;
import jj2000.j2k.decoder.DecoderSpecs;
import jj2000.j2k.fileformat.reader.FileFormatReader;
import jj2000.j2k.image.BlkImgDataSrc;
import jj2000.j2k.image.Coord;
import jj2000.j2k.image.DataBlkInt;
import jj2000.j2k.image.ImgDataConverter;
import jj2000.j2k.image.invcomptransf.InvCompTransf;
import jj2000.j2k.io.RandomAccessIO;
import jj2000.j2k.util.ISRandomAccessIO;
import jj2000.j2k.util.ParameterList;
import jj2000.j2k.wavelet.synthesis.InverseWT;

/**
 * Turns the chip's face image into a Bitmap: JPEG through Android's decoder, JPEG 2000 (most
 * chips) through JJ2000.
 */
public class ImageUtilsManager {

    public static Bitmap read(InputStream inputStream, int imageLength, String mimeType) throws IOException {
        // The match ignores case, and a null mimeType falls through to BitmapFactory, which
        // returns null for data it cannot decode.
        if ("image/jp2".equalsIgnoreCase(mimeType) || "image/jpeg2000".equalsIgnoreCase(mimeType)) {
            return readJpeg2000(inputStream);
        }
        return BitmapFactory.decodeStream(inputStream);
    }

    /** JJ2000's own decoding chain, as its Decoder builds it, ending in 8-bit ARGB pixels. */
    private static Bitmap readJpeg2000(InputStream inputStream) throws IOException {
        ParameterList defaults = new ParameterList();
        // Each row holds the option name at index 0 and its default at index 3; only options that
        // have a default are copied.
        for (String[] parameter : Decoder.getAllParameters()) {
            if (parameter[3] != null) {
                defaults.put(parameter[0], parameter[3]);
            }
        }
        ParameterList parameters = new ParameterList(defaults);
        RandomAccessIO in = new ISRandomAccessIO(inputStream);
        FileFormatReader fileFormat = new FileFormatReader(in);
        fileFormat.readFileFormat();
        // A JP2 container wraps the codestream, so the stream seeks to it; a bare codestream is
        // read from where the file-format check left off.
        if (fileFormat.JP2FFUsed) {
            in.seek(fileFormat.getFirstCodeStreamPos());
        }
        HeaderInfo info = new HeaderInfo();
        HeaderDecoder header = new HeaderDecoder(in, parameters, info);
        DecoderSpecs specs = header.getDecoderSpecs();
        int components = header.getNumComps();
        // The original bit depths feed the dequantiser and the inverse component transform.
        int[] depth = new int[components];
        for (int c = 0; c < components; c++) {
            depth[c] = header.getOriginalBitDepth(c);
        }
        BitstreamReaderAgent reader = BitstreamReaderAgent.createInstance(in, header, parameters, specs, false, info);
        InverseWT wavelet = InverseWT.createInstance(header.createDequantizer(
                header.createROIDeScaler(header.createEntropyDecoder(reader, parameters), parameters, specs), depth, specs), specs);
        // Decodes at the full resolution level the bitstream offers.
        wavelet.setImgResLevel(reader.getImgRes());
        BlkImgDataSrc image = new InvCompTransf(new ImgDataConverter(wavelet, 0), specs, depth, parameters);

        int width = image.getImgWidth();
        int height = image.getImgHeight();
        // At most three planes are kept, so components beyond three are dropped, and an image with
        // one or two components is built from plane 0 alone.
        int[][] planes = new int[Math.min(components, 3)][width * height];
        Coord tiles = image.getNumTiles(null);
        for (int ty = 0; ty < tiles.y; ty++) {
            for (int tx = 0; tx < tiles.x; tx++) {
                image.setTile(tx, ty);
                for (int c = 0; c < planes.length; c++) {
                    copyTile(image, c, planes[c], width);
                }
            }
        }
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            int r = planes[0][i];
            // Grey case: a sample of 128 in plane 0 becomes rgb(128, 128, 128).
            pixels[i] = planes.length < 3 ? Color.rgb(r, r, r) : Color.rgb(r, planes[1][i], planes[2][i]);
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /** One component of the current tile, level-shifted and scaled to 0..255. */
    private static void copyTile(BlkImgDataSrc image, int c, int[] plane, int width) {
        int tile = image.getTileIdx();
        // The block spans the whole current tile for component c, starting at the tile's own
        // origin.
        DataBlkInt block = new DataBlkInt(0, 0, image.getTileCompWidth(tile, c), image.getTileCompHeight(tile, c));
        block = (DataBlkInt) image.getInternCompData(block, c);
        int fixedPoint = image.getFixedPoint(c);
        int bits = image.getNomRangeBits(c);
        // x0 and y0 place this tile in the image plane: the tile's upper-left corner in component
        // coordinates minus the image origin divided by the component's subsampling, rounded up.
        int x0 = image.getCompULX(c) - (int) Math.ceil(image.getImgULX() / (double) image.getCompSubsX(c));
        int y0 = image.getCompULY(c) - (int) Math.ceil(image.getImgULY() / (double) image.getCompSubsY(c));
        for (int y = 0; y < block.h; y++) {
            for (int x = 0; x < block.w; x++) {
                // The fixed-point shift drops fractional bits and adding 2^(bits-1) undoes the
                // signed level shift. For 8 bits, a sample of -128 becomes 0 and 127 becomes 255;
                // for 12 bits, 2047 becomes 4095, and the line below turns that into 4095 >> 4 =
                // 255.
                int value = (block.data[block.offset + y * block.scanw + x] >> fixedPoint) + (1 << (bits - 1));
                value = bits > 8 ? value >> (bits - 8) : value << (8 - bits);
                // The clamp keeps wavelet rounding overshoot within 0..255.
                plane[(y0 + y) * width + x0 + x] = Math.max(0, Math.min(255, value));
            }
        }
    }
}
