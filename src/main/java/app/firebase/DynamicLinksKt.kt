package app.firebase

import app.extensions.AppContextHolder
import dynamiclinks.FirebaseDynamicLinks

/**
 * The result does not depend on the receiver; every call returns what getInstance() gives.
 */
fun AppContextHolder.getDynamicLinks(): FirebaseDynamicLinks =
    FirebaseDynamicLinks.getInstance()
