/*
 * Shows a register wall that asks the user to log in or sign up. The "type" string extra picks its
 * layout, the extras it forwards and the result it returns. onCreate inflates the binding,
 * attaches the benefit adapter, then calls updateLayout, which fills either the simple layout or
 * the detail layout; the detail layout's list titles come from a JSON asset through parseTitles
 * and readContentAsset. Parcelable extras from the starting intent are kept in fields, and the
 * login and sign-up buttons forward them to LoginActivityV2 or SignUpActivityV2 through
 * resultLauncher. The close button and back press end the activity with a result code chosen by
 * type, and a value collected from DataStoreViewModel into cekState makes onResume close the wall
 * when it is non-zero.
 */
package id.kompas.app.view.ui.signup

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.personalization2.ListPersonalizationFragment
import app.storage.entity.ArticleAudio
import app.ui.binding.RegisterWallBinding
import detail.DetailData
import app.paywall2.hide
import app.paywall2.show
import id.kompas.app.R
import id.kompas.app.refactor.presentation.view.auth.login.LoginActivityV2
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import java.io.IOException
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.routing.BackPressHelper
import org.json.JSONException
import org.json.JSONObject
import app.subscription.ui.BenefitAdapter
import tracker.params.DataSigninTrackerParams
import tracker.SignUpDataTracker
import intents.IntentHelper

/**
 * The type extra is the one switch for layout, forwarded extras and close result, and a null or
 * unlisted type falls through to each else branch.
 */
class RegisterWallActivity : SignUpBaseActivity() {

    /**
     * Assigned in onCreate before any use; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: RegisterWallBinding
    /**
     * Must be assigned by setupRecyclerView before updateLayout calls setItems on it.
     */
    private lateinit var adapter: BenefitAdapter
    /**
     * Obtained through ViewModelProvider, so the instance is scoped to this activity and survives
     * configuration changes.
     */
    private lateinit var viewModelDataStore: DataStoreViewModel
    /**
     * Each intent extra here is read lazily on first access, after the starting intent exists; a
     * missing key gives null.
     */
    private val type: String? by lazy { intent.getStringExtra("type") }
    private val forAnalytics: String? by lazy{ intent.getStringExtra("for_analytics") }
    private val dataPilihanku: String? by lazy{ intent.getStringExtra("data-pilihanku") }
    private val docReferrer: String? by lazy{ intent.getStringExtra("doc_referrer") }
    /**
     * These four are filled from the intent's Parcelable extras in onCreate and stay null when the
     * key is absent or, on older platforms, holds another class.
     */
    private var articleAudio : ArticleAudio? = null
    private var detailData : DetailData? = null
    private var signUpDataTracker: SignUpDataTracker? = null
    private var signInDataTracker: DataSigninTrackerParams? = null
    /**
     * Defaults to 1 when the intent has no theme_value, and is forwarded only on the flow_theme
     * route.
     */
    private val themeValue: Int by lazy{ intent.getIntExtra("theme_value", 1) }
    private val bookmarkingId: String? by lazy{ intent.getStringExtra("isBookmarkingId") }
    /**
     * Last value collected from getCekData; it starts at 0, which keeps the wall open.
     */
    private var cekState = 0

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RegisterWallBinding.inflate(layoutInflater)
        viewModelDataStore = ViewModelProvider(this)[DataStoreViewModel::class.java]
        setContentView(binding.root)

        // Runs before updateLayout because that method fills the adapter created here.
        setupRecyclerView()
        updateLayout(type)

        // extras is null when the intent carries none, and then all four fields stay null.
        intent.extras?.let {
            // API 33 and above use the typed getParcelable overload. Older releases use the
            // deprecated untyped one, hence the suppression, and as? turns a value of another
            // class into null instead of throwing.
            articleAudio = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("articleAudio", ArticleAudio::class.java)
            } else{
                it.getParcelable<Parcelable>("articleAudio") as? ArticleAudio
            }

            detailData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("detailDataIntent", DetailData::class.java)
            } else{
                it.getParcelable<Parcelable>("detailDataIntent") as? DetailData
            }
            signUpDataTracker = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("signupDataTracker", SignUpDataTracker::class.java)
            } else {
                it.getParcelable<Parcelable>("signupDataTracker") as? SignUpDataTracker
            }

            signInDataTracker = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("signinDataTracker", DataSigninTrackerParams::class.java)
            } else {
                it.getParcelable<Parcelable>("signinDataTracker") as? DataSigninTrackerParams
            }
        }
        // Back press uses the same type-to-result mapping as the close button. For example,
        // flow-pilihanku returns ListPersonalizationFragment.AUTO_CHOOSE_FOR_YOU_REQUEST_CODE, and
        // null or any unlisted type returns the else code.
        BackPressHelper.setBackPressAction({

            when (type) {
                "from_last_article" -> {
                    setResult(90722, Intent())
                    finish()
                }
                "from_last_video" -> {
                    setResult(203210912)
                    finish()
                }
                "flow-pilihanku" -> {
                    setResult(ListPersonalizationFragment.AUTO_CHOOSE_FOR_YOU_REQUEST_CODE)
                    finish()
                }
                else -> {
                    setResult(2007222129)
                    finish()
                }
            }
        }, this)
        // Keeps the stored state in sync; a non-zero value closes the wall
        lifecycleScope.launch(Dispatchers.Main) {
            // The collector keeps running in lifecycleScope, and each emission overwrites
            // cekState, which onResume then checks.
            viewModelDataStore.getCekData().collect{
                cekState = it
            }
        }
        if(cekState!=0){
            finish()
        }
        // Detail data falls back to a new DetailData and the doc referrer to an empty string, so
        // those forwarded extras are never null.
        binding.btnLogin.setOnClickListener {
            val dataDetail = detailData ?: DetailData()
            val bm = bookmarkingId
            val docRef = docReferrer ?: ""

            when (type) {
                "from_last_video", "from_last_article" -> {
                    // Article and video types send the fullest set: bookmark id, registerWall flag
                    // and analytics fields. The intent is wrapped twice by
                    // IntentHelper.putTracker, once for each tracker key.
                    resultLauncher.launch(
                        IntentHelper.putTracker(
                            IntentHelper.putTracker(
                                Intent(this, LoginActivityV2::class.java).putExtra(
                                    "type",
                                    type
                                ).putExtra("detailDataIntent", dataDetail)
                                    .putExtra("isBookmarkingId", bm)
                                    .putExtra("registerWall", true)
                                    .putExtra("for_analytics", forAnalytics)
                                    .putExtra("doc_referrer", docRef),
                                "signupDataTracker", signUpDataTracker
                            ),
                            "signinDataTracker", signInDataTracker
                        )
                    )
                }
                "audio_detail","audio_rubric","listenAudio" -> {
                    // Audio types forward articleAudio and the registerWall flag instead of the
                    // bookmark and analytics fields.
                    resultLauncher.launch(
                        IntentHelper.putTracker(
                            IntentHelper.putTracker(
                                Intent(this, LoginActivityV2::class.java).putExtra(
                                    "type",
                                    type
                                )
                                    .putExtra("detailDataIntent", dataDetail)
                                    .putExtra("articleAudio", articleAudio)
                                    .putExtra("registerWall", true),
                                "signupDataTracker", signUpDataTracker
                            ),
                            "signinDataTracker", signInDataTracker
                        )
                    )
                }
                "add_comment" ->{
                    // For comments only the fixed type and the two trackers are passed on.
                    resultLauncher.launch(
                        IntentHelper.putTracker(
                            IntentHelper.putTracker(
                                Intent(this, LoginActivityV2::class.java).putExtra(
                                    "type",
                                    "add_comment"
                                ),
                                "signupDataTracker", signUpDataTracker
                            ),
                            "signinDataTracker", signInDataTracker
                        )
                    )

                }
                "flow_theme" -> {
                    // The theme route carries themeValue, which defaults to 1 as noted on the
                    // field.
                    resultLauncher.launch(
                        IntentHelper.putTracker(
                            IntentHelper.putTracker(
                                Intent(this, LoginActivityV2::class.java).putExtra(
                                    "type",
                                    type
                                ).putExtra("theme_value", themeValue),
                                "signupDataTracker", signUpDataTracker
                            ),
                            "signinDataTracker", signInDataTracker
                        )
                    )
                }
                "flow-pilihanku" -> {
                    // The personalization route carries dataPilihanku, which may be null if the
                    // starting intent lacked it.
                    resultLauncher.launch(
                        IntentHelper.putTracker(
                            IntentHelper.putTracker(
                                Intent(this, LoginActivityV2::class.java).putExtra(
                                    "type",
                                    "flow-pilihanku"
                                ).putExtra("data-pilihanku", dataPilihanku),
                                "signupDataTracker", signUpDataTracker
                            ),
                            "signinDataTracker", signInDataTracker
                        )
                    )
                }
                else ->
                    resultLauncher.launch(
                        Intent(
                            this,
                            LoginActivityV2::class.java
                        ).putExtra("type", type)
                    )
            }
        }

        // Mirrors the login button route by route but targets SignUpActivityV2, so a new type must
        // be added to both listeners to behave the same.
        binding.btnSignUp.setOnClickListener {
            val dataDetail = detailData ?: DetailData()
            val bm = bookmarkingId
            val docRef = docReferrer ?: ""

            when (type) {
                "from_last_video", "from_last_article" -> {
                    resultLauncher.launch(
                        IntentHelper.putTracker(
                            IntentHelper.putTracker(
                                Intent(this, SignUpActivityV2::class.java).putExtra(
                                    "type",
                                    type
                                ).putExtra("detailDataIntent", dataDetail)
                                    .putExtra("isBookmarkingId", bm)
                                    .putExtra("registerWall", true)
                                    .putExtra("for_analytics", forAnalytics)
                                    .putExtra("doc_referrer", docRef),
                                "signupDataTracker", signUpDataTracker
                            ),
                            "signinDataTracker", signInDataTracker
                        )
                    )
                }
                "audio_detail","audio_rubric","listenAudio" -> {
                    resultLauncher.launch(
                        IntentHelper.putTracker(
                            IntentHelper.putTracker(
                                Intent(this, SignUpActivityV2::class.java).putExtra(
                                    "type",
                                    type
                                )
                                    .putExtra("detailDataIntent", dataDetail)
                                    .putExtra("articleAudio", articleAudio)
                                    .putExtra("registerWall", true),
                                "signupDataTracker", signUpDataTracker
                            ),
                            "signinDataTracker", signInDataTracker
                        )
                    )
                }
                "add_comment" ->{
                    resultLauncher.launch(
                        IntentHelper.putTracker(
                            IntentHelper.putTracker(
                                Intent(this, SignUpActivityV2::class.java).putExtra(
                                    "type",
                                    "add_comment"
                                ),
                                "signupDataTracker", signUpDataTracker
                            ),
                            "signinDataTracker", signInDataTracker
                        )
                    )

                }
                "flow_theme" -> {
                    resultLauncher.launch(
                        IntentHelper.putTracker(
                            IntentHelper.putTracker(
                                Intent(this, SignUpActivityV2::class.java).putExtra(
                                    "type",
                                    type
                                ).putExtra("theme_value", themeValue),
                                "signupDataTracker", signUpDataTracker
                            ),
                            "signinDataTracker", signInDataTracker
                        )
                    )
                }
                "flow-pilihanku" -> {
                    resultLauncher.launch(
                        IntentHelper.putTracker(
                            IntentHelper.putTracker(
                                Intent(this, SignUpActivityV2::class.java).putExtra(
                                    "type",
                                    "flow-pilihanku"
                                ).putExtra("data-pilihanku", dataPilihanku),
                                "signupDataTracker", signUpDataTracker
                            ),
                            "signinDataTracker", signInDataTracker
                        )
                    )
                }
                else ->
                    resultLauncher.launch(
                        Intent(
                            this,
                            SignUpActivityV2::class.java
                        ).putExtra("type", type)
                    )
            }
        }

        // Uses the same result codes as the back press action, and finishes in every branch.
        binding.btnClose.setOnClickListener {
            when (type) {
                "from_last_article" -> {
                    setResult(90722, Intent())
                    finish()
                }
                "from_last_video" -> {
                    setResult(203210912)
                    finish()
                }
                "flow-pilihanku" -> {
                    setResult(ListPersonalizationFragment.AUTO_CHOOSE_FOR_YOU_REQUEST_CODE)
                    finish()
                }
                else -> {
                    setResult(2007222129)
                    finish()
                }
            }
        }
    }

    /**
     * Re-checks cekState each time the activity returns to the foreground, for example after the
     * launched login or sign-up screen closes.
     */
    override fun onResume() {
        super.onResume()
        if(cekState!=0){
            finish()
        }
    }

    private fun setupRecyclerView() {
        // The only adapter instance; updateLayout later fills it with titles.
        adapter = BenefitAdapter()

        binding.layoutRegisterWallDetail.rvContent.adapter = adapter
    }

    /**
     * Picks the night-mode asset only for flow_theme and the detail asset for every other type,
     * then reads the whole file as UTF-8 text.
     */
    private fun readContentAsset(): String {
        return try {
            val inputStream: InputStream = if (type == "flow_theme") {
                assets.open("data/regiswall_nightmode_content.json")
            } else {
                assets.open("data/regiswall_detail_content.json")
            }
            // available() sizes the buffer, and a single read call fills it before the stream is
            // closed.
            val size = inputStream.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer)
            inputStream.close()
            String(buffer, Charsets.UTF_8)
        } catch (ex: IOException) {
            ex.printStackTrace()
            ""
        }
    }


    /**
     * Four types get the detail layout with a close icon and the benefit list. Every other type,
     * including null, gets the simple layout with a back icon and leaves the adapter empty.
     */
    private fun updateLayout(screen: String?) {
        when (screen) {
            "audio_detail", "from_last_video","flow_theme","from_last_article" -> {
                binding.btnClose.setImageResource(R.drawable.ic_close_blue_44)
                binding.layoutRegisterWall.root.hide()
                binding.layoutRegisterWallDetail.root.show()

                // flow_theme shows the third detail text; the other three detail types share the
                // second.
                if(type=="flow_theme") {
                    binding.layoutRegisterWallDetail.tvContentDetail.text = getString(R.string.txt_register_wall_content_detail3)
                }else{
                    binding.layoutRegisterWallDetail.tvContentDetail.text = getString(R.string.txt_register_wall_content_detail2)
                }

                // Titles are parsed synchronously from the asset on the main thread while onCreate
                // runs.
                val titles = parseTitles()
                adapter.setItems(titles)
            }
            else -> {
                binding.btnClose.setImageResource(R.drawable.ic_back_blue_44)
                binding.layoutRegisterWall.root.show()
                binding.layoutRegisterWallDetail.root.hide()
            }
        }
    }

    /**
     * Collects the title string of each object in the contents array, in array order. For example,
     * a contents array with two objects gives a two-item list.
     */
    private fun parseTitles(): List<String> {
        val titles = mutableListOf<String>()
        try {
            val jsonString = readContentAsset()
            val jsonObject = JSONObject(jsonString)
            val jsonArray = jsonObject.getJSONArray("contents")
            for (i in 0 until jsonArray.length()) {
                val title = jsonArray.getJSONObject(i).getString("title")
                titles.add(title)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return titles
    }
}
