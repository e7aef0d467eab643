package session

/**
 * The dashboard's session observer field (BaseActivity.sessionObserver); BaseActivity calls no member of it.
 */
class SessionObserver
