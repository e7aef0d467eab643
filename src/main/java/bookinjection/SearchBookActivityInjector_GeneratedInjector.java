package bookinjection;

import id.kompas.app.refactor.presentation.view.home.book.SearchBookActivity;

/**
 * The activity component implements this; SearchBookActivityInjector casts its component to it.
 */
public interface SearchBookActivityInjector_GeneratedInjector {
    void injectSearchBookActivity(SearchBookActivity searchBookActivity);
}
