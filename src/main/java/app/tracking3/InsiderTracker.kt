/*
 * Connects the app's user identity and events to the Insider SDK. Login sends identifiers to the
 * current Insider user; then, in the login callback, it copies name, surname and email and tags a
 * "login" event. Logout and profile updates also act on Insider.Instance.currentUser. Events get
 * the advertising id added and are always reported to TrackingHelper, but they reach Insider only
 * when IdentifierHelper.isExcludedDevice returns true. Product view and purchase events share a
 * price through AppState.
 */
package app.tracking3

import analytics4.UserPropertiesTrackerParams
import app.analytics.debug.EventType
import app.analytics.debug.Tracker2
import app.analytics.debug.TrackingHelper
import com.useinsider.insider.Insider
import com.useinsider.insider.InsiderIdentifiers
import com.useinsider.insider.InsiderUser
import device.IdentifierHelper
import app.state.AppState
import bookmark.analytics.InsiderEventTracker

class InsiderTracker : InsiderEventTracker {

    fun loginInsiderUser(identifier: String, model: UserPropertiesTrackerParams?) {
        val instance = Insider.Instance
        val insiderUser = instance.currentUser

        val insiderIdentifiers = InsiderIdentifiers()
        insiderIdentifiers.addUserID(identifier)
        // The same identifier is sent both as the user id and as the custom "guid" identifier.
        insiderIdentifiers.addCustomIdentifier("guid", identifier)

        // The profile and the login tag are applied only when Insider invokes this callback, not
        // when login returns.
        insiderUser.login(insiderIdentifiers) { insiderId ->
            updateInsiderUser(model, insiderUser, insiderId)
        }
    }

    fun logoutInsiderUser() {
        val instance = Insider.Instance
        val insiderUser = instance.currentUser
        insiderUser.logout()
    }

    //send Event
    fun sendEventInsider(tag: String, eventData: Map<String, Any?>) {
        // Works on a copy, so adding the advertising id leaves the caller's map unchanged.
        val newData = eventData.toMutableMap()
        newData[IdentifierHelper.aaidKey] = IdentifierHelper.aaid

        val execute = IdentifierHelper.isExcludedDevice();
        TrackingHelper.trackEvent(event = tag, data = newData, tracker = Tracker2.AppInsider, eventType = EventType.Event, isWhitelistDevice = execute)


        // The debug record above is made on every call, but Insider receives the event only when
        // isExcludedDevice returned true.
        if(execute){
            val instance = Insider.Instance
            instance.tagEvent(tag).addParameters(newData).build()
        }
    }

    /**
     * Builds one product with the fixed category "Subscription Package" and reports it according
     * to usage; any other usage value creates the product but reports nothing.
     */
    fun sendProductEvent(uniqueId: String?, id: String, name: String, imageURL: String, price: Double, currency: String, usage:String) {

        val instance = Insider.Instance

        // Create Product
        val gcmProduct = instance.createNewProduct(id,
            name,
            arrayOf("Subscription Package"),
            imageURL,
            price,
            currency)

        when(usage) {
            "product_view" -> {
                //set to zoom level
                AppState.setZoomLevel(price)

                instance.visitProductDetailPage(gcmProduct)
            }
            "product_purchase" -> {
                //get from Zoomlevel
                gcmProduct.setUnitPrice(AppState.getZoomLevel())

                instance.itemPurchased(uniqueId, gcmProduct)
            }

        }
    }

    /**
     * Only updates name, surname and email on the current user; it neither logs in nor tags an
     * event.
     */
    fun setInsiderUserProperties(guid: String,model: UserPropertiesTrackerParams, theme: String? ) {
        // Get the current user
        var currentUser = Insider.Instance.currentUser

        // Set the name and surname of the user
        currentUser.setName(model.firstName).setSurname(model.lastName).setEmail(model.email)
    }


    companion object {
        // Update the Insider User
        private fun updateInsiderUser(
            model: UserPropertiesTrackerParams?,
            insiderUser: InsiderUser,
            insiderId: String
        ) {
            // A null model skips the profile update, but the "login" event below is still tagged.
            if (model != null) {
                insiderUser.setName(model.firstName).setSurname(model.lastName)
                    .setEmail(model.email)
            }

            val instance = Insider.Instance
            instance.tagEvent("login").build()

        }
    }

    /**
     * Routes the interface call through sendEventInsider, so the advertising id and the device
     * check both apply.
     */
    override fun trackInsiderEvent(tag: String, eventData: Map<String, Any?>) = sendEventInsider(tag, eventData)
}
