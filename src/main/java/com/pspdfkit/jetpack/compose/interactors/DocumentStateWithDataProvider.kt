/*
 * Supplies the title and fragment arguments for a document read through a DataProvider, on top of
 * DocumentState with the given configuration. The arguments bundle wraps the provider in one
 * DocumentDescriptor next to the configuration, and fails with a NutrientException when the
 * provider is not Parcelable.
 */
package com.pspdfkit.jetpack.compose.interactors

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.MutableState
import androidx.fragment.app.Fragment
import com.pspdfkit.configuration.activity.PdfActivityConfiguration
import com.pspdfkit.document.providers.DataProvider
import com.pspdfkit.exceptions.NutrientException
import com.pspdfkit.ui.DocumentDescriptor

/**
 * A document state holder whose document is loaded from a [DataProvider].
 */
class DocumentStateWithDataProvider internal constructor(
    context: Context,
    val dataProvider: DataProvider,
    configuration: PdfActivityConfiguration,
    state: MutableState<Fragment.n_2>
) :
    DocumentState(context, configuration) {

  internal override var state: MutableState<Fragment.n_2> = state
  /**
   * Read from the provider on each access, so it follows any later change of the provider's title.
   */
  public override val title: String
    get() = dataProvider.title

  // Built on each access; the DataProvider has to be Parcelable to be put into the arguments.
  internal override val arguments: Bundle
    get() = Bundle().apply {
      val documentDescriptors = ArrayList<DocumentDescriptor>()
      if (dataProvider is Parcelable) {
        // Exactly one descriptor is added, holding only this provider and two empty lists.
        documentDescriptors.add(DocumentDescriptor.fromDataProviders(listOf(dataProvider), emptyList(), emptyList()))
      } else {
        // Thrown from the getter before anything is put into the bundle, so every read of
        // arguments fails for such a provider.
        throw NutrientException("The DataProvider must implement Parcelable when used with the PdfActivity.")
      }
      putParcelableArrayList("Nutri.DocumentDescriptors", documentDescriptors)
      putParcelable("Nutri.Configuration", configuration)
    }
}
