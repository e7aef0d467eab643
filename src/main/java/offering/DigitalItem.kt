package offering

/**
 * The offering banner row of an article list: it carries no data, the row shows the subscription
 * offer for the reader's status.
 */
class DigitalItem
