/*
 * Reads small encrypted text assets and returns them decrypted. Each public getter names an asset
 * and builds a key from a Constants prefix plus a string resource. readSttContent then loads the
 * whole asset and passes it to decrypt with that key. Any failure is logged and turned into an
 * empty string, so callers cannot tell a missing asset from a bad key.
 */
package com.peldano.helper;

import android.content.ContentValues;
import android.content.Context;
import android.provider.MediaStore;
import android.util.Log;

import com.peldano.speechtotextstt.Constants;
import com.peldano.speechtotextstt.voicenotes.R;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class FileIOUtils {

    public static String getData(Context context) {
        String subject = Constants.subjectD + context.getResources().getString(R.string.image);
        return readSttContent(context, "provider", subject);
    }

    private static String readSttContent(Context context, String provider, String subject) {
        try {
            // The asset name is the provider argument plus .txt; for example, "provider" opens
            // provider.txt.
            InputStream stream = context.getAssets().open(provider + ".txt");
            byte[] content = new byte[stream.available()];
            stream.read(content);
            stream.close();
            return decrypt(subject, content);
        } catch (IOException e) {
            Log.e("File", "File read failed: " + e.toString());
        } catch (Exception e) {
            // Catches the GeneralSecurityException from decrypt, such as a padding error caused by
            // a wrong key.
            Log.e("File", e.toString());
        }
        return "";
    }


    public static String getOData(Context context) {
        return readSttContent(context, "oprovider", Constants.subjectO + context.getResources().getString(R.string.about));
    }


    private static String decrypt(String subject, byte[] cipherText) throws GeneralSecurityException {
        byte[] keyBytes = subject.getBytes(Charset.forName("US-ASCII"));
        // AES takes a 16, 24 or 32 byte key, but only exactly 16 ASCII bytes are accepted here, so
        // a key of any other length yields an empty string without decrypting.
        if (keyBytes.length == 16) {
       
            byte[] iv = new byte[16];
            SecretKeySpec sks = new SecretKeySpec(keyBytes, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
       
            cipher.init(Cipher.DECRYPT_MODE, sks, new IvParameterSpec(iv));

            // doFinal removes the PKCS5 padding and throws if the padding does not check out,
            // which readSttContent then logs.
            byte[] decrypted = cipher.doFinal(cipherText);
            return new String(decrypted, Charset.forName("US-ASCII"));
        }
        return "";
    }

    private static void addImageToGallery(final String filePath, final Context context) {

        ContentValues values = new ContentValues();

        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.MediaColumns.DATA, filePath);

        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    public static String getFData(Context context) {
        String subject = Constants.subjectL + context.getResources().getString(R.string.share);
        return readSttContent(context, "data", subject);
    }
}
