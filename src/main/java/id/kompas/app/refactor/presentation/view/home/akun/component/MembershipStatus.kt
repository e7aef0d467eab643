/*
 * Renders a membership card whose layout is inflated in init and bound in onFinishInflate. Callers
 * set the name with setName and the click callback with setITopArticleCallback, then pass a
 * subscription check to setData, which branches on accessLevel. Level 0 wires register and login,
 * 1 shows the unsubscribed state with an update button, and 2 shows status, duration, a
 * grace-period warning and sometimes the update button. The name is read only inside setData, so
 * it must be set first.
 */
package id.kompas.app.refactor.presentation.view.home.akun.component

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.TypefaceSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.ui.binding.MembershipBinding
import app.paywall2.applyVisibility
import app.paywall2.hide
import app.paywall2.show
import id.kompas.app.R
import logging.Logger
import membership.MembershipInfo
import app.subscription.model.SubscriptionCheckEntities
import app.util3.StringHelper

class MembershipStatus @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Stays null until onFinishInflate, and every UI method returns early while it is null, so
     * setData called before then draws nothing.
     */
    private var binding: MembershipBinding? = null
    /**
     * Must be set before any wired button is tapped, because the click listeners read it and
     * reading an unset lateinit throws.
     */
    private lateinit var iMembershipStatusCallback: MembershipStatusCallback
    private var currentData: SubscriptionCheckEntities? = null

    /**
     * Starts as a default MembershipInfo, and its names fill the alias and full-name views for
     * access levels 1 and 2.
     */
    private var name = MembershipInfo()

    init {
        LayoutInflater.from(context).inflate(R.layout.membership_status, this, true)
    }

    private fun resolveColor(@ColorRes color: Int): Int {
        return ContextCompat.getColor(context, color)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = MembershipBinding.bind(this)
    }

    fun setData(data: SubscriptionCheckEntities) {
        currentData = data
        initiateUI(data)
    }

    fun setITopArticleCallback(iMembershipStatusCallback: MembershipStatusCallback) {
        this.iMembershipStatusCallback = iMembershipStatusCallback
    }

    fun setName(data: MembershipInfo) {
        name = data
    }


    private fun initiateUI(data: SubscriptionCheckEntities) {
        val binding = binding ?: return
        val status = data.accessLevel

        Logger.i("MembershipStatus: initiateUI -> $status | $data")

        // Any accessLevel other than 0 counts as non-anonymous, so an unknown value such as 3
        // shows llMembership, hides the duration and leaves the card's contents as they were.
        binding.llAnon.applyVisibility(isAnonymous(status))
        binding.llMembership.applyVisibility(!isAnonymous(status))
        binding.tvDuration.applyVisibility(isDurationVisible(status))

        // 0 = anonymous, 1 = registered without subscription, 2 = subscriber
        when (status) {
            0 -> onAnonymousState()
            1 -> initiateRegon(data)
            2 -> initiateSuber(data)
        }
    }

    private fun isAnonymous(subscriptionStatus: Int) = subscriptionStatus == 0

    private fun isDurationVisible(subscriptionStatus: Int) = subscriptionStatus == 2

    private fun initiateRegon(data: SubscriptionCheckEntities) {
        Logger.i("MembershipStatus: initiateRegon -> $data")
        val binding = this.binding ?: return

        binding.tvAlias.text = StringHelper.initialsOfPair(name.firstName, name.lastName)
        binding.tvFullname.text = name.fullName

        binding.tvStatus.apply {
            text = resources.getString(R.string.tidak_berlangganan)
            setTextColor(resolveColor(R.color.dove_gray_v8))
        }

        // True only when the trimmed userStatus equals the new_member string, ignoring case; a
        // null userStatus gives false, so the button shows perbarui_langganan.
        val containsMember = (data.userStatus?.trim()?.equals(resources.getString(R.string.new_member), ignoreCase = true) ?: false)

        binding.llLabelWarning.hide()
        binding.btnUpdateMembership.apply {
            show()
            text = if (containsMember) resources.getString(R.string.langganan_sekarang) else resources.getString(R.string.perbarui_langganan)
            setOnClickListener { iMembershipStatusCallback.onUpdateAction() }
        }
    }

    private fun initiateSuber(data: SubscriptionCheckEntities) {
        val binding = this.binding ?: return

        binding.tvAlias.text = StringHelper.initialsOfPair(name.firstName, name.lastName)
        binding.tvFullname.text = name.fullName

        // A null gracePeriod counts as not in grace, and remainingDays is derived from
        // totalGracePeriod regardless of that flag.
        val isGracePeriod = data.gracePeriod ?: false
        val remainingDays = SubscriptionCheckEntities.getRemainingDays(data.totalGracePeriod)
        Logger.i("MembershipStatus: initiateSuber -> $isGracePeriod | $remainingDays")

        binding.tvStatus.apply {
            text = if (isGracePeriod) resources.getString(R.string.periode_masa_tenggang) else data.status
            setTextColor(if (isGracePeriod) resolveColor(R.color.orange_light) else resolveColor(R.color.dove_gray_v8))
            show()
        }

        binding.tvDuration.apply {
            val status = data.duration
            // A duration containing "hari" is shown as-is in flush_orange. Otherwise a grace
            // period shows getMembershipLabel in orange_light, and any other case shows the
            // duration in dove_gray_v8.
            val useText = status?.contains("hari") ?: false
            text = if(useText) status else if(isGracePeriod) data.getMembershipLabel() else status
            setTextColor(
                when {
                    useText -> resolveColor(R.color.flush_orange)
                    isGracePeriod -> resolveColor(R.color.orange_light)
                    else -> resolveColor(R.color.dove_gray_v8)
                }
            )
            show()
        }

        when {
            // The 2..6 range is checked before the grace flag, so it shows even when gracePeriod
            // is false. The styled span runs from the end of the prefix to the start of the
            // suffix. With a 10-char prefix, remainingDays 4 and a 5-char suffix, the text is 29
            // chars and the span covers indices 10 to 24, " 4 hari lagi. ".
            remainingDays in 2..6 -> {
                binding.llLabelWarning.show()
                val prefix = resources.getString(R.string.masa_tenggang_langganan_anda_tersisa)
                val suffix = resources.getString(R.string.masa_tenggang_langganan_anda_tersisa_2)
                val data = "$prefix $remainingDays hari lagi. $suffix"
                val spannableText = createHighlightedText(data, prefix.length, data.length - suffix.length)
                binding.tvDescWarning.text = spannableText
            }
            // This branch is reached in grace when remainingDays is outside 2..6, such as 0, 1 or
            // 7. The span covers last_day together with its surrounding spaces.
            isGracePeriod -> {
                binding.llLabelWarning.show()
                val prefix = resources.getString(R.string.last_day_masa_tenggang)
                val suffix = resources.getString(R.string.last_day_masa_tenggang_2)
                val lastDay = resources.getString(R.string.last_day)

                val data = "$prefix $lastDay $suffix"
                val spannableText = createHighlightedText(data, prefix.length, data.length - suffix.length)
                binding.tvDescWarning.text = spannableText
            }
            else -> binding.llLabelWarning.hide()
        }

        // Subscribers outside grace get no update button, unlike level 1, where it is shown every
        // time.
        if (isGracePeriod) {
            binding.btnUpdateMembership.show()
            binding.btnUpdateMembership.text = resources.getString(R.string.perbarui_langganan)
            binding.btnUpdateMembership.setOnClickListener { iMembershipStatusCallback.onUpdateAction() }
        } else {
            binding.btnUpdateMembership.hide()
        }
    }

    private fun onAnonymousState() {
        val binding = binding ?: return

        binding.btnRegister.setOnClickListener { iMembershipStatusCallback.onPrimaryAction() }
        binding.btnLogin.setOnClickListener { iMembershipStatusCallback.onSecondaryAction() }
    }

    private fun createTypefaceSpan(
        context: Context,
        fontPath: String = "fonts/hind_semibold.ttf"
    ): TypefaceSpan {
        // The font is read from the app assets on every call, so each highlighted warning loads it
        // again.
        val typeface = Typeface.createFromAsset(context.assets, fontPath)
        return TypefaceSpan(typeface)
    }

    private fun createHighlightedText(text: String, startIndex: Int, endIndex: Int): SpannableString {
        val spannableString = SpannableString(text)
        val typeface = createTypefaceSpan(context)
        // SPAN_EXCLUSIVE_EXCLUSIVE leaves text inserted later at either edge unstyled, and setSpan
        // throws if the indices fall outside the text or start exceeds end.
        spannableString.setSpan(typeface, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableString
    }

    /**
     * onPrimaryAction comes from btnRegister, onSecondaryAction from btnLogin and onUpdateAction
     * from btnUpdateMembership.
     */
    interface MembershipStatusCallback {
        fun onPrimaryAction()
        fun onSecondaryAction()
        fun onUpdateAction()
    }

    companion object
}
