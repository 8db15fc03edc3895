/*
 * Turns strings into lowercase hex SHA-256 digests, either of a device ID joined to a key or of a
 * password alone; both public methods hash through SHA256Encrypt and then hex-encode the 32-byte
 * digest with encrptToString.
 */
package com.zenmelin.service.encrypt;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * <p>Description: SHA-256 散列工具</p>
 * @ClassName: HashProcessUtil
 *
 */
public class HashProcessUtil {
	
	private static final String SHA_256 = "SHA-256";
	
	/**
	 * 获取hash后的信息
	 * @param m_deviceID
	 * @param key
	 * @return
	 */
	public static String getHashInfo(String m_deviceID, String key){
		StringBuilder desc = new StringBuilder();
		// The two parts are joined with no separator, so ("ab", "c") and ("a", "bc") give the same
		// hash.
		desc.append(m_deviceID).append(key);
		String xDeviceHash = encrptToString(SHA256Encrypt(desc.toString()));
		if (xDeviceHash == null) {
			xDeviceHash = "";
		}
		return xDeviceHash;
	}
	
	public static String getPwdHashInfo(String pwd){
		
		String xPwdHash = encrptToString(SHA256Encrypt(pwd));
		if (xPwdHash == null) {
			xPwdHash = "";
		}
		return xPwdHash;
	}
	
	/**
	 * 将散列值转化为16进制String格式
	 * @param b
	 * @return
	 */
	private static String encrptToString(byte[] b){
		StringBuilder encodeResult = new StringBuilder(32);
		String temp = null;
		for (int i=0; i< b.length; i++){
			// Masking with 0xFF turns a signed byte into 0..255; toHexString gives a single digit
			// below 16, so byte 10 becomes "a" and is padded to "0a", keeping two characters per
			// byte.
			temp = Integer.toHexString(b[i] & 0xFF);
			if (temp.length() < 2){
				encodeResult.append("0");
			}
			encodeResult.append(temp);
	    }
		return encodeResult.toString();
	}
	
	/**
	 * SHA-256 散列方法
	 * @param param
	 * @return
	 */
	private static byte[] SHA256Encrypt(String param){
		byte[] bytes = null;
		 try {
			MessageDigest md = MessageDigest.getInstance(SHA_256);
			// getBytes() encodes with the platform default charset.
			md.update(param.getBytes());
			bytes = md.digest();
		}catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return bytes;
	}

}
