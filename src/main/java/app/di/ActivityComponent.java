/*
 * Abstract, memberless type that gathers several things into one type: Hilt's activity component,
 * its activity entry points for default view-model factories, the view-model factory creator and
 * fragment component building, and the app's own injector interfaces. Because everything is
 * inherited, one generated component object can be cast to any of these. For instance,
 * InjectableActivity casts its generated component to ActivityInjector and calls injectView, and
 * BaseActivityInjector adds injectActivity for BaseActivity.
 */
package app.di;

import feature01.ActivityInjector01;
import feature01.ActivityInjector02;
import feature01.ActivityInjector03;
import feature01.ActivityInjector04;

import feature02.ActivityInjector05;
import feature02.ActivityInjector06;
import feature02.ActivityInjector07;
import feature02.ActivityInjector08;
import feature02.ActivityInjector09;
import feature02.ActivityInjector10;
import feature02.ActivityInjector11;
import feature02.ActivityInjector12;

import feature03.ActivityInjector13;

import feature04.ActivityInjector14;
import feature04.ActivityInjector15;
import feature04.ActivityInjector16;
import feature04.ActivityInjector17;
import feature04.ActivityInjector18;

import feature05.ActivityInjector19;

import feature06.ActivityInjector20;

import feature07.ActivityInjector21;

import feature08.ActivityInjector22;

import feature09.ActivityInjector23;
import feature09.ActivityInjector24;

import feature10.ActivityInjector25;

import feature11.ActivityInjector26;

import feature12.ActivityInjector27;

import feature13.ActivityInjector28;

import feature14.ActivityInjector29;

import feature15.ActivityInjector30;

import feature16.ActivityInjector31;

import feature17.ActivityInjector32;

import feature18.ActivityInjector33;
import feature18.ActivityInjector34;

import feature19.ActivityInjector35;
import feature19.ActivityInjector36;

import feature20.ActivityInjector37;

import feature21.ActivityInjector38;
import feature21.ActivityInjector39;
import feature21.ActivityInjector40;

import feature22.ActivityInjector41;

import feature23.ActivityInjector42;
import feature23.ActivityInjector43;


import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * Declares no methods itself, and every abstract method comes from the listed interfaces, so a
 * cast of a component of this type is only guaranteed to succeed for injector interfaces listed
 * here. The numbered ActivityInjector interfaces come from the feature packages in the imports,
 * and some packages give several (feature02 gives 05 to 12, feature04 gives 14 to 18), so the
 * imports tell where each one lives.
 */
public abstract class ActivityComponent
        implements dagger.hilt.android.components.ActivityComponent, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent,
        BaseActivityInjector, ActivityInjector,
        ActivityInjector01, ActivityInjector02, ActivityInjector03, ActivityInjector04,
        ActivityInjector05, ActivityInjector06, ActivityInjector07, ActivityInjector08,
        ActivityInjector09, ActivityInjector10, ActivityInjector11, ActivityInjector12,
        ActivityInjector13,
        ActivityInjector14, ActivityInjector15, ActivityInjector16, ActivityInjector17, ActivityInjector18,
        ActivityInjector19,
        ActivityInjector20,
        ActivityInjector21,
        ActivityInjector22,
        ActivityInjector23, ActivityInjector24,
        ActivityInjector25,
        ActivityInjector26,
        ActivityInjector27,
        ActivityInjector28,
        ActivityInjector29,
        ActivityInjector30,
        ActivityInjector31,
        ActivityInjector32,
        ActivityInjector33, ActivityInjector34,
        ActivityInjector35, ActivityInjector36,
        ActivityInjector37,
        ActivityInjector38, ActivityInjector39, ActivityInjector40,
        ActivityInjector41,
        ActivityInjector42, ActivityInjector43
{
}
