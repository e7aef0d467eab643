/*
 * Reads the stored version, contact, GUID and transaction ID values from the data store, taking
 * the current value of each flow once with first(). It then adds the device manufacturer, model
 * and OS release, and builds one AboutAppEntities from all of them.
 */
package usecase.aboutapp

import android.os.Build
import app.about.AboutAppEntities
import app.datastore.DataStoreRepository
import kotlinx.coroutines.flow.first

class GetAboutAppDataUseCase(private val repository: DataStoreRepository) {

    suspend operator fun invoke(): AboutAppEntities {
        val version = repository.getVersionInfo().first()
        val contact = repository.getContactInfo().first()
        val guid=repository.getGuid().first()
        val transactionId=repository.getTransactionId().first()
        // The email field is filled from the sixth entry of the contact list. It is null when no
        // contact list is stored.
        val contactNumber=contact?.get(5)
        val manufacturer: String = Build.MANUFACTURER
        val model: String = Build.MODEL
        val osVersion: String = Build.VERSION.RELEASE
        // The version list holds the max, min and current versions, in that order.
        return AboutAppEntities(versionCode = "249",
            maxVersion = version?.get(0),
            minVersion = version?.get(1),
            currentVersion = version?.get(2),
            guid = guid,
            transactionId = transactionId,
            manufacturer = manufacturer,
            model = model,
            osVersion = osVersion,
            email = contactNumber)
    }
}
