/*
 * Adds, replaces, removes and pops fragments, and checks which fragment is on top, through
 * extension functions on Fragment, FragmentActivity and FragmentManager. Each transaction runs
 * inside runCatching, so a failure is logged rather than thrown. Failures in adding and replacing
 * are also sent to Crashlytics, with custom keys that describe the manager's fragments, the
 * fragment class and the container. popBackStack picks one of three outcomes from the nesting and
 * the back stack depth: pop the parent's manager, hand off to an activity's own back handler, or
 * finish the activity. No state is kept between calls, and each one acts on the manager it is
 * given or the one it reaches from the fragment.
 */
package extension

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import base.SameKindFragment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.analytics.debug.DebugLogger
import id.kompas.app.refactor.presentation.view.home.HomeFragment
import id.kompas.app.refactor.presentation.view.home.epaper.EpaperDetailArticleActivity
import id.kompas.app.refactor.presentation.view.sidenav.SideNavFragment
import logging.Logger
import app.util.isDevFlagOff
import kotlin.reflect.KClass

object FragmentNavigator {
    /**
     * Adds this fragment on top, unless a fragment of the same kind is already last;
     * with [isForceToReload] that fragment is removed first.
     */
    fun Fragment.addFragment(
        manager: FragmentManager,
        container: Int,
        tag: String,
        isForceToReload: Boolean = false,
    ) {
        runCatching {
            // lastFragment keeps the manager's last fragment only when both it and this fragment
            // are SameKindFragment and isSameKind returns true. Otherwise it is null, including
            // when the manager has no fragments, and the add goes ahead.
            val lastFragment = manager.fragments.lastOrNull()
                .takeIf { this@addFragment is SameKindFragment && it is SameKindFragment && this@addFragment.isSameKind(it) }

            Logger.info("addFragment: tag: $tag | $lastFragment")

            // A matching fragment that is already being removed counts as no match, so the new one
            // is stacked on top. Without force reload, a live match returns here and nothing is
            // added.
            if (lastFragment != null && !lastFragment.isRemoving) {
                if (!isForceToReload) return
                manager.beginTransaction().apply {
                    remove(lastFragment)
                    // commitNow runs the removal synchronously, before the add transaction is
                    // queued, so the old fragment is gone by the time the new one arrives. The
                    // removal is not on the back stack, so popping later does not bring it back.
                    commitNow()
                }
            }

            manager.beginTransaction().apply {
                // The back stack entry gets the same name as the fragment tag, so a later named
                // pop can target this entry.
                add(container, this@addFragment, tag).addToBackStack(tag)
                commit()
            }
        }.onFailure { ex ->
            Logger.error(ex, "addFragment: unexpected error: ${ex.message}")
            // The keys record the state at the moment of failure. For example, fragments
            // HomeFragment and SideNavFragment are stored as "HomeFragment, SideNavFragment".
            FirebaseCrashlytics.getInstance().apply {
                setCustomKey(
                    "fragmentList",
                    manager.fragments.map { it.javaClass.simpleName }.joinToString(", "),
                )
                setCustomKey("fragment", this@addFragment.javaClass.simpleName)
                setCustomKey("tag", tag)
                setCustomKey("container", container)
                setCustomKey("isForceToReload", isForceToReload)
                recordException(ex)
            }
        }
    }

    /**
     * Safely closes the current fragment or its parent fragment if needed.
     */
    fun Fragment.closeFragment() {
        runCatching {
            // runCatching is inline, so this return leaves closeFragment entirely.
            if (!isAdded) {
                Logger.info("Fragment is not added, cannot remove.")
                return
            }

            // A nested fragment takes its whole parent away with it, while a top-level fragment
            // removes only itself. The removal goes through the manager that holds the fragment
            // being removed.
            val fragmentToRemove = parentFragment ?: this@closeFragment
            Logger.info("closeFragment: Removing ${fragmentToRemove.javaClass.simpleName}")

            val fragmentManager = fragmentToRemove.parentFragmentManager
            fragmentManager.beginTransaction().apply {
                remove(fragmentToRemove)
                // commitAllowingStateLoss lets the removal go through after state has been saved,
                // where commit would throw. The removal can then be lost if the activity is
                // restored.
                commitAllowingStateLoss()
            }
        }.onFailure { ex ->
            Logger.error(ex, "closeFragment: unexpected error: ${ex.message}")
        }
    }

    /**
     * Checks if the top fragment in the FragmentManager matches the specified types.
     */
    fun FragmentActivity?.isFragmentInTop(vararg clazz: KClass<*>): Boolean {
        // A null activity, or a null result from the manager call, gives false because of the ==
        // true comparison.
        return (this?.supportFragmentManager)?.isFragmentInTop(*clazz) == true
    }

    fun FragmentManager?.isFragmentInTop(vararg clazz: KClass<*>): Boolean {
        val fragList = this?.fragments ?: return false

        // The top is the last visible fragment in list order, so hidden fragments are skipped. If
        // no fragment is visible, the result is false.
        val topFragment = fragList.findLast { it.isVisible }

        // The debug log is written only when isDevFlagOff() returns true.
        if (isDevFlagOff()) {
            DebugLogger.logInfo(
                "FragmentExtension::isFragmentInTop::Filter fragment: ${clazz.map { it.simpleName }}" +
                    "\nTop fragment: ${topFragment?.javaClass?.simpleName}" +
                    "\nFragment list: ${fragList.map { it.javaClass.simpleName }}",
            )
        }

        // isInstance also matches subclasses. If no classes are passed, any returns false.
        return topFragment != null && clazz.any { it.isInstance(topFragment) }
    }

    fun FragmentActivity?.isHomeOrSideNavInTop(): Boolean = isFragmentInTop(HomeFragment::class, SideNavFragment::class)

    /**
     * Pops the backstack safely, handling special cases for specific activities.
     */
    fun Fragment.popBackStack(
        name: String? = null,
        flags: Int? = null,
        onBack: (() -> Unit)? = null,
    ) {
        // Without an activity nothing happens, and onBack is not called either.
        val activity = this.activity ?: return

        runCatching {
            if (!isAdded) {
                Logger.info("popBackStack: Fragment is not added, cannot remove.")
                return
            }

            // onBack runs before any popping, so it has already run even if the pop that follows
            // throws.
            onBack?.invoke()
            val parent = this.parentFragment

            if (parent != null) {
                // For a nested fragment the parent's manager is checked. With 2 entries it pops;
                // with 0, an EpaperDetailArticleActivity handles the back navigation itself, and
                // any other activity finishes.
                if (parent.parentFragmentManager.backStackEntryCount > 0) {
                    // The named pop is used only when both name and flags are given. If only one
                    // is supplied, the plain pop of the top entry is used instead.
                    if (name != null && flags != null) {
                        parent.parentFragmentManager.popBackStack(name, flags)
                    } else {
                        parent.parentFragmentManager.popBackStack()
                    }
                } else if (activity is EpaperDetailArticleActivity) {
                    activity.handleBackNavigation()
                } else {
                    activity.finish()
                }
            } else {
                // A top-level fragment pops its own manager and never falls back to finishing the
                // activity.
                if (name != null && flags != null) {
                    parentFragmentManager.popBackStack(name, flags)
                } else {
                    parentFragmentManager.popBackStack()
                }
            }
        }.onFailure { ex ->
            Logger.error(ex, "popBackStack: unexpected error: ${ex.message}")
        }
    }

    /**
     * Safely removes a fragment from its parent FragmentManager.
     */
    fun Fragment.removeFragmentSafely() {
        runCatching {
            // Removes this fragment itself through its own manager, unlike closeFragment, which
            // may remove the parent instead.
            if (this.isAdded) {
                val fragmentManager = parentFragmentManager
                fragmentManager.beginTransaction().apply {
                    remove(this@removeFragmentSafely)
                    commitAllowingStateLoss()
                }
            } else {
                Logger.info("Fragment is already removed or not added to the FragmentManager.")
            }
        }.onFailure { ex ->
            Logger.error(ex, "removeFragmentSafely: unexpected error: ${ex.message}")
        }
    }

    /**
     * **Replaces the container's content** with this fragment and optionally adds it to the back stack.
     */
    fun Fragment.replaceFragment(
        manager: FragmentManager,
        container: Int,
        tag: String? = null,
        reordering: Boolean = true,
    ) {
        runCatching {
            // A fragment that is already added is skipped, so calling this twice with the same
            // instance does not trigger a second replace.
            if (!this.isAdded) {
                manager.beginTransaction().apply {
                    // The replace carries the tag only when one is given. Otherwise the fragment
                    // is placed without a tag.
                    tag?.let { replace(container, this@replaceFragment, it) } ?: replace(
                        container,
                        this@replaceFragment,
                    )
                    // setReorderingAllowed lets the manager optimise the operations in this
                    // transaction together with others.
                    if (reordering) setReorderingAllowed(true)
                    // The back stack entry is added only when there is a tag, so an untagged
                    // replace cannot be undone with back.
                    tag?.let { addToBackStack(it) }
                    commit()
                }
            } else {
                Logger.info("Fragment is already added, no need to replace.")
            }
        }.onFailure { ex ->
            Logger.error(ex, "replaceFragment: unexpected error: ${ex.message}")
            FirebaseCrashlytics.getInstance().apply {
                setCustomKey(
                    "fragmentList",
                    manager.fragments.map { it.javaClass.simpleName }.joinToString(", "),
                )
                setCustomKey("fragment", this@replaceFragment.javaClass.simpleName)
                setCustomKey("container", container)
                recordException(ex)
            }
        }
    }

    /**
     * Like replaceFragment, with an extra flag that controls adding to the back stack.
     */
    fun Fragment.replaceFragmentV2(
        manager: FragmentManager,
        container: Int,
        tag: String?,
        reordering: Boolean,
        addToBackStack: Boolean,
    ) {
        runCatching {
            if (!this.isAdded) {
                manager.beginTransaction().apply {
                    tag?.let { replace(container, this@replaceFragmentV2, it) } ?: replace(
                        container,
                        this@replaceFragmentV2,
                    )
                    if (reordering) setReorderingAllowed(true)
                    // Both conditions must hold: addToBackStack true with a null tag adds no back
                    // stack entry.
                    if (addToBackStack && tag != null) addToBackStack(tag)
                    commit()
                }
            } else {
                Logger.info("Fragment is already added, no need to replace.")
            }
        }.onFailure { ex ->
            Logger.error(ex, "replaceFragmentV2: unexpected error: ${ex.message}")
            FirebaseCrashlytics.getInstance().apply {
                setCustomKey(
                    "fragmentList",
                    manager.fragments.map { it.javaClass.simpleName }.joinToString(", "),
                )
                setCustomKey("fragment", this@replaceFragmentV2.javaClass.simpleName)
                setCustomKey("container", container)
                recordException(ex)
            }
        }
    }

    /**
     * Runs block while this fragment is added; a detached fragment skips it, and a failure in it
     * is logged instead of thrown.
     */
    fun Fragment.runSafely(block: () -> Unit) {
        // isAdded is checked once, before the block starts, and the block itself runs
        // synchronously.
        if (!isAdded) return
        runCatching(block).onFailure { ex ->
            Logger.error(ex, "runSafely: unexpected error: ${ex.message}")
        }
    }
}
