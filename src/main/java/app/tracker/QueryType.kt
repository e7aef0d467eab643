package app.tracker

import prompt.PromptEvent

/** The query type an assistant analytics event sends: where the prompt's text came from. */
typealias QueryType = PromptEvent.ContentSource
