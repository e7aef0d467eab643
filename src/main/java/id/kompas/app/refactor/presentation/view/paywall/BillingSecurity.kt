package id.kompas.app.refactor.presentation.view.paywall

import android.util.Base64
import java.security.KeyFactory
import java.security.PublicKey
import java.security.Signature
import java.security.spec.X509EncodedKeySpec

/**
 * Checks that a purchase's data was signed by the store with the app's licence key (an RSA public
 * key, base64 X.509). No key, no signature or a bad one: the purchase does not pass.
 */
object BillingSecurity {

    fun verifyValidSignature(signedData: String, signature: String, base64PublicKey: String): Boolean {
        return runCatching {
            val key: PublicKey = KeyFactory.getInstance("RSA")
                .generatePublic(X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)))
            Signature.getInstance("SHA1withRSA").run {
                initVerify(key)
                update(signedData.toByteArray())
                verify(Base64.decode(signature, Base64.DEFAULT))
            }
        }.getOrDefault(false)
    }
}
