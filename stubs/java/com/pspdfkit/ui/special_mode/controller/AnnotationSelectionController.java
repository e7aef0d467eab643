// Stand-in for the PDF SDK's annotation selection controller (not served by any registry here).
package com.pspdfkit.ui.special_mode.controller;

public interface AnnotationSelectionController {}
