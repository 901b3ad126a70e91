/*
 * Turns a bitmap into one printer command buffer. Callers store the picture on the shared
 * INSTANCE, then call getBytes, which reads the whole bitmap row by row, top to bottom.
 */
package printing;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;

/**
 * Turns the receipt picture into the bytes a thermal printer takes: ESC @, then one GS v 0 raster
 * image, eight dots a byte with the leftmost dot in the high bit. A dot is black when it is mostly
 * opaque and darker than middle grey.
 */
public final class ReceiptEncoder {
    /**
     * One shared encoder; the picture it encodes is whatever setBitmap stored last.
     */
    public static final ReceiptEncoder INSTANCE = new ReceiptEncoder();
    public Bitmap bitmap;

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * setBitmap must come first; with no picture stored, getWidth is called on null.
     */
    public byte[] getBytes() {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Rows are padded to whole bytes: a width of 10 dots gives (10 + 7) / 8 = 2 bytes, and the
        // last six bits stay white.
        int bytesPerRow = (width + 7) / 8;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x1B);
        out.write(0x40);
        out.write(0x1D);
        out.write(0x76);
        out.write(0x30);
        out.write(0);
        // Width in bytes, then height in dots, each written as two bytes with the low byte first;
        // a row 384 dots wide gives 48, written as 48 then 0.
        out.write(bytesPerRow & 0xFF);
        out.write(bytesPerRow >> 8);
        out.write(height & 0xFF);
        out.write(height >> 8);
        for (int y = 0; y < height; y++) {
            for (int b = 0; b < bytesPerRow; b++) {
                int bits = 0;
                for (int bit = 0; bit < 8; bit++) {
                    int x = b * 8 + bit;
                    if (x < width) {
                        int pixel = bitmap.getPixel(x, y);
                        // A weighted grey in thousandths. Pure red (255, 0, 0) gives 76245 / 1000
                        // = 76, dark enough to print. White gives 255. Grey 128 stays blank,
                        // because the test below is strictly less than 128.
                        int luminance = (299 * Color.red(pixel) + 587 * Color.green(pixel) + 114 * Color.blue(pixel)) / 1000;
                        if (Color.alpha(pixel) >= 128 && luminance < 128) {
                            // Dot x = 9 falls in byte 1 at bit 1 and sets 0x40.
                            bits |= 0x80 >> bit;
                        }
                    }
                }
                out.write(bits);
            }
        }
        return out.toByteArray();
    }
}
