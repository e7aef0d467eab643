// Stand-in for the PDF SDK's annotation selection listener (not served by any registry here).
package com.pspdfkit.ui.annotations;

public interface OnAnnotationSelectedListener {}
