package com.game.main;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class VivoSignUtils {

    /**
     * The order signature: the pairs with non-empty values, keys sorted, joined k=v&amp;k=v, then
     * "&amp;" and the MD5 of signKey appended, and the MD5 of that whole string.
     */
    public static String getVivoSign(Map<String, String> params, String signKey) {
        StringBuilder sb = new StringBuilder();
        // TreeMap sorts the keys by String.compareTo, which puts uppercase keys before lowercase
        // ones.
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            // Null or empty values are dropped, and their keys go with them.
            if (e.getValue() != null && !e.getValue().isEmpty()) {
                // The trailing '&' joins the next pair or the key's hash, so {b=2, a=1} gives
                // a=1&b=2&md5(signKey).
                sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        // A null signKey or a null map key throws.
        return md5(sb.append(md5(signKey)).toString());
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            // %032x keeps leading zeros, so the result is always 32 lowercase hex digits.
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
