package start

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.result.ApiResult
import id.kompas.app.refactor.presentation.view.home.akun.dasbor.myaccount.domicile.SearchListBottomSheet
import id.kompas.app.refactor.presentation.view.home.akun.dasbor.myaccount.viewmodel.MyAccountViewModel
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode

/**
 * Akun Saya's rows: a signed-in reader's account tab shows the birth date, domicile, gender and
 * phone rows; the gender row opens its sheet, whose save stays off until a gender is chosen, and
 * the chosen one is saved on the backend and shows back in the row.
 */
@RunWith(Host::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = Launcher.SCREEN)
class AccountTest {
    private var backend: AutoCloseable? = null

    @Before
    fun startBackend() {
        backend = Launcher.startBackend()
    }

    @After
    fun stopBackend() {
        backend?.close()
    }

    private fun Fragment.all(): List<Fragment> = listOf(this) + childFragmentManager.fragments.flatMap { it.all() }

    /** Signs the seed reader in and opens Kelola Akun's dashboard, its Akun Saya tab loaded. */
    private fun dashboard(): Activity {
        val home = openHome()
        home.press("Menu")
        home.frames()
        home.view("side_nav_container").findViewById<View>(app.resources.getIdentifier("cl_header", "id", app.packageName))!!.performClick()
        Launcher.settle()
        val login = Launcher.follow(home)
        login.view("bt_login_email").performClick()
        Launcher.settle()
        val email = Launcher.follow(login)
        (email.view("et_email") as EditText).setText("pembaca@news.example")
        email.view("bt_login_email").performClick()
        Launcher.settle()
        val password = Launcher.follow(email)
        (password.view("et_password") as EditText).setText("rahasia123")
        password.view("bt_login_email").performClick()
        Launcher.settle()
        var front: Activity = password
        while (front.isFinishing) front = Launcher.finished(front)
        home.onBackPressed()
        home.frames()

        home.press("Akun")
        home.press("Kelola Akun")
        val dashboard = Launcher.follow(home)
        assertTrue(dashboard.awaitSeen("+62 81234567890"))
        return dashboard
    }

    @Test
    fun theGenderRowSavesTheChoice() {
        val dashboard = dashboard()
        assertTrue(dashboard.seen().toString(), dashboard.seen().containsAll(listOf(string("filled_input_birth_date_hint"),
            string("title_domicile"), string("title_gender"), string("title_phone_number"))))

        dashboard.tapItem(string("title_gender"))
        val sheetFragment = (dashboard as FragmentActivity).supportFragmentManager.fragments.flatMap { it.all() }
            .first { it.javaClass.simpleName == "ChangeGenderBottomSheetFragment" }
        // the sheet has loaded the reader's detail (its own fetch) before the reader chooses
        val sheetModel = ViewModelProvider(sheetFragment)[MyAccountViewModel::class.java]
        assertTrue(dashboard.await { sheetModel.userDetail.value is ApiResult.ApiSuccess })
        val sheet = sheetFragment.requireView()
        assertFalse(sheet.view("btn_save").isEnabled)
        sheet.view("rb_female").performClick()
        sheet.view("btn_save").performClick()
        Launcher.settle()
        assertTrue(dashboard.seen().toString(), dashboard.awaitSeen(string("gender_female")))
    }

    /** The domicile screen, made again (as on a rotation) while its country sheet is open, restores the sheet without a crash. */
    @Test
    fun theCountrySheetOutlivesARecreatedScreen() {
        val dashboard = dashboard()
        dashboard.tapItem(string("title_domicile"))
        val domicile = Launcher.follow(dashboard) as FragmentActivity
        val model = ViewModelProvider(domicile)[MyAccountViewModel::class.java]
        assertTrue(domicile.await { model.countries.value is ApiResult.ApiSuccess })
        domicile.view("et_country").performClick()
        Launcher.settle()
        assertTrue(domicile.supportFragmentManager.fragments.any { it is SearchListBottomSheet })
        domicile.recreate()
        Launcher.settle()
    }
}
