/*
 * Binds the dashboard screen layout to typed fields: the inflate methods build the
 * activity_dashboard view tree and pass its root to bind, which looks up ten child views by id and
 * hands them, with the root, to the constructor. bind checks the ids one at a time in a fixed
 * order. It stops at the first id it cannot find and throws with that id's resource name. Once
 * built, the object only holds references, and getRoot returns the view bind was given, which must
 * be a FrameLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;

import id.kompas.app.R;

public final class ActivityDashboardBinding implements ViewBinding {

    public final ImageView bgOverlay;

    public final ConstraintLayout container;

    public final FrameLayout containerDashboard;

    public final DrawerLayout drawerLayout;

    public final FrameLayout fragmentContainerAudioPlayer;

    public final FragmentContainerView homeContainer;

    public final ProgressBar pbContent;

    public final FragmentContainerView sideNavContainer;

    public final NavigationView sideNavView;

    public final CoordinatorLayout snackbarContent;

    /**
     * Same object that bind received, cast to FrameLayout; getRoot returns it unchanged.
     */
    public final FrameLayout rootView;

    /**
     * Stores the given views without null checks, since bind only calls it after every lookup has
     * succeeded. The root comes first, then the children in the same order as their fields.
     */
    public ActivityDashboardBinding(FrameLayout frameLayout, ImageView imageView, ConstraintLayout constraintLayout, FrameLayout frameLayout2, DrawerLayout drawerLayout, FrameLayout frameLayout3, FragmentContainerView fragmentContainerView, ProgressBar progressBar, FragmentContainerView fragmentContainerView2, NavigationView navigationView, CoordinatorLayout coordinatorLayout) {
        this.rootView = frameLayout;
        this.bgOverlay = imageView;
        this.container = constraintLayout;
        this.containerDashboard = frameLayout2;
        this.drawerLayout = drawerLayout;
        this.fragmentContainerAudioPlayer = frameLayout3;
        this.homeContainer = fragmentContainerView;
        this.pbContent = progressBar;
        this.sideNavContainer = fragmentContainerView2;
        this.sideNavView = navigationView;
        this.snackbarContent = coordinatorLayout;
    }

    /**
     * Each lookup runs only if the previous one found its view, and resId is reassigned just
     * before each lookup, so when the chain falls through it still holds the id that failed. For
     * example, if bg_overlay and container are found but container_dashboard is absent, the
     * exception names container_dashboard and the seven later ids are never searched.
     */
    public static ActivityDashboardBinding bind(View view) {
        // Id of the view being looked up, reported if it is missing
        int resId = R.id.bg_overlay;
        // findChildViewById returns null rather than throwing when no child carries the id, which
        // is what every null check below relies on.
        ImageView imageView = ViewBindings.findChildViewById(view, resId);
        if (imageView != null) {
            // This id constant comes from io.evdezo.R, not the app's R class. The container child
            // must carry that id.
            resId = io.evdezo.R.id.container;
            ConstraintLayout constraintLayout = ViewBindings.findChildViewById(view, resId);
            if (constraintLayout != null) {
                resId = R.id.container_dashboard;
                FrameLayout frameLayout = ViewBindings.findChildViewById(view, resId);
                if (frameLayout != null) {
                    resId = R.id.drawer_layout;
                    DrawerLayout drawerLayout = ViewBindings.findChildViewById(view, resId);
                    if (drawerLayout != null) {
                        resId = R.id.fragment_container_audio_player;
                        FrameLayout frameLayout2 = ViewBindings.findChildViewById(view, resId);
                        if (frameLayout2 != null) {
                            resId = R.id.home_container;
                            FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(view, resId);
                            if (fragmentContainerView != null) {
                                resId = R.id.pb_content;
                                ProgressBar progressBar = ViewBindings.findChildViewById(view, resId);
                                if (progressBar != null) {
                                    resId = R.id.side_nav_container;
                                    FragmentContainerView fragmentContainerView2 = ViewBindings.findChildViewById(view, resId);
                                    if (fragmentContainerView2 != null) {
                                        resId = R.id.side_nav_view;
                                        NavigationView navigationView = ViewBindings.findChildViewById(view, resId);
                                        if (navigationView != null) {
                                            resId = R.id.snackbar_content;
                                            CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(view, resId);
                                            if (coordinatorLayout != null) {
                                                // The root is cast only after all ten lookups
                                                // succeed, so a root of another type fails with
                                                // ClassCastException rather than the missing-view
                                                // message.
                                                return new ActivityDashboardBinding((FrameLayout) view, imageView, constraintLayout, frameLayout, drawerLayout, frameLayout2, fragmentContainerView, progressBar, fragmentContainerView2, navigationView, coordinatorLayout);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from every failed check; getResourceName turns the numeric id held in resId into
        // its package-qualified resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(resId)));
    }

    /**
     * Inflates with no parent and without attaching, so the root gets no layout params from a
     * parent.
     */
    public static ActivityDashboardBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static ActivityDashboardBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Attachment is always off here and done by hand below, so bind receives the inflated root
        // rather than the parent, while the parent still supplies the root's layout params.
        View root = layoutInflater.inflate(R.layout.activity_dashboard, viewGroup, false);
        if (attachToParent) {
            // Needs a non-null viewGroup whenever attachToParent is true; the one-argument
            // overload passes false, so it never reaches this call.
            viewGroup.addView(root);
        }
        // Binding runs after attaching, so if a child is missing the exception is thrown with the
        // root already added to the parent.
        return bind(root);
    }
}
