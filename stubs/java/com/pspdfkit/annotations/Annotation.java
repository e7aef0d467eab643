// Stand-in for the PDF SDK's annotation type (not served by any registry here): the stand-in
// reader shows no annotations; the type is what the app's code names.
package com.pspdfkit.annotations;

public abstract class Annotation {}
