/*
 * Thin factory that returns a new ViewTranslationRequest.Builder for an AutofillId and flags,
 * unchanged.
 */
package app.compat.translation;

import android.view.autofill.AutofillId;
import android.view.translation.ViewTranslationRequest;

public final class ViewTranslationRequestFactory {
    public static ViewTranslationRequest.Builder newBuilder(AutofillId id, long flags) {
        return new ViewTranslationRequest.Builder(id, flags);
    }
}
