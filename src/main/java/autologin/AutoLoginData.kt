/*
 * Parcelable result of an auto-login check: subscription status, profile fields, purchase token
 * and optional error text. create fills it from a CheckSubscriptionDTO, using empty strings and
 * false when the membership or its data is null. writeToParcel and CREATOR must keep the same
 * field order.
 */
package autologin

import android.os.Parcel
import android.os.Parcelable
import id.kompas.app.refactor.presentation.view.KompasApp
import id.kompas.app.service.model.subscription.CheckSubscriptionDTO

data class AutoLoginData(
    val subscriptionStatus: Int,
    val guid: String,
    val name: String,
    val email: String,
    val purchaseToken: String,
    val isAutoLogin: Boolean,
    val errorMessage: String?,
) : Parcelable {
    /**
     * Splits on single spaces and returns the last piece. For example, "Ana Maria Putri" gives
     * "Putri", a one-word name is returned whole, and an empty name gives "".
     */
    val lastName: String
        get() {
            val splitName = name.split(" ")
            return if (splitName.size > 1) splitName.last() else name
        }
    val hasErrorMessage get() = !errorMessage.isNullOrEmpty()

    /**
     * True only when a purchase token exists and the profile is not already auto-login.
     */
    val isPurchaseRestorable: Boolean
        get() = purchaseToken.isNotEmpty() && !isAutoLogin

    companion object {
        fun create(
            purchaseToken: String,
            membership: CheckSubscriptionDTO?,
            subscriptionStatus: Int = KompasApp.userSession.subscriptionStatus,
            error: Throwable?,
        ): AutoLoginData {
            val profile = membership?.data
            return AutoLoginData(
                subscriptionStatus = subscriptionStatus,
                guid = profile?.guid ?: "",
                name = profile?.getFullName() ?: "",
                email = profile?.email ?: "",
                isAutoLogin = profile?.isAutoLogin ?: false,
                purchaseToken = purchaseToken,
                errorMessage = error?.localizedMessage
            )

        }

        val DEFAULT_USER = AutoLoginData(
            subscriptionStatus = 0,
            guid = "guid",
            name = "Demo Reader",
            email = "demo.reader@mail.example",
            isAutoLogin = true,
            purchaseToken = "",
            errorMessage = null
        )

        @JvmField
        val CREATOR = object : android.os.Parcelable.Creator<AutoLoginData> {
            // Reads must mirror writeToParcel: an int, four strings, an int flag, then a nullable
            // string. A null in any of the four required strings throws.
            override fun createFromParcel(parcel: android.os.Parcel) =
                AutoLoginData(
                    subscriptionStatus = parcel.readInt(),
                    guid = parcel.readString()!!,
                    name = parcel.readString()!!,
                    email = parcel.readString()!!,
                    purchaseToken = parcel.readString()!!,
                    isAutoLogin = parcel.readInt() != 0,
                    errorMessage = parcel.readString(),
                )

            override fun newArray(size: Int) = arrayOfNulls<AutoLoginData>(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeInt(subscriptionStatus)
            writeString(guid)
            writeString(name)
            writeString(email)
            writeString(purchaseToken)
            // Stored as 1 or 0, and read back as true for any non-zero value.
            writeInt(if (isAutoLogin) 1 else 0)
            writeString(errorMessage)
        }
    }
}
