/*
 * Parcelable snapshot of a user's subscription check, with nullable fields that default to "-"
 * placeholders. From these fields it derives access levels, a formatted date range and the
 * remaining grace days. Every derived val is computed once, when the object is built, so later
 * writes to the var fields do not update them. accessLevel relies on hasValidDates, and both
 * requiresRenewal and isInGracePeriod read accessLevel.
 */
package app.subscription.model

import android.os.Parcelable
import app.datetime.DateUtils
import kotlinx.parcelize.Parcelize
import app.status.isTwo

@Parcelize
data class SubscriptionCheckEntities(
    val firstName: String? = "-",
    val lastName: String? = "-",
    val email: String? = "-",
    val userStatus: String? = "",
    val isLogin: Boolean? = false,
    val isAccess: Boolean? = false,
    val startDate: String? = "-",
    val endDate: String? = "-",
    val membershipSlug: String? = "-",
    var membershipTitle: String? = "-",
    var guid: String? = "-",
    var status: String? = "-",
    var duration: String? = "-",
    var gracePeriod: Boolean? = false,
    var totalGracePeriod: Int? = 0,
    var membershipDetail: String? = null,
    var membership: String? = null,
    val key: String? = null
) : Parcelable {
    companion object GracePeriodCalculator {
        private const val MAX_GRACE_DAYS = 7

        // Grace days left, never below zero
        fun getRemainingDays(totalGracePeriod: Int?): Int {
            // A null or 0 input becomes 0 after dec and the clamp, giving 7 days; an input of 3
            // gives 7-2=5; an input of 10 gives 7-9, which is clamped to 0.
            val consumed = (totalGracePeriod ?: 0).dec().coerceAtLeast(0)
            return (MAX_GRACE_DAYS - consumed).coerceAtLeast(0)
        }
    }

    /**
     * Removes every "-", so the default "-" yields "", and a null first name yields "".
     */
    val displayName: String = firstName?.replace("-", "") ?: ""

    // 2: logged in with access and valid dates, 1: logged in, 0: not logged in
    val accessLevel: Int = when {
        isLogin == true && isAccess == true && hasValidDates() -> 2
        isLogin == true -> 1
        else -> 0
    }

    /**
     * During the grace period the start is shown as the formatted endDate.
     */
    val formattedStartDate: String = if (gracePeriod == true) {
        DateUtils.formatTimeAsDate(endDate)
    } else DateUtils.formatTimeAsDate(startDate)

    val formattedEndDate: String = if (gracePeriod == true) {
        // A null endDate, or a null parse result, gives an empty string.
        endDate?.let { DateUtils.parseIsoCalendar(it, 7) }?.let { calendar ->
            DateUtils.formatCalendar(calendar)
        } .orEmpty()
    } else DateUtils.formatTimeAsDate(endDate)

    // 2: logged in with access and an empty membership detail, 1: logged in, 0: not logged in
    val membershipLevel: Int = when {
        // A null membershipDetail fails this check and falls through to level 1.
        isLogin == true && isAccess == true && membershipDetail?.isEmpty() == true -> 2
        isLogin == true -> 1
        else -> 0
    }

    fun requiresRenewal(): Boolean {
        return !accessLevel.isTwo() ||  isInGracePeriod()
    }

    fun isInGracePeriod(): Boolean {
        // A null gracePeriod fails the == false test, so the result is false.
        return !accessLevel.isTwo() && gracePeriod == false && !membershipSlug.isNullOrEmpty()
    }

    fun hasValidDates(): Boolean {
        // "-" is the default placeholder, so an object built with default dates has no valid
        // dates.
        return !startDate.isNullOrEmpty() && !endDate.isNullOrEmpty() && startDate != "-" && endDate != "-"
    }

    /**
     * The label is produced only when both formatted dates are non-empty; otherwise it is an empty
     * string.
     */
    fun getMembershipLabel(): String = if (formattedStartDate.isNotEmpty() && formattedEndDate.isNotEmpty()) {
            "$formattedStartDate - $formattedEndDate"
        } else ""

    // 2: logged in with access or with a membership, 1: logged in, 0: not logged in
    val accessLevelDetail: Int = when {
        isLogin == true && isAccess == true -> 2
        // A non-empty membership grants level 2 even when isAccess is not true.
        isLogin == true && !membership.isNullOrEmpty() -> 2
        isLogin == true -> 1
        else -> 0
    }

    fun getGracePeriodDaysRemaining(): Int = GracePeriodCalculator.getRemainingDays(totalGracePeriod)
}
