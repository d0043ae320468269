/*
 * Encrypts text to hex and decrypts it back with DES through hutool. A new cipher is built on each
 * call from the UTF-8 bytes of the des_key property.
 */
package com.belnemex.common.utils;

import cn.hutool.crypto.symmetric.SymmetricAlgorithm;
import cn.hutool.crypto.symmetric.SymmetricCrypto;

import java.nio.charset.StandardCharsets;

/**
 * DES 加解密（cookie 中的用户id），密钥取 system.properties 的 des_key
 */
public class DesUtil {

	private static DesUtil instance = new DesUtil();

	public static DesUtil getInstance() {
		return instance;
	}

	private SymmetricCrypto des() {
		// The key is read on every call, so a changed des_key takes effect at the next call.
		return new SymmetricCrypto(SymmetricAlgorithm.DES, Utils.getPropertiesVal("des_key").getBytes(StandardCharsets.UTF_8));
	}

	public String encryptStr(String value) {
		return des().encryptHex(value);
	}

	public String decryptStr(String value) {
		return des().decryptStr(value);
	}
}
