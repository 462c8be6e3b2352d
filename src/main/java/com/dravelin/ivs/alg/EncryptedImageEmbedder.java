/*
 * Builds tamper-evident JPEGs and AES-wrapped payloads. signImage stamps the metadata with a time
 * and encrypts it with an IV and key fetched from the native library. It stores the result in the
 * EXIF Software tag, then patches a SHA-256 over the finished image and the plaintext into that
 * same tag in place. wrapPayload frames raw bytes between a prefix marker and its reverse,
 * encrypts them under a key derived from the caller's key and tag, and prepends a small header.
 * The private helpers supply AES-CBC encryption, hashing, the GMT+08 timestamp and the temp-file
 * round trip through ExifInterface.
 */
package com.dravelin.ivs.alg;

import android.graphics.Bitmap;
import android.util.Base64;

import androidx.exifinterface.media.ExifInterface;

import com.dravelin.live.vl.sdk.THIDLiveDetectLibrary;
import com.sun.jna.Memory;
import com.sun.jna.Pointer;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class EncryptedImageEmbedder {

    /**
     * AES in CBC mode with PKCS5 padding, so the output is the input length rounded up to the next
     * multiple of 16, and a 16-byte input gives 32 bytes; the key must be 16, 24 or 32 bytes and
     * the IV 16 bytes, or init throws.
     */
    private static byte[] encryptAes(byte[] content, byte[] aesKey, byte[] iv) throws Exception {
        SecretKeySpec keySpec = new SecretKeySpec(aesKey, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
        IvParameterSpec ivSpec = new IvParameterSpec(iv);
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
        return cipher.doFinal(content);
    }

    /**
     * The fixed GMT+08 zone makes the text independent of the device's zone, while the default
     * locale still decides how the digits are written; the pattern yields 19 characters.
     */
    private static String currentTimestamp() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        return format.format(new Date()); // current time
    }

    // Encodes the bitmap as JPEG with the encrypted metadata in the EXIF Software tag, then replaces
    // the leading 32 bytes of the tag blob with a SHA-256 over the image (without the tag) and the payload.
    public static byte[] signImage(Bitmap bitmap, JSONObject meta) {
        try {
            String header = "IVL-" + meta.getString("sdkVer") + ";";
            String payload = stampAndSerialize(meta);

            // Each 64-byte native buffer receives Base64 text whose length dequeueKeyType returns;
            // type 1 is decoded into the IV and type 2 into the AES key.
            Pointer nonceBuf = new Memory(64);
            THIDLiveDetectLibrary lib = THIDLiveDetectLibrary.INSTANCE;
            int nonceLen = lib.dequeueKeyType(nonceBuf, 1);
            byte[] nonceBytes = nonceBuf.getByteArray(0, nonceLen);
            byte[] iv = Base64.decode(nonceBytes, Base64.NO_WRAP);

            Pointer keyBuf = new Memory(64);
            int keyLen = lib.dequeueKeyType(keyBuf, 2);
            byte[] keyBytes = keyBuf.getByteArray(0, keyLen);
            byte[] aesKey = Base64.decode(keyBytes, Base64.NO_WRAP);

            byte[] encrypted = encryptAes(payload.getBytes(StandardCharsets.UTF_8), aesKey, iv);
            // The first 32 bytes are a placeholder that is overwritten later with the real digest;
            // a placeholder of the same size keeps the Base64 text, and therefore the tag, the
            // same length across both passes.
            byte[] blob = new byte[encrypted.length + 32];
            System.arraycopy(timestampSha256(), 0, blob, 0, 32);
            System.arraycopy(encrypted, 0, blob, 32, encrypted.length);

            String software = header + Base64.encodeToString(blob, Base64.NO_WRAP);
            // The first pass writes the tag so that its position in the final JPEG is known, since
            // the hash can only be taken once the EXIF bytes exist.
            byte[] imageData = encodeJpegWithSoftwareTag(bitmap, software);

            byte[] tagBytes = software.getBytes(StandardCharsets.UTF_8);
            // If the tag text is not found, idx is -1 and the first update throws, so the method
            // falls into the catch and returns null.
            int idx = indexOfBytes(imageData, tagBytes);
            // The digest covers every image byte except the tag itself, followed by the plaintext
            // payload.
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(imageData, 0, idx);
            digest.update(imageData, idx + tagBytes.length, imageData.length - idx - tagBytes.length);
            digest.update(payload.getBytes(StandardCharsets.UTF_8));
            System.arraycopy(digest.digest(), 0, blob, 0, 32);

            tagBytes = (header + Base64.encodeToString(blob, Base64.NO_WRAP)).getBytes(StandardCharsets.UTF_8);
            // The rebuilt string has the same length as the first one, so overwriting it in place
            // leaves every offset after the tag unchanged.
            System.arraycopy(tagBytes, 0, imageData, idx, tagBytes.length);
            return imageData;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Output layout is prefix, version byte 1, the caller's key reversed (16 bytes), then
     * ciphertext; the prefix is "HISP" when tag starts with it, otherwise "IVS".
     */
    public static byte[] wrapPayload(byte[] data, String tag, String key) {
        try {
            String prefix = (tag.startsWith("HISP")) ? "HISP" : "IVS";
            // The plaintext is prefix + data + reversed prefix; for "IVS" and 10 data bytes that
            // is 3 + 10 + 3 = 16 bytes.
            byte[] content = new byte[data.length + prefix.length() * 2];
            System.arraycopy(prefix.getBytes(StandardCharsets.UTF_8), 0, content, 0, prefix.length());
            System.arraycopy(data, 0, content, prefix.length(), data.length);
            System.arraycopy(reverseString(prefix).getBytes(StandardCharsets.UTF_8), 0, content,
                    prefix.length() + data.length, prefix.length());

            // The AES key is SHA-256 of key + tag, which gives 32 bytes (AES-256); the IV is the
            // key's own UTF-8 bytes, so key must encode to exactly 16 bytes or init throws.
            byte[] encrypted = encryptAes(content, sha256((key + tag).getBytes(StandardCharsets.UTF_8)), key.getBytes(StandardCharsets.UTF_8));
            // 17 is one version byte plus 16 reversed-key bytes; continuing the example, 16
            // plaintext bytes pad to 32, so the output is 3 + 17 + 32 = 52 bytes.
            byte[] output = new byte[prefix.length() + 17 + encrypted.length];

            byte[] versionByte = {1};
            byte[] keyRev = reverseString(key).getBytes(StandardCharsets.UTF_8);

            System.arraycopy(prefix.getBytes(StandardCharsets.UTF_8), 0, output, 0, prefix.length());
            System.arraycopy(versionByte, 0, output, prefix.length(), 1);
            System.arraycopy(keyRev, 0, output, prefix.length() + 1, 16);
            System.arraycopy(encrypted, 0, output, prefix.length() + 17, encrypted.length);
            return output;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Returns the first offset of value in container, or -1.
    private static int indexOfBytes(byte[] container, byte[] value) {
        // The inner loop stops at the first mismatching byte, and only a full run of matches
        // returns i.
        for (int i = 0; i < container.length - value.length; i++) {
            int matchCount = 0;
            for (int j = 0; j < value.length; j++) {
                if (container[i + j] == value[j]) {
                    matchCount++;
                } else {
                    break;
                }
            }
            if (matchCount == value.length) {
                return i;
            }
        }
        return -1;
    }

    private static byte[] sha256(byte[] data) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            return digest.digest(data);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Hashes the current timestamp string for use as signImage's 32-byte placeholder; on failure
     * it still returns a 32-byte array, so that layout keeps its length.
     */
    private static byte[] timestampSha256() {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(currentTimestamp().getBytes(StandardCharsets.UTF_8));
            return digest.digest();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new byte[32];
    }

    private static String reverseString(String original) {
        return new StringBuilder(original).reverse().toString();
    }

    /**
     * Mutates the caller's object: any existing "time" entry is replaced before serialising.
     */
    private static String stampAndSerialize(JSONObject meta) throws JSONException {
        meta.put("time", currentTimestamp());
        return meta.toString();
    }

    /**
     * ExifInterface saves attributes to a file path, so the JPEG, encoded at quality 80, goes
     * through a temp file that is read back whole and deleted in the finally block.
     */
    private static byte[] encodeJpegWithSoftwareTag(Bitmap bitmap, String softwareTag) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        byte[] imageBytes = out.toByteArray();
        out.close();

        File tempFile = File.createTempFile("temp", null);
        tempFile.deleteOnExit();
        try {

        try (BufferedOutputStream tempOut = new BufferedOutputStream(new FileOutputStream(tempFile))) {
            tempOut.write(imageBytes);
        }

        ExifInterface exif = new ExifInterface(tempFile.getPath());
        exif.setAttribute(ExifInterface.TAG_SOFTWARE, softwareTag);
        exif.saveAttributes();

        byte[] taggedBytes = new byte[(int) tempFile.length()];
        try (DataInputStream tempIn = new DataInputStream(new FileInputStream(tempFile))) {
            tempIn.readFully(taggedBytes);
        }
        return taggedBytes;
        } finally {
            tempFile.delete();
        }
    }
}
