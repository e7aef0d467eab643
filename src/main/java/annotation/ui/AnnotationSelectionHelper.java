/*
 * Static hooks that take an annotation-selection listener: the three selection and deselection
 * methods have empty bodies, so calls to them have no effect.
 */
package annotation.ui;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.ui.annotations.OnAnnotationSelectedListener;
import com.pspdfkit.ui.special_mode.controller.AnnotationSelectionController;

import java.util.List;

public final class AnnotationSelectionHelper {
    public static void onAnnotationSelected(OnAnnotationSelectedListener listener, Annotation annotation, boolean z) {
    }

    public static void onAnnotationDeselected(OnAnnotationSelectedListener listener, Annotation annotation, boolean z) {
    }

    public static void onAnnotationsSelected(OnAnnotationSelectedListener listener, List list, boolean z) {
    }

    public static boolean canSelectAnnotation(OnAnnotationSelectedListener listener, AnnotationSelectionController controller, Annotation annotation, boolean z) {
        // Ignores all four arguments, so every annotation is reported as selectable.
        return true;
    }
}
