package helpmodel

/** One entry of the help screen: its id (what the "help" extra names), the question and the answer (HTML). */
data class HelpItem(val id: String, val question: String, val answer: String)
