package com.pritanor.android.preference

import android.content.Context
import android.util.Base64
import com.pritanor.android.logger.SMTLogger
import com.pritanor.android.crypto.CipherProvider
import java.lang.ref.WeakReference
import java.nio.charset.StandardCharsets

/**
 * Singleton holding only a weak reference to the context, so it never keeps that context alive.
 */
internal class SMTEncryptedPrefsManager private constructor(private val context: WeakReference<Context>) {

    companion object {
        @Volatile
        private var instance: SMTEncryptedPrefsManager? = null

        /**
         * The first caller's context is kept; contexts passed on later calls are ignored.
         */
        fun getInstance(context: WeakReference<Context>): SMTEncryptedPrefsManager {
            synchronized(this) {
                instance?.let {
                    return it
                }

                return instance ?: synchronized(this) {
                    instance ?: SMTEncryptedPrefsManager(context).also { instance = it }
                }
            }
        }
    }

    /**
     * Returns null instead of throwing when the cipher fails, so callers can fall back.
     */
    private fun encrypt(input: ByteArray): ByteArray? {
        return try {
            CipherProvider.getCipherInstance("AES/GCM/NoPadding").getCipher().encryptBytes(input)
        } catch (throwable: Throwable) {
            SMTLogger.printStackTrace(throwable)
            null
        }
    }

    private fun decrypt(output: ByteArray): ByteArray? {
        return try {
            CipherProvider.getCipherInstance("AES/GCM/NoPadding").getCipher().decryptBytes(output)
        } catch (throwable: Throwable) {
            SMTLogger.printStackTrace(throwable)
            null
        }
    }

    /**
     * This function is used to encrypt the data
     */
    fun getEncryptedData(originalValue: String): String {
        return try {
            /* Start the process only if the string contains some data */
            if (originalValue.isNotEmpty()) {
                // toByteArray() encodes as UTF-8, which matches the UTF-8 decoding in
                // getDecryptedData.
                val encryptedData = encrypt(originalValue.toByteArray())
                if (encryptedData != null) {
                    "ENC_${Base64.encodeToString(encryptedData, Base64.NO_WRAP)}"
                } else {
                    // If encryption fails, the plain value is returned, so stored data may be
                    // unencrypted.
                    originalValue
                }
            } else {
                originalValue
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            originalValue
        }
    }

    /**
     * This function is used to give decrypted value for the given data
     */
    fun getDecryptedData(encryptedValue: String): String {
        return try {
            /* Start the process only if the string carries the prefix getEncryptedData adds */
            if (encryptedValue.startsWith("ENC_")) {
                val extractEncryptedBytesFromString =
                    Base64.decode(encryptedValue.removePrefix("ENC_"), Base64.NO_WRAP)
                val decryptedData = decrypt(extractEncryptedBytesFromString)

                // Failed decryption gives "" rather than the input, so callers cannot tell it from
                // an empty value.
                return decryptedData?.let { String(it, StandardCharsets.UTF_8) } ?: ""
            } else {
                // A value stored in plain text (encryption failed or was not used yet) is read as is.
                encryptedValue
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            ""
        }
    }
}
