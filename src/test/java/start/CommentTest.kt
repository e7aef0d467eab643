package start

import android.app.Activity
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode

/**
 * An article's comments: a reader signs in (as SignInTest does), opens the first article of
 * Beranda, whose comment row shows the comments the server holds for it, and taps the row: the
 * comment list opens and lists them; a comment the reader posts there joins the list.
 */
@RunWith(Host::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = Launcher.SCREEN)
class CommentTest {
    private var backend: AutoCloseable? = null

    @Before
    fun startBackend() {
        backend = Launcher.startBackend()
    }

    @After
    fun stopBackend() {
        backend?.close()
    }

    @Test
    fun theCommentRowOpensTheArticlesComments() {
        val home = signIn(skip(Launcher.open(null)))
        home.tapItem("Banjir Rob Genangi Pesisir Utara Jakarta")
        val detail = (home as FragmentActivity).supportFragmentManager.fragments.last().requireView()
        val rows = detail.view("rv_content") as RecyclerView
        rows.scrollToPosition(rows.adapter!!.itemCount - 1)
        Launcher.settle()
        press(detail, string("txt_write_comments"))
        val comments = Launcher.follow(home)
        assertTrue(comments.javaClass.name, comments.isA("detail.comment.CommentListActivity"))
        assertTrue(comments.seen().toString(), "Semoga pompa cepat dikerahkan ke kampung kami." in comments.seen())
        assertTrue(comments.seen().toString(), "Maya Putri" in comments.seen())
        val send = android.graphics.Rect()
        assertTrue(comments.view("iv_send_comment").isShown && comments.view("iv_send_comment").getGlobalVisibleRect(send) && send.width() > 0)
        Launcher.shoot(comments, java.io.File("target/comment-list.png"))
        (comments.view("et_comment") as EditText).setText("Terima kasih atas liputannya.")
        comments.view("iv_send_comment").performClick()
        Launcher.settle()
        Launcher.settle()
        assertTrue(comments.view("rv_comments").texts().toString(), "Terima kasih atas liputannya." in comments.view("rv_comments").texts())
    }

    /** Signs in from the side menu's header with the seed reader's e-mail and password; the login screens close back to [home]. */
    private fun signIn(home: Activity): Activity {
        home.press("Menu")
        home.frames()
        home.view("side_nav_container").view("cl_header").performClick()
        Launcher.settle()
        val login = Launcher.follow(home)
        login.view("bt_login_email").performClick()
        Launcher.settle()
        val email = Launcher.follow(login)
        (email.view("et_email") as EditText).setText("pembaca@news.example")
        email.view("bt_login_email").performClick()
        Launcher.settle()
        var front = Launcher.follow(email)
        (front.view("et_password") as EditText).setText("rahasia123")
        front.view("bt_login_email").performClick()
        Launcher.settle()
        while (front.isFinishing) front = Launcher.finished(front)
        return front
    }
}
