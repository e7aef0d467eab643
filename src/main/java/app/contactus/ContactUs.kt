/*
 * Holds one contact entry: an icon resource, a title and a type.
 */
package app.contactus

data class ContactUs(val icon: Int, val title: String, val type: String)
