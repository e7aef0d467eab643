package id.kompas.app.refactor.presentation.view.compose

import android.os.Bundle
import composecontent.setComposeContent
import app.compose.ComposeBaseActivity
import app.compose.ComposeComponentLambdas

class ComposeComponentActivity : ComposeBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The whole screen comes from ComposeComponentLambdas.screenContent; this activity adds no
        // views.
        setComposeContent(content = ComposeComponentLambdas.screenContent)
    }
}
