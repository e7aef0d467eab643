package store

import android.app.Activity
import android.app.Application
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.os.RemoteException
import backend.BackendServer
import com.google.android.gms.internal.play_billing.zzaa
import com.google.android.gms.internal.play_billing.zzac
import com.google.android.gms.internal.play_billing.zzae
import com.google.android.gms.internal.play_billing.zzag
import com.google.android.gms.internal.play_billing.zzai
import com.google.android.gms.internal.play_billing.zzak
import com.google.android.gms.internal.play_billing.zzan
import com.google.android.gms.internal.play_billing.zzap
import com.google.android.gms.internal.play_billing.zzy
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.UUID

/**
 * Stand-in for the device's app store, whose in-app billing service the Play Billing library
 * (com.android.billingclient:billing 7.1.1, served) binds to. The store can't be had here and
 * payments are not rebuilt: this answers the library's calls (its service interface, whose
 * method names are the library's own) from the catalogue under "store" in stubs/seed.json, and
 * always as unpaid: no purchase is owned, and a purchase is never made (the buy request is
 * refused with ERROR). Only a test's own call ([owns]) puts a purchase in the store, which it then
 * lists as owned; only a test's own calls ([paysNext], then [confirm]) let a buy go through.
 * Installed on the Robolectric device by the start command's host.
 */
class PlayStore(private val products: JSONArray) : zzan {

    private val binder = Binder().also { it.attachInterface(this, DESCRIPTOR) }

    override fun asBinder(): IBinder = binder

    // billing supported, for every type and API level the library asks about
    override fun zza(api: Int, packageName: String?, type: String?) = OK
    override fun zzy(api: Int, packageName: String?, type: String?) = OK
    override fun zzc(api: Int, packageName: String?, type: String?, extras: Bundle?) = OK

    // product details for the ids asked for, as the store lists them
    override fun zzl(api: Int, packageName: String?, type: String?, skus: Bundle?, extras: Bundle?) = details(type, skus)
    override fun zzk(api: Int, packageName: String?, type: String?, skus: Bundle?) = details(type, skus)

    // buying: unpaid, the purchase is not made, unless a test's own call ([paysNext]) pays this buy
    override fun zzf(api: Int, packageName: String?, sku: String?, type: String?, payload: String?) = buy(sku)
    override fun zzg(api: Int, packageName: String?, sku: String?, type: String?, payload: String?, extras: Bundle?) = buy(sku)

    // owned purchases and purchase history: none, unless a test's own call put one in the store
    override fun zzi(api: Int, packageName: String?, type: String?, token: String?) = purchases()
    override fun zzj(api: Int, packageName: String?, type: String?, token: String?, extras: Bundle?) = purchases()
    override fun zzh(api: Int, packageName: String?, type: String?, token: String?, extras: Bundle?) = purchases()

    // acknowledge and consume: only a purchase the store holds, by its token
    override fun zzd(api: Int, packageName: String?, token: String?, extras: Bundle?) = acknowledge(token)
    override fun zze(api: Int, packageName: String?, token: String?, extras: Bundle?) = acknowledge(token)

    // alternative billing, external offers, in-app messages, billing config: not offered
    override fun zzm(api: Int, packageName: String?, extras: Bundle?, callback: zzy?) { notOffered() }
    override fun zzn(api: Int, packageName: String?, extras: Bundle?, callback: zzaa?) { notOffered() }
    override fun zzo(api: Int, packageName: String?, extras: Bundle?, callback: zzac?) { notOffered() }
    override fun zzp(api: Int, packageName: String?, extras: Bundle?, callback: zzae?) { notOffered() }
    override fun zzq(api: Int, packageName: String?, extras: Bundle?, callback: zzag?) { notOffered() }
    override fun zzr(api: Int, packageName: String?, extras: Bundle?, callback: zzai?) { notOffered() }
    override fun zzs(api: Int, packageName: String?, extras: Bundle?, callback: zzak?) { notOffered() }
    override fun zzt(api: Int, packageName: String?, extras: Bundle?, callback: zzap?) { notOffered() }

    private fun details(type: String?, skus: Bundle?): Bundle {
        val ids = skus?.getStringArrayList("ITEM_ID_LIST").orEmpty()
        val list = ArrayList<String>()
        for (i in 0 until products.length()) {
            val p = products.getJSONObject(i)
            if (p.getString("productId") in ids && (type == null || type == p.optString("type", "subs"))) list += product(p).toString()
        }
        return answer(OK).apply { putStringArrayList("DETAILS_LIST", list) }
    }

    /** A catalogue entry in the store's product-details form: one base plan at its price and period. */
    private fun product(p: JSONObject): JSONObject {
        val id = p.getString("productId")
        val phase = JSONObject().put("formattedPrice", p.getString("formattedPrice"))
            .put("priceAmountMicros", p.getLong("price") * 1_000_000).put("priceCurrencyCode", p.getString("currency"))
            .put("billingPeriod", p.getString("period")).put("billingCycleCount", 0).put("recurrenceMode", 1)
        val offer = JSONObject().put("basePlanId", "$id-base").put("offerIdToken", "offer-$id")
            .put("offerTags", JSONArray()).put("pricingPhases", JSONArray().put(phase))
        return JSONObject().put("productId", id).put("type", p.optString("type", "subs"))
            .put("title", p.getString("name")).put("name", p.getString("name")).put("description", p.optString("description"))
            .put("skuDetailsToken", "details-$id").put("subscriptionOfferDetails", JSONArray().put(offer))
    }

    /**
     * A buy request: refused as unpaid, unless a test's own call ([paysNext]) paid this one; then the
     * store answers with its purchase screen, where the buyer confirms ([confirm]).
     */
    private fun buy(sku: String?): Bundle = synchronized(Companion) {
        if (!paid || sku == null) return unpaid()
        paid = false
        val app = RuntimeEnvironment.getApplication()
        pending = JSONObject().put("orderId", "GPA.${UUID.randomUUID()}").put("packageName", app.packageName).put("productId", sku)
            .put("productIds", JSONArray().put(sku)).put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
            .put("purchaseToken", "store-${UUID.randomUUID()}").put("acknowledged", false).put("autoRenewing", true).put("quantity", 1)
        val screen = Intent("$STORE.billing.PURCHASE").setComponent(ComponentName(STORE, "$STORE.billing.PurchaseActivity")).putExtra("productId", sku)
        answer(OK).apply { putParcelable("BUY_INTENT", PendingIntent.getActivity(app, 0, screen, PendingIntent.FLAG_IMMUTABLE)) }
    }

    private fun unpaid() = answer(ERROR).apply { putString("DEBUG_MESSAGE", "No payment is taken: the purchase is not made.") }

    private fun purchases() = synchronized(Companion) {
        answer(OK).apply {
            putStringArrayList("INAPP_PURCHASE_ITEM_LIST", ArrayList(owned.map { it.getString("productId") }))
            putStringArrayList("INAPP_PURCHASE_DATA_LIST", ArrayList(owned.map { it.toString() }))
            putStringArrayList("INAPP_DATA_SIGNATURE_LIST", ArrayList(owned.map { "" }))
        }
    }

    private fun acknowledge(token: String?) = synchronized(Companion) {
        val purchase = owned.firstOrNull { it.getString("purchaseToken") == token } ?: return answer(ITEM_NOT_OWNED)
        purchase.put("acknowledged", true)
        answer(OK)
    }

    private fun answer(code: Int) = Bundle().apply { putInt("RESPONSE_CODE", code) }

    private fun notOffered(): Nothing = throw RemoteException("not offered by this store")

    companion object {
        private const val STORE = "com.android.vending"
        private const val ACTION = "com.android.vending.billing.InAppBillingService.BIND"
        private const val DESCRIPTOR = "com.android.vending.billing.IInAppBillingService"
        private const val OK = 0
        private const val ERROR = 6
        private const val ITEM_NOT_OWNED = 8

        /** Purchases the store holds: only a test's own call ([owns]) adds one. */
        private val owned = mutableListOf<JSONObject>()

        /** A test's own call: the store holds a purchase of [productId], bought earlier on this device; returns its token. */
        @JvmStatic
        fun owns(productId: String): String = synchronized(this) {
            val token = "store-${UUID.randomUUID()}"
            owned += JSONObject().put("orderId", "GPA.${UUID.randomUUID()}").put("packageName", "id.kompas.app").put("productId", productId)
                .put("productIds", JSONArray().put(productId)).put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
                .put("purchaseToken", token).put("acknowledged", true).put("autoRenewing", true).put("quantity", 1)
            token
        }

        /** A buy paid by a test's own call ([paysNext]), waiting on the store's purchase screen for the buyer. */
        private var paid = false
        private var pending: JSONObject? = null

        /** A test's own call: the next buy request is paid; the store makes the purchase once the buyer confirms it ([confirm]). */
        @JvmStatic
        fun paysNext() = synchronized(this) { paid = true }

        /**
         * A test's own call: the buyer confirms on the store's purchase screen that [activity] (the
         * billing library's proxy) opened; the store now holds the purchase and answers the screen
         * with it, as the store does.
         */
        @JvmStatic
        fun confirm(activity: Activity) {
            val request = shadowOf(activity).lastIntentSenderRequest ?: error("no store screen was opened")
            val purchase = synchronized(this) { pending!!.also { owned += it; pending = null } }
            val result = Intent().putExtra("RESPONSE_CODE", OK)
                .putStringArrayListExtra("INAPP_PURCHASE_DATA_LIST", arrayListOf(purchase.toString()))
                .putStringArrayListExtra("INAPP_DATA_SIGNATURE_LIST", arrayListOf(""))
            shadowOf(activity).callOnActivityResult(request.requestCode, Activity.RESULT_OK, result)
        }

        /** The purchase the store holds under [token] (its product and time), as the backend replacement checks a purchase token; else null. */
        @JvmStatic
        fun purchase(token: String): Map<String, Any?>? = synchronized(this) {
            owned.firstOrNull { it.getString("purchaseToken") == token }?.let { mapOf("productId" to it.getString("productId"), "purchaseTime" to it.getLong("purchaseTime")) }
        }

        /**
         * Installs the store on the device: its billing service resolves for the library's bind
         * intent and binds to this stand-in, with the catalogue read from the seed data.
         */
        @JvmStatic
        fun install(app: Application) {
            val seed = JSONObject(BackendServer.defaultSeed().readText())
            val store = PlayStore(seed.optJSONObject("store")?.optJSONArray("products") ?: JSONArray())
            val component = ComponentName(STORE, "$STORE.billing.InAppBillingService")
            shadowOf(app.packageManager).addServiceIfNotPresent(component)
            shadowOf(app.packageManager).addIntentFilterForService(component, IntentFilter(ACTION))
            val intent = Intent(ACTION).setPackage(STORE).setComponent(component)
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, component, store.asBinder())
            // The device has the store but not Google Play services: their advertising-id service,
            // which clients look for once the store is there, does not bind.
            shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START")
        }
    }
}
