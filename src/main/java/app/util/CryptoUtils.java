/*
 * Static helpers that derive text from strings: DES/CBC encryption returned as Base64, a lowercase
 * hex MD5 digest, and a salted PBKDF2 hash. The three work independently and share no state.
 */
package app.util;

import android.annotation.SuppressLint;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;

/**
 * 加密
 */
public class CryptoUtils {
    private static final String HASH_ALGORITHM_MD5 = "MD5";

    @SuppressLint("TrulyRandom")
    public static String desEncrypt(String plainText, String key) {
        try {
            // DESKeySpec uses the first 8 key bytes and throws if there are fewer. The same key
            // bytes become the IV, which DES/CBC needs to be exactly 8 bytes, so a key of another
            // length fails in init. Bytes come from the platform default charset.
            DESKeySpec desKeySpec = new DESKeySpec(key.getBytes());
            //创建一个密匙工厂，然后用它把DESKeySpec转换成一个SecretKey对象
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey securekey = keyFactory.generateSecret(desKeySpec);
            //Cipher对象实际完成加密操作
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");

            //用密匙初始化Cipher对象，密匙同时用作IV
            IvParameterSpec iv = new IvParameterSpec(key.getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, securekey, iv);
            //现在，获取数据并加密
            byte[] encryptedData = cipher.doFinal(plainText.getBytes());
            //加密结果转为Base64
            return Base64.encodeToString(encryptedData, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a null input, returns plainText unchanged instead of
            // throwing.
            return plainText;
        }

    }

    /**
     * 使用默认的key加密
     */
    @SuppressLint("TrulyRandom")
    public static String desEncryptDefault(String plainText) {
        return desEncrypt(plainText, "YOUR_KEY");
    }

    /**
     * 用MD5算法得到摘要的十六进制字符串，算法不可用时返回null。
     */
    public static String md5Hex(String input) {
        try {
            MessageDigest md = MessageDigest.getInstance(HASH_ALGORITHM_MD5);
            byte[] messageDigest = md.digest(input.getBytes(StandardCharsets.UTF_8));
            StringBuilder hexString = new StringBuilder(2 * messageDigest.length);
            for (byte b : messageDigest) {
                // Pads bytes below 0x10 with a leading zero, so 0x0a gives "0a", not "a", and the
                // 16-byte digest always yields 32 hex characters.
                if ((b & 0xFF) < 0x10) {
                    hexString.append("0");
                }
                hexString.append(Integer.toHexString(b & 0xFF));
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 用随机盐和PBKDF2得到口令的摘要，形如"盐:摘要"（均为Base64），供本机保存口令时使用；算法不可用时返回null。
     */
    public static String saltedHash(String input) {
        try {
            // A fresh 16-byte salt per call makes the same input give a different string each
            // time. Checking a value means reusing its stored salt with the same 10000 iterations
            // and 256-bit length.
            byte[] salt = new byte[16];
            new SecureRandom().nextBytes(salt);
            PBEKeySpec spec = new PBEKeySpec(input.toCharArray(), salt, 10000, 256);
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
            // NO_WRAP keeps each Base64 part on one line, and the 256-bit length gives a 32-byte
            // hash.
            return Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        return null;
    }


}
