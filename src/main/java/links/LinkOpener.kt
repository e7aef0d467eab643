package links

/**
 * The dashboard's link opener field (BaseActivity.linkOpener); BaseActivity calls no member of it.
 */
class LinkOpener
