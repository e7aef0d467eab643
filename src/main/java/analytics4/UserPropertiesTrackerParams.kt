/*
 * Holds user-level properties, each a String that defaults to "". It compares field by field,
 * combines a 31-based hash and lists every field in toString.
 */
package analytics4

/**
 * Dates and daysSubscribed are stored as strings, so no format or range check applies and they
 * compare as text: "7" and "07" are different values.
 */
class UserPropertiesTrackerParams(
    val loginStatus: String = "",
    val subscriptionStatus: String = "",
    val subscriberId: String = "",
    val subscriptionProduct: String = "",
    val subscriptionDate: String = "",
    val subscriptionEndDate: String = "",
    val daysSubscribed: String = "",
    val email: String = "",
    val firstName: String = "",
    val lastName: String = "",
    val userType: String = ""
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserPropertiesTrackerParams) return false

        if (loginStatus != other.loginStatus) return false
        if (subscriptionStatus != other.subscriptionStatus) return false
        if (subscriberId != other.subscriberId) return false
        if (subscriptionProduct != other.subscriptionProduct) return false
        if (subscriptionDate != other.subscriptionDate) return false
        if (subscriptionEndDate != other.subscriptionEndDate) return false
        if (daysSubscribed != other.daysSubscribed) return false
        if (email != other.email) return false
        if (firstName != other.firstName) return false
        if (lastName != other.lastName) return false
        if (userType != other.userType) return false

        return true
    }

    /**
     * Each step computes result = 31 * result + the field's hash, in declaration order. An
     * all-default instance hashes to 0, because "".hashCode() is 0 at every step. Swapping the
     * firstName and lastName values usually changes the result, because position sets each field's
     * multiplier.
     */
    override fun hashCode(): Int {
        var result = loginStatus.hashCode()
        result = 31 * result + subscriptionStatus.hashCode()
        result = 31 * result + subscriberId.hashCode()
        result = 31 * result + subscriptionProduct.hashCode()
        result = 31 * result + subscriptionDate.hashCode()
        result = 31 * result + subscriptionEndDate.hashCode()
        result = 31 * result + daysSubscribed.hashCode()
        result = 31 * result + email.hashCode()
        result = 31 * result + firstName.hashCode()
        result = 31 * result + lastName.hashCode()
        result = 31 * result + userType.hashCode()
        return result
    }

    /**
     * The output includes email, firstName and lastName as they are, so logging this object writes
     * those values out.
     */
    override fun toString(): String {
        return "UserPropertiesTrackerParams(" +
                "loginStatus=$loginStatus, " +
                "subscriptionStatus=$subscriptionStatus, " +
                "subscriberId=$subscriberId, " +
                "subscriptionProduct=$subscriptionProduct, " +
                "subscriptionDate=$subscriptionDate, " +
                "subscriptionEndDate=$subscriptionEndDate, " +
                "daysSubscribed=$daysSubscribed, " +
                "email=$email, " +
                "firstName=$firstName, " +
                "lastName=$lastName, " +
                "userType=$userType" +
                ")"
    }


}
