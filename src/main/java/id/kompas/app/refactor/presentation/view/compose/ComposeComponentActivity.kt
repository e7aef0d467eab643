/*
 * Hosts a Compose screen in a plain activity, with no XML layout or fragment involved.
 */
package id.kompas.app.refactor.presentation.view.compose

import android.os.Bundle
import androidx.activity.compose.setContent as setComposeContent
import androidx.activity.ComponentActivity as ComposeBaseActivity
import app.compose.ComposeComponentLambdas

class ComposeComponentActivity : ComposeBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate runs first so the activity's lifecycle and saved state are set up before
        // content is attached.
        super.onCreate(savedInstanceState)
        // The whole screen comes from ComposeComponentLambdas.themedTestComponentPreview; this
        // activity adds no views.
        setComposeContent(content = ComposeComponentLambdas.themedTestComponentPreview)
    }
}
