/*
 * Emits layout nodes directly into the composition, in three ways. MultiMeasureLayout creates a
 * LayoutNode whose measure policy may measure its children repeatedly. combineAsVirtualLayouts
 * folds a list of composable lambdas into one lambda that puts each under its own virtual node.
 * The third function returns an updater that applies a materialized modifier and the key hash to
 * an existing node. The file-level suppression lets this code reach Compose UI members that are
 * hidden outside that library, such as materialize and canMultiMeasure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose.layout

import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReusableComposeNode
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.currentCompositeKeyHashCode
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.materialize
import androidx.compose.ui.materializeWithCompositionLocalInjectionInternal
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.util.fastForEach

@Deprecated("Deprecated")
@Composable
fun MultiMeasureLayout(
    modifier  : Modifier = Modifier,
    content   : @Composable () -> Unit,
    measurePolicy: MeasurePolicy
) {
    // The key hash, modifier and composition locals are read from the current composer before the
    // node is emitted, so the update block applies the values that belong to this call site.
    val compositeKeyHash = currentCompositeKeyHash
    val materialized = currentComposer.materialize(modifier)
    val localMap = currentComposer.currentCompositionLocalMap
    ReusableComposeNode<LayoutNode, Applier<Any>>(
        factory = LayoutNode.Constructor,
        update = {
            set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            // allows the measure policy to measure its children more than once
            init { canMultiMeasure = true }
            set(materialized, ComposeUiNode.SetModifier)
            set(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
        },
        content = content
    )
}


/**
 * The returned lambda emits no layout of its own, and an empty list yields content that emits
 * nothing.
 */
fun combineAsVirtualLayouts(layouts: List<@Composable () -> Unit>) : @Composable () -> Unit = {
    // each content is wrapped in its own virtual node
    layouts.fastForEach { content ->
        val compositeKeyHash = currentCompositeKeyHashCode.hashCode()
        ReusableComposeNode<ComposeUiNode, Applier<Any>>(
            factory = ComposeUiNode.VirtualConstructor,
            update = { set(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash) },
            content = content
        )
    }
}

@Deprecated("Deprecated")
fun materializerOfWithCompositionLocalInjection(
    modifier: Modifier
): @Composable SkippableUpdater<ComposeUiNode>.() -> Unit  = {
    val compositeKeyHash = currentCompositeKeyHash
    val materialized = currentComposer.materializeWithCompositionLocalInjectionInternal(modifier)
    update {
        set(materialized, ComposeUiNode.SetModifier)
        set(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
    }
}
