package com.belvenor.lightgame.utils

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Request cipher: AES/CBC/PKCS5Padding with the Base64 key and IV from the init answer; the
 * ciphertext travels as Base64.
 */
object EncryptUtils {
    fun encrypt(data: String?, base64Key: String, base64Iv: String): String {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(Base64Codec.decode(base64Key), "AES"), IvParameterSpec(Base64Codec.decode(base64Iv)))
        return Base64Codec.encode(cipher.doFinal(data!!.toByteArray(Charsets.UTF_8)))
    }
}
