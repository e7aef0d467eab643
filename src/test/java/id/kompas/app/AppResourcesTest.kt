/*
 * Runs under Robolectric with a plain Application and checks the app's resources from a
 * theme-wrapped context. One test inflates layouts through their generated view-binding classes
 * and checks that included layouts show up as nested bindings with the expected ids. Another
 * formats string resources with arguments. The third resolves hard-coded numeric ids and library
 * resource constants back to their entry names. JUnit builds a new instance for each test, so
 * every test gets its own context and inflater.
 */
package id.kompas.app

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import app.ui.binding.ActivityRegisterWallBinding
import app.ui.binding.AutoLoginBinding
import app.ui.binding.ItemAccessBinding
import app.ui.binding.LoadingTitleBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import resources.cardview.CardViewColors
import resources.cardview.CardViewStyles

/** The app's layouts inflate through their binding classes, and strings and pinned ids resolve. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppResourcesTest {
    /**
     * Wrapping the application in AppTheme lets theme attributes in the inflated layouts resolve
     * against the app's theme rather than the bare application context.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
    private val inflater = LayoutInflater.from(context)

    @Test
    fun bindingsInflateTheirLayoutsWithIncludes() {
        val autoLogin = AutoLoginBinding.inflate(inflater)
        assertNotNull(autoLogin.userInfo.root)
        assertNotNull(autoLogin.clLoading.pbContent)
        // The included layout's root must carry R.id.spacing_others, so the binding reaches the
        // include by that id.
        assertEquals(R.id.spacing_others, autoLogin.spacingOthers.root.id)

        // The binding's name differs from the layout it covers, so bind is applied to the inflated
        // view; it fails if any view the binding requires is missing from that layout.
        val access = ItemAccessBinding.bind(inflater.inflate(R.layout.item_subscription_user_first, null))
        assertEquals(R.id.layout_item_sub, access.layoutItemSub.root.id)

        val loading = LoadingTitleBinding.bind(inflater.inflate(R.layout.loading_title, null))
        // The field name titleText2 does not follow the id v_text12, so this pins which view the
        // binding field points at.
        assertEquals(R.id.v_text12, loading.titleText2.id)
        assertNotNull(ActivityRegisterWallBinding.inflate(inflater).layoutList.benefitRecycler)
    }

    @Test
    fun stringsFormatAsTheScreensUseThem() {
        // With 3 and 10 the result is "3/10", so the format takes two integer arguments in that
        // order.
        assertEquals("3/10", context.getString(R.string.image_count, 3, 10))
        assertEquals("Budi Santoso", context.getString(R.string.first_last_name, "Budi", "Santoso"))
        assertEquals("Kembali", context.getString(R.string.title_kembali))
    }

    @Test
    fun numericIdsInTheCodeResolveToTheirResources() {
        val res = context.resources
        // These literals must equal the ids the build assigned; if the resource table shifts,
        // these lookups fail or name another entry.
        assertEquals("ic_kompas_logo_push", res.getResourceEntryName(2131231529))
        assertEquals("https://lostpass.newsapp.example", res.getString(2132017743))
        assertEquals("result_login_bookmark", res.getResourceEntryName(2132023218))
        assertEquals("result_birth_date_updated", res.getResourceEntryName(2132023217))
        assertEquals("cardview_light_background", res.getResourceEntryName(CardViewColors.cardview_light_background))
        // The style's entry name keeps the dot, CardView.Light, while the constant's name uses an
        // underscore.
        assertEquals("CardView.Light", res.getResourceEntryName(CardViewStyles.CardView_Light))
    }
}
